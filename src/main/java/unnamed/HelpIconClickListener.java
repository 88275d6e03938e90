/*
 * Opens the website from the third social icon of the settings screen through an ACTION_VIEW
 * intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvomex.player.SettingFragmentActivity;

/** The third social icon: opens the website. */
public class HelpIconClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public HelpIconClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The address is fixed, and nothing checks that an app can open it before starting.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/")));
    }
}
