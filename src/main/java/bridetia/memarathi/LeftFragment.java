/*
 * Shows status messages as cards. onCreateView inflates the layout, and initView sets up the
 * vibrator, progress bar, help dialog and CardUI, then runs InitializeApplicationsTask only when a
 * network is available. The task first loads a JSON config into MainActivity.statusobj if it is
 * still null. When MainActivity.urlno is 0, onPostExecute reads an RSS feed URL from that config;
 * otherwise it builds cards from the Graph API feed fetched in the background. Graph cards copy
 * their text on tap and share it on long press, while RSS cards arrive through the single callback
 * from getCallback.
 */
package bridetia.memarathi;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import at.theengine.android.simple_rss2_android.RSSItem;
import at.theengine.android.simple_rss2_android.SimpleRss2Parser;
import at.theengine.android.simple_rss2_android.SimpleRss2ParserCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import bridetia.memarathi.cardsui.objects.CardStack;
import bridetia.memarathi.cardsui.views.CardUI;

public class LeftFragment extends Fragment {

	JSONObject obj;
	private View parentView;
	/**
	 * Cards take colour i % 10, so the card at i = 13 uses colors[3], "#00d5f2"; the eight-digit
	 * entries carry an alpha byte.
	 */
	public static String colors[] = { "#f2a400", "#e00707", "#4ac925",
			"#00d5f2", "#ffa02d38", "#ff8d8d8d", "#ff33b6ea", "#f2a400",
			"#e00707", "#4ac925" };
	ProgressBar progressBar;
	Vibrator vibe;

	/**
	 * Built once by getCallback and reused for every RSS parse.
	 */
	private SimpleRss2ParserCallback mCallback;
	private CardUI mCardView;

