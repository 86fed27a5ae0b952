// Stand-in for the native reading engine (not served): holds fonts and the lock around book files.
package com.jd.read.engine.jni;

import android.app.Application;

import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Engine {

    /** A font known to the engine by name. */
    public static class FontFace {
        private final String name;

        FontFace(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static FontFace fontBuilt = new FontFace("Default");
    public static FontFace fontSystem = new FontFace("System");

    private final Application application;
    private final Map<String, String> fontPathKeyNameMap = new HashMap<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    String fallbackFontFace = fontBuilt.getName();

    public Engine(Application application) {
        this.application = application;
    }

    public Map<String, String> getFontPathKeyNameMap() {
        return fontPathKeyNameMap;
    }

    /** Registers a font file under its file name (without extension). */
    public void registerSingleFont(String path) {
        File file = new File(path);
        if (file.isFile()) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            fontPathKeyNameMap.put(path, dot > 0 ? name.substring(0, dot) : name);
        }
    }

    public void setFallbackFontFace(String name) {
        fallbackFontFace = name;
    }

    public byte[] loadResourceBytes(int resId) {
        try (InputStream in = application.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** No DRM here: chapters are stored as plain UTF-8. */
    public byte[] encryptChapterFileBuff(String key, String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public void readLock() {
        lock.readLock().lock();
    }

    public void readUnLock() {
        lock.readLock().unlock();
    }

    public void onDestroy() {
        fontPathKeyNameMap.clear();
    }
}
