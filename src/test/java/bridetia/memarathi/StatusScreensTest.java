/*
 * For entries 1 to 4, reads the screen class's decryptedJson by reflection. It checks that the
 * screen shows one card per status, that each description is one of those statuses, and that each
 * title is the description's first 20 characters. A last test fills MainActivity.wordList directly
 * and checks the rows that StatusAdapter shows.
 */
package bridetia.memarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The four screens that decrypt their statuses from the app's assets, and StatusAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {
	/** Opens the entry; each card shows a status of the decrypted asset and copies and shares it. */
	private static void checkScreen(int entry, Class<?> screen) throws Exception {
		ViewGroup cards = Screens.cards(Screens.open(Screens.main(), entry), R.id.cardsview);
		// getField finds only public fields, and get(null) works only for static ones. The value
		// is read after open, so the screen must have set it by then.
		JSONArray statuses = new JSONArray((String) screen.getField("decryptedJson").get(null));
		Set<String> all = new HashSet<String>();
		for (int i = 0; i < statuses.length(); i++) {
			all.add(statuses.getJSONObject(i).getString("Status"));
		}
		// Cards may come in any order, because each description only has to be one of the
		// statuses.
		assertEquals(statuses.length(), cards.getChildCount());
		for (int i = 0; i < cards.getChildCount(); i++) {
			String status = Screens.text(cards.getChildAt(i), R.id.description);
			assertTrue(status, all.contains(status));
			// substring(0, 20) throws on a shorter status, so every status must be at least 20
			// characters long.
			assertEquals(status.substring(0, 20), Screens.text(cards.getChildAt(i), R.id.title));
		}
		Screens.checkCopyAndShare(cards.getChildAt(0), Screens.text(cards.getChildAt(0), R.id.description));
	}

	@Test
	public void hindiStatus() throws Exception {
		checkScreen(1, RightFragment.class);
	}

	@Test
	public void marathiUkhana() throws Exception {
		checkScreen(2, UkhanaFragment.class);
	}

	@Test
	public void loveSms() throws Exception {
		checkScreen(3, SMSFragment.class);
	}

	@Test
	public void marathiTomane() throws Exception {
		checkScreen(4, TomaneFragment.class);
	}

	@Test
	public void statusAdapterShowsWordList() throws Exception {
		MainActivity activity = Screens.main();
		String[] statuses = { "छान दिवस जावो, हसत राहा", "शुभ सकाळ" };
		// wordList is static, so it is cleared before the two statuses go in.
		MainActivity.wordList.clear();
		for (String status : statuses) {
			HashMap<String, String> word = new HashMap<String, String>();
			word.put("status", status);
			MainActivity.wordList.add(word);
		}
		final RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		// StatusAdapter shows MainActivity.wordList, so the list is filled before the adapter is
		// set.
		list.setAdapter(new StatusAdapter(activity));
		activity.setContentView(list);
		Screens.waitUntil(() -> list.getChildCount() == 2);
		// StatusAdapter titles keep at most 10 characters: the first status is cut to its first
		// 10, while the second, only 8 characters long, shows whole.
		assertEquals("छान दिवस ज", Screens.text(list.getChildAt(0), R.id.title));
		assertEquals("शुभ सकाळ", Screens.text(list.getChildAt(1), R.id.title));
		Screens.checkCopyAndShare(list.getChildAt(0), statuses[0]);
	}
}
