/*
 * Builds a swipeable pager over one tag's photo URLs and opens it at the position passed in the
 * arguments. Each page is an ImageView that the image loader fills. The arguments bundle must be
 * set, because it is read directly.
 */
package imagic.mobile.screen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import imagic.mobile.ui.DisableableViewPager;
import imagic.mobile.util.TagStore;

/**
 * Shows the tag's photos one at a time, starting at IMAGE_POSITION.
 */
public class ImageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		final List<String> imageUrls = TagStore.getImageUrlsForTag(getActivity(),
				args.getString("imagic.mobile.clarifai.IMAGE_TAG_NAME"));
		DisableableViewPager pager = new DisableableViewPager(getActivity(), null);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the view itself, since instantiateItem returns the
				// ImageView, so an identity check matches them.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				ImageLoader.getInstance().displayImage(imageUrls.get(position), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view when a page is destroyed keeps the pager from holding views
				// for pages it has dropped.
				container.removeView((View) object);
			}
		});
		// A missing position reads as 0, the first photo. It is applied after the adapter is set,
		// so the page count is known.
		pager.setCurrentItem(args.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION"));
		return pager;
	}
}
