/*
 * Process-wide holder of one native Engine built from the Application. init and getInstance both
 * create it lazily under the class lock, so the first caller's Application is used and later
 * arguments are ignored.
 */
package com.jd.read.engine.reader;

import android.app.Application;

import com.jd.read.engine.jni.Engine;

public class EngineManager {

    private Engine engine;
    private static EngineManager instance;

    private EngineManager(Application application) {
        engine = new Engine(application);
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new EngineManager(application);
        }
    }

    public Engine getEngine() {
        return engine;
    }

    public static synchronized EngineManager getInstance(Application application) {
        if (instance == null) {
            instance = new EngineManager(application);
        }
        return instance;
    }

    /**
     * The engine is torn down only once ReaderEngine reports shutdown. Clearing instance then lets
     * the next init or getInstance build a fresh engine.
     */
    public void destroy() {
        if (engine != null && ReaderEngine.isShutDown()) {
            engine.onDestroy();
            instance = null;
        }
    }
}
