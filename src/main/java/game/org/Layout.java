package game.org;

/**
 * Layout offsets shared by the screens.
 */
public final class Layout {
	public static int[] offsets = new int[4];
}
