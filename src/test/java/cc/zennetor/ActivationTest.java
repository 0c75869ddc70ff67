/*
 * Robolectric tests of the membership activation screen, RegisterActivity, against the backend of
 * AppTestBase. openActivation opens the screen for a registered account and waits for the price
 * text, which every step needs first. One test pays through the payment page and checks that home
 * opens once with the account. The other checks the 10-second billing check, the back button to
 * SplashActivity2 and the double-back exit, each of which must stop further checks.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ActivationTest extends AppTestBase
{
	/**
	 * The account of every screen here; the home intent must carry these back as its phone and
	 * password extras.
	 */
	static final String PHONE = "13800000001", PASSWORD = "abc123";

	/** The activation screen for PHONE, with the price answer shown. */
	ActivityController<RegisterActivity> openActivation()
	{
		// Set false before every opening, so each screen starts from the same flag.
		GlobalFlags.loggedIn = false;
		// The account travels in the intent's extras, built by account.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtras(account(PHONE, PASSWORD));
		// setup runs the activity through create, start and resume.
		ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
		// Waits until rg_n194 shows the price answer before any test step.
		waitFor("the price answer", () -> !text(controller.get(), R.id.rg_n194).isEmpty());
		return controller;
	}

	@Test
	public void payingOnThePaymentPageOpensHome() throws Exception
	{
		backend.register(PHONE, PASSWORD, "小明", "男");
		ActivityController<RegisterActivity> controller = openActivation();
		RegisterActivity activation = controller.get();
		assertEquals("开通会员，畅享全部功能", text(activation, R.id.rg_n190));
		assertEquals("无限浏览附近的人", text(activation, R.id.rg_n191));
		assertEquals("发布星球动态", text(activation, R.id.rg_n192));
		assertEquals("与心动的人畅聊", text(activation, R.id.rg_n193));
		// The old price carries a span, so the text is read as Spanned rather than as a String.
		Spanned price = (Spanned) ((TextView) activation.findViewById(R.id.rg_n194)).getText();
		assertEquals("¥99.00 ¥19.90 立即开通", price.toString());
		StrikethroughSpan[] struck = price.getSpans(0, price.length(), StrikethroughSpan.class);
		// Exactly one struck span, and it covers the old price only.
		assertEquals(1, struck.length);
		assertEquals("¥99.00", price.subSequence(price.getSpanStart(struck[0]), price.getSpanEnd(struck[0])).toString());

		click(activation, R.id.rg_n194);
		// Picks the payment method by its label.
		choose("微信支付");
		RechargeActivity page = (RechargeActivity) follow(activation, RechargeActivity.class);
		String url = ServerConfig.baseUrl + "/pay/api/zc/zf?user=" + PHONE + "&fs=微信支付";
		// RechargeActivity must get this exact address in its "充值地址" extra.
		assertEquals(url, page.getIntent().getStringExtra("充值地址"));

		// Set paid before the page is shown, so the page finds the account paid and finishes.
		backend.setPaid(PHONE, true);
		RechargeTest.showPage(page, url);
		assertTrue(page.isFinishing());
		// Pausing and resuming stands for coming back from the payment page; that is when the
		// screen opens home.
		controller.pause().resume();
		Intent home = shadowOf(activation).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(PHONE, home.getStringExtra("手机号"));
		assertEquals(PASSWORD, home.getStringExtra("密码"));
		assertTrue(activation.isFinishing());
		// The pay check stops with the screen: home opens once.
		advance(10000);
		// Run after advancing the clock, so any check it started has finished before the
		// assertion.
		RechargeTest.settle();
		// No second home intent.
		assertNull(shadowOf(activation).getNextStartedActivity());
	}

	@Test
	public void staysUntilPaidAndTheBackButtonGoesToTheWelcomeScreen()
	{
		backend.register(PHONE, PASSWORD, "小明", "男");
		ActivityController<RegisterActivity> controller = openActivation();
		RegisterActivity activation = controller.get();
		// Back from a payment page that did not see "支付成功" stays here.
		controller.pause().resume();
		// Nothing started: the unpaid account keeps the screen.
		assertNull(shadowOf(activation).getNextStartedActivity());
		// The clock asks the billing check every 10 s: unpaid stays, paid opens home.
		advance(10000);
		RechargeTest.settle();
		// Still unpaid at the first tick, so the screen stays.
		assertFalse(activation.isFinishing());
		backend.setPaid(PHONE, true);
		advance(10000);
		// waitFor rather than an immediate check, as the paid answer arrives after the tick.
		waitFor("home after the billing check", activation::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(activation).getNextStartedActivity().getComponent().getClassName());

		// A fresh screen for the back-button case; the earlier one is finishing.
		RegisterActivity again = openActivation().get();
		// rg_n186 is the screen's own back button, which leads to the welcome screen.
		click(again, R.id.rg_n186);
		assertTrue(again.isFinishing());
		assertEquals(SplashActivity2.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// The back button stops the clock.
		advance(10000);
		RechargeTest.settle();
		assertNull(shadowOf(again).getNextStartedActivity());
		// So does the double-back exit.
		RegisterActivity left = openActivation().get();
		// The double-back exit: two presses in a row.
		left.onBackPressed();
		left.onBackPressed();
		assertTrue(left.isFinishing());
		advance(10000);
		RechargeTest.settle();
		// Nothing started after ten seconds: the exit stopped the clock too.
		assertNull(shadowOf(left).getNextStartedActivity());
	}
}
