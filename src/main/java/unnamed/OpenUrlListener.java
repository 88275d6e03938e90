/*
 * Dialog button listener that opens the given update URL with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorvomex.player.TvHomeActivity;

/** The update button: opens the update link. */
public class OpenUrlListener implements DialogInterface.OnClickListener {
    public final TvHomeActivity activity;
    public final String url;

    public OpenUrlListener(TvHomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AdsInitializer.showMessage(activity, String.valueOf(e.getMessage()));
        }
    }
}
