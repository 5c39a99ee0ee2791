/*
 * Wraps a caller-supplied drawable as an ImageSpan so text can carry it inline as a file icon.
 */
package net.ralrivel.project.megrez.function.study.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文件图标：题干中的 gif 图以默认文件图标显示
 */
public class FileIconSpan extends ImageSpan {

	public FileIconSpan(Drawable drawable) {
		super(drawable);
	}
}
