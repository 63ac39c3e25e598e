/*
 * Launches the app as the launcher would, then optionally taps one menu entry and follows what it
 * starts. An explicit intent becomes a new Robolectric activity, while a chooser or store link is
 * only printed. After about three seconds of looper idling, it prints every visible text from the
 * showing dialog if there is one, or else from the activity's window. It then saves that window as
 * a PNG.
 */
package bridetia.memarathi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start on this machine, with Robolectric as its host: launches the manifest's
 * launcher activity, picks the menu entry given as -Dentry (none: the menu stays), lets the
 * screen load, then prints the texts it shows and draws it to target/screen.png.
 * Run through stubs/serve.sh, as the README says; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("bridetia.memarathi");
		Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		String entry = System.getProperty("entry");
		if (entry != null) {
			// Integer.parseInt throws NumberFormatException when -Dentry is not a whole number.
			shadowOf((ListView) activity.findViewById(R.id.menu)).performItemClick(Integer.parseInt(entry));
			Intent started = shadowOf(activity).getNextStartedActivity();
			// A component names an app activity; for example, entry 11 gives CricketActivity,
			// which is then built and set up.
			if (started != null && started.getComponent() != null) {
				Class<? extends Activity> next = Class.forName(started.getComponent().getClassName())
						.asSubclass(Activity.class);
				activity = Robolectric.buildActivity(next, started).setup().get();
			} else if (started != null) {
				Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("Starts " + (inner != null ? inner : started).toUri(0));
			}
		}
		// 300 rounds of 10 ms give the screen's background loads time to post their results.
		for (int i = 0; i < 300; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = activity.getWindow().getDecorView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog has its own window, so its decor view is printed and drawn instead of the
		// activity's.
		if (dialog != null && dialog.isShowing()) {
			screen = dialog.getWindow().getDecorView();
		}
		print(screen);
		// Bitmap.createBitmap throws if the width or height is zero, so the window must have been
		// laid out. NATIVE graphics mode makes draw paint real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist,
		// or FileOutputStream throws.
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	private static void print(View view) {
		// A view that is hidden or wholly clipped off screen is skipped along with all its
		// children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
