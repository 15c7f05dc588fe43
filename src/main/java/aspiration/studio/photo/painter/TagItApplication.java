package aspiration.studio.photo.painter;

import android.app.Application;
import android.content.Context;

import com.a.a.b.f_2;

import imagic.mobile.util.AppInit;
import imagic.mobile.util.TagStore;

/**
 * represents the main application for the whole app
 */
public class TagItApplication extends Application {

	/**
	 * Runs once per process before any activity, so the image loader is configured before any
	 * screen uses it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		Context context = this.getApplicationContext();

		// Build the global loader configuration and initialize the loader with it
		com.a.a.b.h config = new com.a.a.b.i(context)
		     .a()
			.b()
			.a(new com.a.a.a.a.b.c())
			.c()
			.a(com.a.a.b.a.h.LIFO)			
			.d()
			.e();
		f_2.a().a(config);
				
		// Stored tag state is loaded first and passed to AppInit.start.
		AppInit.start(this, TagStore.loadState(this));
	}
}
