/*
 * Read-only help tip with a title and content, shown by HelpTipAdapter.
 */
package net.ralrivel.project.megrez.entity;

/**
 * 帮助提示
 */
public class HelpTipEntity {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
