/*
 * Lists the entries of Cheeses.sCheeseStrings, and a tap on one goes to open. Depending on the
 * position, open puts a screen fragment into the container through show, starts an activity, or
 * shows a dialog. Every screen goes on the back stack, and a listener hides the menu while that
 * stack holds any entry. The static fields pass state to the screens: urlno is set in open just
 * before a new LeftFragment is shown.
 */
package bridetia.memarathi;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The start: lists Cheeses.sCheeseStrings and opens each entry's screen in one container, or
 * its action.
 */
public class MainActivity extends ActionBarActivity {
	/**
	 * The feed host's answer, null until LeftFragment loads it. It maps each key of url to the
	 * RSS address (key 0) or a page id (keys 1 to 5).
	 */
	public static JSONObject statusobj;
	/**
	 * The index into url of the feed that LeftFragment shows.
	 */
	public static int urlno;
	/**
	 * open turns a position into an index here: entry 0 gives 0, and entries 5 to 9 give 1 to 5.
	 * That covers all six keys, one for each menu entry that opens LeftFragment.
	 */
	public static String[] url = { "marathistatus", "onlinestatus1",
			"onlinestatus2", "onlinestatus3", "onlinejokes1", "onlinejokes2" };
	/**
	 * The statuses that StatusAdapter shows, each under the key "status".
	 */
	public static ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
	ListView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		menu = (ListView) findViewById(R.id.menu);
		menu.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, Cheeses.sCheeseStrings));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});
		// The menu stands aside while a screen is open, and comes back when it is closed.
		getSupportFragmentManager().addOnBackStackChangedListener(
				new FragmentManager.OnBackStackChangedListener() {
					public void onBackStackChanged() {
						menu.setVisibility(getSupportFragmentManager()
								.getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
					}
				});
	}

	/**
	 * Opens the screen or action of the menu entry at position.
	 */
	void open(int position) {
		// The cases must follow the order of Cheeses.sCheeseStrings. Any position without a case,
		// such as 14 or 15, falls to default.
		switch (position) {
		case 0:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// For example, position 7 gives urlno 3, the key onlinestatus3, and position 0 gives
			// 0, the RSS key.
			urlno = position == 0 ? 0 : position - 4;
			show(new LeftFragment());
			break;
		case 1:
			show(new RightFragment());
			break;
		case 2:
			show(new UkhanaFragment());
			break;
		case 3:
			show(new SMSFragment());
			break;
		case 4:
			show(new TomaneFragment());
			break;
		case 10:
			show(new NewsFragment());
			break;
		case 11:
			startActivity(new Intent(this, CricketActivity.class));
			break;
		case 12:
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=" + getPackageName());
			sendIntent.setType("text/plain");
			// createChooser asks the user every time instead of using a default app for plain
			// text.
			startActivity(Intent.createChooser(sendIntent, "Share Via:"));
			break;
		case 13:
			new AlertDialog.Builder(this).setTitle("About")
					.setMessage("Me Marathi: Marathi and Hindi statuses, ukhane, love SMS, tomane, news and live cricket scores.")
					.setPositiveButton("OK", null).show();
			break;
		default:
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + getPackageName())));
		}
	}

	/**
	 * replace leaves exactly one screen in the container. addToBackStack is what lets the onCreate
	 * listener hide the menu, and lets Back bring it back.
	 */
	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).addToBackStack(null).commit();
	}
}
