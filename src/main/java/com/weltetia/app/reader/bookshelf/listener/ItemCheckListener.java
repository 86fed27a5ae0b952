package com.weltetia.app.reader.bookshelf.listener;

import android.view.View;

/**
 * 书架界面监听check button
 */
public interface ItemCheckListener {

    /**
     * 监听多选按钮的变化状态
     *
     * @param v  view
     * @param isChecked 标志
     */
    void onCheckedChanged(View v, boolean isChecked);

}
