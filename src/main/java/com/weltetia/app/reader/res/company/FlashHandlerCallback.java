/*
 * Handler callback that drives two timed steps of the team switch animation for its
 * TeamChangeAnimator owner. Message 0 starts the frame animation on animIcon and schedules message
 * 1 after 1200 ms. Message 1 clears both images, recycles the snapshot bitmap and fades the
 * container out, leaving it INVISIBLE.
 */
package com.weltetia.app.reader.res.company;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class FlashHandlerCallback implements Handler.Callback {
    final TeamChangeAnimator owner;

    FlashHandlerCallback(TeamChangeAnimator owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                owner.handler.removeMessages(0);
                owner.handler.sendEmptyMessageDelayed(1, 1200);
                // Requires animIcon's background to be an AnimationDrawable; otherwise the cast
                // throws.
                AnimationDrawable drawable = (AnimationDrawable) owner.animIcon.getBackground();
                drawable.start();
                break;
            }
            case 1: {
                owner.handler.removeMessages(1);
                owner.animIcon.setBackgroundResource(0);
                owner.leftImage.setImageResource(0);
                // Nulling the field after recycle keeps a repeated message 1 from recycling the
                // same bitmap again.
                if (owner.bitmap != null && !owner.bitmap.isRecycled()) {
                    owner.bitmap.recycle();
                    owner.bitmap = null;
                }
                ObjectAnimator anim = ObjectAnimator.ofFloat(owner.container, "alpha", 1, 0);
                anim.addListener(owner.new FadeOutListener(View.INVISIBLE));
                anim.start();
            }
        }
        // Every message is reported as handled, including any unknown what value.
        return true;
    }
}
