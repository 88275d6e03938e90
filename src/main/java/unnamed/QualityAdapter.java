/*
 * Shows a list of selectable tracks in a RecyclerView, one row per track with its label, an
 * optional bitrate and a checkmark. Tapping anywhere on a row hands that track to the listener.
 * All styling is built in code on each bind from the track's selected flag and the screen density.
 * That covers the rounded, bordered ripple background, text colors and weights, margins and
 * padding. The adapter keeps the list it was given by reference and reads it on every count and
 * bind.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.player.R;
import com.dorvomex.player.TrackInfo;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter {
    /**
     * Read live by getItemCount and binding, so changes to this list need a matching adapter
     * notification to appear.
     */
    public final List<TrackInfo> tracks;
    public final TrackSelectionListener listener;

    public QualityAdapter(List<TrackInfo> tracks, TrackSelectionListener listener) {
        this.tracks = tracks;
        this.listener = listener;
    }

    /**
     * The row is inflated unattached (false) so RecyclerView can add it to the parent itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quality_selection, parent, false);
        return new QualityViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QualityViewHolder qualityHolder = (QualityViewHolder) holder;
        // position must be within the list, or get throws.
        TrackInfo track = tracks.get(position);

        // Density scales every dp value below to pixels; at density 2.0 the 16 dp radius is 32 px
        // and the 14 dp vertical padding 28 px.
        float density = qualityHolder.itemView.getContext().getResources().getDisplayMetrics().density;

        // Bind data
        qualityHolder.label.setText(track.label);

        // Show/hide checkmark based on selection
        qualityHolder.checkmark.setVisibility(track.isSelected ? View.VISIBLE : View.GONE);

        // Show bitrate label if available
        if (track.bitrateText != null) {
            qualityHolder.bitrateLabel.setVisibility(View.VISIBLE);
            qualityHolder.bitrateLabel.setText(track.bitrateText);
        } else {
            qualityHolder.bitrateLabel.setVisibility(View.GONE);
        }

        float radius = 16 * density;

        // A new drawable on every bind keeps a recycled row from keeping the background of the
        // track it showed before.
        GradientDrawable drawableStd = new GradientDrawable();
        drawableStd.setCornerRadius(radius);

        if (track.isSelected) {
            // Selected State
            drawableStd.setColor(Color.parseColor("#33FF2D4D")); // ~20% opacity #FF2D4D
            // The stroke width is truncated to whole pixels: 1.5 dp gives 1 px at density 1.0 and
            // 4 px at density 3.0.
            drawableStd.setStroke((int)(1.5f * density), Color.parseColor("#80FF2D4D")); // 50% opacity

            // Text colors
            qualityHolder.label.setTextColor(Color.WHITE);
            qualityHolder.label.setTypeface(null, Typeface.BOLD);

            qualityHolder.bitrateLabel.setTextColor(Color.parseColor("#CCFFFFFF"));
            qualityHolder.bitrateLabel.setTypeface(null, Typeface.NORMAL);

            qualityHolder.checkmark.setColorFilter(Color.parseColor("#FF2D4D"));

            // The ripple wraps the rounded background and uses the same translucent red as the
            // fill.
            RippleDrawable ripple = new RippleDrawable(
                ColorStateList.valueOf(Color.parseColor("#33FF2D4D")), drawableStd, null
            );
            qualityHolder.itemView.setBackground(ripple);
        } else {
            // Unselected State
            drawableStd.setColor(Color.parseColor("#14FFFFFF")); // ~8% opacity white
            // Unselected rows get a fixed 1 px stroke that does not scale with density.
            drawableStd.setStroke(1, Color.parseColor("#1FFFFFFF")); // ~12% opacity white

            // Text colors
            qualityHolder.label.setTextColor(Color.parseColor("#F5F5F5"));
            qualityHolder.label.setTypeface(null, Typeface.NORMAL);

            qualityHolder.bitrateLabel.setTextColor(Color.parseColor("#9A9A9A"));
            qualityHolder.bitrateLabel.setTypeface(null, Typeface.NORMAL);

            qualityHolder.checkmark.setColorFilter(Color.parseColor("#F5F5F5"));

            RippleDrawable ripple = new RippleDrawable(
                ColorStateList.valueOf(Color.parseColor("#33FFFFFF")), drawableStd, null
            );
            qualityHolder.itemView.setBackground(ripple);
        }

        // Margins and padding are set in code
        if (qualityHolder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) qualityHolder.itemView.getLayoutParams();
            // Margins of 6 dp horizontally and 4 dp vertically apply only when the parent supplied
            // margin-capable params; other rows get none.
            int marginH = (int)(6 * density);
            int marginV = (int)(4 * density);
            params.setMargins(marginH, marginV, marginH, marginV);
            // Reassigning the params makes the row lay out again with the new margins.
            qualityHolder.itemView.setLayoutParams(params);
        }

        int padH = (int)(16 * density);
        int padV = (int)(14 * density);
        qualityHolder.itemView.setPadding(padH, padV, padH, padV);

        // The click listener set next captures this bind's track, and the next bind replaces it.
        qualityHolder.itemView.setClickable(true);
        qualityHolder.itemView.setFocusable(true);

        // The whole item reacts to clicks
        qualityHolder.itemView.setOnClickListener(v -> listener.onTrackSelected(track));
    }

    @Override
    public final int getItemCount() {
        return tracks.size();
    }

    /**
     * Looks up the three child views once per row so later binds skip the search; an id missing
     * from the layout leaves its field null.
     */
    public static class QualityViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView bitrateLabel;
        public final ImageView checkmark;

        public QualityViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.quality_label);
            bitrateLabel = itemView.findViewById(R.id.bitrate_label);
            checkmark = itemView.findViewById(R.id.checkmark_icon);
        }
    }
}
