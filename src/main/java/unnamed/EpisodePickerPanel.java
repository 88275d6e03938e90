package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.dorvomex.player.EspActivity;

import java.util.ArrayList;

/**
 * A picker grid of numbered items in a dialog. A selection closes the dialog and either resumes
 * playback or switches to the chosen item.
 */
public class EpisodePickerPanel
{
    public final Dialog dialog;
    public final View anchorView;
    public final Activity activity;
    public final float density;
    public final Typeface typeface;
    public final int limit;
    public final int itemCount;
    public final int selectedIndex;
    public final int promoIndex;
    public final GridLayout grid;
    public final int cellWidth;
    public final int cellHeight;
    public final int cellMargin;
    public final LinearLayout container;
    public final EspActivity espActivity;

    public EpisodePickerPanel(final EspActivity espActivity, final Dialog dialog, final View anchorView, final ArrayList list, final Activity activity, final float density, final Typeface typeface, final int limit, final int itemCount, final int selectedIndex, final int promoIndex, final GridLayout grid, final int cellWidth, final int cellHeight, final int cellMargin, final LinearLayout container) {
        this.dialog = dialog;
        this.anchorView = anchorView;
        this.activity = activity;
        this.density = density;
        this.typeface = typeface;
        this.limit = limit;
        this.itemCount = itemCount;
        this.selectedIndex = selectedIndex;
        this.promoIndex = promoIndex;
        this.grid = grid;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cellMargin = cellMargin;
        this.container = container;
        this.espActivity = espActivity;
    }

