/*
 * Adds tick marks to the tinting that ProgressBarTintHelper does for a TintedSeekBar.
 * initFromAttributes reads the thumb, the tick mark drawable and the tick tint list and mode from
 * the seek bar styleable. applyTint applies that tint to a mutated tick mark. drawTickMarks paints
 * max + 1 evenly spaced ticks across the padded width.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dorvomex.player.R;

public final class SeekBarTintHelper extends ProgressBarTintHelper {
    /**
     * Its callback is the seek bar, so invalidations of the tick mark redraw the seek bar.
     */
    public Drawable tickMark;
    public ColorStateList tickTintList = null;
    public PorterDuff.Mode tickTintMode = null;
    /**
     * These become true only when the attribute was present; otherwise applyTint leaves the
     * drawable's own tint alone.
     */
    public boolean hasTickTintList = false;
    public boolean hasTickTintMode = false;
    public final TintedSeekBar seekBar;

    public SeekBarTintHelper(TintedSeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public final void initFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // defStyleAttr is not passed on; R.attr.seekBarStyle is used both for the superclass and
        // for this styleable read.
        super.initFromAttributes(attributeSet, R.attr.seekBarStyle);
        TintedSeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] styleable = StyleableAttrs.SEEK_BAR;
        TintedAttributes attrs = TintedAttributes.obtain(context, attributeSet, styleable, R.attr.seekBarStyle);
        TypedArray typedArray = (TypedArray) attrs.array;
        ViewAttributeStore.saveAttributeData(seekBar, seekBar.getContext(), styleable, attributeSet, (TypedArray) attrs.array, R.attr.seekBarStyle, 0);
        // Indices follow the SEEK_BAR styleable as read here: 0 thumb, 1 tick mark, 2 tick tint
        // list, 3 tick tint mode.
        Drawable thumb = attrs.getDrawableIfKnown(0);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }
        Drawable tickMarkDrawable = attrs.getDrawable(1);
        Drawable drawable = this.tickMark;
        // Detaches the previous tick mark so it can no longer invalidate the seek bar.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = tickMarkDrawable;
        if (tickMarkDrawable != null) {
            tickMarkDrawable.setCallback(seekBar);
            DrawableDirection.setLayoutDirection(tickMarkDrawable, seekBar.getLayoutDirection());
            if (tickMarkDrawable.isStateful()) {
                tickMarkDrawable.setState(seekBar.getDrawableState());
            }
            applyTint();
        }
        seekBar.invalidate();
        if (typedArray.hasValue(3)) {
            // The int read yields -1 when the value is absent, and the current mode is passed to
            // the parser as its fallback.
            this.tickTintMode = TintModeParser.parse(typedArray.getInt(3, -1), this.tickTintMode);
            this.hasTickTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.tickTintList = attrs.getColorStateList(2);
            this.hasTickTintList = true;
        }
        // Recycled after the last read. applyTint then runs again because the tint fields are now
        // set, while the earlier call ran before they were read.
        attrs.recycle();
        applyTint();
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            TintedSeekBar seekBar = this.seekBar;
            int max = seekBar.getMax();
            // At least two intervals are needed; a max of 0 or 1 draws nothing.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                // A negative intrinsic size, such as -1 for a drawable without one, gives a
                // half-size of 1.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                // Spacing between ticks: width 200, padding 10 on each side and max 4 give 180 / 4
                // = 45, so 5 ticks at x = 10, 55, 100, 145, 190.
                float width = (float) ((seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight()) / max;
                // The saved count lets restoreToCount undo all the translations after the loop.
                int save = canvas.save();
                // Starts at the left padding on the vertical center; the bounds set above center
                // each tick on that point.
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= max; i++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }

    public final void applyTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null && (this.hasTickTintList || this.hasTickTintMode)) {
            // mutate keeps the tint from changing other drawables that share the same constant
            // state, and the mutated instance replaces tickMark.
            drawable = this.tickMark.mutate();
            this.tickMark = drawable;
            if (this.hasTickTintList) {
                DrawableTint.setTintList(drawable, this.tickTintList);
            }
            if (this.hasTickTintMode) {
                DrawableTint.setTintMode(this.tickMark, this.tickTintMode);
            }
            // Re-applies the seek bar's drawable state so that a stateful tint picks the matching
            // color.
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }
}
