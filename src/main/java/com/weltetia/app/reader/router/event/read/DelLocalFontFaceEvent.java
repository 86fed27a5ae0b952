package com.weltetia.app.reader.router.event.read;

import android.app.Application;
import androidx.lifecycle.LifecycleOwner;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Deletes an installed local font.
 */
public class DelLocalFontFaceEvent extends RouterEvent {
    private Long fontId;

    public DelLocalFontFaceEvent(Long fontId) {
        this.fontId = fontId;
    }

    public Long getFontId() {
        return fontId;
    }

    @Override
    public String getTag() {
        return "/main/DelLocalFontFaceEvent";
    }

    public static abstract class Callback extends RouterCallBack<Object> {
        public Callback(Application app) {
            super(app);
        }

        public Callback(LifecycleOwner owner) {
            super(owner);
        }

        public Callback(RouterCallBack<?> callBack) {
            super(callBack);
        }
    }
}
