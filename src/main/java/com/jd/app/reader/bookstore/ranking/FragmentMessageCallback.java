/*
 * Handler callback behind the fragment's deferred setup. Message 1 runs setupContent unless the
 * host is a CoreActivity that is finishing or destroyed, so no views are built for a closing
 * screen.
 */
package com.jd.app.reader.bookstore.ranking;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.app.reader.tools.base.CoreActivity;

class FragmentMessageCallback implements Handler.Callback {

        final BSRankingFragment fragment;

        FragmentMessageCallback( BSRankingFragment fragment) {
            this.fragment=fragment;

        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //初始化适配器数据
                    FragmentActivity activity = fragment.getActivity();
                    if (activity instanceof CoreActivity && ((CoreActivity) activity).isFinishingOrDestroyed())
                        break;
                    fragment.setupContent();
                    break;
            }
            // Returns true for every message, including codes other than 1, which do nothing.
            return true;
        }
    }
