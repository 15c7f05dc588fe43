/*
 * Checks TagStore and the AppInit run against real image files written into Robolectric's DCIM
 * folder. The first test runs the TagService program in a child JVM and lets AppInit post to it.
 * The second checks labels, counts and covers without a service.
 */
package imagic.mobile.util;

import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.*;

import android.app.Application;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import imagic.mobile.model.TagItem;

@RunWith(RobolectricTestRunner.class)
public class TagStoreTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

	@Test
	public void tagsUntaggedPhotosThroughTheServiceAndSkipsNonImages() throws Exception {
		new File(dcim, "2026").mkdirs();
		// Text bytes under an image extension are still listed, but the service answers 400, so
		// this photo gets no tags.
		Files.write(new File(dcim, "0.jpg").toPath(), "no image".getBytes());
		// 40 by 20 white gives landscape and light, and 20 by 40 black gives portrait and dark.
		// The subfolder checks that the scan recurses.
		String wide = photo("a.png", 40, 20, 0xffffff);
		String tall = photo("2026/b.png", 20, 40, 0);
		String held = photo("c.png", 20, 20, 0);

		Process service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/TagService.java").start();
		try {
			// Blocks until the service prints its startup line, so it is listening before AppInit
			// posts.
			service.getInputStream().read();
			// c.png already has a tag in the passed state, so it is never posted. The old tag is
			// only passed in and never stored, which is why it is absent below.
			AppInit.start(app, Map.of("old", singleton(held))).join();
		} finally {
			service.destroy();
		}
		assertEquals(Map.of("landscape", singleton(wide), "light", singleton(wide),
				"portrait", singleton(tall), "dark", singleton(tall)), TagStore.loadState(app));
	}

	@Test
	public void labelsCountsAndCovers() throws Exception {
		// Each file is written as PNG whatever its extension, since only names matter to the scan.
		String a = photo("a.png", 1, 1, 0), b = photo("b.jpg", 1, 1, 0), c = photo("c.jpeg", 1, 1, 0);
		new File(dcim, "notes.txt").createNewFile();
		TagStore.addTags(app, c, asList("sky", "sea"));
		TagStore.addTags(app, b, asList("sky"));

		// Photos is the default label and Tagged the all label. notes.txt is left out because of
		// its extension.
		assertEquals(asList(a, b, c), TagStore.getImageUrlsForTag(app, "Photos"));
		assertEquals(asList(b, c), TagStore.getImageUrlsForTag(app, "Tagged"));
		assertEquals(asList(c), TagStore.getImageUrlsForTag(app, "sea"));
		assertEquals(2, TagStore.getTotalImageCount(app));
		assertEquals(2, TagStore.getImageCountForTag(app, "sky"));
		// The covers are: a, first on disk; c, sea's only photo; and "" for an unknown tag.
		assertEquals(asList(a, c, ""), TagStore.getImageUrls(app,
				asList(new TagItem("Photos", -1), new TagItem("sea", 1), new TagItem("none", 0))));
	}

	private String photo(String name, int width, int height, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[width * height];
		Arrays.fill(pixels, rgb);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		File file = new File(dcim, name);
		ImageIO.write(image, "png", file);
		return "file://" + file;
	}
}
