// Stand-in for the Walle channel reader com.meituan.android.walle (not served): reads the channel from the asset walle_channel.json ({"channel":…, other keys = extra info}); none without it.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WalleChannelReader {
    private static final String ASSET = "walle_channel.json";

    /** Null when the app carries no channel. */
    public static ChannelInfo getChannelInfo(Context context) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            String channel = json.optString("channel", null);
            if (channel == null) {
                return null;
            }
            Map<String, String> extra = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!"channel".equals(key)) {
                    extra.put(key, json.optString(key));
                }
            }
            return new ChannelInfo(channel, extra);
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
