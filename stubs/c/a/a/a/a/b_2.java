// Stand-in for the ExoPlayer-to-ijkplayer bridge library (not served; obfuscated name): its cache set-up handed to the player wrapper; this bridge keeps no media cache.
package c.a.a.a.a;

import com.jd.media.player.base.provider.ConfigProvider;

public class b_2 implements ConfigProvider {

    public b_2() {
    }
}
