/*
 * Supplies option labels by index, so option 0 is "A" and option 7 is "H".
 */
package net.ralrivel.project.megrez.global;

/**
 * 选项字母，按选项顺序取用
 */
public class OptionLetters {
	/**
	 * Holds only eight letters; an index of 8 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H" };
}
