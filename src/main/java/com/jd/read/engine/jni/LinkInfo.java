/*
 * Holds a link's kinds flags, target, text and its x, y, dx, dy box, with a field-by-field copy
 * constructor.
 */
package com.jd.read.engine.jni;

public class LinkInfo {
	public int kinds;
	public String link;
	public String content;
	public int x, y, dx, dy;

	public LinkInfo(LinkInfo other) {
		kinds = other.kinds;
		link = other.link;
		content = other.content;
		x = other.x;
		y = other.y;
		dx = other.dx;
		dy = other.dy;
	}

	public LinkInfo() {

	}

}
