package unnamed;

import com.dorvomex.player.PlayActivity;

import java.util.TimerTask;

/**
 * Timer task of the player's control overlay: when it fires (off the UI thread), ControlsHideTask
 * decides on the UI thread whether to hide the overlay or to wait another round.
 */
public class HideControlsTask extends TimerTask {
    public final PlayActivity owner;

    public HideControlsTask(PlayActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.runOnUiThread(new ControlsHideTask(this));
    }
}
