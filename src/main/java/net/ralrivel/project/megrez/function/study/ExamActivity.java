/*
 * Presents two pages of practice entry points inside a tabbed view pager. Each subject button asks
 * the server for a single exam arrangement of one activity type. The shared Handler receives the
 * reply and opens WorkDoActivity on that arrangement, or shows a toast when there is none or the
 * request failed. The two simulation-test entries skip the network and open ExamArrangeActivity
 * with a flag telling which page they came from. A loading dialog is shown before each request and
 * dismissed when any message reaches the handler.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.OtsArrangementEntity;
import net.ralrivel.project.megrez.entity.OtsExamListEntity;
import net.ralrivel.project.megrez.function.common.HttpRequest;
import net.ralrivel.project.megrez.global.ApiConfig;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserSession;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.tabindicator.TabIndicatorView;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;

public class ExamActivity extends SubFragmentActivity implements View.OnClickListener,
		TabIndicatorView.OnIndicateChangeListener {

	private ViewPagerIndicatorView indicatorView;
	private ViewGroup practiceView;
	private ViewGroup computerView;
	private Button communicativeLanguageButton;
	private Button readingComprehensionButton;
	private Button gestaltFillsUpButton;
	private Button englishChineseButton;
	private Button writingButton;
	private Button vocabularyStructureButton;
	private Button outlookButton;
	private Button operatingSystemButton;
	private Button internetApplicationButton;
	private Button spreadsheetButton;
	private Button basicKnowledgeButton;
	private Button computerSecurityButton;
	private Button computerMultimediaButton;
	private Button computerNetworkButton;
	private Button wordProcessingButton;
	private Button powerpointButton;

	private ImageView specialPracticeImage;
	
	private LinearLayout simulationTestLayout;
	private LinearLayout computerSimulationLayout;
	
	/**
	 * The last response and its arrangements, overwritten by every successful list reply.
	 */
	private OtsExamListEntity examList;
	private List<OtsArrangementEntity> arrangements;
	
	/**
	 * Must run after setContentView, since the indicator is looked up in the activity layout; the
	 * two pages are inflated separately and handed to the indicator.
	 */
	public void setupViews() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		indicatorView = (ViewPagerIndicatorView)findViewById(R.id.exam_viewPagerIndicatorView);
		// 创建保存展示页面列表
		practiceView = (ViewGroup)inflater.inflate(R.layout.activity_exam, null);
		computerView = (ViewGroup)inflater.inflate(R.layout.activity_computer, null);
		simulationTestLayout = (LinearLayout)practiceView.findViewById(R.id.simulation_test_lin);
		simulationTestLayout.setOnClickListener(this);
		communicativeLanguageButton = (Button)practiceView.findViewById(R.id.communicative_languag_btn);
		communicativeLanguageButton.setOnClickListener(this);
		readingComprehensionButton = (Button)practiceView.findViewById(R.id.reading_comprehension_btn);
		readingComprehensionButton.setOnClickListener(this);
		gestaltFillsUpButton = (Button)practiceView.findViewById(R.id.gestalt_fills_up_btn);
		gestaltFillsUpButton.setOnClickListener(this);
		englishChineseButton = (Button)practiceView.findViewById(R.id.english_chinese_btn);
		englishChineseButton.setOnClickListener(this);
		writingButton = (Button)practiceView.findViewById(R.id.writing_btn);
		writingButton.setOnClickListener(this);
		vocabularyStructureButton = (Button)practiceView.findViewById(R.id.vocabulary_and_structure_btn);
		vocabularyStructureButton.setOnClickListener(this);
		specialPracticeImage = (ImageView)practiceView.findViewById(R.id.special_practice_img);
		specialPracticeImage.setOnClickListener(this);
		// The buttons from here on live on the second page, so they are looked up in computerView.
		operatingSystemButton = (Button)computerView.findViewById(R.id.operating_system_application_btn);
		operatingSystemButton.setOnClickListener(this);
		outlookButton = (Button)computerView.findViewById(R.id.outlook_btn);
		outlookButton.setOnClickListener(this);
		internetApplicationButton = (Button)computerView.findViewById(R.id.internet_application_btn);
		internetApplicationButton.setOnClickListener(this);
		spreadsheetButton = (Button)computerView.findViewById(R.id.spreadsheet_btn);
		spreadsheetButton.setOnClickListener(this);
		basicKnowledgeButton = (Button)computerView.findViewById(R.id.basic_knowledge_btn);
		basicKnowledgeButton.setOnClickListener(this);
		computerSecurityButton = (Button)computerView.findViewById(R.id.computer_security_btn);
		computerSecurityButton.setOnClickListener(this);
		computerMultimediaButton = (Button)computerView.findViewById(R.id.computer_multimedia_technology_btn);
		computerMultimediaButton.setOnClickListener(this);
		computerNetworkButton = (Button)computerView.findViewById(R.id.computer_network_btn);
		computerNetworkButton.setOnClickListener(this);
		wordProcessingButton = (Button)computerView.findViewById(R.id.word_processing_btn);
		wordProcessingButton.setOnClickListener(this);
		powerpointButton = (Button)computerView.findViewById(R.id.powerpoint_btn);
		powerpointButton.setOnClickListener(this);
		computerSimulationLayout = (LinearLayout)computerView.findViewById(R.id.computer_simulation_test_lin);
		computerSimulationLayout.setOnClickListener(this);
		// A LinkedHashMap keeps insertion order, so the first entry becomes the first tab and the
		// second becomes the second; the keys are the tab titles.
		Map<String, View> pages = new LinkedHashMap<String, View>();
		pages.put("统考英语", practiceView);
		pages.put("计算机应用基础", computerView);
		// 类似于setAdapter
		indicatorView.setupLayout(pages);
		indicatorView.setIndicateChangeListener(this);
		// Called once with the first page index after the pages are set up.
		onIndicateChanged(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before setupViews looks up the indicator in it.
		setContentView(R.layout.activity_exam_main);
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		setHeaderTitle(R.string.exam);
		setupViews();
	}

	@Override
	public void onIndicateChanged(int which) {

	}

	/**
	 * 开始加载试卷列表
	 * @param typeKey
	 * @param typeValue
	 */
	private void loadExamList(String typeKey, String typeValue) {
		// pageNo 1, pageSize 1 and order desc ask for a single arrangement, the first in
		// descending order; typeKey and typeValue add the filter chosen by the button.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserSession.getInstance().getUser().getUserId());
		params.put("roleType", String.valueOf(UserSession.getInstance().getUser().getRoleCode()));
		params.put("order", "desc");
		params.put("pageNo", "1");
		params.put("pageSize", "1");
		params.put("tenantCode", "lzu");
		params.put(typeKey, typeValue);
		// The dialog stays up until the handler receives a reply message.
		LoadingDialog.show(this);
		// 589936 tags the reply so the handler can tell which request it answers; the reply is
		// parsed as OtsExamListEntity.
		HttpRequest.request(ApiUrls.EXAM_LIST, ApiConfig.BASE_URL, params, messageHandler, 589936, OtsExamListEntity.class);
	}

	@Override
	public void onClick(View v) {
		// The base activity handles the click first; ids not matched below get no further handling
		// here.
		super.onClick(v);
		// The two simulation layouts open ExamArrangeActivity directly, with simulation_test "0"
		// from the first page and "1" from the second; every subject button instead loads an exam
		// list filtered by its own activityTypeId.
		if (v.getId() == R.id.simulation_test_lin) {
			Intent intent = new Intent(this, ExamArrangeActivity.class);
			intent.putExtra("simulation_test", "0");
			startActivity(intent);
		} else if (v.getId() == R.id.communicative_languag_btn) {
			loadExamList("activityTypeId", "483c998e-bef0-4a71-92ba-fa826e34828d");
		} else if (v.getId() == R.id.reading_comprehension_btn) {
			loadExamList("activityTypeId", "6dda189c-64dc-11e6-810e-0050568a34f3");
		} else if (v.getId() == R.id.gestalt_fills_up_btn) {
			loadExamList("activityTypeId", "7ad210da-64dc-11e6-810e-0050568a34f3");
		} else if (v.getId() == R.id.english_chinese_btn) {
			loadExamList("activityTypeId", "80aa5e08-64dc-11e6-810e-0050568a34f3");
		} else if (v.getId() == R.id.writing_btn) {
			loadExamList("activityTypeId", "863f1112-64dc-11e6-810e-0050568a34f3");
		} else if (v.getId() == R.id.vocabulary_and_structure_btn) {
			loadExamList("activityTypeId", "741d2b1a-64dc-11e6-810e-0050568a34f3");
		} else if (v.getId() == R.id.operating_system_application_btn) {
			loadExamList("activityTypeId", "9931b031-965b-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.internet_application_btn) {
			loadExamList("activityTypeId", "51ad29ff-965b-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.spreadsheet_btn) {
			loadExamList("activityTypeId", "e81f1293-965b-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.basic_knowledge_btn) {
			loadExamList("activityTypeId", "ef4e8846-965b-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.computer_security_btn) {
			loadExamList("activityTypeId", "f419cb4a-965b-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.computer_multimedia_technology_btn) {
			loadExamList("activityTypeId", "f8c7d6dd-965b-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.computer_network_btn) {
			loadExamList("activityTypeId", "ff318cfa-965b-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.word_processing_btn) {
			loadExamList("activityTypeId", "03e423d6-965c-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.powerpoint_btn) {
			loadExamList("activityTypeId", "0842fe6b-965c-11e6-bef2-0050568a34f3");
		} else if (v.getId() == R.id.computer_simulation_test_lin) {
			Intent intent = new Intent(this, ExamArrangeActivity.class);
			intent.putExtra("simulation_test", "1");
			startActivity(intent);
		}else if(v.getId() == R.id.outlook_btn){
			loadExamList("activityTypeId", "737ce694-965b-11e6-bef2-0050568a34f3");
		}
	}
	
	/**
	 * Created during construction on the activity's main thread, so it runs there and can show
	 * toasts and start activities.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed before the request code check, so any message closes it.
			LoadingDialog.dismiss();
			switch (msg.arg1) {
			case 589936:
				// A non-zero arg2 marks a failure, with its message string in obj; zero means obj
				// holds the parsed list.
				if(msg.arg2 != 0){
					String message = (String)msg.obj;
					Toast.makeText(MegrezApplication.getContext(), message, Toast.LENGTH_SHORT).show();
				}else{
					examList = (OtsExamListEntity)msg.obj;
					arrangements = examList.getArrangements();
					// A null or empty list means no exam of that type was returned, so only a
					// toast is shown.
					if(arrangements == null || arrangements.isEmpty()){
						Toast.makeText(ExamActivity.this, "暂无此项类型题", Toast.LENGTH_SHORT).show();
					}else{
						// Only the first arrangement is opened, matching the page size of one
						// requested in loadExamList.
						OtsArrangementEntity arrangement = arrangements.get(0);
						Intent intent = new Intent(ExamActivity.this, WorkDoActivity.class);
						intent.putExtra("resourceId", arrangement.getId());
						// resourcePackageId is filled with the current user id, and testPaperType
						// marks the paper as an exam for WorkDoActivity.
						intent.putExtra("resourcePackageId", UserSession.getInstance().getUser().getUserId());
						intent.putExtra("testPaperType", WorkDoActivity.TEST_PAPER_TYPE_EXAM);
						intent.putExtra("name", arrangement.getName());
						startActivity(intent);
					}
				}
				break;
			}
		}
	};
}
