package logo;

import android.content.Context;

import com.jd.sec.plugins.getback.IGetBack;
import com.jd.sec.plugins.shape.IShapeProxy;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ProxyManager {
    private static ProxyManager instance;
    private Context context;
    private static IShapeProxy shapeProxy;
    private static IGetBack getBackProxy;
    private static ReentrantLock lock = new ReentrantLock();

    private ProxyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ProxyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProxyManager.class) {
                if (instance == null) {
                    instance = new ProxyManager(context);
                }
            }
        }
        return instance;
    }

    public IShapeProxy getShapeProxy() {
        try {
            lock.tryLock(10L, TimeUnit.SECONDS);
            if (shapeProxy != null) {
                return shapeProxy;
            }
            shapeProxy = new ProxyFactory<IShapeProxy>(context, "shape").create();
        } catch (InterruptedException e) {
            if (SdkConfig.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        return shapeProxy;
    }

    public IGetBack getGetBackProxy() {
        try {
            lock.tryLock(10L, TimeUnit.SECONDS);
            if (getBackProxy != null) {
                return getBackProxy;
            }
            getBackProxy = new ProxyFactory<IGetBack>(context, "getback").create();
        } catch (InterruptedException e) {
            if (SdkConfig.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        return getBackProxy;
    }

    public void init() {
        getShapeProxy();
        getGetBackProxy();
    }
}
