package unnamed;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Picture-in-picture calls of newer APIs for the player: init() starts a new set of parameters,
 * builder() hands it out to be filled and built.
 */
public final class PipHelper {
    private static PictureInPictureParams.Builder builder;

    private PipHelper() {}

    public static void init() {
        builder = new PictureInPictureParams.Builder();
    }

    public static PictureInPictureParams.Builder builder() {
        return builder;
    }

    /** From API 33 a receiver registered at run time must say whether other apps may reach it. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
