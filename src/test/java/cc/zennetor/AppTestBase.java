/*
 * Gives every test a freshly started BackendServer and the helpers the tests share: running
 * Robolectric's main looper until a condition holds, launching and following activities, finding
 * and tapping views in screens and dialogs, producing the picture picker's result, and talking
 * HTTP to the backend. startBackend runs before each test and writes the backend's ports into
 * system properties. It then copies them into ServerConfig's static fields, which the request
 * helpers here read through baseUrl. ServerConfig is static state shared by all tests, so each
 * @Before overwrites it, and a test that repoints it must restore it itself.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.zennetor.backend.BackendServer;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.UCropManager;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh backend stand-in on 127.0.0.1, with ServerConfig pointed at it
 * through the system properties that the start command sets too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	/**
	 * Replaced in each startBackend. A test that stops and restarts the backend, as ChatTest does,
	 * must reassign this field so that stopBackend stops the live instance.
	 */
	protected BackendServer backend;

	@Before
	public void startBackend() throws IOException
	{
		// The ports actually used are read back through httpPort() and chatPort() rather than
		// taken from these arguments.
		backend = BackendServer.start(0, 0);
		System.setProperty("zennetor.baseUrl", "http://127.0.0.1:" + backend.httpPort());
		System.setProperty("zennetor.serverHost", "127.0.0.1");
		System.setProperty("zennetor.serverPort", String.valueOf(backend.chatPort()));
		// The properties only carry the values; ServerConfig changes only once they are copied, so
		// this call must come after the three setProperty calls.
		applyServerSettings();
	}

	@After
	public void stopBackend()
	{
		backend.stop();
	}

	/** Sets ServerConfig's public fields from the system properties; its own defaults stay otherwise. */
	static void applyServerSettings()
	{
		// System properties outlive a single test, so after the first startBackend these read the
		// latest backend's address rather than ServerConfig's own defaults.
		ServerConfig.baseUrl = System.getProperty("zennetor.baseUrl", ServerConfig.baseUrl);
		ServerConfig.serverHost = System.getProperty("zennetor.serverHost", ServerConfig.serverHost);
		ServerConfig.serverPort = Integer.parseInt(System.getProperty("zennetor.serverPort", String.valueOf(ServerConfig.serverPort)));
	}

	/** Runs the main looper (and real time for the network) until the condition holds. */
	protected static void waitFor(String what, BooleanSupplier condition)
	{
		// At most 500 rounds of a 20 ms sleep plus the looper's work, about 10 s in all, before
		// the test fails.
		for (int i = 0; i < 500; i++)
		{
			// Each round first runs whatever background threads have posted to the main looper and
			// only then checks. A condition made true by a posted callback is therefore seen in
			// the same round.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try
			{
				Thread.sleep(20);
			} catch (InterruptedException e)
			{
				// Sets the interrupt flag again and keeps polling; the round limit still ends the
				// wait.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets the main looper's clock run on, for timers and delayed posts. */
	protected static void advance(long millis)
	{
		// Unlike waitFor, this moves the looper's fake clock without sleeping. It reaches posted
		// delays and timers, but not real network time or the wall clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T launch(Class<T> type, Bundle extras)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (extras != null)
			intent.putExtras(extras);
		// setup() takes the activity through create, start, resume and visible, so its views are
		// laid out when this returns.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	/** Starts the activity the given one asked for, as Android would. */
	protected static Activity follow(Activity from, Class<? extends Activity> expected)
	{
		// Takes the intent off the shadow's queue, so a second follow from the same activity sees
		// the next start, not this one.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		if (!next.getComponent().getClassName().equals(expected.getName()))
			fail("expected " + expected.getSimpleName() + " but got " + next.getComponent().getClassName());
		// The new activity is built from that exact intent, so the extras the first screen put in
		// reach it.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Runs the action and tells whether it asked the JVM to exit, without letting it exit. */
	@SuppressWarnings("removal")
	protected static boolean exits(Runnable action)
	{
		// Kept so that finally can put it back, whatever the action does.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			// System.exit calls checkExit first. Throwing here stops the exit and unwinds to the
			// catch below, where it counts as an exit.
			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}

			// Left empty so every other permission check passes and only exits are blocked.
			@Override
			public void checkPermission(java.security.Permission permission)
			{
			}
		});
		try
		{
			action.run();
			return false;
		} catch (SecurityException e)
		{
			return true;
		} finally
		{
			System.setSecurityManager(previous);
		}
	}

	/**
	 * Builds the extras the screens read the login from; HomeTest checks the same two keys on the
	 * intents the home screen starts.
	 */
	protected static Bundle account(String phone, String password)
	{
		Bundle bundle = new Bundle();
		bundle.putString("手机号", phone);
		bundle.putString("密码", password);
		return bundle;
	}

	protected static String lastToast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity activity, int id)
	{
		View view = activity.findViewById(id);
		// Fails here, rather than with a NullPointerException, when the id is not in the current
		// layout.
		assertNotNull(view);
		view.performClick();
		// Runs what the click posted to the main looper, so its effects are visible to the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id)
	{
		// The cast requires the id to belong to a TextView or a subclass such as EditText. The
		// text is turned into a String for equals comparisons.
		return String.valueOf(((TextView) activity.findViewById(id)).getText());
	}

	/** Types the text into the activity's EditText with the given id. */
	protected static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Whether the activity's view with the given id is visible. */
	protected static boolean shown(Activity activity, int id)
	{
		// Only the view's own flag counts, and INVISIBLE and GONE both give false. A visible child
		// of a hidden parent still gives true.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The first view, in layout order from the given one, that is wanted; null if none is. */
	protected static View find(View view, Predicate<View> wanted)
	{
		// Depth-first and pre-order: a view is tested before its children, and the first child
		// subtree that yields a match ends the search.
		if (wanted.test(view))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			View found = find(((ViewGroup) view).getChildAt(i), wanted);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The first text view, in layout order from the given one, that shows exactly the text; null if none does. */
	protected static View find(View view, String text)
	{
		// contentEquals compares the whole text, so "3" does not match "13".
		return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
	}

	/** Taps what shows the text in the latest dialog, which must be showing; gives that dialog. */
	protected static Dialog clickInDialog(String text)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the newest dialog is looked at; an older one that is still showing is ignored.
		assertTrue("no dialog showing", dialog != null && dialog.isShowing());
		View view = find(dialog.getWindow().getDecorView(), text);
		assertNotNull("nothing shows " + text, view);
		view.performClick();
		// Lets the dismissal and the click handler's posts run, so that choose can assert that the
		// dialog has closed.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** Taps the row of the open menu or dialog that shows the text; the menu closes. */
	protected static void choose(String text)
	{
		assertFalse(clickInDialog(text).isShowing());
	}

	/**
	 * Opens the picture picker that the request asks for and checks that it lists pictures (GIFs among them
	 * when gifs is set). Robolectric has no media store, so the gallery lists nothing to tap: the file goes
	 * to the picker's crop step as a tap on it would, and the crop screen must be declared and open with its
	 * own theme. The result the picker hands back for the file.
	 */
	protected static Intent picked(ShadowActivity.IntentForResult request, File file, boolean gifs) throws InterruptedException
	{
		// The picker's settings live in PictureSelectionConfig's singleton, which the app's
		// request has just filled. These checks fail if the request asked for another media type
		// or set the GIF option the other way.
		assertEquals(PictureMimeType.ofImage(), PictureSelectionConfig.getInstance().chooseMode);
		assertEquals(gifs, PictureSelectionConfig.getInstance().isGif);
		PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
		Thread.sleep(900); // the picker takes no second tap within 800 ms of the last
		UCropManager.ofCrop(picker, file.getPath(), PictureMimeType.PNG_Q, 0, 0);
		// The crop screen is started for a result, so it is read from the for-result queue rather
		// than from getNextStartedActivity.
		Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
		// Resolving through the package manager checks the manifest. An undeclared crop activity
		// resolves to null and fails here, and a declared one must carry the picker library's
		// Base_Theme_NoActionBar.
		assertEquals(com.luck.picture.lib.R.style.Base_Theme_NoActionBar, RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(crop, 0).activityInfo.getThemeResource());
		// Setting the crop activity up shows that it inflates under that theme; its ucrop view
		// must be on screen.
		assertTrue(Robolectric.buildActivity(UCropActivity.class, crop).setup().get().findViewById(com.luck.picture.lib.R.id.ucrop).isShown());
		LocalMedia media = new LocalMedia();
		media.setPath(file.getPath());
		media.setAndroidQToPath(file.getPath());
		// The list holds just this one file, and the intent is for the test to deliver as the
		// picker's result.
		return PictureSelector.putIntentResult(new ArrayList<>(List.of(media)));
	}

	/** Posts the form to the backend stand-in as it is given (UTF-8, not URL-encoded); the answer's text. */
	protected static String post(String path, String form)
	{
		// Nothing is escaped, so a value here must not itself contain & or =.
		return new String(request(path, null, form.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}

	/** Posts the form's fields as a multipart form, with the picture under fileField if it is given; the answer's text. */
	protected static String post(String path, String form, String fileField, byte[] picture)
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Each name=value pair becomes one part: the first = is replaced by the closing quote and
		// a blank line. "标题=晚安" becomes name="标题", CRLF, CRLF, 晚安, CRLF; any later = signs stay in
		// the value.
		for (String pair : form.split("&"))
			body.writeBytes(("--XB\r\nContent-Disposition: form-data; name=\"" + pair.replaceFirst("=", "\"\r\n\r\n") + "\r\n").getBytes(StandardCharsets.UTF_8));
		if (picture != null)
		{
			// The file part is always named p.png, whatever fileField is. With picture null,
			// fileField is unused, as in HomeTest's text-only posts.
			body.writeBytes(("--XB\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"p.png\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.writeBytes(picture);
			body.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// The boundary XB is fixed, so no field or picture may contain "--XB".
		body.writeBytes("--XB--\r\n".getBytes(StandardCharsets.UTF_8));
		return new String(request(path, "multipart/form-data; boundary=XB", body.toByteArray()), StandardCharsets.UTF_8);
	}

	/** Gets what the backend stand-in serves at the path. */
	protected static byte[] fetch(String path)
	{
		return request(path, null, null);
	}

	/** Asks the backend stand-in over HTTP: a POST of the body when there is one, else a GET. */
	private static byte[] request(String path, String contentType, byte[] body)
	{
		try
		{
			URLConnection connection = new URL(ServerConfig.baseUrl + path).openConnection();
			// setDoOutput makes HttpURLConnection send a POST; without a body the connection stays
			// a GET.
			if (body != null)
			{
				connection.setDoOutput(true);
				if (contentType != null)
					connection.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(body);
				}
			}
			// Reading the answer is what completes the request; an HTTP error status makes
			// getInputStream throw IOException.
			try (InputStream in = connection.getInputStream())
			{
				return in.readAllBytes();
			}
		} catch (IOException e)
		{
			// Any I/O failure, an error status included, fails the calling test with the cause
			// attached.
			throw new AssertionError(e);
		}
	}

	/** The texts a screen holds, in layout order. */
	static StringBuilder screenText(View view, StringBuilder out)
	{
		// A hidden view is skipped together with all its children, so text in an INVISIBLE or GONE
		// branch never appears.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		// Each non-empty text ends with a newline. A conversation row of name, time and unread
		// count 2 therefore reads "Bob\n2026-12-15 10:00:00\n2\n".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				screenText(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
