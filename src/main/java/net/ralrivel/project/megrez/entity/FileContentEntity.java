/*
 * Serializable attachment record holding a name and a path, so it can travel in a Bundle or an
 * Intent extra.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * 附件：名称与地址
 */
public class FileContentEntity implements Serializable {
	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
