package com.jd.app.reader.menu.ui.attrs;

public class ReaderProgressBarColorAttr {
}
