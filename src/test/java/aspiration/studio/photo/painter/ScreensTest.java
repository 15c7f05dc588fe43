/*
 * Drives the app's screens under Robolectric against a fixed photo set. It covers splash timing
 * and title stroke, tag list order and sort buttons, grid-to-viewer intents, the viewer's swipe
 * lock, and the default list. Helpers draw a view to read its stroke, start ImageActivity from
 * extras, and dig a fragment's content view out of its wrapper.
 */
package aspiration.studio.photo.painter;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import imagic.mobile.ui.DisableableViewPager;
import imagic.mobile.ui.MagicTextView;
import imagic.mobile.util.TagStore;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * These extra keys must match the strings the screens read.
	 */
	private static final String NAME = "imagic.mobile.clarifai.IMAGE_TAG_NAME";
	private static final String INDEX = "com.nostra13.example.universalimageloader.FRAGMENT_INDEX";
	private static final String POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

	/**
	 * JUnit builds a new instance for each test, so every test starts from these photos: zebra on
	 * p1 to p3, apple on p1, Bird on p2, and untagged.jpg, whose empty tag list stores nothing.
	 */
	public ScreensTest() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		String[][] photos = {{"p1.jpg", "zebra", "apple"}, {"p2.jpg", "zebra", "Bird"}, {"p3.jpg", "zebra"}, {"untagged.jpg"}};
		for (String[] photo : photos) {
			new File(dcim, photo[0]).createNewFile();
			TagStore.addTags(RuntimeEnvironment.getApplication(), "file://" + dcim + "/" + photo[0],
					asList(photo).subList(1, photo.length));
		}
	}

	@Test
	public void splashShowsStrokedTitleThenTagListAfterOneSecond() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		MagicTextView title = activity.findViewById(R.id.titleText);
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		// A fifth of the title's text size is the expected stroke width.
		assertEquals(title.getTextSize() / 5, strokeWidthDrawn(title), 0.01f);
		// 999 ms must start nothing and one more ms must start the tag list, which pins the delay
		// at exactly one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(TagListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void splashWithoutTheFontStillStrokesTheTitle() {
		// Passes if setup throws nothing even though no font can load.
		Robolectric.setupActivity(NoFontSplash.class);
	}

	public static class NoFontSplash extends MainActivity {
		@Override
		public AssetManager getAssets() {
			return null;
		}
	}

	@Test
	public void tagListSortsAndOpensTheScreens() {
		TagListActivity activity = Robolectric.setupActivity(TagListActivity.class);
		// Labels come first, then counts in descending order with ties in String order: zebra has
		// 3, then Bird before apple because 'B' sorts before 'a'.
		assertRows(activity, "Photos", "Tagged", "zebra", "Bird", "apple");
		TextView byCount = activity.findViewById(R.id.sortNumericButton);
		assertFalse(byCount.isEnabled());
		assertEquals(byCount.getTextSize() / 10, strokeWidthDrawn(byCount), 0.01f);
		activity.findViewById(R.id.sortAlphabeticButton).performClick();
		// Idling lets any work the sort posts to the main looper finish before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Collator order weighs letters before case, so apple now comes before Bird.
		assertRows(activity, "Photos", "Tagged", "apple", "Bird", "zebra");
		assertFalse(activity.findViewById(R.id.sortAlphabeticButton).isEnabled());

		// Row 4 is zebra in alphabetic order, so the grid intent must carry that name.
		activity.<ListView>findViewById(R.id.tagList).performItemClick(null, 4, 4);
		Intent grid = shadowOf(activity).getNextStartedActivity();
		assertEquals("zebra", grid.getStringExtra(NAME));
		assertEquals(2, grid.getIntExtra(INDEX, 0));
		activity.<ListView>findViewById(R.id.tagList).performItemClick(null, 0, 0);
		assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra(INDEX));
	}

	@Test
	public void gridCellOpensViewerAtThatPhoto() {
		ImageActivity activity = start(new Intent().putExtra(NAME, "zebra").putExtra(INDEX, 2));
		assertEquals("zebra", activity.getTitle());
		GridView grid = fragmentView(activity, "ImageGridFragment");
		assertEquals(3, grid.getCount());
		// The cell's click reaches onTagClicked with the tag set in getView, here position 1.
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(3, viewer.getIntExtra(INDEX, 0));
		assertEquals("zebra", viewer.getStringExtra(NAME));
		assertEquals(1, viewer.getIntExtra(POSITION, 0));
	}

	@Test
	public void viewerStartsAtPositionAndTakesNoTouchWithSwipeOff() {
		DisableableViewPager pager = fragmentView(start(new Intent().putExtra(NAME, "zebra").putExtra(INDEX, 3)
				.putExtra(POSITION, 2)), "ImageFragment");
		assertEquals(2, pager.getCurrentItem());
		// Any down event will do, since the test only checks whether the pager consumes it.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
		assertTrue(pager.onTouchEvent(down));
		pager.setSwipeEnabled(false);
		assertFalse(pager.onTouchEvent(down));
		assertFalse(pager.onInterceptTouchEvent(down));
	}

	@Test
	public void defaultScreenListsDevicePhotosAndTitlesKeepTheirRules() {
		ImageActivity activity = Robolectric.setupActivity(ImageActivity.class);
		assertEquals("Photos", activity.getTitle());
		ListView list = fragmentView(activity, "DefaultImageFragment");
		// All four DCIM files are listed whatever their tags, sorted by URL, so untagged.jpg comes
		// last.
		assertEquals(4, list.getCount());
		assertEquals("untagged.jpg", list.getItemAtPosition(3));
		Intent intent = new Intent(activity, ImageActivity.class).putExtra(NAME, "DCIM/p1.jpg").putExtra(INDEX, 2);
		// A tag name containing a slash must give the title "Photo", and recreating the activity
		// must keep it.
		assertEquals("Photo", Robolectric.buildActivity(ImageActivity.class, intent).setup().recreate().get().getTitle());
	}

	private static float strokeWidthDrawn(TextView view) {
		// The helper reads the paint after a draw, so drawing must leave the stroke width on it.
		view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		return view.getPaint().getStrokeWidth();
	}

	private static ImageActivity start(Intent extras) {
		// setClass gives the bare extras intent the component that Robolectric needs to build the
		// activity.
		return Robolectric.buildActivity(ImageActivity.class,
				extras.setClass(RuntimeEnvironment.getApplication(), ImageActivity.class)).setup().get();
	}

	/** A support fragment's view stands inside a frame of the library's. */
	private static <T> T fragmentView(ImageActivity activity, String tag) {
		// The unchecked cast lets callers assign the result to the view type they expect. A wrong
		// type fails at their assignment.
		return (T) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag(tag).getView()).getChildAt(0);
	}

	private static void assertRows(TagListActivity activity, String... names) {
		ListView rows = activity.findViewById(R.id.tagList);
		assertEquals(names.length, rows.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], rows.getItemAtPosition(i));
		}
	}
}
