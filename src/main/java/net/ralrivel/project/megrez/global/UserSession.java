/*
 * Holds process-wide session state in one eagerly created singleton: the signed-in user and the
 * latest version info. The user is created lazily on first read and dropped by clearUser, so a
 * read after sign-out starts a new session.
 */
package net.ralrivel.project.megrez.global;

import net.ralrivel.project.megrez.entity.AppVersionResponseEntity;
import net.ralrivel.project.megrez.entity.UserEntity;

/**
 * 当前会话：登录用户与最新版本信息
 */
public class UserSession {
	private static UserSession instance = new UserSession();

	private UserEntity user;
	/** 最新版本信息，由关于页的版本回复填入 */
	private AppVersionResponseEntity versionInfo;

	public static UserSession getInstance() {
		return instance;
	}

	/**
	 * 无人登录时由登录替身登录
	 */
	public UserEntity getUser() {
		// Signs in on demand through SignInStandIn, so getUser never returns null; after clearUser
		// it returns a new object.
		if (user == null) {
			user = SignInStandIn.signIn(MegrezApplication.getContext());
		}
		return user;
	}

	public void clearUser() {
		user = null;
	}

	public AppVersionResponseEntity getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(AppVersionResponseEntity versionInfo) {
		// Not cleared by clearUser, so version info survives a sign-out.
		this.versionInfo = versionInfo;
	}
}
