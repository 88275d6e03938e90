/* Stand-in for the TastyToast library (not served here): only the members the app calls; shows a plain Toast. */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int SUCCESS = 1;

    /** Shows the message at once; the type only picks the library's styling, which a plain Toast lacks. */
    public static void makeText(Context context, String message, int length, int type) {
        Toast.makeText(context, message, length).show();
    }
}
