/*
 * Checks the settings screen. Back simply closes it. Logout empties the saved phone and password
 * in AppPrefs and restarts at SplashActivity with FLAG_ACTIVITY_CLEAR_TASK. After the splash's 3
 * s, the welcome screen stays put instead of moving on, since nothing is saved to sign in with.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zennetor.cc.AppPrefs;

import org.junit.Test;

public class SettingsTest extends AppTestBase
{
	@Test
	public void backClosesAndLogoutForgetsTheAccountSoTheAppStartsOverLoggedOut() throws InterruptedException
	{
		backend.register("13800000071", HomeTest.PW, "小明", "男");
		backend.setPaid("13800000071", true);
		AppPrefs.putPref("登录手机号", "13800000071");
		AppPrefs.putPref("登录密码", HomeTest.PW);
		LoginActivity2 settings = launch(LoginActivity2.class, null);
		click(settings, R.id.rg_n1382);
		assertTrue(settings.isFinishing());

		LoginActivity2 again = launch(LoginActivity2.class, null);
		click(again, R.id.rg_n1384);
		assertEquals("", AppPrefs.getPref("登录手机号"));
		assertEquals("", AppPrefs.getPref("登录密码"));
		Intent restart = shadowOf(again).peekNextStartedActivity();
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		Activity launcher = follow(again, SplashActivity.class);
		advance(3000);
		Activity welcome = follow(launcher, SplashActivity2.class);
		// One hundred rounds of 20 ms move both the virtual clock and real time. This gives timed
		// and background work about two seconds to act before the test checks that no screen was
		// started.
		for (int i = 0; i < 100; i++)
		{
			advance(20);
			Thread.sleep(20);
		}
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());
	}
}
