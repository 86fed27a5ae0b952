package com.jd.app.reader.menu.support;

public class ReadGuideHelper {
}
