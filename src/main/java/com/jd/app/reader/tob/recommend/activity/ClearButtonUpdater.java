/*
 * A Runnable that matches the clear-input icon to a snapshot of the search text. The icon is shown
 * when the text is non-empty and hidden when it is empty. A null snapshot leaves the icon
 * unchanged. It reaches the activity through the given SearchTextWatcher.
 */
package com.jd.app.reader.tob.recommend.activity;

import android.text.Editable;
import android.view.View;

import com.weltetia.app.reader.tools.util.StringUtils;

class ClearButtonUpdater implements Runnable{

    final SearchTextWatcher watcher;
    final Editable text;

    ClearButtonUpdater(SearchTextWatcher watcher , Editable text){
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public void run() {

        // Only a GONE icon is shown and only a VISIBLE one is hidden; an INVISIBLE icon is left as
        // it is.
        if(text != null && !StringUtils.isEmpty(text.toString()))
        {
            //有值了
            if(this.watcher.activity.clearInput.getVisibility() == View.GONE)
            {
                this.watcher.activity.clearInput.setVisibility(View.VISIBLE);
            }
        }else if((text != null && StringUtils.isEmpty(text.toString())))
        {
            //为空了
            if(this.watcher.activity.clearInput.getVisibility() == View.VISIBLE)
            {
                this.watcher.activity.clearInput.setVisibility(View.GONE);
            }
        }

    }
}
