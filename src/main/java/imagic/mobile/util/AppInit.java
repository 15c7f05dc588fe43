/*
 * Starts a background thread that finds device photos missing from every stored tag set. It posts
 * each such photo's bytes to the tagging service and stores the tags the service answers.
 * requestTags makes one HTTP round trip per photo, and TagStore.addTags writes the result. The
 * thread is named "AppInit", which Launcher uses to find it and wait for it.
 */
package imagic.mobile.util;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import aspiration.studio.photo.painter.R;

/** Tags the device's photos that are not tagged yet, through the service at tagServiceUrl. */
public final class AppInit {

	/** One thread posts each photo that no set in state holds; a failed call is logged and skipped. */
	public static Thread start(final Application application, final Map<String, Set<String>> state) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String serviceUrl = application.getString(R.string.tagServiceUrl);
				// Any tag at all marks a photo as done, so a photo that already has tags is never
				// posted.
				Set<String> tagged = new HashSet<>();
				for (Set<String> urls : state.values()) {
					tagged.addAll(urls);
				}
				for (String url : TagStore.getImageUrlsForTag(application,
						application.getString(R.string.tagDefault))) {
					if (tagged.contains(url)) {
						continue;
					}
					try {
						// An empty answer stores nothing, so that photo is posted again on the
						// next run.
						TagStore.addTags(application, url, requestTags(serviceUrl, url));
					} catch (IOException e) {
						// An HTTP error status, such as 400 for bytes that are not an image,
						// surfaces here as an IOException from getInputStream. Only that photo is
						// skipped.
						Log.w("AppInit", "cannot tag " + url, e);
					}
				}
			}
		}, "AppInit");
		thread.start();
		return thread;
	}

	private static List<String> requestTags(String serviceUrl, String imageUrl) throws IOException {
		byte[] image = Files.readAllBytes(Paths.get(Uri.parse(imageUrl).getPath()));
		URLConnection connection = new URL(serviceUrl).openConnection();
		// Enabling output on an HttpURLConnection makes it send a POST.
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(image);
		}
		List<String> tags = new ArrayList<>();
		// The body holds one tag per line: "landscape\nlight\n" gives [landscape, light], and
		// blank lines are dropped.
		for (String line : new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().isEmpty()) {
				tags.add(line.trim());
			}
		}
		return tags;
	}
}
