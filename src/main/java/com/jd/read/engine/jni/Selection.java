/*
 * Holds a text selection: its screen corners, start and end position strings, text, chapter, and
 * several int fields. clear() resets most of them, and isEmpty() checks only the two positions.
 */
package com.jd.read.engine.jni;

public class Selection implements Cloneable {
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public int percent;
	public String startPos;
	public String endPos;
	public String text;
	public String chapter;
	public int nextPageType;
	public int disOriginal;
	public int underlineFlag;

	public void clear() {
		// A value of -100 marks the corners as unset, since it is off screen.
		startX = -100;
		startY = -100;
		endX = -100;
		endY = -100;
		startPos = null;
		endPos = null;
		this.text = null;
		chapter = null;
		percent = 0;
		disOriginal = 0;
		nextPageType = 0;
	}

	public static boolean isContainsType(Selection selection, int type) {
		if (null == selection) {
			return false;
		}
		// True only when every bit of type is set in nextPageType. For example, with flags 0b110,
		// type 0b010 gives true and type 0b011 gives false. A null selection gives false.
		return ((selection.nextPageType & type) == type);
	}

	public boolean isEmpty() {
		if (startPos == null || endPos == null) {
			return true;
		} else {
			return false;
		}
	}
}
