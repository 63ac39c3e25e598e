/*
 * Lists live cricket matches. onCreate colours the action bar and builds a progress dialog and an
 * alert. It starts FetchNews only when isOnline reports a usable network, and otherwise shows the
 * alert. FetchNews downloads the match feed with Jsoup in the background and keeps the parsed
 * object and its "matches" array in the activity's fields. On the UI thread it turns each match
 * into JSON text that HoroAdapter renders in the ListView, so the match field is the hand-off
 * between the two steps.
 */
package bridetia.memarathi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class CricketActivity extends ActionBarActivity {
	JSONObject mobj;
	/**
	 * Stays null when the download or parsing fails, which onPostExecute checks before building
	 * rows.
	 */
	JSONArray match;
	ProgressDialog prgDialog;
	AlertDialog alertDialog;
	HoroAdapter horoAdapter;
	ListView listView;
	ActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cricket);
		listView = ((ListView) findViewById(R.id.list));
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#007787")));
		}
		// FetchNews.onPreExecute replaces this dialog with the one it shows, and onPostExecute
		// dismisses that one.
		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("Please wait...");
		prgDialog.setCancelable(true);
		try {
			// Set Alert Dialog Message
			alertDialog = new AlertDialog.Builder(this).create(); 
			alertDialog.setTitle("Internet Connection Problem");
			alertDialog.setMessage("Check your internet connectivity.");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() { 
				// Empty listener: the button only closes the dialog.
				public void onClick(DialogInterface dialog, int which) { 
				} 
			}); 
			} 
				catch (Exception e1) { 
				} 
		if (isOnline())
			new FetchNews(CricketActivity.this).execute();
		else 
			alertDialog.show() ;
	}

	@Override
	public void onBackPressed() { 
	super.onBackPressed();
	finish();
	} 
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// No active network, or one that is not both connected and available, counts as offline.
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
			return false;
		}
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// No items are added, so the menu is empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	public class FetchNews extends AsyncTask<Void, Void, Void> {
		private Context context;

		public FetchNews(Context context) {
			this.context = context;
		}

		@SuppressWarnings("deprecation")
		protected void onPreExecute() {
			prgDialog = ProgressDialog.show(CricketActivity.this, "",
					"Please wait...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				String body = Jsoup
						.connect(
								"http://mapps.cricbuzz.com/cbzvernacular/marathi/match/livematches")
						.ignoreContentType(true).get().body().toString();
				// Jsoup wraps the fetched text in an HTML body. Dropping the first <body> and
				// </body> tags, e.g. turning "<body>{...}</body>" into "{...}", leaves the JSON
				// text.
				String json = body.replaceFirst("<body>", "").replaceFirst("</body>", "");
				mobj = new JSONObject(json);
				// Throws if "matches" is missing, leaving match null.
				match = mobj.getJSONArray("matches");
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		protected void onPostExecute(Void result) {
			
			// Dismissed before the null check so the dialog also closes after a failed fetch.
			prgDialog.dismiss();
			// Nothing to show when the match list could not be loaded
			if (match == null) {
				return;
			}
			String matchJson [] = new String[match.length()];
			for (int i = 0; i < match.length(); i++) {
				try {
					// Each match is passed on as text and parsed again by HoroAdapter for each
					// row; a slot whose parse fails stays null.
					matchJson[i] = match.getJSONObject(i).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			horoAdapter = new HoroAdapter(CricketActivity.this, R.layout.news_items, matchJson);
			listView.setAdapter(horoAdapter);
		}
	}
}
