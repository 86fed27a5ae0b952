package com.weltetia.app.reader.scanner.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.scanner.R;
import com.weltetia.app.reader.scanner.dialog.ScanResultDispatcher;
import com.weltetia.app.reader.scanner.model.DecodeHandler;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.zbar.lib.CameraManager;

import java.util.concurrent.CountDownLatch;

/**
 * Scans QR codes and barcodes: the camera's preview frames are decoded on a thread of their own
 * (DecodeHandler) inside the crop frame; a result goes to ScanResultDispatcher, a miss asks for
 * the next frame.
 */
@Route(path = "/scanner/ScannerCodeActivity")
public class ScannerCodeActivity extends CoreActivity implements SurfaceHolder.Callback {

    private SurfaceView previewView;
    private View containerLayout;
    private View cropLayout;

    private Handler handler;
    private DecodeThread decodeThread;
    private ScanResultDispatcher dispatcher;
    private boolean hasSurface;
    private boolean previewing;
    /** False while a result is being shown; frames are not asked for then. */
    private boolean scanning;

    private int cropLeft;
    private int cropTop;
    private int cropWidth;
    private int cropHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_code);
        previewView = findViewById(R.id.scanner_preview_view);
        containerLayout = findViewById(R.id.scanner_container_layout);
        cropLayout = findViewById(R.id.scanner_crop_layout);
        findViewById(R.id.scanner_back_img).setOnClickListener(new BackClickListener());
        CameraManager.init(getApplication());
        dispatcher = new ScanResultDispatcher(this);
        handler = new Handler(Looper.getMainLooper(), new ResultCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = previewView.getHolder();
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopCamera();
        super.onDestroy();
    }

    private void startCamera(SurfaceHolder holder) {
        if (previewing) {
            return;
        }
        try {
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        computeCropRect();
        if (decodeThread == null) {
            decodeThread = new DecodeThread();
            decodeThread.start();
        }
        CameraManager.get().startPreview();
        previewing = true;
        scanning = true;
        requestFrame();
    }

    private void stopCamera() {
        scanning = false;
        if (previewing) {
            previewing = false;
            CameraManager.get().stopPreview();
            CameraManager.get().closeDriver();
        }
        if (decodeThread != null) {
            Handler decodeHandler = decodeThread.getHandler();
            if (decodeHandler != null) {
                Message.obtain(decodeHandler, R.id.quit).sendToTarget();
            }
            decodeThread = null;
        }
        if (handler != null) {
            handler.removeMessages(R.id.decode_succeeded);
            handler.removeMessages(R.id.decode_failed);
        }
    }

    private void requestFrame() {
        if (scanning && previewing && decodeThread != null) {
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * The crop frame in camera pixels: its place on screen scaled to the camera resolution (the
     * frames are turned upright, so the camera's width is its y). The whole frame when the views
     * have no size yet.
     */
    private void computeCropRect() {
        Point resolution = CameraManager.get().getCameraResolution();
        int cameraWidth = resolution.y;
        int cameraHeight = resolution.x;
        int containerWidth = containerLayout.getWidth();
        int containerHeight = containerLayout.getHeight();
        if (containerWidth <= 0 || containerHeight <= 0 || cropLayout.getWidth() <= 0) {
            cropLeft = 0;
            cropTop = 0;
            cropWidth = cameraWidth;
            cropHeight = cameraHeight;
            return;
        }
        int[] containerLocation = new int[2];
        int[] cropLocation = new int[2];
        containerLayout.getLocationInWindow(containerLocation);
        cropLayout.getLocationInWindow(cropLocation);
        int left = cropLocation[0] - containerLocation[0];
        int top = cropLocation[1] - containerLocation[1];
        cropLeft = left * cameraWidth / containerWidth;
        cropTop = top * cameraHeight / containerHeight;
        cropWidth = cropLayout.getWidth() * cameraWidth / containerWidth;
        cropHeight = cropLayout.getHeight() * cameraHeight / containerHeight;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    /** Whether the screen is still open to scan again after a result dialog. */
    public boolean canRestartScan() {
        return !isFinishing() && !isActivityDestroyed() && previewing;
    }

    public void restartScan() {
        scanning = true;
        requestFrame();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private final class ResultCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == R.id.decode_succeeded) {
                if (scanning) {
                    scanning = false;
                    dispatcher.handleScanResult((String) msg.obj);
                }
                return true;
            } else if (msg.what == R.id.decode_failed) {
                requestFrame();
                return true;
            }
            return false;
        }
    }

    /** Runs the decoder's looper; its handler is ready once the thread has started. */
    private final class DecodeThread extends Thread {
        private final CountDownLatch ready = new CountDownLatch(1);
        private Handler decodeHandler;

        DecodeThread() {
            super("scanner-decode");
        }

        @Override
        public void run() {
            Looper.prepare();
            decodeHandler = new DecodeHandler(ScannerCodeActivity.this);
            ready.countDown();
            Looper.loop();
        }

        Handler getHandler() {
            try {
                ready.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return decodeHandler;
        }
    }

    private final class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
