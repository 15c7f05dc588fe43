package aspiration.studio.photo.painter;

public final class IdRes {
	public static final int titleText = R.id.titleText;
}
