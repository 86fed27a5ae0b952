package logo;

import android.content.Context;

import com.jd.sec.plugins.getback.IGetBack;

public class GetBackProxy implements IGetBack {
    private boolean debugMode;

    public static GetBackProxy getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void init(Context context) {
        IGetBack proxy = ProxyManager.getInstance(context).getGetBackProxy();
        if (proxy != null) {
            proxy.setDebugMode(debugMode);
            proxy.init(context);
        }
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    static class InstanceHolder {
        static final GetBackProxy instance = new GetBackProxy();
    }
}
