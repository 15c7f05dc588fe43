package aspiration.studio.photo.painter;

public final class StringRes {
	public static final int imageTitleDefault = R.string.imageTitleDefault;
	public static final int genericTagTitle = R.string.genericTagTitle;
	public static final int tagListTitle = R.string.tagListTitle;
	public static final int tagAll = R.string.tagAll;
	public static final int tagDefault = R.string.tagDefault;
}
