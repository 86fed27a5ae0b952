package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.tools.base.AudioInfo;
import com.weltetia.app.reader.tools.base.BaseApplication;

class AudioPlaybackClickListener implements android.view.View.OnClickListener {
   final EpubMenuMainFragment menuFragment;

   AudioPlaybackClickListener(EpubMenuMainFragment fragment) {
      menuFragment = fragment;
   }

   public void onClick(View view) {
      AudioInfo audioBook = BaseApplication.getAudioInfo();
      // An audiobook only counts as loaded when its book id is above zero; otherwise voice
      // reading starts at once.
      if (audioBook != null && audioBook.getBookId() > 0L) {
         CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(menuFragment.activity, false);
         // The dialog has no title; its message asks whether to close the audiobook and start
         // voice reading.
         dialogBuilder.setTitle((String)null);
         dialogBuilder.setMessage("当前正在播放有声书，是否要确认关闭有声书并开启语音朗读");
         dialogBuilder.setPositiveButton("确认", new StopPlayClickListener(this));
         dialogBuilder.setNegativeButton("取消", new DialogDismissClickListener(this));
         dialogBuilder.create().show();
      } else {
         menuFragment.startTtsWithCopyrightCheck();
      }

   }
}
