/*
 * Sorts tag items by name with a Collator fixed to the locale in effect when the comparator is
 * built.
 */
package aspiration.studio.photo.painter;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

import imagic.mobile.model.TagItem;

/**
 * Orders tag items by name, as the context's locale collates them.
 */
public class AlphabeticComparator implements Comparator<TagItem> {

	private final Collator collator;

	public AlphabeticComparator(Context context) {
		collator = Collator.getInstance(context.getResources().getConfiguration().locale);
	}

	@Override
	public int compare(TagItem first, TagItem second) {
		// The collator weighs letters before case, so "apple" comes before "Bird", whereas
		// String.compareTo puts "Bird" first.
		return collator.compare(first.getName(), second.getName());
	}
}
