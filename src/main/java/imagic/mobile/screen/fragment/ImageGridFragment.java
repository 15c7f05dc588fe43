/*
 * Shows one tag's photos as a three-column grid of loader-filled cells and, on a cell click,
 * starts ImageActivity on the single-photo viewer. getView stores each cell's position as its view
 * tag, and onTagClicked reads it back. So onTagClicked must only receive cells made here, after
 * onCreateView has set tagName.
 */
package imagic.mobile.screen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import aspiration.studio.photo.painter.ImageActivity;
import aspiration.studio.photo.painter.R;
import imagic.mobile.util.TagStore;

/**
 * Shows the tag's photos in a grid; a cell click (onTagClicked, through ImageActivity) opens the
 * viewer at that photo.
 */
public class ImageGridFragment extends Fragment {

	private String tagName;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because onTagClicked passes it on to the viewer.
		tagName = getArguments().getString("imagic.mobile.clarifai.IMAGE_TAG_NAME");
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		// Resource id 0 is never inflated, because getView is overridden and inflates
		// item_grid_image itself.
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0,
				TagStore.getImageUrlsForTag(getActivity(), tagName)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses convertView when one is given. The layout's root must be an ImageView for
				// the cast to hold.
				ImageView cell = (ImageView) (convertView != null ? convertView
						: inflater.inflate(R.layout.item_grid_image, parent, false));
				cell.setTag(position);
				ImageLoader.getInstance().displayImage(getItem(position), cell);
				return cell;
			}
		});
		return grid;
	}

	public void onTagClicked(View view) {
		Intent intent = new Intent(getActivity(), ImageActivity.class);
		// Index 3 asks ImageActivity for the viewer, as ScreensTest checks.
		intent.putExtra("com.nostra13.example.universalimageloader.FRAGMENT_INDEX", 3);
		intent.putExtra("imagic.mobile.clarifai.IMAGE_TAG_NAME", tagName);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", (Integer) view.getTag());
		startActivity(intent);
	}
}
