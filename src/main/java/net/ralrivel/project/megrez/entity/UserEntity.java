/*
 * Logged-in user's id and role code, both fixed at construction; the exam list sends them as
 * request parameters.
 */
package net.ralrivel.project.megrez.entity;

/**
 * 登录用户
 */
public class UserEntity {
	private String userId;
	private int roleCode;

	public UserEntity(String userId, int roleCode) {
		this.userId = userId;
		this.roleCode = roleCode;
	}

	public String getUserId() {
		return userId;
	}

	public int getRoleCode() {
		return roleCode;
	}
}
