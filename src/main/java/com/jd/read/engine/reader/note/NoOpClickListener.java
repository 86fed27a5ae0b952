/*
 * Click handler whose onClick does nothing; it holds a menu reference but never reads it.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
   final ReaderNoteMenu menu;

    NoOpClickListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // 无操作
    }
}
