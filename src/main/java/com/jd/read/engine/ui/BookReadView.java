/*
 * OpenGL surface view that shows a book page rendered by ReaderEngine and passes touches and
 * volume keys to it. Construction installs a custom EGL context factory and config chooser,
 * creates the touch handlers and the engine, starts an on-demand renderer, then posts the
 * book-open message. The renderer draws a full page per frame and keeps asking for frames while
 * the page reports an animation. surfaceChanged sets sizeChanged when it accepts a new size, and
 * the renderer then resizes the engine once on the GL thread. Page and repaint commands reach the
 * engine as LVEvent codes.
 */
package com.jd.read.engine.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.jni.LVEvent;
import com.jd.read.engine.reader.NavigationBarHelper;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.ReaderMode;
import com.jd.read.engine.reader.touch.ReadModeTouchHandlers;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class BookReadView extends GLSurfaceView implements SurfaceHolder.Callback {

    private static String TAG = "GL2JNIView";
    private EngineReaderActivity activity;
    private ReaderEngine readViewManager;
    /**
     * Picks which touch handler gets events; defaults to normal reading.
     */
    private ReaderMode readerMode = ReaderMode.READ;
    /**
     * True while initView is wiring things up; touches are refused during that window.
     */
    private boolean initializing = true;
    private ReadModeTouchHandlers readerPainter;
    private Bundle extras;
    /**
     * Handshake between surfaceChanged on the UI thread and onSurfaceChanged on the GL thread. It
     * is set when a resize is accepted and cleared once the engine has been resized.
     */
    private boolean sizeChanged = false;
    private int viewWidth;
    private int viewHeight;

    public BookReadView(Context context, Bundle extras) {
        super(context);
        initView(context, extras);
    }

    public void sendPageNextEvent() {
        // Each send method wraps a fixed event code in an LVEvent and hands it to the engine; each
        // method uses its own code.
        LVEvent event = new LVEvent(13);
        readViewManager.onLvEvent(event);
    }

    public class RendererCallbacks implements GLSurfaceView.Renderer {
        @Override
        public void onDrawFrame(GL10 gl) {
            // DrawFullPage returns true while a page animation runs. In RENDERMODE_WHEN_DIRTY
            // nothing redraws unless another frame is requested here.
            boolean hasAnimation =readViewManager.getDocView().DrawFullPage();
            if (hasAnimation == true) {
                // full refresh
                requestRender();
            }
        }

        // 当SurfaceView的视图发生改变的时候被回调
        @Override
        public void onSurfaceChanged(GL10 gl, int w, int h) {
            Log.e(TAG, "onSurfaceChanged: " + sizeChanged);
            // Skipped once the engine is shut down, and for surface changes that surfaceChanged
            // did not flag. The engine size and padding are recomputed only for accepted resizes.
            if (!ReaderEngine.isShutDown() && sizeChanged) {
                viewWidth = w;
                viewHeight = h;
                sizeChanged = false;
                readViewManager.resize(viewWidth, viewHeight);
                readViewManager.getLayoutSettings().updatePadding();
            }
        }

        // 当surfaceView视图被创建的时候被回调
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
    }

    private static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        private static int contextClientVersion = 12440;
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            Log.w(TAG, "creating OpenGL ES 2.0 context");
            checkEglError("Before eglCreateContext", egl);
            // The attribute list holds key/value pairs ending in EGL_NONE. The value 2 is paired
            // with contextClientVersion, matching the ES 2.0 context named in the log.
            int[] attrib_list = {contextClientVersion, 2, EGL10.EGL_NONE};
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
            checkEglError("After eglCreateContext", egl);
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        // Keeps calling eglGetError and logs each error code in hex until it returns EGL_SUCCESS.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    private static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            mRedSize = r;
            mGreenSize = g;
            mBlueSize = b;
            mAlphaSize = a;
            mDepthSize = depth;
            mStencilSize = stencil;
        }

        private static int EGL_OPENGL_ES2_BIT = 4;
        /**
         * Minimum request for eglChooseConfig: at least 4 bits per colour channel and ES 2
         * renderable. findMatchingConfig filters exact sizes afterwards.
         */
        private static int[] sConfigAttribs =
                {
                        EGL10.EGL_RED_SIZE, 4,
                        EGL10.EGL_GREEN_SIZE, 4,
                        EGL10.EGL_BLUE_SIZE, 4,
                        EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                        EGL10.EGL_NONE
                };

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];
            // The first call passes a null array only to learn how many configs match. The second
            // call fills an array of that size.
            egl.eglChooseConfig(display, sConfigAttribs, null, 0,
                    num_config);
            int numConfigs = num_config[0];
            // Throws only when nothing matches the minimum request; a null result from
            // findMatchingConfig is returned as is.
            if (numConfigs <= 0) {
                throw new IllegalArgumentException(
                        "No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, sConfigAttribs, configs, numConfigs, num_config);
            return findMatchingConfig(egl, display, configs);
        }

        /**
         * Returns the first config, in EGL's order, whose depth and stencil sizes are at least the
         * requested ones and whose red, green, blue and alpha sizes match exactly. With initView's
         * 8,8,8,8,1,1 request, 8-bit RGBA with 24-bit depth and 8-bit stencil passes, but 5-6-5
         * colour is skipped. Returns null when no config passes.
         */
        public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            for (EGLConfig config : configs) {
                int d = getConfigAttrib(egl, display, config,
                        EGL10.EGL_DEPTH_SIZE, 0);
                int s = getConfigAttrib(egl, display, config,
                        EGL10.EGL_STENCIL_SIZE, 0);
                if ((d >= mDepthSize) && (s >= mStencilSize)) {
                    int r = getConfigAttrib(egl, display, config,
                            EGL10.EGL_RED_SIZE, 0);
                    int g = getConfigAttrib(egl, display, config,
                            EGL10.EGL_GREEN_SIZE, 0);
                    int b = getConfigAttrib(egl, display, config,
                            EGL10.EGL_BLUE_SIZE, 0);
                    int a = getConfigAttrib(egl, display, config,
                            EGL10.EGL_ALPHA_SIZE, 0);
                    if ((r == mRedSize) && (g == mGreenSize)
                            && (b == mBlueSize) && (a == mAlphaSize)) {
                        return config;
                    }
                }
            }
            return null;
        }

        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
            // Reads the attribute into the shared one-element buffer. A failed query yields
            // defaultValue; every caller passes 0, so that config fails the size test.
            if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
                return mValue[0];
            }
            return defaultValue;
        }

        private int[] mValue = new int[1];
        // Subclasses can adjust these values:
        protected int mRedSize;
        protected int mGreenSize;
        protected int mBlueSize;
        protected int mAlphaSize;
        protected int mDepthSize;
        protected int mStencilSize;
    }

    public boolean isTouchEnabled() {
        // True while the view is not ready: still initializing, no engine, or no book open.
        // handleKeyScroll treats true as "do not handle".
        return initializing || readViewManager == null || !readViewManager.isBookOpened();
    }

    public ReaderEngine getReadViewManager() {
        return readViewManager;
    }

    public ReaderMode getReaderMode() {
        return readerMode;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // initializing is cleared inside initView before the constructor returns.
        if (initializing) {
            return false;
        }
        // Each reader mode listed has its own handler; any other mode falls back to
        // GLSurfaceView's default handling.
        switch (readerMode) {
            case SPEECH:
                return readerPainter.getSpeechHandler().handleTouch(event);
            case NOTE:
                return readerPainter.getNoteHandler().handleTouch(event);
            case AUTO:
                return readerPainter.getAutoHandler().handleTouch(event);
            case READ:
                return readerPainter.getReadHandler().handleTouch(event);
        }
        return super.onTouchEvent(event);
    }

    public void setReaderMode(ReaderMode readerMode) {
        this.readerMode = readerMode;
    }

    public void setSizeRefresh(boolean sizeChanged) {
        this.sizeChanged = sizeChanged;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Accepts the change when a resize is already pending, or when width and height together
        // differ from the last size by less than NavigationBarHelper.maxBarSize. Example:
        // 1080x2000 to 1080x1900 is a difference of 100, accepted only if maxBarSize exceeds 100.
        // Rejected changes never reach the renderer.
        if (sizeChanged || (Math.abs(viewWidth - width) + Math.abs(viewHeight - height)) < NavigationBarHelper.maxBarSize) {
            sizeChanged = true;
            super.surfaceChanged(holder, format, width, height);
        }
    }

    public void sendLayoutEvent() {
        LVEvent event = new LVEvent(12);
        readViewManager.onLvEvent(event);
    }

    public void sendPagePrevEvent() {
        LVEvent event = new LVEvent(11);
        readViewManager.onLvEvent(event);
    }

    public void sendRepaintEvent() {
        LVEvent event = new LVEvent(10);
        readViewManager.onLvEvent(event);
    }

    public void queueRunnable(Runnable runnable) {
        // Posts the runnable to the engine's queue with zero delay.
        readViewManager.postDelayedRunnable(runnable, 0L);
    }

    public void pauseView() {
        // Pauses the GL thread first, then auto-scroll, which is skipped when no engine exists.
        onPause();
        if(readViewManager!=null){
            readViewManager.pauseAutoScroll();
        }
    }

    private void initView(final Context context, Bundle extras) {
        // activity is kept only when the context is the reader activity; otherwise it stays null.
        if(context instanceof EngineReaderActivity){
            activity= (EngineReaderActivity) context;
        }
        // Starts true so the first surfaceChanged is accepted: viewWidth and viewHeight are still
        // 0, and the size-difference test alone could reject it.
        sizeChanged = true;
        initializing = true;
        this.extras = extras;
        // GLSurfaceView needs the context factory and config chooser set before setRenderer, and
        // setRenderMode after it, so these calls must keep this order.
        setEGLContextFactory(new ContextFactory());
        setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, 1, 1));
        readerPainter = new ReadModeTouchHandlers(this);
        // The engine is created while viewWidth and viewHeight are still 0; the real size arrives
        // through onSurfaceChanged's resize.
        readViewManager = new ReaderEngine(activity, this, viewWidth, viewHeight);
        initializing = false;
        setRenderer(new RendererCallbacks());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // The book is opened on the engine thread only now: its first render request needs the renderer.
        readViewManager.postMessage(0, extras);
    }

    public boolean handleKeyScroll(boolean isVolumeDown, boolean isLongEvent) {
        //防止两边同时更改
        if (isTouchEnabled()) {
            return false;
        }
        //如果界面上有弹出框，不处理按钮
        if (this.activity.getBackStackCount() > 0) {
            return false;
        }
        //进行翻页处理
        if (readerMode == ReaderMode.READ && getReadViewManager().getLayoutSettings().isVolumeTurnPage()) {
            // In read mode with volume paging on, a long volume-down press repaints and a short
            // one pages back. Any other key is consumed with no action. Returning true keeps the
            // key from reaching the system.
            if (isVolumeDown && isLongEvent) {
                sendRepaintEvent();
            } else if (isVolumeDown) {
                sendPagePrevEvent();
            }
            return true;
        }
        if (readerMode == ReaderMode.AUTO) {
        }
        return false;
    }

    public void postRunnable(Runnable runnable) {
        readViewManager.postDelayedRunnable(runnable, 0L);
    }
}
