package MelviDex;

import static org.robolectric.Shadows.shadowOf;

import MelviDex.android.views.MainActivity;
import MelviDex.android.views.R;
import MelviDex.android.views.myviews.ImageViewWithDescription;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, not a test: runs MelviDex in Robolectric, its host, as the launcher starts it, and
 * prints the screen it opens. Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Launcher.class);
		for (Failure f : result.getFailures())
			System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Starts MainActivity by its launcher intent, waits for its loading thread and opens the screen it asked for. */
	public static Activity start() throws Exception {
		// Robolectric's MediaPlayer plays only what it has media info for: one second for each slice.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Intent next = null;
		for (int i = 0; i < 1000 && next == null; i++) {
			Thread.sleep(10);
			next = shadowOf(main).getNextStartedActivity();
		}
		return open(next);
	}

	/** Opens the activity that an intent names, as Android would. */
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void run() throws Exception {
		Activity screen = start();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		GridView grid = (GridView) screen.findViewById(R.id.theme_list_panel_grid_view);
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			System.out.println("  [" + ((ImageViewWithDescription) adapter.getView(i, null, grid)).getLabel() + "]");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle());
			System.out.println("  " + shadowOf(dialog).getMessage());
			System.out.println("  (" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " / "
					+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + ")");
		}
	}
}
