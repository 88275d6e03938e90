package unnamed;

import android.view.View;

/**
 * A cell of the episode picker: the episode is selected. The current one resumes; a locked one
 * opens on its page, which offers the unlock dialog.
 */
public class EpisodeCellClickListener implements View.OnClickListener {
    public final EpisodePickerPanel panel;
    public final boolean current;
    public final boolean locked;
    public final int number;

    public EpisodeCellClickListener(EpisodePickerPanel panel, boolean current, boolean locked, int number) {
        this.panel = panel;
        this.current = current;
        this.locked = locked;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        panel.selectItem(number);
    }
}
