/*
 * Starts a keyword search when the keyboard's search action fires. Empty text shows a toast.
 * Otherwise, the text becomes the activity's keyword and loading restarts from page 1. Other
 * action ids are ignored.
 */
package com.jd.app.reader.tob.recommend.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener{

    final SelectBookForWriteCommentActivity activity;

    SearchEditorActionListener(SelectBookForWriteCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            //按下了搜索
            if(v.getText() == null || StringUtils.isEmpty(v.getText().toString()))
            {
                ToastUtils.showToast(this.activity.getApplication(),"搜索关键字不能为空，请输入后搜索");
            }else
            {
                // The keyword is set before loading, so both the request and the callback's header
                // title see the new search.
                activity.keyword = v.getText().toString();
                //发起搜索
                activity.firstPage = true;
                activity.pageIndex = 1;
                activity.loadBooks();
            }

        }
        // Returning false reports the action as not consumed, so the framework's default handling
        // still runs.
        return false;
    }

}
