/*
 * Latest app version data exposed only through getters; with no setters or constructor arguments,
 * the fields can only be set by reflection, as JSON parsing does.
 */
package net.ralrivel.project.megrez.entity;

/**
 * 应用最新版本信息
 */
public class AppVersionResponseEntity {
	/** 版本号 */
	private int versionCode;
	/** 版本名称 */
	private String appVersionName;
	/** 安装包大小(M) */
	private String appSize;
	/** 更新说明 */
	private String appSummary;
	/** 下载地址 */
	private String packageUrl;
	/** 是否强制更新 */
	private int forceUpdate;

	public int getVersionCode() {
		return versionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getAppSize() {
		return appSize;
	}

	public String getAppSummary() {
		return appSummary;
	}

	public String getPackageUrl() {
		return packageUrl;
	}

	/**
	 * Returns the raw int from the reply; the code here does not say which values mean a forced
	 * update.
	 */
	public int getForceUpdate() {
		return forceUpdate;
	}
}
