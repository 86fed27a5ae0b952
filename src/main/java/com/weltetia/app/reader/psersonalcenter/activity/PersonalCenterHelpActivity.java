/*
 * Help-center web page that adds a "网络诊断" action on the right of the inherited top bar and hands
 * top-bar events to HelpTopBarListener.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Bundle;

import com.jd.app.reader.webview.JdWebViewActivity;

/**
 * 帮助中心
 */
public class PersonalCenterHelpActivity extends JdWebViewActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        topBarView.setRightText("网络诊断");
        topBarView.setTopBarViewListener(new HelpTopBarListener(this));
	}
}
