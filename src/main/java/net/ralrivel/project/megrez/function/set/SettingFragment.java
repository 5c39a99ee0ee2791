/*
 * Shows the same settings menu as SettingActivity, but as a fragment, using the inherited activity
 * field as context for intents and dialogs. The view is inflated once and cached in rootView, so
 * returning to the fragment reuses the views and listeners that initViews set up. Entry taps start
 * settings screens or show dialogs, and logout follows the same option, confirmation and
 * ReleaseService-dependent path as the activity.
 */
package net.ralrivel.project.megrez.function.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.BaseFragment;
import net.ralrivel.project.megrez.config.AppSession;
import net.ralrivel.project.megrez.function.notice.ReleaseService;
import net.ralrivel.project.megrezlib.widget.dialog.OptionDialog;

/**
 * One listener serves all six entries; onClick tells them apart by view id.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {
	/** 学习提醒文本 */
	private TextView warningText;
	/** 隐私文本 */
	private TextView privacyText;
	/** 推荐给好友文本 */
	private TextView recommendText;
	/** 帮助文本 */
	private TextView helpText;
	/** 关于StudyUp文本 */
	private TextView aboutText;
	/** 注销文本 */
	private TextView logoutText;

	/**
	 * Kept across onCreateView calls so the layout is inflated and initViews runs only once per
	 * fragment instance.
	 */
	private View rootView;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHeaderEnabled(false);
        setHeaderVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("设置");
    }
	/**
	 * 初始化控件
	 */
	private void initViews() {
		warningText = (TextView) rootView.findViewById(R.id.setting_message_warining_txt);
		warningText.setOnClickListener(this);
		privacyText = (TextView) rootView.findViewById(R.id.setting_privacy_txt);
		privacyText.setOnClickListener(this);
		recommendText = (TextView) rootView.findViewById(R.id.setting_recommend_to_friends_txt);
		recommendText.setOnClickListener(this);
		helpText = (TextView) rootView.findViewById(R.id.setting_help_txt);
		helpText.setOnClickListener(this);
		aboutText = (TextView) rootView.findViewById(R.id.setting_about_hongxin_txt);
		aboutText.setOnClickListener(this);
		logoutText = (TextView) rootView.findViewById(R.id.setting_log_out_txt);
		logoutText.setOnClickListener(this);
		// Hides the recommend entry unless the app config turns it on.
		recommendText.setVisibility(AppSession.getInstance().getConfig().isRecommendEnabled() ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Null for the dialog-only entries, so only navigation entries reach startActivity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting_message_warining_txt:
			// 设置学习提醒
			intent = new Intent(activity, SetMessageActivity.class);
			break;
		case R.id.setting_privacy_txt:
			// 隐私
			intent = new Intent(activity, PrivacyActivity.class);
			break;
		case R.id.setting_recommend_to_friends_txt:
			// 推荐给好友
			RecommendDialog recommendDialog = new RecommendDialog(activity);
			recommendDialog.show();
			intent = null;
			break;
		case R.id.setting_help_txt:
			// 帮助
			intent = new Intent(activity, SettingHelpActivity.class);
			break;
		case R.id.setting_about_hongxin_txt:
			// 关于StudyUp
			intent = new Intent(activity, SettingAboutStudyUp.class);
			break;
		case R.id.setting_log_out_txt:
			// 注销
			showLogoutDialog();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * 展示注销窗口
	 */
	private void showLogoutDialog() {
		final OptionDialog dialog = new OptionDialog(activity,
				"关闭应用", "退出登录");
		dialog.setFirstColor(R.color.royalblue);
		dialog.setSecondColor(R.color.gray);
		// The first listener leads to the close-app confirmation, the second logs out directly;
		// each then closes this option dialog.
		dialog.showOptions(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCloseAppDialog();
				dialog.close();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleLogout(false);
				dialog.close();
			}
		});
	}

	/**
	 * 显示确认关闭弹窗
	 */
	private void showCloseAppDialog() {
		String message = accountHelper.getFormattedString(R.string.set_close_app_notice_tip, accountHelper.getAppName());
		final OptionDialog dialog = new OptionDialog(activity, message, "确认关闭", "取消");
		dialog.setFirstColor(R.color.royalblue);
		dialog.setSecondColor(R.color.gray);
		dialog.showConfirm(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleLogout(true);
				dialog.close();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.close();
			}
		});
	}

	/**
	 * 注销处理
	 * 
	 * @param isExit
	 *            是否退出应用
	 */
	private void handleLogout(boolean isExit) {
		// When ReleaseService is running the action is immediate, and a plain logout finishes the
		// host activity before calling logout(false); otherwise the exit dialog asks first.
		if (!ReleaseService.isRunning()) {
			showExitDialog(isExit);
		} else {
			if (isExit) {
				accountHelper.exitApp(getActivity());
			} else {
				activity.finish();
				accountHelper.logout(false);
			}
		}
	}

	/**
	 * 显示警告提示框
	 * 
	 * @param title
	 *            弹窗标题
	 * @param message
	 *            弹窗消息
	 * @param confirmMessage
	 *            确定按钮消息
	 * @param cancelMessage
	 *            取消按钮消息
	 * @param dialogInterface
	 *            确定取消回调
	 */
	public void showConfirmDialog(String title, String message, String confirmMessage, String cancelMessage,
			DialogInterface.OnClickListener dialogInterface) {
		// The same listener gets both buttons, so it must check which to tell confirm from cancel.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(confirmMessage, dialogInterface);
		builder.setNegativeButton(cancelMessage, dialogInterface);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 用户退出应用时，显示此提示框
	 */
	public void showExitDialog(final boolean isExit) {
		DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button acts; cancelling changes nothing.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					if (isExit) {
						accountHelper.exitApp(getActivity());
					} else {
						accountHelper.logout(false);
					}
				}
			}
		};
		// Empty title; the app name is passed twice as the notice string's format arguments.
		showConfirmDialog("", accountHelper.getFormattedString(R.string.set_exit_notice_tip, accountHelper.getAppName(),
				accountHelper.getAppName()), "确定", "取消", dialogListener);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;

		// With no container nothing is inflated, so rootView stays null and initViews does not
		// run.
		if (container == null) {
			return null;
		}
		// A cached rootView is returned as is; its listeners and recommend visibility were set on
		// the first inflation.
		if (rootView != null){
			view = rootView;
		} else {
			// rootView must be assigned before initViews, which looks every entry up inside it;
			// false keeps inflate from attaching the view to the container.
			rootView = inflater.inflate(R.layout.activity_setting, container, false);
			initViews();
			view = rootView;
		}

		return view;
	}
}
