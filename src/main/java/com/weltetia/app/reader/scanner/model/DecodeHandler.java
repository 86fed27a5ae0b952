/*
 * Decodes camera preview frames on the looper this handler is bound to and reports the outcome to
 * the scanner screen. A decode message carries the frame bytes, with width in arg1 and height in
 * arg2. The frame is rotated a quarter turn, then read by ZbarManager within the activity's crop
 * window and by ZBarDecoder's raw decode. An all-digit 2D result is checked again with the ZXing
 * MultiFormatReader. The activity's handler then gets decode_succeeded with the text or
 * decode_failed, and a quit message stops this looper.
 */
package com.weltetia.app.reader.scanner.model;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dtr.zbar.build.ZBarDecoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.weltetia.app.reader.scanner.R;
import com.weltetia.app.reader.scanner.ui.ScannerCodeActivity;
import com.zbar.lib.CameraManager;
import com.zbar.lib.ZbarManager;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

public final class DecodeHandler extends Handler {

	/**
	 * Weak, so a queued frame does not keep a finished activity alive; each frame reads it again
	 * and drops the work when it is gone.
	 */
	WeakReference<ScannerCodeActivity> activityRef = null;

	private final MultiFormatReader reader;
	private Hashtable<DecodeHintType, Object> decodeHints;

	public DecodeHandler(ScannerCodeActivity activity) {
		activityRef = new WeakReference<ScannerCodeActivity>(activity);

		// The reader is limited to the product, QR and Data Matrix lists. It is reused across
		// frames and reset after each attempt.
		decodeHints = new Hashtable<DecodeHintType, Object>(3);
		Vector<BarcodeFormat> allFormats = new Vector<BarcodeFormat>();
		allFormats.addAll(BarcodeFormats.productFormats);
		allFormats.addAll(BarcodeFormats.qrFormats);
		allFormats.addAll(BarcodeFormats.dataMatrixFormats);
		decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);

		reader = new MultiFormatReader();
		reader.setHints(decodeHints);
	}

	private void decodeFrame(byte[] data, int width, int height) {
		ScannerCodeActivity activity = activityRef.get();
		if (activity == null)
			return;
		String barcodeResult = null;
		String QRResult = null;
		// Rotates 90 degrees clockwise: source pixel (x, y) goes to row x, column height-1-y. With
		// width 4 and height 2, pixel x=0, y=0 lands at index 1. Only width*height bytes are
		// copied, so any further bytes stay zero.
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		// The swapped sizes describe the rotated image for all later decoders.
		int tmp = width; // Here we are swapping
		width = height;
		height = tmp;

		// for 1D BarCode

		ZbarManager manager = new ZbarManager();

		barcodeResult = manager.decode(rotatedData, width, height, true,
				activity.getCropTop(), activity.getCropLeft(), activity.getCropWidth(),
				activity.getCropHeight());

		// 2D QR解析操作
		ZBarDecoder decoder = new ZBarDecoder();
		String mQRResult = decoder.decodeRaw(rotatedData, width, height);

		// An all-digit 2D result is discarded, and the crop area is decoded again with ZXing. If
		// that also fails, no 2D text is reported.
		if(mQRResult != null && mQRResult.matches("\\d+")){
			mQRResult = null;

			Rect rect = new Rect();
			rect.left = activity.getCropTop();
			rect.top = activity.getCropLeft();
			rect.right = rect.left + activity.getCropWidth();
			rect.bottom = rect.top + activity.getCropHeight();

			PlanarYUVLuminanceSource source = CameraManager.get()
					.buildLuminanceSource(rotatedData, width, height, rect);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				Result result = reader.decodeWithState(bitmap);
				if (result != null) {
					mQRResult = result.getText();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// reset runs even after an exception, so the next frame starts from a clean reader
				// state.
				reader.reset();
			}
		}
		if (mQRResult != null) {
			QRResult = mQRResult;
		}
		// 2D QR解析操作---end

		if (barcodeResult != null) {
			if (activity.getHandler() != null) {
				Message message = new Message();
				message.obj = barcodeResult;
				message.what = R.id.decode_succeeded;
				activity.getHandler().sendMessage(message);
			}
		} else if (QRResult != null) {
			if (activity.getHandler() != null) {
				Message message = new Message();
				message.obj = QRResult;
				message.what = R.id.decode_succeeded;
				activity.getHandler().sendMessage(message);
			}
		} else {
			if (activity.getHandler() != null) {
				// Sent when neither decoder produced text; nothing is sent if the activity has no
				// handler.
				activity.getHandler().sendEmptyMessage(R.id.decode_failed);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == R.id.decode) {
			decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
		} else if (msg.what == R.id.quit) {
			// myLooper is the looper of the thread handling this message, so quitting it stops all
			// further decode work on this handler.
			Looper.myLooper().quit();
		}
	}

}
