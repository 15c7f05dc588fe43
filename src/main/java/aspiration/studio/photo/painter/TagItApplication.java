/*
 * Runs once per process before any activity starts. It configures the shared image loader
 * singleton to name disk-cache files by MD5 hash and to run queued tasks last-in-first-out, then
 * calls AppInit.start with this application and the state that TagStore.loadState returns.
 */
package aspiration.studio.photo.painter;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import imagic.mobile.util.AppInit;
import imagic.mobile.util.TagStore;

/**
 * represents the main application for the whole app
 */
public class TagItApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		Context context = this.getApplicationContext();

		// Build the global loader configuration and initialize the loader with it
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
		// Initializing here, in Application.onCreate, happens before any activity is created, so
		// the loader is configured before screens use it; with LIFO order the most recently
		// requested images load first.
		ImageLoader.getInstance().init(config);
				
		AppInit.start(this, TagStore.loadState(this));
	}
}
