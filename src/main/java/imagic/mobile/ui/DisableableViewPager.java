/*
 * ViewPager whose swiping can be switched off. While it is disabled, both touch handling and
 * interception return false, so the pager neither changes pages nor takes touches from its
 * children. Swiping is enabled after construction.
 */
package imagic.mobile.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisableableViewPager extends ViewPager {
    private boolean enabled;

    public DisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    /**
     * Can be toggled at any time; the flag is checked on every touch event that follows.
     */
    public final void setSwipeEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
