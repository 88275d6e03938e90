package com.dorvomex.player;

import android.content.Context;
import android.widget.Toast;

/** Message helper of the settings screen. */
public class SketchwareUtil {

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
