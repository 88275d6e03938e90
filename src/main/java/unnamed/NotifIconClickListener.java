/*
 * Opens a fixed social profile page with an ACTION_VIEW intent from the settings fragment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvomex.player.SettingFragmentActivity;

/** The first social icon: opens the social page. */
public class NotifIconClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public NotifIconClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The link is hard-coded; the app or browser that opens it is chosen by Android.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/profile.php?id=100000000000000&mibextid=ZbWKwL")));
    }
}
