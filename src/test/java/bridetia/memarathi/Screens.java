/*
 * Helpers for the tests. main and cricket build activities, open taps a menu entry and returns the
 * screen it shows, and waitUntil waits for background work. text, cards and checkCopyAndShare read
 * and check card views. The app's background threads post their results to the main looper, which
 * Robolectric runs only when it is idled, so each wait idles it.
 */
package bridetia.memarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens screens the way a user does, from MainActivity's menu, and checks what a card does.
 */
class Screens {
	static MainActivity main() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	/** Picks the menu entry and returns the view of the screen it opens in the container. */
	static View open(MainActivity activity, int entry) {
		ListView menu = (ListView) activity.findViewById(R.id.menu);
		shadowOf(menu).performItemClick(entry);
		// Idling runs the transaction that show committed, so findFragmentById sees the new
		// screen. Entries that start an activity or a dialog add no fragment: this call then gives
		// null and open throws. Only screen entries suit it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
	}

	/** Picks Cricket Live and starts the activity that it asks for. */
	static CricketActivity cricket() {
		MainActivity activity = main();
		// Robolectric only records the activity that entry 11 starts, so that intent is used to
		// build the CricketActivity here.
		shadowOf((ListView) activity.findViewById(R.id.menu)).performItemClick(11);
		Intent started = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(CricketActivity.class, started).setup().get();
	}

	/** Runs the main looper until the condition holds, while the app's background work goes on. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 1000 rounds of 10 ms, about ten seconds in all. The sleep lets the fetching
		// threads progress, and the idle runs what they have posted.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checking once more lets a condition that became true on the last idle still pass.
		assertTrue("timed out", condition.getAsBoolean());
	}

	static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	/** The cards that a CardUI shows. */
	static ViewGroup cards(View screen, int cardUiId) {
		// The CardUI's only child is the LinearLayout that holds the cards.
		return (ViewGroup) ((ViewGroup) screen.findViewById(cardUiId)).getChildAt(0);
	}

	/** A tap puts copied on the clipboard, and a long press starts a chooser sharing it. */
	static void checkCopyAndShare(View card, String copied) {
		// MyPlayCard sets its listeners on the playcard view, so that view gets the tap and the
		// long press.
		View playcard = card.findViewById(R.id.playcard);
		playcard.performClick();
		ClipboardManager clipboard = (ClipboardManager) card.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(copied, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(playcard.performLongClick());
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
