package net.ralrivel.project.megrez.global;

/**
 * 路由接口的方法名
 */
public class ApiUrls {
	/** 检查应用最新版本 */
	public static final String CHECK_APP_VERSION = "megrez.app.version.check";
	/** 帮助提示列表 */
	public static final String HELP_TIPS = "megrez.help.tip.list";
	/** 考试安排列表 */
	public static final String EXAM_LIST = "megrez.ots.arrangement.list";
	/** 试卷题目列表 */
	public static final String PAPER_QUESTIONS = "megrez.ots.paper.question.list";
}
