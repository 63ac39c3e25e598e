/*
 * Opens each screen that reads a network feed. Screens.waitUntil keeps the main looper running
 * until the background fetch has filled the views. The cards are then checked against the served
 * sample feeds. The last test takes the network away and expects each screen's dialog instead.
 */
package bridetia.memarathi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The screens that read online feeds, against the stand-in server of stubs/ (run through
 * stubs/serve.sh) and the sample feeds of stubs/docroot.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {
	@Test
	public void marathiStatusShowsTheRssItems() throws Exception {
		final ViewGroup cards = Screens.cards(Screens.open(Screens.main(), 0), R.id.myCards);
		// Entry 0 sets urlno to 0, the RSS key. The wait ends when the fetched items have become
		// three cards.
		Screens.waitUntil(() -> cards.getChildCount() == 3);
		assertEquals("मैत्री", Screens.text(cards.getChildAt(1), R.id.title));
		assertEquals("मित्र म्हणजे आधार.", Screens.text(cards.getChildAt(1), R.id.description));
	}

	@Test
	public void marathiStatusReportsAFeedThatFails() throws Exception {
		// statusobj is static, so it is set before the screen opens and reset in finally, which
		// keeps this address away from the tests that follow.
		MainActivity.statusobj = new JSONObject("{\"marathistatus\": \"http://feeds.example/missing.xml\"}");
		try {
			final View progress = Screens.open(Screens.main(), 0).findViewById(R.id.progress);
			// The wait ends once the progress view stops being VISIBLE, which is when the error
			// dialog is expected.
			Screens.waitUntil(() -> progress.getVisibility() != View.VISIBLE);
			assertEquals("Check your Internet Connection & retry",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			MainActivity.statusobj = null;
		}
	}

	@Test
	public void onlineStatusShowsOnlyTheKeptMessages() throws Exception {
		// Entry 5 sets urlno to 1, the key onlinestatus1.
		final ViewGroup cards = Screens.cards(Screens.open(Screens.main(), 5), R.id.myCards);
		Screens.waitUntil(() -> cards.getChildCount() > 0);
		// The count is checked right after the first card appears. It therefore holds only if all
		// cards are added in the same main-looper task.
		assertEquals(2, cards.getChildCount());
		assertEquals("आजचा विचार", Screens.text(cards.getChildAt(0), R.id.title));
		assertEquals("नमस्कार!", Screens.text(cards.getChildAt(1), R.id.title));
		// The expected copy joins the title and the description with a colon and a space.
		Screens.checkCopyAndShare(cards.getChildAt(0), "आजचा विचार: हसत राहा, पुढे चला.");
	}

	@Test
	public void newsShowsTheFeedThroughNewsAdapter() throws Exception {
		// The cast holds only if fragment_news has the RecyclerView as its root view.
		final RecyclerView news = (RecyclerView) Screens.open(Screens.main(), 10);
		// RecyclerView children are the rows laid out so far. The count reaches 2 only after the
		// adapter is set and a layout pass has run.
		Screens.waitUntil(() -> news.getChildCount() == 2);
		View second = news.getChildAt(1);
		assertEquals("नवी मार्गिका प्रवाशांसाठी खुली.", Screens.text(second, R.id.description));
		Screens.checkCopyAndShare(second, "मुंबई मेट्रो");
	}

	@Test
	public void cricketLiveListsEachMatch() throws Exception {
		// Screens.cricket taps entry 11 and builds the CricketActivity that the tap asks for.
		final ListView list = (ListView) Screens.cricket().findViewById(R.id.list);
		Screens.waitUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// getView with no convertView builds a new row, so each row can be read without the list
		// laying it out.
		View playing = list.getAdapter().getView(0, null, list);
		assertEquals("IND V AUS", Screens.text(playing, R.id.title));
		assertEquals("पहिला एकदिवसीय सामना\nAUS - 240/6 42.3 Overs, \nIND - 285/8 50 Overs, "
				+ "\n\nऑस्ट्रेलियाला 46 धावांची गरज", Screens.text(playing, R.id.description));
		assertEquals("तिसरा टी-20 सामना\nNZ - 98/2 11 Overs, \nPAK - \n\nन्यूझीलंडची फलंदाजी",
				Screens.text(list.getAdapter().getView(1, null, list), R.id.description));
		assertEquals("दुसरा कसोटी सामना\nसामना उद्या सुरू होईल",
				Screens.text(list.getAdapter().getView(2, null, list), R.id.description));
	}

	@Test
	public void withoutANetworkTheScreensSayItInADialog() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, both screens show a dialog instead of fetching. Each dialog is
		// read right after the screen starts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Screens.open(Screens.main(), 6);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No internet connection.Check internet connection and retry",
				shadowOf(dialog).getMessage().toString());
		// The latest dialog is now the cricket screen's, which has its own message.
		Screens.cricket();
		assertEquals("Check your internet connectivity.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
