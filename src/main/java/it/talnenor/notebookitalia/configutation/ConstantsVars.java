package it.talnenor.notebookitalia.configutation;

public class ConstantsVars {

	/**
	 * No news type uses it: getAllNews reads it as "every type".
	 */
	public static final int TYPE_ALL = -1;

	/**
	 * The channel's video feed (JSON). The setting notebookitalia.feed points it at another server,
	 * such as the stub feed server in stubs/.
	 */
	public static String YOUTUBE_FEED = System.getProperty("notebookitalia.feed",
			"http://127.0.0.1:8089/feeds/api/videos?alt=json");

}
