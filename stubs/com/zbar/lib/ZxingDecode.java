// Stand-in for the ZBar wrappers (not served): the shared decoding through zxing core on a luminance (Y) plane.
package com.zbar.lib;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public final class ZxingDecode {

    private ZxingDecode() {
    }

    /** Text of the first code of the given formats found in the area, or null. */
    public static String decode(byte[] data, int width, int height, int left, int top, int areaWidth, int areaHeight,
                                Collection<BarcodeFormat> formats) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // Keep the area inside the frame.
        left = Math.max(0, Math.min(left, width - 1));
        top = Math.max(0, Math.min(top, height - 1));
        areaWidth = Math.max(1, Math.min(areaWidth, width - left));
        areaHeight = Math.max(1, Math.min(areaHeight, height - top));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top,
                    areaWidth, areaHeight, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
