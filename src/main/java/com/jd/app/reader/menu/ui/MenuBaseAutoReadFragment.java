package com.jd.app.reader.menu.ui;

public class MenuBaseAutoReadFragment {
}
