package unnamed;

import android.view.View;

import com.dorvomex.player.QualityDialog;

/**
 * Buttons of the quality dialog, told apart by kind: 0 close, 1 quality tab, 2 audio tab,
 * 3 speed tab, 4 subtitles tab.
 */
public class DialogClickListener implements View.OnClickListener {
    public final QualityDialog dialog;
    public final int kind;

    public DialogClickListener(QualityDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.populateTracks();
                break;
            case 2:
                dialog.populateAudio();
                break;
            case 3:
                dialog.populateSpeeds();
                break;
            case 4:
                dialog.populateSubtitles();
                break;
        }
    }
}
