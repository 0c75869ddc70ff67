/*
 * Runs as one JUnit test but asserts nothing. Each screen is built from the intent the one before
 * it started, then printed and captured, and the walk stops when a screen starts nothing.
 */
package cc.zennetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cc.zennetor.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the backend stand-in on 127.0.0.1, points ServerConfig at it,
 * launches the manifest's MAIN/LAUNCHER activity under Robolectric and follows the screens it
 * opens, printing what each holds and saving a screenshot in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws IOException
	{
		// Ports come from the backend.httpPort and backend.chatPort properties, defaulting to 2080
		// and 5001.
		BackendServer backend = BackendServer.start(Integer.getInteger("backend.httpPort", 2080), Integer.getInteger("backend.chatPort", 5001));
		// Values already set as properties win, and the defaults point at this backend.
		// applyServerSettings must run after these lines so the app picks them up.
		System.setProperty("zennetor.baseUrl", System.getProperty("zennetor.baseUrl", "http://127.0.0.1:" + backend.httpPort()));
		System.setProperty("zennetor.serverHost", System.getProperty("zennetor.serverHost", "127.0.0.1"));
		System.setProperty("zennetor.serverPort", System.getProperty("zennetor.serverPort", String.valueOf(backend.chatPort())));
		AppTestBase.applyServerSettings();
		try
		{
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// setup takes the launcher activity through creation to resumed.
			Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
			show(screen);
			// Three seconds of clock lets the first screen's timed move happen.
			AppTestBase.advance(3000);
			Intent next = shadowOf(screen).getNextStartedActivity();
			while (next != null)
			{
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				AppTestBase.waitFor("the screen to load", () -> true);
				AppTestBase.advance(500);
				show(screen);
				next = shadowOf(screen).getNextStartedActivity();
			}
		} catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		} finally
		{
			// Stopping in finally frees the ports even when a screen fails to build.
			backend.stop();
		}
	}

	private static void show(Activity screen) throws IOException
	{
		View root = screen.getWindow().getDecorView();
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		System.out.print(AppTestBase.screenText(root, new StringBuilder()));
		// The window is never laid out by a real display, so it is measured and placed at a fixed
		// 480×800 before drawing. NATIVE graphics mode makes the drawing produce real pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file is named after the activity's simple name, so a later run overwrites the same
		// file.
		File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(screenshot: " + file + ")");
	}
}
