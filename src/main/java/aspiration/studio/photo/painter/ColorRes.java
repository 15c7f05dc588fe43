package aspiration.studio.photo.painter;

public final class ColorRes {
	public static final int titleStroke = R.color.titleStroke;
}
