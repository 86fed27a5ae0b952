package logo;

import android.app.Application;

import com.jd.sec.plugins.shape.IShapeProxy;

import java.util.HashMap;
import java.util.Map;

public class ShapeManager {
    private Application application;
    private IShapeProxy shapeProxy;
    private boolean debugMode;

    static class InstanceHolder {
        public static ShapeManager instance = new ShapeManager();
    }

    private ShapeManager() {
    }

    public static ShapeManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void initShapeProxy() {
        // 初始化 ShapeProxy
        if (application == null) {
            throw new IllegalArgumentException("application instance is null, please call setApplication first.");
        }
        shapeProxy = ProxyManager.getInstance(application.getApplicationContext()).getShapeProxy();
        if (shapeProxy != null) {
            shapeProxy.setDebugMode(debugMode);
            shapeProxy.init(application);
        }
    }

    public Map<String, String> getHttpHeaders(String url) {
        if (shapeProxy != null) {
            return shapeProxy.requestHttpHeader(url);
        }

        SyncGetBookNoteCallback.getInstance().reportError(ErrorCode.INIT_UNFINISHED.withDetail("init unfinished when requestHttpHeader"));
        return new HashMap<>();
    }
}
