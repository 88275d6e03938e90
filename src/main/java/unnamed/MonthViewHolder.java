/*
 * Recycler view holder for one calendar month, holding the month title and the
 * MaterialCalendarGridView of days.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.dorvomex.player.R;

import java.util.WeakHashMap;

public final class MonthViewHolder extends androidx.recyclerview.widget.g {
    public final MaterialCalendarGridView gridView;
    public final TextView titleView;

    public MonthViewHolder(LinearLayout linearLayout, boolean z) {
        super(linearLayout);
        this.titleView = (TextView) linearLayout.findViewById(R.id.month_title);
        WeakHashMap viewMap = ViewCompat.viewMap;
        // Marks the month title as an accessibility heading.
        new ViewTagProperty(R.id.tag_accessibility_heading, Boolean.class, 0, 28, 2).set(this.titleView, Boolean.TRUE);
        this.gridView = (MaterialCalendarGridView) linearLayout.findViewById(R.id.month_grid);
        // When z is false the title is set to GONE (8), so it takes no layout space; it is still
        // looked up and marked as a heading beforehand.
        if (!z) {
            this.titleView.setVisibility(8);
        }
    }
}
