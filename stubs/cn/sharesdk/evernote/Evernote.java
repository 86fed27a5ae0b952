// Stand-in for ShareSDK cn.sharesdk (not served): the Evernote share target.
package cn.sharesdk.evernote;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Evernote extends Platform {
    public static final String NAME = "Evernote";

    public Evernote(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.evernote";
    }
}
