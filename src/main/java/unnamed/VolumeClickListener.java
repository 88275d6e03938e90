package unnamed;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.dorvomex.player.PlayActivity;

/** Mutes the player or gives the sound back; the volume button is dimmed while muted. */
public class VolumeClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public VolumeClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity._ui_auto_hide();
        ExoPlayer player = activity.exoPlayer;
        if (player == null) return;
        boolean mute = player.getVolume() > 0f;
        player.setVolume(mute ? 0f : 1f);
        v.setAlpha(mute ? 0.5f : 1f);
    }
}
