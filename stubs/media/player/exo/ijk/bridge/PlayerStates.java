// Stand-in for the ExoPlayer-to-ijkplayer bridge library (not served): state constants of the bridge player.
package media.player.exo.ijk.bridge;

public final class PlayerStates {
    /** The player reports information (buffering start/end) through OnInfoListener. */
    public static final int STATE_INFO = 5;

    private PlayerStates() {
    }
}
