/*
 * One page of exam arrangements; the list is null when the reply has no such field.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

/**
 * 考试安排列表(一页)
 */
public class OtsExamListEntity {
	private List<OtsArrangementEntity> arrangements;

	public List<OtsArrangementEntity> getArrangements() {
		return arrangements;
	}
}
