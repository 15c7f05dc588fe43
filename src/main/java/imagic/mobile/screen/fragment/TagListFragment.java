/*
 * Shows the tag list that TagListActivity passes in the arguments: parallel arrays of names, photo
 * counts and cover URLs, plus a sort-mode string. A row click starts ImageActivity for that name.
 * A sort-button click calls back into TagListActivity, which must therefore be the host.
 * RowAdapter, also used by DefaultImageFragment, fills each row from the three arrays by position.
 */
package imagic.mobile.screen.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import aspiration.studio.photo.painter.ImageActivity;
import aspiration.studio.photo.painter.R;
import aspiration.studio.photo.painter.TagListActivity;
import imagic.mobile.ui.MagicButton;

/**
 * Shows the tags that TagListActivity passes, with the two sort buttons.
 */
public class TagListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Read again in onItemClick, so it must stay in the order the rows show.
	 */
	private String[] tagNames;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tag_list, container, false);
		Bundle args = getArguments();
		tagNames = args.getStringArray("imagic.mobile.clarifai.TAG_NAME_LIST");
		// Without a sort mode the list is in the natural (numeric) order.
		boolean alphabetic = "imagic.mobile.clarifai.TAG_NAME_LIST_SORT_MODE_ALPHABETIC".equals(
				args.getString("imagic.mobile.clarifai.TAG_NAME_LIST_SORT_MODE"));
		// Each button is enabled only while its mode is not the current one. In the default
		// numeric mode the numeric button is off, so the active sort cannot be chosen again.
		setUpButton(view.findViewById(R.id.sortNumericButton), alphabetic);
		setUpButton(view.findViewById(R.id.sortAlphabeticButton), !alphabetic);
		ListView list = view.findViewById(R.id.tagList);
		list.setAdapter(new RowAdapter(getActivity(), tagNames,
				args.getIntArray("imagic.mobile.clarifai.TAG_NAME_LIST_NUMBER_OF_IMAGES"),
				args.getStringArray("imagic.mobile.clarifai.TAG_NAME_LIST_IMAGE_URLS")));
		list.setOnItemClickListener(this);
		return view;
	}

	private void setUpButton(View button, boolean enabled) {
		((MagicButton) button).applyStroke(getResources().getColor(R.color.titleStroke), Paint.Join.ROUND);
		button.setEnabled(enabled);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View button) {
		TagListActivity activity = (TagListActivity) getActivity();
		// Any other button means alphabetic, since only the two sort buttons register this
		// listener.
		if (button.getId() == R.id.sortNumericButton) {
			activity.sortByNumeric();
		} else {
			activity.sortAlphabetic();
		}
	}

	/** Row 0, the default entry, opens the default fragment; the others the tag's grid. */
	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
		Intent intent = new Intent(getActivity(), ImageActivity.class);
		intent.putExtra("imagic.mobile.clarifai.IMAGE_TAG_NAME", tagNames[position]);
		// Without an index, ImageActivity picks its own screen, which ScreensTest shows to be the
		// default list. Index 2 opens the grid.
		if (position > 0) {
			intent.putExtra("com.nostra13.example.universalimageloader.FRAGMENT_INDEX", 2);
		}
		startActivity(intent);
	}

	/** Rows of image, name and count; a count of -1 is hidden. */
	static class RowAdapter extends ArrayAdapter<String> {

		/**
		 * Indexed by row position, so both arrays must be at least as long as the names.
		 */
		private final int[] counts;
		private final String[] imageUrls;

		RowAdapter(Context context, String[] names, int[] counts, String[] imageUrls) {
			// super.getView inflates item_tag, reusing convertView when given, and writes the name
			// into its tagName view.
			super(context, R.layout.item_tag, R.id.tagName, names);
			this.counts = counts;
			this.imageUrls = imageUrls;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			TextView count = row.findViewById(R.id.tagCount);
			count.setText(String.valueOf(counts[position]));
			// -1 marks rows that have no count, such as DefaultImageFragment's file rows.
			count.setVisibility(counts[position] == -1 ? View.GONE : View.VISIBLE);
			ImageLoader.getInstance().displayImage(imageUrls[position], (ImageView) row.findViewById(R.id.tagImage));
			return row;
		}
	}
}
