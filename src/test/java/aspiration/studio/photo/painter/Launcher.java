/*
 * Copies the photos of the folder named by the photos property into DCIM. It then walks the
 * splash, tag list and default screen under Robolectric, waits for the background tagging, and
 * prints every tag list row with its count. The rows are printed from a fresh TagListActivity so
 * they show the tags this run stored.
 */
package aspiration.studio.photo.painter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the app on the photos of the folder -Dphotos (see README); not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		for (File photo : new File(System.getProperty("photos")).listFiles()) {
			// Files.copy throws if a file of that name is already in DCIM.
			Files.copy(photo.toPath(), new File(dcim, photo.getName()).toPath());
		}
		MainActivity splash = Robolectric.setupActivity(MainActivity.class);
		// One second of main-looper time lets the splash's delayed step start the tag list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TagListActivity tags = Robolectric.buildActivity(TagListActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		// Row 0 is the default entry, so this opens the device photo list.
		tags.<ListView>findViewById(R.id.tagList).performItemClick(null, 0, 0);
		Robolectric.buildActivity(ImageActivity.class, shadowOf(tags).getNextStartedActivity()).setup();
		// Only live threads are listed, so a tagging run that has already ended needs no join.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("AppInit")) {
				thread.join();
			}
		}
		ListView rows = Robolectric.setupActivity(TagListActivity.class).findViewById(R.id.tagList);
		for (int i = 0; i < rows.getCount(); i++) {
			TextView count = rows.getAdapter().getView(i, null, rows).findViewById(R.id.tagCount);
			System.out.println(rows.getItemAtPosition(i)
					+ (count.getVisibility() == View.VISIBLE ? "  " + count.getText() : ""));
		}
	}
}
