/*
 * Makes the activity rebuild its options menu through invalidateOptionsMenu.
 */
package com.qualevel.of.rocks.and.minerals.utils;

import android.app.Activity;

public class VersionHelper {

	public static void refreshActionBarMenu(Activity activity) {
		activity.invalidateOptionsMenu();
	}

}
