/*
 * Stand-in for the simple_rss2_android library, which no registry serves: what SimpleRss2Parser
 * calls on the main thread when a feed is read or fails.
 */
package at.theengine.android.simple_rss2_android;

import java.util.List;

public interface SimpleRss2ParserCallback {
	void onFeedParsed(List<RSSItem> items);

	void onError(Exception ex);
}
