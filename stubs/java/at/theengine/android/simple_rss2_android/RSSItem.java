/*
 * Stand-in for the simple_rss2_android library, which no registry serves: one item of an RSS 2.0
 * feed, as SimpleRss2Parser reads it.
 */
package at.theengine.android.simple_rss2_android;

public class RSSItem {
	String title;
	String description;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
