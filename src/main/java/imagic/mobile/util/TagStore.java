/*
 * Stores tags in the private preferences file as tag name mapped to a set of file URLs, and
 * answers the lookups the screens need. Two labels are not stored tags: tagDefault scans DCIM on
 * disk, and tagAll joins every set. Every URL list comes from a TreeSet, so it is sorted and free
 * of duplicates, and covers and counts follow that order. addTags is the only writer.
 */
package imagic.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import aspiration.studio.photo.painter.R;
import imagic.mobile.model.TagItem;

/**
 * Keeps the tags in the shared preferences "tags": each tag name holds its photos' URLs.
 */
public final class TagStore {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("tags", Context.MODE_PRIVATE);
	}

	private static Set<String> urlsOf(Context context, String tagName) {
		// Android forbids changing the returned set, so callers copy it before adding to it.
		return preferences(context).getStringSet(tagName, Collections.<String>emptySet());
	}

	/** A copy of the map; its sets are not to be changed. */
	public static Map<String, Set<String>> loadState(Context context) {
		return (Map) preferences(context).getAll();
	}

	public static Set<String> getTagNames(Context context) {
		return loadState(context).keySet();
	}

	public static int getImageCountForTag(Context context, String tagName) {
		return urlsOf(context, tagName).size();
	}

	public static int getTotalImageCount(Context context) {
		// Counts distinct tagged photos, so one photo under two tags counts once.
		return getImageUrlsForTag(context, context.getString(R.string.tagAll)).size();
	}

	/** Sorted; the default label gives the device's photos, the "all" label every tagged one. */
	public static List<String> getImageUrlsForTag(Context context, String tagName) {
		Set<String> urls = new TreeSet<>();
		if (tagName.equals(context.getString(R.string.tagDefault))) {
			// Scans DCIM recursively on every call; nothing is cached.
			addDeviceImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), urls);
		} else if (tagName.equals(context.getString(R.string.tagAll))) {
			for (Set<String> tagged : loadState(context).values()) {
				urls.addAll(tagged);
			}
		} else {
			urls.addAll(urlsOf(context, tagName));
		}
		return new ArrayList<>(urls);
	}

	private static void addDeviceImages(File folder, Set<String> urls) {
		File[] files = folder.listFiles();
		// listFiles gives null for a missing or unreadable folder, which ends the loop at once.
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			if (files[i].isDirectory()) {
				addDeviceImages(files[i], urls);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				urls.add("file://" + files[i].getAbsolutePath());
			}
		}
	}

	/** One cover URL per item: its first photo, or "". */
	public static List<String> getImageUrls(Context context, List<TagItem> tagItems) {
		List<String> covers = new ArrayList<>();
		for (TagItem tagItem : tagItems) {
			List<String> urls = getImageUrlsForTag(context, tagItem.getName());
			// The first URL in sorted order becomes the cover; "" marks a tag with no photos.
			covers.add(urls.isEmpty() ? "" : urls.get(0));
		}
		return covers;
	}

	/** Synchronized, since two taggings may run at once. */
	public static synchronized void addTags(Context context, String url, Collection<String> tags) {
		SharedPreferences.Editor editor = preferences(context).edit();
		for (String tag : tags) {
			// The stored set is copied before adding, since it must not be changed. For example,
			// sky holding {c} plus url b is stored as {b, c}.
			Set<String> urls = new HashSet<>(urlsOf(context, tag));
			urls.add(url);
			editor.putStringSet(tag, urls);
		}
		// commit writes synchronously, so the lock covers the whole read-modify-write and two
		// threads cannot drop each other's URL.
		editor.commit();
	}
}
