/*
 * Stand-in for the simple_rss2_android library, which no registry serves: fetches an RSS 2.0 feed
 * off the main thread, reads its items with the platform's XmlPullParser and calls back on the
 * main thread.
 */
package at.theengine.android.simple_rss2_android;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SimpleRss2Parser {
	private final String mUrl;
	private final SimpleRss2ParserCallback mCallback;

	public SimpleRss2Parser(String url, SimpleRss2ParserCallback callback) {
		mUrl = url;
		mCallback = callback;
	}

	public void parseAsync() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					final List<RSSItem> items = parse();
					main.post(new Runnable() {
						public void run() {
							mCallback.onFeedParsed(items);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							mCallback.onError(e);
						}
					});
				}
			}
		}).start();
	}

	private List<RSSItem> parse() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
		try (InputStream in = connection.getInputStream()) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			List<RSSItem> items = new ArrayList<RSSItem>();
			RSSItem item = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG && "item".equals(name)) {
					item = new RSSItem();
				} else if (event == XmlPullParser.START_TAG && item != null && "title".equals(name)) {
					item.title = parser.nextText();
				} else if (event == XmlPullParser.START_TAG && item != null && "description".equals(name)) {
					item.description = parser.nextText();
				} else if (event == XmlPullParser.END_TAG && item != null && "item".equals(name)) {
					items.add(item);
					item = null;
				}
			}
			return items;
		} finally {
			connection.disconnect();
		}
	}
}
