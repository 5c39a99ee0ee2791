/*
 * Lists the exam arrangements for one subject. onCreate sends the list request, the handler fills
 * the list with arrangement names, and a tap opens WorkDoActivity for that arrangement. The
 * arrangements field and the list rows share positions, and onItemClick relies on that.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.OtsArrangementEntity;
import net.ralrivel.project.megrez.entity.OtsExamListEntity;
import net.ralrivel.project.megrez.function.common.HttpRequest;
import net.ralrivel.project.megrez.global.ApiConfig;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.global.UserSession;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 模拟测试列表：extra simulation_test 为 "0" 英语、"1" 计算机，点击一项打开试卷
 */
public class ExamArrangeActivity extends SubFragmentActivity implements AdapterView.OnItemClickListener {
	/**
	 * Request code that comes back in arg1, so the handler can match the reply.
	 */
	private static final int REQUEST_ARRANGEMENTS = 589937;

	private ListView arrangeList;
	private List<OtsArrangementEntity> arrangements = new ArrayList<OtsArrangementEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_arrange);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle(R.string.exam_simulation_test);
		arrangeList = (ListView) findViewById(R.id.exam_arrange_list);
		arrangeList.setOnItemClickListener(this);
		loadArrangements(getIntent().getStringExtra("simulation_test"));
	}

	/**
	 * 加载该科目的模拟测试安排
	 */
	private void loadArrangements(String simulationTest) {
		Map<String, String> params = new HashMap<String, String>();
		// UserSession must already hold a user before this screen opens, because getUser() is used
		// here without a null check.
		params.put("userId", UserSession.getInstance().getUser().getUserId());
		params.put("roleType", String.valueOf(UserSession.getInstance().getUser().getRoleCode()));
		params.put("order", "desc");
		params.put("pageNo", "1");
		// Only page 1, with up to 50 entries in "desc" order, is requested; later pages are not
		// fetched here.
		params.put("pageSize", "50");
		params.put("tenantCode", "lzu");
		// A missing simulation_test extra puts null here, which the encoding in HttpRequest
		// rejects, so the reply comes back as a failure.
		params.put("simulationTest", simulationTest);
		// The handler dismisses this dialog on every reply, success or failure.
		LoadingDialog.show(this);
		// The Class acts as the Type, so the data field is parsed into an OtsExamListEntity.
		HttpRequest.request(ApiUrls.EXAM_LIST, ApiConfig.BASE_URL, params, messageHandler, REQUEST_ARRANGEMENTS,
				OtsExamListEntity.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 与 ExamActivity 相同的方式打开试卷
		OtsArrangementEntity arrangement = arrangements.get(position);
		Intent intent = new Intent(this, WorkDoActivity.class);
		intent.putExtra("resourceId", arrangement.getId());
		intent.putExtra("resourcePackageId", UserSession.getInstance().getUser().getUserId());
		// The paper type is set to exam for every arrangement.
		intent.putExtra("testPaperType", WorkDoActivity.TEST_PAPER_TYPE_EXAM);
		intent.putExtra("name", arrangement.getName());
		startActivity(intent);
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed before the request code is checked, so it closes for any
			// message.
			LoadingDialog.dismiss();
			switch (msg.arg1) {
			case REQUEST_ARRANGEMENTS:
				// A nonzero arg2 means obj is a message string: the server's msg or the connection
				// failure text.
				if (msg.arg2 != 0) {
					Toast.makeText(ExamArrangeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				List<OtsArrangementEntity> result = ((OtsExamListEntity) msg.obj).getArrangements();
				// An empty or missing list leaves the earlier arrangements and rows in place.
				if (result == null || result.isEmpty()) {
					Toast.makeText(ExamArrangeActivity.this, "暂无此项类型题", Toast.LENGTH_SHORT).show();
					break;
				}
				arrangements = result;
				List<String> names = new ArrayList<String>();
				for (OtsArrangementEntity arrangement : arrangements) {
					names.add(arrangement.getName());
				}
				// simple_list_item_1 shows one line of text for each name.
				arrangeList.setAdapter(new ArrayAdapter<String>(ExamArrangeActivity.this,
						android.R.layout.simple_list_item_1, names));
				break;
			}
		}
	};
}