    /**
     * Builds one cell for each number from `from` to `to`, both inclusive. If from is greater than
     * to, the grid is left empty.
     */
    public final void populate(final int from, final int to) {
        final ViewGroup grid = this.grid;
        // Earlier cells are removed, so calling this again replaces the page instead of appending
        // to it.
        grid.removeAllViews();
        for (int number = from; number <= to; ++number) {
            final int offset = number - from;
            final int row = offset / 5;
            // five cells per row, filled starting from the last column
            final int column = 4 - offset % 5;
            final GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = this.cellWidth;
            layoutParams.height = this.cellHeight;
            layoutParams.rowSpec = GridLayout.spec(row);
            layoutParams.columnSpec = GridLayout.spec(column);
            // Margins appear only between cells, never on the outer left or top edge.
            layoutParams.leftMargin = column == 0 ? 0 : this.cellMargin;
            layoutParams.topMargin = row == 0 ? 0 : this.cellMargin;
            final FrameLayout frameLayout = new FrameLayout(this.activity);
            final EspActivity host = this.espActivity;
            // Once the limit is reached, every cell is locked and none is marked current unless
            // allowAll is set.
            final boolean limitReached = this.limit <= host.mandatoryCount;
            final boolean current = number == this.selectedIndex && (!limitReached || host.allowAll);
            // Below the limit, a cell is locked only if it is not current, its number is past
            // promoIndex and allowAll is off.
            final boolean locked = limitReached ? !host.allowAll : !current && number > this.promoIndex && !host.allowAll;
            GradientDrawable backgroundDrawable;
            if (current) {
                backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 956250972, 452934492 });
                backgroundDrawable.setStroke(host.dp(1), 1509899100);
            }
            else {
                backgroundDrawable = new GradientDrawable();
                int color;
                if (locked) {
                    color = -15461352;
                }
                else {
                    color = -15066593;
                }
                backgroundDrawable.setColor(color);
                backgroundDrawable.setStroke(host.dp(1), 184549375);
            }
            // This radius is reused for the badge corner so the badge follows the cell's rounded
            // edge.
            final float cornerRadius = 12.0f * this.density;
            backgroundDrawable.setCornerRadius(cornerRadius);
            frameLayout.setBackground(backgroundDrawable);
            // A current cell shows bars instead of its number.
            if (current) {
                // three animated bars mark the item that is playing
                final LinearLayout linearLayout = new LinearLayout(this.activity);
                linearLayout.setOrientation(0);
                linearLayout.setGravity(80);
                final int[] array = { host.dp(12), host.dp(20), host.dp(9) };
                for (int j = 0; j < 3; ++j) {
                    final View view = new View(this.activity);
                    final GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(-50340);
                    gradientDrawable.setCornerRadius(this.density * 2.0f);
                    view.setBackground(gradientDrawable);
                    final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int)(3.5f * this.density), array[j]);
                    if (j > 0) {
                        layoutParams2.leftMargin = host.dp(3);
                    }
                    // The pivot sits at the bar's bottom edge, so the bars grow upward from a
                    // shared baseline.
                    view.setPivotY((float)array[j]);
                    final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 0.4f, 1.0f, 0.4f });
                    ofFloat.setDuration(1000L);
                    // A repeat count of -1 repeats forever. The start delays of 0, 250 and 500 ms
                    // stagger the three bars within each 1000 ms cycle.
                    ofFloat.setRepeatCount(-1);
                    ofFloat.setStartDelay((long)(j * 250));
                    ofFloat.start();
                    linearLayout.addView(view, layoutParams2);
                }
                final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, host.dp(20));
                // Gravity 17 is CENTER, both horizontally and vertically.
                layoutParams3.gravity = 17;
                frameLayout.addView(linearLayout, layoutParams3);
            }
            else {
                final TextView textView = new TextView(this.activity);
                textView.setText(String.valueOf(number));
                int textColor;
                if (locked) {
                    textColor = -637534209;
                }
                else {
                    textColor = -1;
                }
                textView.setTextColor(textColor);
                textView.setTextSize(19.0f);
                textView.setTypeface(this.typeface, 1);
                textView.setGravity(17);
                frameLayout.addView(textView, new FrameLayout.LayoutParams(-1, -1));
            }
            if (locked) {
                // corner badge with a padlock drawn from two shapes
                final View view2 = new View(this.activity);
                final GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(318767103);
                final float badgeRadius = 14.0f * this.density;
                // Radii are pairs in the order top-left, top-right, bottom-right, bottom-left.
                // Only the top-left corner (matching the cell) and the bottom-right corner are
                // rounded.
                gradientDrawable2.setCornerRadii(new float[] { cornerRadius, cornerRadius, 0.0f, 0.0f, badgeRadius, badgeRadius, 0.0f, 0.0f });
                view2.setBackground(gradientDrawable2);
                final FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(host.dp(30), host.dp(30));
                // Gravity 51 is TOP|LEFT, which pins the badge to the cell's top-left corner.
                layoutParams4.gravity = 51;
                frameLayout.addView(view2, layoutParams4);
                final GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setColor(-3158058);
                gradientDrawable3.setCornerRadius(this.density * 2.0f);
                final GradientDrawable gradientDrawable4 = new GradientDrawable();
                // Shape 1 is an oval. It is drawn as an unfilled ring to form the padlock shackle.
                gradientDrawable4.setShape(1);
                gradientDrawable4.setColor(0);
                gradientDrawable4.setStroke((int)(this.density * 1.5f), -3158058);
                final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { gradientDrawable4, gradientDrawable3 });
                final int inset = (int)(2.5f * this.density);
                // The ring is inset at the sides and stops above the bottom. The body layer starts
                // below the top, so the two overlap into a padlock.
                layerDrawable.setLayerInset(0, inset, 0, inset, host.dp(5));
                layerDrawable.setLayerInset(1, 0, host.dp(5), 0, 0);
                final ImageView imageView = new ImageView(this.activity);
                imageView.setImageDrawable(layerDrawable);
                imageView.setAlpha(0.8f);
                final FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(host.dp(12), host.dp(12));
                layoutParams5.gravity = 51;
                layoutParams5.topMargin = host.dp(5);
                layoutParams5.leftMargin = host.dp(6);
                frameLayout.addView(imageView, layoutParams5);
            }
            // The click listener receives the current and locked flags computed for this cell.
            frameLayout.setOnClickListener(new EpisodeCellClickListener(this, current, locked, number));
            grid.addView(frameLayout, layoutParams);
        }
    }

    /**
     * Numbers are 1-based and currentIndex is 0-based. For example, number 3 selects index 2.
     */
    public final void selectItem(final int number) {
        // The dialog is dismissed on every path, before either branch runs.
        this.dialog.dismiss();
        final int index = number - 1;
        final EspActivity host = this.espActivity;
        final int currentIndex = host.currentIndex;
        final Player player = host.player;
        // Picking the item already loaded resumes playback without reloading it.
        if (index == currentIndex) {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            return;
        }
        // The player is stopped and emptied before the new selection is loaded.
        if (player != null) {
            player.stop();
            host.player.clearMediaItems();
        }
        host.navigateToIndex(index, this.anchorView);
    }
}
