/*
 * Serializable answer option whose checked flag is written by the answering screens and read by
 * isRight.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * 试题选项
 */
public class PaperOptionEntity implements Serializable {
	private String name;
	/** 用户是否选中 */
	private boolean checked;

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
