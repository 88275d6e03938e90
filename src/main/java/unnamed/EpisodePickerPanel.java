/*
 * Builds the numbered grid shown in a dialog for picking an item, and handles the pick. populate
 * draws one cell per number and marks each as current, locked or open from the panel's limit,
 * currentNumber and preloadLimit together with the host activity's mandatoryCount and allowAll.
 * Each cell gets an EpisodeCellClickListener that carries those flags. selectItem dismisses the
 * dialog, then either resumes the player when the chosen item is already playing or stops it,
 * clears its items and asks the host to navigate.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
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

public class EpisodePickerPanel
{
    public final Dialog dialog;
    public final View anchorView;
    public final Activity activity;
    public final float density;
    public final Typeface typeface;
    /**
     * Compared with host.mandatoryCount; at or below it, every cell's state depends only on
     * allowAll.
     */
    public final int limit;
    public final int screenWidth;
    /**
     * Cell numbers start at 1 here, while selectItem converts them to a 0-based index.
     */
    public final int currentNumber;
    public final int preloadLimit;
    public final GridLayout grid;
    public final int cellWidth;
    public final int cellHeight;
    public final int cellMargin;
    public final LinearLayout container;
    public final EspActivity espActivity;

    public EpisodePickerPanel(final EspActivity espActivity, final Dialog dialog, final View anchorView, final ArrayList list, final Activity activity, final float density, final Typeface typeface, final int limit, final int screenWidth, final int currentNumber, final int preloadLimit, final GridLayout grid, final int cellWidth, final int cellHeight, final int cellMargin, final LinearLayout container) {
        this.dialog = dialog;
        this.anchorView = anchorView;
        this.activity = activity;
        this.density = density;
        this.typeface = typeface;
        this.limit = limit;
        this.screenWidth = screenWidth;
        this.currentNumber = currentNumber;
        this.preloadLimit = preloadLimit;
        this.grid = grid;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cellMargin = cellMargin;
        this.container = container;
        this.espActivity = espActivity;
    }

    /**
     * Rebuilds the grid from scratch for every number from through to inclusive; if to is less
     * than from the grid is only emptied.
     */
    public final void populate(final int from, final int to) {
        final ViewGroup grid = this.grid;
        grid.removeAllViews();
        for (int number = from; number <= to; ++number) {
            final int offset = number - from;
            // For from = 1 and number = 7, offset is 6, so the cell lands in row 1, column 3;
            // number 1 goes to row 0, column 4.
            final int row = offset / 5;
            // five cells per row, filled starting from the last column
            final int column = 4 - offset % 5;
            final GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams();
            cellParams.width = this.cellWidth;
            cellParams.height = this.cellHeight;
            cellParams.rowSpec = GridLayout.spec(row);
            cellParams.columnSpec = GridLayout.spec(column);
            // Gaps sit only between cells: the first column gets no left margin and the first row
            // no top margin.
            cellParams.leftMargin = column == 0 ? 0 : this.cellMargin;
            cellParams.topMargin = row == 0 ? 0 : this.cellMargin;
            final FrameLayout cell = new FrameLayout(this.activity);
            final EspActivity host = this.espActivity;
            // Example: limit 3 and mandatoryCount 5 give limitReached, so with allowAll off every
            // cell is locked and none is current. With limit 10, mandatoryCount 5, currentNumber 2
            // and preloadLimit 6, cell 2 is current, cell 5 is open and cell 7 is locked.
            final boolean limitReached = this.limit <= host.mandatoryCount;
            final boolean current = number == this.currentNumber && (!limitReached || host.allowAll);
            // Below the limit, a cell is locked only if it is not current, its number is past
            // preloadLimit and allowAll is off.
            final boolean locked = limitReached ? !host.allowAll : !current && number > this.preloadLimit && !host.allowAll;
            GradientDrawable backgroundDrawable;
            if (current) {
                // The current cell gets a top-to-bottom gradient with its own outline, and the
                // other cells a flat fill whose colour depends on locked.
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
            // A 12 dp radius in pixels; it is reused for the badge's top-left corner so the badge
            // follows the cell's outline.
            final float cornerRadius = 12.0f * this.density;
            backgroundDrawable.setCornerRadius(cornerRadius);
            cell.setBackground(backgroundDrawable);
            if (current) {
                // three animated bars mark the item that is playing
                final LinearLayout bars = new LinearLayout(this.activity);
                bars.setOrientation(LinearLayout.HORIZONTAL);
                bars.setGravity(Gravity.BOTTOM);
                // The tallest bar matches the dp(20) height of the bars container.
                final int[] barHeights = { host.dp(12), host.dp(20), host.dp(9) };
                for (int j = 0; j < 3; ++j) {
                    final View bar = new View(this.activity);
                    final GradientDrawable barShape = new GradientDrawable();
                    barShape.setColor(-50340);
                    barShape.setCornerRadius(this.density * 2.0f);
                    bar.setBackground(barShape);
                    final LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams((int)(3.5f * this.density), barHeights[j]);
                    if (j > 0) {
                        barParams.leftMargin = host.dp(3);
                    }
                    // Placing the pivot at the bar's bottom edge makes scaleY shrink it toward the
                    // baseline that Gravity.BOTTOM aligns the bars on.
                    bar.setPivotY(barHeights[j]);
                    final ObjectAnimator pulse = ObjectAnimator.ofFloat(bar, "scaleY", new float[] { 0.4f, 1.0f, 0.4f });
                    pulse.setDuration(1000L);
                    // The start delays of 0, 250 and 500 ms stagger the three bars within each
                    // 1000 ms cycle.
                    pulse.setRepeatCount(ValueAnimator.INFINITE);
                    pulse.setStartDelay(j * 250);
                    pulse.start();
                    bars.addView(bar, barParams);
                }
                final FrameLayout.LayoutParams barsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, host.dp(20));
                barsParams.gravity = Gravity.CENTER;
                cell.addView(bars, barsParams);
            }
            else {
                final TextView numberView = new TextView(this.activity);
                numberView.setText(String.valueOf(number));
                int textColor;
                if (locked) {
                    textColor = -637534209;
                }
                else {
                    textColor = Color.WHITE;
                }
                numberView.setTextColor(textColor);
                numberView.setTextSize(19.0f);
                numberView.setTypeface(this.typeface, Typeface.BOLD);
                numberView.setGravity(Gravity.CENTER);
                cell.addView(numberView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            if (locked) {
                // corner badge with a padlock drawn from two shapes
                final View badge = new View(this.activity);
                final GradientDrawable badgeShape = new GradientDrawable();
                badgeShape.setColor(318767103);
                final float badgeRadius = 14.0f * this.density;
                // Radii go in pairs for the top-left, top-right, bottom-right and bottom-left
                // corners. The top-left corner matches the cell, the bottom-right is rounded by 14
                // dp, and the other two corners are square.
                badgeShape.setCornerRadii(new float[] { cornerRadius, cornerRadius, 0.0f, 0.0f, badgeRadius, badgeRadius, 0.0f, 0.0f });
                badge.setBackground(badgeShape);
                final FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(host.dp(30), host.dp(30));
                // Pins the badge to the cell's top-left corner.
                badgeParams.gravity = Gravity.TOP | Gravity.LEFT;
                cell.addView(badge, badgeParams);
                final GradientDrawable lockBody = new GradientDrawable();
                lockBody.setColor(-3158058);
                lockBody.setCornerRadius(this.density * 2.0f);
                final GradientDrawable lockShackle = new GradientDrawable();
                // The oval is drawn as an unfilled ring to form the padlock shackle.
                lockShackle.setShape(GradientDrawable.OVAL);
                lockShackle.setColor(Color.TRANSPARENT);
                lockShackle.setStroke((int)(this.density * 1.5f), -3158058);
                final LayerDrawable lockDrawable = new LayerDrawable(new Drawable[] { lockShackle, lockBody });
                final int inset = (int)(2.5f * this.density);
                // Inside the 12 dp icon, the shackle is inset 2.5 dp at each side and stops dp(5)
                // above the bottom, while the body starts dp(5) below the top, so the two shapes
                // overlap.
                lockDrawable.setLayerInset(0, inset, 0, inset, host.dp(5));
                lockDrawable.setLayerInset(1, 0, host.dp(5), 0, 0);
                final ImageView lockIcon = new ImageView(this.activity);
                lockIcon.setImageDrawable(lockDrawable);
                lockIcon.setAlpha(0.8f);
                final FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams(host.dp(12), host.dp(12));
                lockParams.gravity = Gravity.TOP | Gravity.LEFT;
                lockParams.topMargin = host.dp(5);
                lockParams.leftMargin = host.dp(6);
                cell.addView(lockIcon, lockParams);
            }
            // The listener gets the panel and this cell's flags and number, computed while the
            // grid was built.
            cell.setOnClickListener(new EpisodeCellClickListener(this, current, locked, number));
            grid.addView(cell, cellParams);
        }
    }

    /**
     * Takes a 1-based number, so number 3 maps to index 2. The dialog is dismissed before the
     * comparison, so it closes whichever way the method returns.
     */
    public final void selectItem(final int number) {
        this.dialog.dismiss();
        final int index = number - 1;
        final EspActivity host = this.espActivity;
        final int currentIndex = host.currentIndex;
        final Player player = host.player;
        // Picking the item that is already current only resumes playback and does not navigate.
        if (index == currentIndex) {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            return;
        }
        // The player is stopped and emptied before navigateToIndex receives the new index and the
        // anchor view.
        if (player != null) {
            player.stop();
            host.player.clearMediaItems();
        }
        host.navigateToIndex(index, this.anchorView);
    }
}
