package com.weltetia.app.reader.res.skin.attr;

import android.widget.ListView;

/**
 * android:divider of a ListView, keeping the divider height.
 */
public class ListViewDividerAttr extends BaseAttr {

    public ListViewDividerAttr(ListView view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "divider";
    }

    @Override
    public void skin() {
        ListView listView = (ListView) view;
        int height = listView.getDividerHeight();
        listView.setDivider(getDrawable());
        listView.setDividerHeight(height);
    }
}
