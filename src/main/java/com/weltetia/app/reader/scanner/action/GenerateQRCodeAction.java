/*
 * Routed action that turns a GenerateQRCodeEvent's content into a 300 by 300 QR bitmap and returns
 * it through the event's callback via onRouterSuccess. When the event asks for a logo, the
 * launcher icon is decoded from resources and passed to QRCodeEncoder.encode as the logo argument;
 * otherwise null is passed instead.
 */
package com.weltetia.app.reader.scanner.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.scanner.GenerateQRCodeEvent;
import com.weltetia.app.reader.scanner.R;
import com.weltetia.app.reader.scanner.dialog.QRCodeEncoder;
import com.weltetia.app.reader.tools.base.BaseApplication;

@Route(path = "/scanner/GenerateQRCodeEvent")
public class GenerateQRCodeAction extends BaseDataAction<GenerateQRCodeEvent> {
    @Override
    public void doAction(GenerateQRCodeEvent command) {
        Bitmap qrCode;
        String content = command.getContent();

        if (command.getWithLogo()) {
            // The icon is decoded from resources again on every call; nothing is cached between
            // events.
            Bitmap logo = BitmapFactory.decodeResource(BaseApplication.getJDApplication().getResources(),R.mipmap.ic_launcher);
            qrCode = QRCodeEncoder.encode(content,300, 300, logo);
            onRouterSuccess(command.getCallBack(), qrCode);
        } else {

            qrCode = QRCodeEncoder.encode(content,300, 300, null);
            onRouterSuccess(command.getCallBack(), qrCode);
        }
    }
}
