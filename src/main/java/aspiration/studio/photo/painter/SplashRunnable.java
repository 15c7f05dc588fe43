/*
 * Leaves the splash by starting the tag list, then finishing the splash so Back does not return to
 * it.
 */
package aspiration.studio.photo.painter;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends the splash: opens the tag list and finishes the splash activity.
 */
public class SplashRunnable implements Runnable {

	private final Activity activity;

	public SplashRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, TagListActivity.class));
		activity.finish();
	}
}
