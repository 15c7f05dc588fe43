/*
 * Builds the tag list screen. Stored tag names, except the "all" tag, are collected with their
 * image counts and sorted. Synthetic "all" and default entries are then put at the front, and
 * names, counts and image URLs are flattened into parallel arrays in a Bundle for a
 * TagListFragment. onCreate does this only when no fragment is registered under the fragment's
 * class simple name. sortByNumeric and sortAlphabetic rebuild the list in another order and swap
 * in a new fragment with a sort-mode argument. tagItems is the shared working list, which loadTags
 * must fill before createTagListFragment adds entries to its front.
 */
package aspiration.studio.photo.painter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import imagic.mobile.model.TagItem;
import imagic.mobile.screen.fragment.TagListFragment;
import imagic.mobile.util.TagStore;

public class TagListActivity extends FragmentActivity {
	
	/**
	 * Rebuilt by loadTags; the synthetic entries are inserted at its front, so its order is the
	 * order in which tags are shown.
	 */
	private List<TagItem> tagItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//KEEP the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//SETUP the UI
		setTitle(getString(R.string.tagListTitle));
				
		String tag = TagListFragment.class.getSimpleName();
		Fragment tagListFragment = getSupportFragmentManager().findFragmentByTag(tag);
		// When the manager already holds the fragment, for example after recreation, its stored
		// arguments are reused and tagItems is not loaded.
		if (tagListFragment == null) {			
			loadTags();
			// Sorting happens before the synthetic entries are added, so the default and "all"
			// entries stay on top whatever TagItem's ordering is.
			Collections.sort(tagItems);
			String tagNameAll = getString(R.string.tagAll);
			String tagNameDefault = getString(R.string.tagDefault);
			// Example: with tags cat and dog and a total of 5, the list becomes default(-1),
			// all(5), cat, dog; with a total of 0 the "all" entry is left out, giving default(-1),
			// cat, dog.
			if (TagStore.getTotalImageCount(this) > 0) {
				tagItems.add(0, new TagItem(tagNameAll, TagStore.getTotalImageCount(this)));
			}
			// Inserted at index 0 after the "all" entry, so the default entry always comes first;
			// its count is -1.
			tagItems.add(0, new TagItem(tagNameDefault, -1));
		
			// Parallel arrays in which index i of the names and i of the counts describe the same
			// list entry.
			String[] tagNameList = new String[tagItems.size()];
			int[] tagItemListNumberOfImages = new int[tagItems.size()];
			int count = 0;
			for (TagItem tagItem : tagItems) {
				tagNameList[count] = tagItem.getName();
				tagItemListNumberOfImages[count] = tagItem.getImageCount();
				count++;
			}
			// This array is sized from the returned URL list, not from tagItems.
			List<String> imageUrls = TagStore.getImageUrls(this, tagItems);
			String[] tagItemListImageUrls = new String[imageUrls.size()];
			int urlCount = 0;
			for (Iterator<String> iterator = imageUrls.iterator(); iterator.hasNext();) {
				tagItemListImageUrls[urlCount] = iterator.next();			
				urlCount++;				
			}

			tagListFragment = new TagListFragment();
			Bundle args = new Bundle();
			args.putStringArray("imagic.mobile.clarifai.TAG_NAME_LIST", tagNameList);
			args.putIntArray("imagic.mobile.clarifai.TAG_NAME_LIST_NUMBER_OF_IMAGES", 
					tagItemListNumberOfImages);
			args.putStringArray("imagic.mobile.clarifai.TAG_NAME_LIST_IMAGE_URLS", 
					tagItemListImageUrls);
			tagListFragment.setArguments(args);
		}
		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, tagListFragment, tag)
				.commit();
		
	}	
	
	/**
	 * Replaces tagItems with a new list, so repeated calls do not pile up entries. The "all" name
	 * is skipped because its synthetic entry is added separately. Order follows Set iteration, so
	 * callers sort afterwards.
	 */
	private void loadTags() {
		String tagNameAll = getString(R.string.tagAll);
        Set<String> tagNameSet = TagStore.getTagNames(this);
		tagItems = new ArrayList<>();
		Iterator<String> iterator = tagNameSet.iterator();
        while (iterator.hasNext()) {
        	String tagName = iterator.next();	
			if (!tagName.equals(tagNameAll)) {
				int numberOfImages = TagStore.getImageCountForTag(this, tagName);
				TagItem tagItem = new TagItem(tagName, numberOfImages);
				tagItems.add(tagItem);
			}
		}				
	}

	/**
	 * Uses TagItem's natural ordering, as onCreate does, and tags the new fragment with the
	 * numeric sort mode.
	 */
	public final void sortByNumeric() {
		String tag = TagListFragment.class.getSimpleName();
		//SORT tags by their natural order
		loadTags();
		Collections.sort(tagItems);
		
		//UPDATE the tag list
		Fragment tagListFragment = createTagListFragment();
		// This is the Bundle that createTagListFragment set, so the sort mode is added next to the
		// list arrays.
		Bundle args = tagListFragment.getArguments();
		args.putString("imagic.mobile.clarifai.TAG_NAME_LIST_SORT_MODE", "imagic.mobile.clarifai.TAG_NAME_LIST_SORT_MODE_NUMERIC");
		tagListFragment.setArguments(args);
		
		//COMMIT the new fragment
		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, tagListFragment, tag)
				.commit();	
	}
	
	/**
	 * Orders tags with AlphabeticComparator and tags the new fragment with the alphabetic sort
	 * mode.
	 */
	public final void sortAlphabetic() {
		String tag = TagListFragment.class.getSimpleName();
		//SORT tags alphabetically
		loadTags();
		Collections.sort(tagItems, new AlphabeticComparator(this));
		
		//UPDATE the tag list
		Fragment tagListFragment = createTagListFragment();		
		Bundle args = tagListFragment.getArguments();
		args.putString("imagic.mobile.clarifai.TAG_NAME_LIST_SORT_MODE", "imagic.mobile.clarifai.TAG_NAME_LIST_SORT_MODE_ALPHABETIC");
		tagListFragment.setArguments(args);
		
		//COMMIT the new fragment
		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, tagListFragment, tag)
				.commit();	
	}
	
	/**
	 * Precondition: tagItems has been loaded and sorted. This method adds to its front in place,
	 * so a second call without loadTags in between would duplicate the default and "all" entries.
	 */
	private Fragment createTagListFragment() {
		String tagNameAll = getString(R.string.tagAll);
		String tagNameDefault = getString(R.string.tagDefault);
		if (TagStore.getTotalImageCount(this) > 0) {
			TagItem tagItem = new TagItem(tagNameAll, 
					TagStore.getTotalImageCount(this));
			tagItems.add(0, tagItem);
		}
		TagItem tagItem = new TagItem(tagNameDefault, -1);
		tagItems.add(0, tagItem);
	
		String[] tagNameList = new String[tagItems.size()];
		int[] tagItemListNumberOfImages = new int[tagItems.size()];
		int count = 0;
		for (Iterator<TagItem> iterator = tagItems.iterator(); iterator.hasNext();) {
			TagItem t = iterator.next();
			tagNameList[count] = t.getName();
			tagItemListNumberOfImages[count] = t.getImageCount();			
			count++;
		}
		List<String> imageUrls = TagStore.getImageUrls(this, tagItems);
		String[] tagItemListImageUrls = new String[imageUrls.size()];
		int urlCount = 0;
		for (Iterator<String> iterator = imageUrls.iterator(); iterator.hasNext();) {
			tagItemListImageUrls[urlCount] = iterator.next();			
			urlCount++;
		}

		Fragment tagListFragment = new TagListFragment();
		Bundle args = new Bundle();
		args.putStringArray("imagic.mobile.clarifai.TAG_NAME_LIST", tagNameList);
		args.putIntArray("imagic.mobile.clarifai.TAG_NAME_LIST_NUMBER_OF_IMAGES", 
				tagItemListNumberOfImages);
		args.putStringArray("imagic.mobile.clarifai.TAG_NAME_LIST_IMAGE_URLS", 
				tagItemListImageUrls);
		tagListFragment.setArguments(args);		
		return tagListFragment;

	}
}
