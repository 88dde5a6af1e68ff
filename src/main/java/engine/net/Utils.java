package engine.net;

/**
 * Settings of the network layer.
 */
public final class Utils {
	/** Put before the text of every connection error. */
	public static String errorPrefix = "";
	/** Set while the game tour runs. */
	public static boolean tourMode = false;
}
