/*
 * Switches the episode picker to one range tab. Every tab in the row is reset to the inactive
 * colour, the clicked tab turns white, and the picker repopulates with this tab's start and end.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A range tab of the episode picker: it becomes the highlighted tab and the grid shows its
 * episodes.
 */
public class EpisodeRangeClickListener implements View.OnClickListener {
    public final EpisodePickerPanel picker;
    public final LinearLayout rangeRow;
    public final TextView tab;
    public final int start;
    public final int end;

    public EpisodeRangeClickListener(EpisodePickerPanel picker, LinearLayout rangeRow, TextView tab, int start, int end) {
        this.picker = picker;
        this.rangeRow = rangeRow;
        this.tab = tab;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onClick(View v) {
        // Every child of rangeRow is cast to TextView, so the row must hold only tabs.
        for (int i = 0; i < rangeRow.getChildCount(); i++) {
            ((TextView) rangeRow.getChildAt(i)).setTextColor(0xFF8A8A93);
        }
        tab.setTextColor(Color.WHITE);
        picker.populate(start, end);
    }
}
