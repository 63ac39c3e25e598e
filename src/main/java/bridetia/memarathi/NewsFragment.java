/*
 * Builds an empty RecyclerView and starts an asynchronous parse of the news feed. When the parser
 * calls back with the items, they go to a new NewsAdapter. Until that happens the list has no
 * adapter and shows nothing. onError does nothing, so a failed fetch leaves the list empty with no
 * message.
 */
package bridetia.memarathi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.theengine.android.simple_rss2_android.RSSItem;
import at.theengine.android.simple_rss2_android.SimpleRss2Parser;
import at.theengine.android.simple_rss2_android.SimpleRss2ParserCallback;

import java.util.List;

/**
 * The news screen: the items of the news feed, shown through NewsAdapter.
 */
public class NewsFragment extends Fragment {
	static final String NEWS_URL = "http://feeds.example/marathinews.xml";
	private RecyclerView mNews;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.fragment_news, container, false);
		mNews = (RecyclerView) parentView.findViewById(R.id.news);
		mNews.setLayoutManager(new LinearLayoutManager(getActivity()));
		// parseAsync returns at once, so onCreateView hands back the empty list before any item is
		// fetched.
		new SimpleRss2Parser(NEWS_URL, new SimpleRss2ParserCallback() {
			@Override
			public void onFeedParsed(List<RSSItem> items) {
				mNews.setAdapter(new NewsAdapter(getActivity(), items));
			}

			@Override
			public void onError(Exception ex) {
			}
		}).parseAsync();
		return parentView;
	}
}
