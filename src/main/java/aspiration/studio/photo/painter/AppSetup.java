/*
 * Loads the stored tags on the calling thread and passes that snapshot to a new background tagging
 * thread.
 */
package aspiration.studio.photo.painter;

import android.app.Activity;

import imagic.mobile.util.AppInit;
import imagic.mobile.util.TagStore;

/**
 * Tags, when a screen opens, the photos added since the app started.
 */
public final class AppSetup {

	public static void run(Activity activity) {
		AppInit.start(activity.getApplication(), TagStore.loadState(activity));
	}
}
