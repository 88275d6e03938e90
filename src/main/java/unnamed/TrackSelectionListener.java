package unnamed;

import com.dorvomex.player.TrackInfo;

/** A row of the quality dialog's list was chosen. */
public interface TrackSelectionListener {
    void onTrackSelected(TrackInfo track);
}
