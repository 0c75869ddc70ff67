/*
 * Checks that the splash screen moves to SplashActivity2 after 3 s and not before. A tap on
 * rg_n964 leaves at once, and the countdown then starts nothing further.
 */
package cc.zennetor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class SplashActivityTest extends AppTestBase
{
	@Test
	public void countsDownThreeSecondsToTheWelcomeScreen()
	{
		SplashActivity splash = launch(SplashActivity.class, null);
		// At 2 s the countdown has not run out, so no screen has been started.
		advance(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		advance(1000);
		assertTrue(splash.isFinishing());
		follow(splash, SplashActivity2.class);
	}

	@Test
	public void aTapOnThePromoSkipsTheCountdown()
	{
		SplashActivity splash = launch(SplashActivity.class, null);
		click(splash, R.id.rg_n964);
		assertTrue(splash.isFinishing());
		follow(splash, SplashActivity2.class);
		// The tap stops the countdown: no second welcome screen follows.
		advance(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
