package com.dorvomex.player;

import android.content.Context;

import java.io.File;

/** File helpers of the settings screen. */
public class FileUtil {

	/**
	 * The app's own folder on external storage, or its internal files folder while shared storage
	 * is unavailable; either path holds the package name.
	 */
	public static String getPackageDataDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
	}
}
