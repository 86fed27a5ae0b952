// Stand-in for ShareSDK cn.sharesdk (not served): a share target; share() hands the parameters to the listener's onComplete (nothing leaves the device).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean authorized;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** Package of the platform's own app, or null when sharing needs no app. */
    protected abstract String getClientPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the platform's app is installed. */
    public boolean isClientValid() {
        String pkg = getClientPackage();
        if (pkg == null) {
            return true;
        }
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Authorises this app with the platform; there is no account server here, so it is granted at once. */
    public void authorize() {
        authorized = true;
        Log.i("ShareSDK", getName() + " authorized");
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> result = params == null ? new HashMap<String, Object>() : new HashMap<>(params.values);
        Log.i("ShareSDK", getName() + " share " + result.keySet());
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_SHARE, result);
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
