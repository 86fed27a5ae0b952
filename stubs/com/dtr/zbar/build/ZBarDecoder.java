// Stand-in for the ZBar wrapper com.dtr.zbar.build (not served): decodes any barcode or QR code in a whole frame through zxing core.
package com.dtr.zbar.build;

import com.google.zxing.BarcodeFormat;
import com.zbar.lib.ZxingDecode;

import java.util.EnumSet;

public class ZBarDecoder {

    /** Text of the code in the luminance frame, or null. */
    public String decodeRaw(byte[] data, int width, int height) {
        return ZxingDecode.decode(data, width, height, 0, 0, width, height, EnumSet.allOf(BarcodeFormat.class));
    }
}