	AlertDialog alertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.fragment_ad, container, false);
		initView();
		return parentView;
	}

	private void initView() {
		/** Initialize View Components */
		vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		
		progressBar = (ProgressBar) parentView.findViewById(R.id.progress);
		try {
			// Set Alert Dialog Message
			alertDialog = new AlertDialog.Builder(getActivity()).create(); 
			alertDialog.setTitle("Marathi Status Message");
			// The same dialog is reused later, with a new title and message, for connection
			// errors.
			alertDialog.setMessage("1.Single Click Message ->To Copy Message\n2.LongClick Message ->To Share Message");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) { 
				} 
			}); 
			} 
				catch (Exception e1) { 
				} 
		mCardView = (CardUI) parentView.findViewById(R.id.myCards);
		mCardView.setSwipeable(false);
		CardStack stack = new CardStack();
		stack.setTitle("Marathi Status");

		if (isOnline()) {
			new InitializeApplicationsTask(getActivity()).execute();
		} else {
			// Offline, the help text is replaced so only the connection warning is shown.
			alertDialog.setMessage("No internet connection.Check internet connection and retry");
			alertDialog.show() ;

		}

	}

	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// No active network, or one that is not both connected and available, counts as offline.
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
			return false;
		}
		return true;
	}

	public class InitializeApplicationsTask extends AsyncTask<Void, Void, Void> {
		private Context context;

		public InitializeApplicationsTask(Context context) {
			this.context = context;
		}

		protected void onPreExecute() {
			// Hidden again in onPostExecute or, for the RSS path, by the parser callback.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Once statusobj is set, later tasks skip this download; a failure leaves it null, so
			// the next task tries again.
			if (MainActivity.statusobj == null) {
				try {
					String body = Jsoup
							.connect("http://feeds.example/changerss.html")
							.ignoreContentType(true).get().body().toString();

					// Strips the first body tags that Jsoup adds, leaving the JSON text.
					String json = body.replaceFirst("<body>", "").replaceFirst("</body>", "");

					MainActivity.statusobj = new JSONObject(json);

				} catch (IOException | JSONException e1) {

				}
			}
			// Only a non-zero urlno needs the Graph request; urlno 0 is served by the RSS parser
			// in onPostExecute.
			if (MainActivity.urlno != 0 && MainActivity.statusobj != null) {
				HttpClient client = new DefaultHttpClient();

				String APP_ID = getResources().getString(
						R.color.common_action_bar_splitter);
				String APP_SECRET = getResources().getString(
						R.color.common_google_signin_btn_text_dark_disabled);
				
				try {
					@SuppressWarnings("deprecation")
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					List<NameValuePair> pair = new ArrayList<NameValuePair>();
					// Both resource strings are joined as "APP_ID|APP_SECRET" into one
					// access_token parameter, and URL encoding turns the "|" into %7C.
					pair.add(new BasicNameValuePair("access_token", APP_ID
							+ "|" + APP_SECRET));
					String paramString = URLEncodedUtils.format(pair, "utf-8");
					// The path segment is the value stored in statusobj under the key url[urlno],
					// followed by /feed.
					String url = "https://graph.facebook.com/v2.3/"
							+ MainActivity.statusobj
									.getString(MainActivity.url[MainActivity.urlno])
							+ "/feed";
					url += "?" + paramString;
					HttpGet get = new HttpGet(url);
					// BasicResponseHandler returns the body as a string and throws for status
					// codes of 300 and above. That ends in the IOException catch, so obj is not
					// replaced.
					String responseBody = client.execute(get, responseHandler);
					obj = new JSONObject(responseBody);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Old cards go before either path adds new ones.
			mCardView.clearCards();
			if (MainActivity.statusobj != null) {
				if (MainActivity.urlno == 0) {
					try {
						String feedUrl = MainActivity.statusobj
								.getString(MainActivity.url[MainActivity.urlno]);
						// The stored feed URL has &amp; entities; they are turned back into &
						// before fetching.
						feedUrl = feedUrl.replaceAll("&amp;", "&");
						SimpleRss2Parser parser = new SimpleRss2Parser(feedUrl,
								getCallback());
						// Parsing runs asynchronously; the callback fills the cards and hides the
						// progress bar, so this branch leaves the bar visible.
						parser.parseAsync();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					// The feed is missing when the request failed
					if (obj != null) {
					try {
						JSONArray arr = obj.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							// Only entries with a message and status_type "mobile_status_update"
							// become cards. An entry with a message but no status_type throws, and
							// since the catch is outside the loop, no later entries are shown.
							if (arr.getJSONObject(i).has("message")
									&& arr.getJSONObject(i)
											.getString("status_type")
											.equals("mobile_status_update")) {
								// Final so the click and long-click listeners can capture it.
								final String status = arr.getJSONObject(i).getString("message");
								// Messages containing "http" or "jpg" anywhere are skipped.
								if (!status.contains("http")
										&& !status.contains("jpg")) {
									MyPlayCard myPlayCard;
									// The card title is the first ten characters, e.g. "Good
									// morning all" gives "Good morni"; shorter messages use the
									// whole text.
									if (status.length() >= 10) {
										 myPlayCard = new MyPlayCard(status.substring(
														0, 10), status,
												colors[i % 10],
												colors[i % 10], false, true);
									} else {
										myPlayCard = new MyPlayCard(status.substring(0,
														status.length()),
												status, colors[i % 10],
												colors[i % 10], false, true);
									}

									myPlayCard.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											 // A 50 ms pulse confirms the tap before the text goes
											 // to the clipboard.
											 vibe.vibrate(50);
											 ClipboardManager clipboard = (ClipboardManager)  getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
											  ClipData clip = ClipData.newPlainText("Status",status);
											  clipboard.setPrimaryClip(clip);
											Toast.makeText(v.getContext(),"Text Copied",Toast.LENGTH_LONG).show();
										}
									});

									myPlayCard.setOnLongClickListener(new View.OnLongClickListener() {

										public boolean onLongClick(View v) {
											vibe.vibrate(50);
											Intent sendIntent = new Intent();
											sendIntent.setAction(Intent.ACTION_SEND);

											sendIntent.putExtra(Intent.EXTRA_TEXT,status);
											sendIntent.setType("text/plain");
											startActivity(Intent.createChooser(sendIntent, "Share Via:"));
											Toast.makeText(v.getContext(), "Long click done", Toast.LENGTH_LONG).show();
											// Returning true consumes the long press, so the click
											// listener does not also copy the text.
											return true;
										}
									});

									mCardView.addCard(myPlayCard);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					}
					// Runs whether or not obj was loaded.
					progressBar.setVisibility(View.INVISIBLE);
				}
			} else {
				// A null statusobj means the config download failed, so neither path can run.
				progressBar.setVisibility(View.INVISIBLE);
				alertDialog.setMessage("Check your Internet Connection & retry");
				alertDialog.setTitle("No Internet Connection");
				alertDialog.show();
			}

		}
	}

	private SimpleRss2ParserCallback getCallback() {
		if (mCallback == null) {
			mCallback = new SimpleRss2ParserCallback() {

				@Override
				public void onFeedParsed(List<RSSItem> items) {
					mCardView.clearCards();
					for (int i = 0; i < items.size(); i++) {
						// Title and description are HTML-decoded. The first colour cycles with i %
						// 10, while the second is fixed at "#FF3B3B3B".
						CharSequence title = Html.fromHtml(items.get(i)
								.getTitle());
						CharSequence status = Html.fromHtml(items.get(i)
								.getDescription());
						MyPlayCard myPlayCard = new MyPlayCard(String
								.valueOf(title), String.valueOf(status),
								colors[i % 10], "#FF3B3B3B", false, true);
						mCardView.addCard(myPlayCard);

					}

					progressBar.setVisibility(View.INVISIBLE);

				}

				@Override
				public void onError(Exception ex) {
					// Any parse error shows the same dialog as a failed config download.
					progressBar.setVisibility(View.INVISIBLE);
					alertDialog.setMessage("Check your Internet Connection & retry");
					alertDialog.setTitle("No Internet Connection");
					alertDialog.show();
				}
			};
		}
		return mCallback;
	}

}
