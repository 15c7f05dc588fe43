/*
 * Builds a plain list of one tag's photos, by default the device's own, with each file name and
 * thumbnail shown through TagListFragment's row adapter.
 */
package imagic.mobile.screen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Arrays;

import aspiration.studio.photo.painter.R;
import imagic.mobile.util.TagStore;

/**
 * Lists the tag's photos by file name; without a tag name, the device's photos.
 */
public class DefaultImageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String tagName = getString(R.string.tagDefault);
		// The default label stays when the arguments or the name key are missing.
		if (getArguments() != null) {
			tagName = getArguments().getString("imagic.mobile.clarifai.IMAGE_TAG_NAME", tagName);
		}
		String[] imageUrls = TagStore.getImageUrlsForTag(getActivity(), tagName).toArray(new String[0]);
		String[] fileNames = new String[imageUrls.length];
		for (int i = 0; i < imageUrls.length; i++) {
			fileNames[i] = imageUrls[i].substring(imageUrls[i].lastIndexOf('/') + 1);
		}
		int[] counts = new int[imageUrls.length];
		// A count of -1 makes RowAdapter hide the count cell on every row.
		Arrays.fill(counts, -1);
		ListView list = new ListView(getActivity());
		list.setAdapter(new TagListFragment.RowAdapter(getActivity(), fileNames, counts, imageUrls));
		return list;
	}
}
