package unnamed;

import android.view.View;

import com.dorvomex.player.SettingFragmentActivity;
import com.dorvomex.player.UpdateCheckTask;

/** The update box: asks the server for the latest version, one check at a time. */
public class UpdateBoxClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public UpdateBoxClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.checkingUpdate) return;
        fragment.checkingUpdate = true;
        new Thread(new UpdateCheckTask(fragment, fragment.requireContext().getApplicationContext())).start();
    }
}
