/*
 * Robolectric tests for the welcome screen, SplashActivity2, using the launch, click and follow
 * helpers of AppTestBase. They check four things. Login and registration stay shut until the
 * agreement tick is set. The tick is stored in AppPrefs under 协议同意 and restored on the next
 * launch. A saved phone and password log in automatically and route by whether the account is
 * paid. An update answer from the server shows a dialog instead of logging in. Two back presses
 * within two seconds exit. Outcomes are read from the next started intent, the latest dialog and
 * the tick's background resource.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zennetor.cc.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeTest extends AppTestBase
{
	@Test
	public void agreementGuardsLoginAndRegistrationAndIsKeptForTheNextStart()
	{
		SplashActivity splash = launch(SplashActivity.class, null);
		// Clicking rg_n964 on the first splash leads to SplashActivity2, the screen the rest of
		// the test drives; qxxz is its tick background while unticked, qrxz once ticked, as the
		// later steps show.
		click(splash, R.id.rg_n964);
		Activity welcome = follow(splash, SplashActivity2.class);
		assertEquals(R.drawable.qxxz, icon(welcome));

		// unticked: both buttons show the agreement dialog and open nothing
		click(welcome, R.id.rg_n989);
		assertTrue(dialogShows("必须同意 《用户协议》 和 《隐私政策》 才能使用哦！"));
		clickInDialog("拒绝");
		click(welcome, R.id.rg_n988);
		assertTrue(dialogShows("必须同意 《用户协议》 和 《隐私政策》 才能使用哦！"));
		// Neither rg_n989 nor rg_n988 started anything while unticked; only the dialog (must agree
		// to the user agreement and privacy policy) came up each time.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		clickInDialog("同意");
		// Choosing 同意 in that dialog both closes it and sets the tick, so the background flips to
		// qrxz without touching the tick itself.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(R.drawable.qrxz, icon(welcome));

		// the tick toggles both ways and is kept
		click(welcome, R.id.rg_n991);
		assertEquals(R.drawable.qxxz, icon(welcome));
		// The tick is persisted as the string "0" or "1", and the next launch reads it back from
		// there.
		assertEquals("0", AppPrefs.getPref("协议同意"));
		click(welcome, R.id.rg_n992);
		assertEquals(R.drawable.qrxz, icon(welcome));
		assertEquals("1", AppPrefs.getPref("协议同意"));

		click(welcome, R.id.rg_n993);
		// Both links open RechargeActivity with the page address in the 充值地址 extra; followedExtra
		// takes the intent off the queue, so the second click is checked against its own intent.
		assertEquals("https://app.example/ysxy.html", followedExtra(welcome, RechargeActivity.class));
		click(welcome, R.id.rg_n995);
		assertEquals("https://app.example/yhxy.html", followedExtra(welcome, RechargeActivity.class));

		click(welcome, R.id.rg_n989);
		follow(welcome, LoginActivity.class);
		// With the tick set, rg_n989 hands over to LoginActivity and the welcome screen finishes.
		assertTrue(welcome.isFinishing());

		// next start: ticked, and 注册 opens the registration
		Activity again = launch(SplashActivity2.class, null);
		// The "1" stored earlier shows as qrxz on a fresh launch, with no click in between.
		assertEquals(R.drawable.qrxz, icon(again));
		click(again, R.id.rg_n988);
		follow(again, RegisterActivity2.class);
		assertTrue(again.isFinishing());
	}

	@Test
	public void savedLoginGoesToActivationWhenUnpaidAndHomeWhenPaid()
	{
		// An unpaid account plus saved credentials is all the auto-login needs.
		backend.register("13800000001", "abc123", "小明", "男");
		AppPrefs.putPref("登录手机号", "13800000001");
		AppPrefs.putPref("登录密码", "abc123");

		Activity unpaid = launch(SplashActivity2.class, null);
		// The login answer arrives later, so the test waits until the screen finishes before
		// reading the intent it started.
		waitFor("auto-login", () -> unpaid.isFinishing());
		Intent next = shadowOf(unpaid).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000001", next.getStringExtra("手机号"));
		// An unpaid account goes to RegisterActivity carrying the saved phone and password in the
		// 手机号 and 密码 extras.
		assertEquals("abc123", next.getStringExtra("密码"));

		backend.setPaid("13800000001", true);
		Activity paid = launch(SplashActivity2.class, null);
		waitFor("auto-login", () -> paid.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

		// a changed password logs in nowhere
		AppPrefs.putPref("登录密码", "abc999");
		// A stored password that no longer matches leads nowhere; since nothing happening can't be
		// waited for, letTimePass gives any answer half a second before asserting.
		Activity stale = launch(SplashActivity2.class, null);
		letTimePass();
		assertFalse(stale.isFinishing());
		assertNull(shadowOf(stale).getNextStartedActivity());
	}

	@Test
	public void anotherVersionOnTheServerShowsTheUpdateDialogInsteadOfLoggingIn()
	{
		backend.register("13800000001", "abc123", "小明", "男");
		AppPrefs.putPref("登录手机号", "13800000001");
		AppPrefs.putPref("登录密码", "abc123");
		// These properties are read by BackendServer at each update check, so they must be set
		// before the launch that triggers it.
		System.setProperty("backend.latestVersion", "3");
		System.setProperty("backend.updateLog", "修复闪退/n更快");
		System.setProperty("backend.updateUrl", "https://app.example/app-3.apk");
		try
		{
			Activity welcome = launch(SplashActivity2.class, null);
			waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			assertTrue(dialogShows("版本跟新"));
			// The server's log uses "/n" as its line break and the dialog shows it as "\r\n", so
			// "修复闪退/n更快" appears as two lines.
			assertTrue(dialogShows("修复闪退\r\n更快"));
			letTimePass();
			// While the dialog is up, the auto-login that would otherwise run has started no
			// activity.
			assertNull(shadowOf(welcome).getNextStartedActivity());
			// 现在更新 ends the app and leaves behind an ACTION_VIEW intent for the download address.
			assertTrue(exits(() -> clickInDialog("现在更新")));
			Intent download = shadowOf(welcome).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("https://app.example/app-3.apk", download.getDataString());
		} finally
		{
			// Clearing in finally returns later launches to the server's defaults, even when an
			// assertion above failed.
			System.clearProperty("backend.latestVersion");
			System.clearProperty("backend.updateLog");
			System.clearProperty("backend.updateUrl");
		}
	}

	@Test
	public void twoBackPressesWithinTwoSecondsExit() throws InterruptedException
	{
		Activity welcome = launch(SplashActivity2.class, null);
		assertFalse(exits(welcome::onBackPressed));
		assertEquals("在按一次退出程序", lastToast());
		// The first press only shows "在按一次退出程序" (press again to exit); the second, within two
		// seconds, exits.
		assertTrue(exits(welcome::onBackPressed));
		// 2100 ms is 100 ms past the two-second window, so the next press counts as a first press
		// again.
		Thread.sleep(2100);
		assertFalse(exits(welcome::onBackPressed));
	}

	private static int icon(Activity activity)
	{
		// getCreatedFromResId gives the drawable resource the tick's background was inflated from,
		// which is how ticked and unticked are told apart.
		return shadowOf(activity.findViewById(R.id.rg_n991).getBackground()).getCreatedFromResId();
	}

	private static String followedExtra(Activity from, Class<? extends Activity> expected)
	{
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next.getStringExtra("充值地址");
	}

	/** Lets an answer that might come arrive. */
	static void letTimePass()
	{
		// 500_000_000 ns is half a second; waitFor simply polls until that moment has passed.
		long end = System.nanoTime() + 500_000_000L;
		waitFor("time to pass", () -> System.nanoTime() > end);
	}

	static boolean dialogShows(String text)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing dialog counts, and the text must be found in its window's view tree, so a
		// dismissed dialog with the same text fails.
		return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
	}
}
