/*
 * Holds a tag's name and photo count for the tag list's rows and sorting.
 */
package imagic.mobile.model;

/**
 * A tag and the number of photos it holds. The natural order puts more photos first, equal
 * counts by name.
 */
public class TagItem implements Comparable<TagItem> {

	private final String name;
	private final int imageCount;

	public TagItem(String name, int imageCount) {
		this.name = name;
		this.imageCount = imageCount;
	}

	public String getName() {
		return name;
	}

	public int getImageCount() {
		return imageCount;
	}

	@Override
	public int compareTo(TagItem other) {
		if (imageCount != other.imageCount) {
			// The arguments are swapped so larger counts come first: 3 against 1 gives compare(1,
			// 3), which is negative.
			return Integer.compare(other.imageCount, imageCount);
		}
		// Ties use case-sensitive String order, where "Bird" precedes "apple".
		return name.compareTo(other.name);
	}
}
