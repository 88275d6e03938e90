/*
 * Abstract base for android.text.Spannable that declares nothing of its own.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableBase implements Spannable {
}
