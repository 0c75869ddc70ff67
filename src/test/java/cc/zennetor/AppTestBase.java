package cc.zennetor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zennetor.backend.BackendServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh backend stand-in on 127.0.0.1, with ServerConfig pointed at it
 * through the system properties that the start command sets too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	protected BackendServer backend;

	@Before
	public void startBackend() throws IOException
	{
		backend = BackendServer.start(0, 0);
		System.setProperty("zennetor.baseUrl", "http://127.0.0.1:" + backend.httpPort());
		System.setProperty("zennetor.serverHost", "127.0.0.1");
		System.setProperty("zennetor.serverPort", String.valueOf(backend.chatPort()));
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
		ServerConfig.baseUrl = System.getProperty("zennetor.baseUrl", ServerConfig.baseUrl);
		ServerConfig.serverHost = System.getProperty("zennetor.serverHost", ServerConfig.serverHost);
		ServerConfig.serverPort = Integer.parseInt(System.getProperty("zennetor.serverPort", String.valueOf(ServerConfig.serverPort)));
	}

	/** Runs the main looper (and real time for the network) until the condition holds. */
	protected static void waitFor(String what, BooleanSupplier condition)
	{
		for (int i = 0; i < 500; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try
			{
				Thread.sleep(20);
			} catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets the main looper's clock run on, for timers and delayed posts. */
	protected static void advance(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T launch(Class<T> type, Bundle extras)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (extras != null)
			intent.putExtras(extras);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	/** Starts the activity the given one asked for, as Android would. */
	protected static Activity follow(Activity from, Class<? extends Activity> expected)
	{
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		if (!next.getComponent().getClassName().equals(expected.getName()))
			fail("expected " + expected.getSimpleName() + " but got " + next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Runs the action and tells whether it asked the JVM to exit, without letting it exit. */
	@SuppressWarnings("removal")
	protected static boolean exits(Runnable action)
	{
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}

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
		assertNotNull(view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id)
	{
		return String.valueOf(((TextView) activity.findViewById(id)).getText());
	}

	/** The texts a screen holds, in layout order. */
	static StringBuilder screenText(View view, StringBuilder out)
	{
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				screenText(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
