/*
 * Long-click listener that consumes every long click on its view without doing anything else.
 */
package unnamed;

import android.view.View;

import com.dorvomex.player.SettingFragmentActivity;

public class SettingLongClickListener
implements View.OnLongClickListener {
    public SettingLongClickListener(SettingFragmentActivity settingFragmentActivity) {
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true marks the long click as handled, so Android does no further long-press
        // handling such as showing a context menu.
        return true;
    }
}
