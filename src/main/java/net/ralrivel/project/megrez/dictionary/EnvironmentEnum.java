/*
 * Server environment names, each carrying a value string equal to its constant name.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 服务器环境：开发、测试、预生产、预生产(仿真)、正式
 */
public enum EnvironmentEnum {
	DEV("DEV"), TEST("TEST"), YS("YS"), YSC("YSC"), ZS("ZS");

	private String value;

	EnvironmentEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
