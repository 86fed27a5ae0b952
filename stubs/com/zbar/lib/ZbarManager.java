// Stand-in for the ZBar wrapper com.zbar.lib (not served): decodes 1D barcodes in a frame area through zxing core.
package com.zbar.lib;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;

public class ZbarManager {

    /** Text of a 1D barcode in the frame (in the area x, y, width, height when isCrop), or null. */
    public String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cropWidth, int cropHeight) {
        EnumSet<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODABAR, BarcodeFormat.ITF);
        if (isCrop) {
            return ZxingDecode.decode(data, width, height, x, y, cropWidth, cropHeight, formats);
        }
        return ZxingDecode.decode(data, width, height, 0, 0, width, height, formats);
    }
}
