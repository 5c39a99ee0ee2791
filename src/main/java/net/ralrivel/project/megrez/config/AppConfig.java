/*
 * Fixed holder for the app name, launcher logo resource id and the recommend switch, all set once
 * in the constructor.
 */
package net.ralrivel.project.megrez.config;

/**
 * 应用配置
 */
public class AppConfig {
	private String appName;
	private int logoResId;
	private boolean recommendEnabled;

	public AppConfig(String appName, int logoResId, boolean recommendEnabled) {
		this.appName = appName;
		this.logoResId = logoResId;
		this.recommendEnabled = recommendEnabled;
	}

	public String getAppName() {
		return appName;
	}

	public int getLogoResId() {
		return logoResId;
	}

	public boolean isRecommendEnabled() {
		return recommendEnabled;
	}
}
