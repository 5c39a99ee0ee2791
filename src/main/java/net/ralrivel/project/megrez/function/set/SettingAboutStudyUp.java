/*
 * Shows the app's logo, name and installed version, then asks the server for the latest version
 * and lets the user open its download link when it is newer. onCreate sends the version request
 * first and then builds the views, which also shows the loading dialog. updateHandler takes the
 * reply, dismisses that dialog, saves the version info in UserSession and in fields, and toggles
 * the new-version hint. A tap on the arrow compares version codes again and either opens the
 * update dialog, whose buttons come back to onClick, or shows a toast.
 */
package net.ralrivel.project.megrez.function.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.config.AppSession;
import net.ralrivel.project.megrez.entity.AppVersionResponseEntity;
import net.ralrivel.project.megrez.function.common.HttpRequest;
import net.ralrivel.project.megrez.global.ApiConfig;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserSession;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 设置-关于红信
 * 
 *
 */
public class SettingAboutStudyUp extends SubFragmentActivity implements
		View.OnClickListener {
	/** logo图片 */
	private ImageView logoImage;
	/** 版本 */
	private TextView versionText;
	/** 新版本箭头 */
	private RelativeLayout newVersionArrow;
	/** 新版本提醒 */
	private TextView newVersionHint;
	// 应用名称
	private TextView appNameText;

	/** 最新版本号 */
	private int latestVersionCode;

	/** 更新dialog */
	private UpdateDialog updateDialog;
	/** 下载地址 */
	private String downloadUrl;
	/** 是否强制更改 */
	private int forceUpdate;

	// loading dialog
	private LoadingDialog loadingDialog;

	
	/**
	 * Replies to the version request land here: arg1 carries the request code given in onCreate,
	 * and arg2 is zero on success, with the parsed AppVersionResponseEntity in obj. It relies on
	 * initViews having created loadingDialog before any reply is handled, and dismisses it for
	 * every message.
	 */
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingDialog.dismiss();
			switch (msg.arg1) {
			case 589890:
				if (msg.arg2 != 0) {
					Toast.makeText(SettingAboutStudyUp.this, "更改信息失败", Toast.LENGTH_SHORT).show();
				} else {
					// Saved in UserSession because showUpdateDialog reads the version name, size
					// and summary from there, not from fields.
					AppVersionResponseEntity result = (AppVersionResponseEntity) msg.obj;
					UserSession.getInstance().setVersionInfo(result);
					downloadUrl = result.getPackageUrl();
					// 获取最近更新版本号
					latestVersionCode = result.getVersionCode();
					forceUpdate = result.getForceUpdate();
					try {
						// 获取当前应用版本号
						int oldVersionCode = getPackageManager()
								.getPackageInfo(
										MegrezApplication.getInstance().getPackageName(), 0).versionCode;
						// Version codes compare as integers: a server code of 12 against an
						// installed 10 shows the hint, while an equal 10 hides it.
						if (latestVersionCode > oldVersionCode) {
							// 有新版本
							newVersionHint.setVisibility(View.VISIBLE);
						} else {
							// 无新版本
							newVersionHint.setVisibility(View.GONE);
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		logoImage = (ImageView) findViewById(R.id.img_logo);
		versionText = (TextView) findViewById(R.id.version_txt);
		newVersionArrow = (RelativeLayout) findViewById(R.id.new_version_arrow_rel);
		newVersionArrow.setOnClickListener(this);
		newVersionHint = (TextView) findViewById(R.id.have_new_version_txt);
		appNameText = (TextView) findViewById(R.id.img_name_txt);
		
		// Shown only if the package lookup below fails; otherwise the installed versionName
		// replaces it, so a name of 2.3 displays as 2.3版.
		String version = "1.0";// 版本号
		// Runs before the getConfig() reads below, which supply the logo resource and app name.
		AppSession.getInstance().load();
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					MegrezApplication.getInstance().getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		logoImage.setImageResource(AppSession.getInstance().getConfig().getLogoResId());
		appNameText.setText(AppSession.getInstance().getConfig().getAppName());
		versionText.setText(version + "版");

		// Shown after onCreate has already sent the request; updateHandler dismisses it when the
		// reply arrives.
		loadingDialog = new LoadingDialog(SettingAboutStudyUp.this,
				SettingAboutStudyUp.this.getString(R.string.common_loading_dialog));
		loadingDialog.show();
	}

	private void initExtra() {
	}
	
	/**
	 * 弹出更新提示窗口
	 */
	private void showUpdateDialog() {
		// Skips the dialog once the activity is finishing, since it could no longer be shown in
		// its window.
		if (isFinishing()) {
			// 如果activity已经finish，这里就不处理了
			return;
		}
		updateDialog = new UpdateDialog(this, R.style.New_Version_Dialog);
		updateDialog.show();
		Button sureButton = (Button) updateDialog
				.findViewById(R.id.update_sure_bt);
		// Both buttons use this activity as listener, so onClick tells them apart by view id.
		sureButton.setOnClickListener(SettingAboutStudyUp.this);

		// 不升级按钮
		ImageButton cancelButton = (ImageButton) updateDialog
				.findViewById(R.id.update_cannel_bt);
		cancelButton.setOnClickListener(SettingAboutStudyUp.this);
		TextView nameText = (TextView) updateDialog
				.findViewById(R.id.new_version_txt);
		// Texts come from the version info the handler saved in UserSession; the size gets an M
		// suffix, so a size of 5.2 reads 5.2M.
		nameText.setText("最新版本： V"
				+ UserSession.getInstance().getVersionInfo().getAppVersionName());
		TextView sizeText = (TextView) updateDialog
				.findViewById(R.id.new_version_size_txt);
		sizeText.setText("新版本大小： " +UserSession.getInstance().getVersionInfo().getAppSize()
				+ "M");
		TextView summaryText = (TextView) updateDialog
				.findViewById(R.id.new_version_content_txt);
		summaryText.setText(UserSession.getInstance().getVersionInfo().getAppSummary());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The installed code is read on every tap; until the reply arrives latestVersionCode stays
		// 0, so an early tap ends in the already-latest toast.
		if (v.getId() == R.id.new_version_arrow_rel) {
			// 获取当前应用版本号
			int oldVersionCode;
			try {
				oldVersionCode = getPackageManager().getPackageInfo(
						MegrezApplication.getInstance().getPackageName(), 0).versionCode;
				if (latestVersionCode > oldVersionCode) {
					// 有最新版本，
					showUpdateDialog();
				} else {
					// 已经是最新版本了
					Toast.makeText(SettingAboutStudyUp.this, "已是最新版本!", Toast.LENGTH_SHORT).show();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.update_sure_bt) {
			// Hands the download URL from the reply to whichever app handles ACTION_VIEW for it,
			// then closes the dialog.
			Uri uri = Uri.parse(downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			updateDialog.dismiss();
		} else if (v.getId() == R.id.update_cannel_bt) {
			updateDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_about_studyup);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE,
				View.GONE);
		setHeaderTitle("关于");
		
		// appType is the fixed string 2 here; 589890 must match the case in updateHandler, and the
		// TypeToken tells the request which type to parse the reply into.
		Map<String, String> param=new HashMap<String, String>();
		param.put("appType", "2");
		HttpRequest.request(ApiUrls.CHECK_APP_VERSION, ApiConfig.BASE_URL, param, this.updateHandler,
				589890, new TypeToken<AppVersionResponseEntity>() {});
		
		initViews();
		initExtra();
	}


}
