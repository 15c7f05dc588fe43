/*
 * Shows a full-screen splash with an outlined title and, after splashDelayMillis, runs a
 * SplashRunnable built with this activity.
 */
package aspiration.studio.photo.painter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import imagic.mobile.ui.MagicTextView;
import imagic.mobile.util.FontLoader;

public class MainActivity extends Activity {
	
	private MagicTextView titleView;
	
	/**
	 * Delay in milliseconds, here one second, before SplashRunnable runs; it is static, so every
	 * instance shares it.
	 */
	private static int splashDelayMillis = 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//HIDE the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//KEEP the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//SETUP the UI
		setContentView(R.layout.activity_main);
		titleView = findViewById(R.id.titleText);
		// titleView is given the font only when the typeface loads.
		if (FontLoader.getTypeface(this, "fonts/pipe.ttf") != null) {
			titleView.setTypeface(FontLoader.getTypeface(this, "fonts/pipe.ttf"));
		}
		// The stroke width is computed from the text size at this call, so a later size change
		// does not update it.
		titleView.applyStroke(getResources().getColor(R.color.titleStroke), Paint.Join.ROUND);
        
	    // A Handler created in onCreate is bound to the main thread, so the runnable runs on the
	    // UI thread.
	    final Handler handler = new Handler();
	    handler.postDelayed(new SplashRunnable(this), splashDelayMillis);		
	}
}
