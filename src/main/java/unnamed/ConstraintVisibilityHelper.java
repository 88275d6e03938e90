/*
 * Base for ConstraintLayout helpers that push their own visibility and elevation onto the views
 * they reference. Two styleable flags read in init decide which of the two is propagated. On
 * attach to a ConstraintLayout parent, the helper copies its visibility to each referenced view
 * and adds its elevation to each view's translationZ. Pre-layout and every visibility or elevation
 * change defer to updateReferencedViews on the parent, and subclasses supply applyConstraints.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintVisibilityHelper extends ConstraintHelperBase {

    /**
     * Both flags start false, so a helper with no matching attributes leaves referenced views
     * untouched on attach.
     */
    public boolean applyVisibility = false;
    public boolean applyElevation = false;

    public abstract void applyConstraints(ConstraintState state, int visibleId, int gone);

    @Override
    public final void onPreLayout(ConstraintLayout layout) {
        updateReferencedViews(layout);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // With null attrs both flags stay false.
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, ConstraintHelperStyleable.ATTRS);
            int indexCount = attributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = attributes.getIndex(i);
                // Styleable indices that enable applying visibility or elevation to referenced views
                if (index == 6) {
                    applyVisibility = true;
                } else if (index == 22) {
                    applyElevation = true;
                }
            }
            // Recycled after the loop so the TypedArray goes back to the pool.
            attributes.recycle();
        }
    }

    public ConstraintVisibilityHelper(Context context) {
        super(context);
    }

    public ConstraintVisibilityHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                for (int i = 0; i < referencedCount; i++) {
                    int id = referencedIds[i];
                    View view = (View) layout.i.get(id);
                    // A null lookup is skipped, so an id without a view does nothing.
                    if (view != null) {
                        if (applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Only a positive elevation is added, on top of the view's current
                        // translationZ; for example 4.0 added to a view at 2.0 gives 6.0.
                        if (applyElevation && elevation > 0.0f) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        // Before attachment there is no parent, so a change reaches referenced views only once the
        // helper sits inside a ConstraintLayout.
        if (parent != null && parent instanceof ConstraintLayout) {
            updateReferencedViews((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            updateReferencedViews((ConstraintLayout) parent);
        }
    }
}
