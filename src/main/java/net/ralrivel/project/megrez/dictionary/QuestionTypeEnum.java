/*
 * Question type codes 1 to 5; getValue is compared with PaperQuestionEntity's questionType.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 题型：单选、多选、判断、问答、混合
 */
public enum QuestionTypeEnum {
	SingleSelection(1), MultiSelection(2), Judgement(3), Essay(4), Composite(5);

	private int value;

	QuestionTypeEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
