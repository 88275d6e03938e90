package com.dorvomex.player;

import android.content.Context;

/** File helpers of the settings screen. */
public class FileUtil {

	/** The app's own folder on external storage; its path holds the package name. */
	public static String getPackageDataDir(Context context) {
		return context.getExternalFilesDir(null).getAbsolutePath();
	}
}
