package player;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Holds the player of the chat's play cards and stops it when the chat closes.
 */
public class CardPlayerHelper {
    public final Activity activity;
    public MediaPlayer player;

    public CardPlayerHelper(Activity activity) {
        this.activity = activity;
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
