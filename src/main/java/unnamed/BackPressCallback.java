package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.dorvomex.player.WebActivity;

public class BackPressCallback extends OnBackPressedCallback {
    public final WebActivity activity;

    public BackPressCallback(WebActivity webActivity, boolean z) {
        super(z);
        this.activity = webActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        Activity webActivity = this.activity;
        webActivity.finish();
        // Must follow finish() directly for the fade to apply to this exit.
        webActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
