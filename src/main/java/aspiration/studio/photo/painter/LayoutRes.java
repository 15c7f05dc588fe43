package aspiration.studio.photo.painter;

public final class LayoutRes {
	public static final int activityMain = R.layout.activity_main;
}
