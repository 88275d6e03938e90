/*
 * Forwards emoji text handling to EmojiTextHelper, but only once EmojiCompat.instance exists.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

public final class EmojiAwareTextHelper extends InsetsController
{
    public final EmojiTextHelper helper;

    public EmojiAwareTextHelper(final TextView textView) {
        this.helper = new EmojiTextHelper(textView);
    }

    @Override
    public final void setEnabled(final boolean b) {
        if (EmojiCompat.instance != null) {
            this.helper.setEnabled(b);
        }
        else {
            // only remember the flag until emoji support is available
            this.helper.enabled = b;
        }
    }

    @Override
    public final InputFilter[] getFilters(final InputFilter[] array) {
        // Without EmojiCompat the caller's filters come back unchanged, with no emoji filter
        // added.
        if (EmojiCompat.instance != null) {
            return this.helper.getFilters(array);
        }
        return array;
    }

    @Override
    public final void setAllCaps(final boolean allCaps) {
        // Unlike setEnabled, the all-caps flag is not stored when EmojiCompat is absent, so it is
        // lost.
        if (EmojiCompat.instance == null) {
            return;
        }
        this.helper.setAllCaps(allCaps);
    }
}
