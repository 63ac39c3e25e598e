/*
 * Checks that the manifest's launcher intent names MainActivity and that its menu lists
 * Cheeses.sCheeseStrings in order. It then checks that opening a screen hides the menu and Back
 * shows it again. Finally it checks that the share, about and store entries start the intent or
 * show the dialog they should.
 */
package bridetia.memarathi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsFromTheLauncherAndOpensAnEntry() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("bridetia.memarathi");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		ListView menu = (ListView) activity.findViewById(R.id.menu);
		String[] labels = new String[menu.getAdapter().getCount()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = (String) menu.getAdapter().getItem(i);
		}
		assertArrayEquals(Cheeses.sCheeseStrings, labels);

		// Screens.open idles the main looper. That runs the commit from show and the back-stack
		// listener, so the menu is already GONE here.
		Screens.open(activity, 2);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UkhanaFragment);
		assertEquals(View.GONE, menu.getVisibility());
		activity.onBackPressed();
		// onBackPressed pops the stack, and idling the looper lets the listener make the menu
		// VISIBLE again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	@Test
	public void shareAboutReviewAndRate() {
		MainActivity activity = Screens.main();
		ListView menu = (ListView) activity.findViewById(R.id.menu);
		shadowOf(menu).performItemClick(12);
		// performItemClick runs open at once, so the chooser is the next activity started. The
		// send intent is wrapped inside it under EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=bridetia.memarathi"));

		shadowOf(menu).performItemClick(13);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("About", shadowOf(about).getTitle().toString());

		// open has no case for entries 14 and 15, so both fall to its default and open the store
		// page.
		for (int entry = 14; entry <= 15; entry++) {
			shadowOf(menu).performItemClick(entry);
			Intent view = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("market://details?id=bridetia.memarathi", view.getDataString());
		}
	}
}
