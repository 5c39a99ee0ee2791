/*
 * Serializable question handed to the question fragments through their arguments. The options hold
 * the user's choices, and isRight compares those choices with the solution letters. A composite
 * question nests sub-questions of the same type.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

import net.ralrivel.project.megrez.global.OptionLetters;

/**
 * 试题
 */
public class PaperQuestionEntity implements Serializable {
	/** 题干(html) */
	private String name;
	/** 解析(html) */
	private String parse;
	/** 题型，见 QuestionTypeEnum */
	private Integer questionType;
	/** 在所属列表中的序号，从 0 起 */
	private int index;
	/** 正确答案的选项字母，如 "AC" */
	private String solution;
	private List<PaperOptionEntity> options;
	/** 混合题的子题 */
	private List<PaperQuestionEntity> subquestionList;
	/** 用户的问答题答案 */
	private String userShortAnswer;

	public String getName() {
		return name;
	}

	public String getParse() {
		return parse;
	}

	public Integer getQuestionType() {
		return questionType;
	}

	public int getIndex() {
		return index;
	}

	public String getSolution() {
		return solution;
	}

	public List<PaperOptionEntity> getOptions() {
		return options;
	}

	public List<PaperQuestionEntity> getSubquestionList() {
		return subquestionList;
	}

	public void setUserShortAnswer(String userShortAnswer) {
		this.userShortAnswer = userShortAnswer;
	}

	/**
	 * 选中选项的字母依次连起来与正确答案相同即为答对
	 */
	public boolean isRight() {
		// Letters are appended in option order, so the result matches only when the solution lists
		// its letters in that same order; with nothing checked the string is empty.
		StringBuilder checked = new StringBuilder();
		// A null options list counts as having no options.
		for (int i = 0; options != null && i < options.size(); i++) {
			if (options.get(i).isChecked()) {
				checked.append(OptionLetters.LETTERS[i]);
			}
		}
		// The comparison is exact, so order and case matter, and a null solution never matches.
		return checked.toString().equals(solution);
	}
}
