/*
 * Hosts one of three image fragments full-screen and titles the window from a tag-name extra.
 * onCreate first resolves the tag name, falling back to a default string resource. It then picks a
 * fragment by an integer index extra, reusing one already registered under the class's simple name
 * or creating one with the intent extras as its arguments, and puts it in the content view.
 * tagName survives instance-state save and restore, and currentFragment is kept so that
 * onTagClicked can forward clicks to it.
 */
package aspiration.studio.photo.painter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import imagic.mobile.screen.fragment.DefaultImageFragment;
import imagic.mobile.screen.fragment.ImageFragment;
import imagic.mobile.screen.fragment.ImageGridFragment;

public class ImageActivity extends FragmentActivity {

    /**
     * Set in onCreate and replaced by the saved value in onRestoreInstanceState when that value is
     * present.
     */
    private String tagName;

    /**
     * The fragment that onCreate places in the content view; onTagClicked casts it to
     * ImageGridFragment.
     */
    private Fragment currentFragment;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//KEEP the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			tagName = extras.getString("imagic.mobile.clarifai.IMAGE_TAG_NAME");
		} else {
			tagName = getString(R.string.imageTitleDefault);
		}
		// Handles extras that exist but lack the tag key, where getString returns null; after this
		// tagName is non-null, so the contains calls below cannot throw.
		if (tagName == null) {
			tagName = getString(R.string.imageTitleDefault);
		}
		if (tagName.contains("/") || tagName.contains(".")) {
			//a tag name that looks like a path or file name is shown 
			//with a generic title instead
			setTitle(getString(R.string.genericTagTitle));
		} else {
			setTitle(tagName);
		} 

		String tag;
		// Index 2 selects the grid and 3 the single-image fragment; any other value, including the
		// default 0 when the extra is absent, selects DefaultImageFragment.
		switch (getIntent().getIntExtra("com.nostra13.example.universalimageloader.FRAGMENT_INDEX", 0)) {
		case 2:
			tag = ImageGridFragment.class.getSimpleName();
			// Looking up by tag first reuses a fragment the manager already holds, for example
			// after recreation, instead of adding a second one; only a newly created fragment gets
			// arguments.
			currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
			if (currentFragment== null) {
				currentFragment = new ImageGridFragment();
				currentFragment.setArguments(getIntent().getExtras());				
			}
			break;
		case 3:
			tag = ImageFragment.class.getSimpleName();
			currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
			if (currentFragment== null) {
				currentFragment = new ImageFragment();
				currentFragment.setArguments(getIntent().getExtras());
			}
			break;
		default:
			tag = DefaultImageFragment.class.getSimpleName();
			currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
			if (currentFragment == null) {
				currentFragment = new DefaultImageFragment();
				currentFragment.setArguments(getIntent().getExtras());
			}
			break;
		}
		// Replacing under the same tag lets the next onCreate find this fragment through
		// findFragmentByTag.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, currentFragment, tag)
				.commit();
		
		AppSetup.run(this);
	}
	
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) { 
        super.onSaveInstanceState(savedInstanceState);  

        // Save UI state changes to the savedInstanceState. 
        // This bundle will be passed to onCreate if the process is 
        // killed and restarted. 
        savedInstanceState.putString("imagic.mobile.clarifai.IMAGE_TAG_NAME", tagName); 
    } 
  
  
	@Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
  
	    // Restore UI state from the savedInstanceState. 
	    // This bundle has also been passed to onCreate.  
	    if (savedInstanceState != null) {
	    	// Only a non-null saved value overwrites tagName; the window title set in onCreate is
	    	// not changed here.
	    	String oldTagName = savedInstanceState.getString("imagic.mobile.clarifai.IMAGE_TAG_NAME");
	    	if (oldTagName != null) {
	    		tagName = oldTagName;
	    	}
	    }
	     
  	}

	
    /**
     * Requires currentFragment to be an ImageGridFragment, which holds only for index 2; with the
     * other fragments the cast throws ClassCastException.
     */
    public void onTagClicked(View view) {
    	ImageGridFragment fragment = (ImageGridFragment) this.currentFragment;
    	fragment.onTagClicked(view);
    }


}
