/*
 * Exam arrangement; ExamArrangeActivity lists the names and passes the id on.
 */
package net.ralrivel.project.megrez.entity;

/**
 * 考试安排
 */
public class OtsArrangementEntity {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
