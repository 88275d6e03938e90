/*
 * Opens the fixed channel link with an ACTION_VIEW intent, which Android routes to whatever app
 * handles it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvomex.player.SettingFragmentActivity;

/** The channel box: opens the app's channel. */
public class NotifBoxClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public NotifBoxClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Starts from the fragment, so the fragment must be attached to an activity.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel")));
    }
}
