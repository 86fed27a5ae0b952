/*
 * Router event asking for a QR code built from a content string, with or without a logo. The
 * resulting Bitmap goes to a GenerateQRCodeCallback subclass, which can be bound either to a
 * LifecycleOwner or to the Application.
 */
package com.weltetia.app.reader.router.event.scanner;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * 生成二维码事件
 */
public class GenerateQRCodeEvent extends RouterEvent {
    public String content;
    private boolean withLogo;

    /**
     * The parameter str is stored as content and needLogo is stored as withLogo.
     */
    public GenerateQRCodeEvent(String str, boolean needLogo) {
        this.content = str;
        this.withLogo = needLogo;
    }

    public String getContent() {
        return content;
    }

    public boolean getWithLogo() {
        return withLogo;
    }

    @Override
    public String getTag() {
        return "/scanner/GenerateQRCodeEvent";
    }

    /**
     * 事件回调
     */
    public static abstract class GenerateQRCodeCallback extends RouterCallBack<Bitmap> {

        /**
         * @param owner LifecycleOwner
         */
        public GenerateQRCodeCallback(LifecycleOwner owner) {
            // Use this form when the callback should follow a screen's lifecycle owner; it only
            // forwards to RouterCallBack.
            super(owner);
        }

        /**
         * @param context Application
         */
        public GenerateQRCodeCallback(Application context) {
            // Use this form for callers that hold only the Application; it forwards to
            // RouterCallBack's Application constructor.
            super(context);
        }
    }
}
