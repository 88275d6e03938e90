/*
 * Opens a fixed web address with an ACTION_VIEW intent, letting the system choose the app that
 * handles it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvomex.player.SettingFragmentActivity;

/** The second social icon: opens the app's channel. */
public class ThemeIconClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public ThemeIconClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The address is parsed again on each click, and the intent carries no extras.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel")));
    }
}
