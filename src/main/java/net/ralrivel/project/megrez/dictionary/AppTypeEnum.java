/*
 * App type codes; Android carries the integer value 2.
 */
package net.ralrivel.project.megrez.dictionary;

/**
 * 应用类型
 */
public enum AppTypeEnum {
	Android(2);

	private int value;

	AppTypeEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
