/*
 * Fetches help tips for the Android app type from the server and shows them in a RecyclerView, or
 * an empty-state layout when none come back. onCreate sets up the list, shows the shared
 * LoadingDialog and sends the request. handler receives the reply, dismisses the dialog, and
 * either toasts the error text or fills the list through a new HelpTipAdapter.
 */
package net.ralrivel.project.megrez.function.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.AppTypeEnum;
import net.ralrivel.project.megrez.entity.HelpTipEntity;
import net.ralrivel.project.megrez.function.common.HttpRequest;
import net.ralrivel.project.megrez.function.set.adapter.HelpTipAdapter;
import net.ralrivel.project.megrez.global.ApiConfig;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.MLinearLayoutManager;

/**
 * 帮助选项
 * 
 */
public class SettingHelpActivity extends SubFragmentActivity {
	private RecyclerView helpList;
	private HelpTipAdapter helpAdapter;
	private LinearLayout emptyView;
	/**
	 * arg1 is the request code from onCreate and arg2 is zero on success; on failure obj holds a
	 * message String, on success the parsed list.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, so the loading dialog also closes on errors and empty
            // results.
            LoadingDialog.dismiss();
            switch (msg.arg1) {
                case 589905:
                    if (msg.arg2 != 0) {
                        String result = (String) msg.obj;
                        Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                    } else {
                        final List<HelpTipEntity> result = (List<HelpTipEntity>) msg.obj;
                        // A null or empty list shows the empty view; returning here skips building
                        // an adapter.
                        if (result == null || result.isEmpty()) {
                            helpList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        helpList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // A new adapter is built and set for each successful reply.
                        helpAdapter = new HelpTipAdapter(SettingHelpActivity.this, result);
                        helpList.setAdapter(helpAdapter);
                    }
                    break;
                default:
                    break;
            }
        }
    };

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_help);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle(R.string.setting_help);

		helpList = (RecyclerView) findViewById(R.id.set_help_RecyclerView);
		// The layout manager is in place before the request goes out, so the list can take its
		// adapter whenever the reply arrives.
		RecyclerView.LayoutManager layoutManager = new MLinearLayoutManager(helpList.getContext());
		helpList.setLayoutManager(layoutManager);

		emptyView = (LinearLayout) findViewById(R.id.set_help_nodata);

		Map<String, String> params = new HashMap<String, String>();
        // appType comes from AppTypeEnum; 589905 must match the handler's case, and the TypeToken
        // gives the list type to parse the reply into.
        params.put("appType", String.valueOf(AppTypeEnum.Android.getValue()));
        LoadingDialog.show(this);
        HttpRequest.request(ApiUrls.HELP_TIPS, ApiConfig.BASE_URL, params, handler,
                589905, new TypeToken<List<HelpTipEntity>>() {
                });

	}

}
