// Stand-in for the AdColony SDK (no registry serves it): nothing to pause or resume here.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
