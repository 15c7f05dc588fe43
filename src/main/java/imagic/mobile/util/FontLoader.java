/*
 * Turns a failed asset load into null instead of an exception, so a missing font reaches the
 * caller as a null typeface.
 */
package imagic.mobile.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads typefaces from the app's assets.
 */
public final class FontLoader {

	/** The typeface at the asset path, or null when it cannot be loaded. */
	public static Typeface getTypeface(Context context, String assetPath) {
		try {
			return Typeface.createFromAsset(context.getAssets(), assetPath);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
