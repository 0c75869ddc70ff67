/*
 * Checks the membership screen opened from the home page's 我的 tab. Each plan row with its payment
 * method opens RechargeActivity with a URL carrying method, phone and days. A set
 * GlobalFlags.loggedIn gives one "充值成功" toast on the next resume. Once the backend makes the
 * account VIP, the screen shows the expiry date.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VipTest extends AppTestBase
{
	static final String PHONE = "13800000003", PASSWORD = "abc123";

	/** Taps the view on screen that shows the given text (or the clickable row around it). */
	static void tap(Activity activity, String text)
	{
		// Finds the view showing the text, then climbs to the nearest LinearLayout with a click
		// listener, since the text alone is not what handles the tap.
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull("nothing shows " + text, view);
		while (!(view instanceof LinearLayout && view.hasOnClickListeners()))
			view = (View) view.getParent();
		view.performClick();
		// Running the main looper lets the tap's effects settle before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachPlanOpensThePaymentPageAndAPaymentIsToldOnce()
	{
		backend.register(PHONE, PASSWORD, "小红", "女");
		// The flag is static and outlives a single test, so it is cleared before the first resume
		// is judged.
		GlobalFlags.loggedIn = false;
		Activity home = launch(HomeActivity.class, account(PHONE, PASSWORD));
		waitFor("the profile", () -> "小红".equals(UserInfo.nickname));
		tap(home, "我的");
		tap(home, "会员中心");
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class, next).setup();
		VipActivity vip = controller.get();
		assertEquals("小红", text(vip, R.id.rg_n567));
		assertEquals("暂未开通会员", text(vip, R.id.rg_n568));

		// Worked example for the first row: the URL ends "zf?fs=微信支付&user=13800000003&ts=7".
		String[][] plans = { { "7", "微信支付" }, { "30", "支付宝支付" }, { "120", "微信支付" } };
		int[] rows = { R.id.rg_n581, R.id.rg_n589, R.id.rg_n597 };
		for (int i = 0; i < rows.length; i++)
		{
			click(vip, rows[i]);
			choose(plans[i][1]);
			RechargeActivity page = (RechargeActivity) follow(vip, RechargeActivity.class);
			assertEquals(ServerConfig.baseUrl + "/pay/api/zc/zf?fs=" + plans[i][1] + "&user=" + PHONE + "&ts=" + plans[i][0],
					page.getIntent().getStringExtra("充值地址"));
		}

		// Back from an unpaid page: no word of a payment.
		int toasts = ShadowToast.shownToastCount();
		// Pause and resume act as coming back from the payment page.
		controller.pause().resume();
		assertEquals(toasts, ShadowToast.shownToastCount());
		// Back after the payment page saw "支付成功" (it sets the flag): told once.
		GlobalFlags.loggedIn = true;
		controller.pause().resume();
		assertEquals("充值成功", lastToast());
		// A second resume adds no toast, so the total grows by exactly one.
		controller.pause().resume();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());

		// Made VIP by the test's own call: the plans show until when once the profile is loaded again.
		LocalDate until = LocalDate.now().plusDays(1);
		backend.setVip(PHONE, until);
		launch(HomeActivity.class, account(PHONE, PASSWORD));
		// UserInfo.membership is filled when home loads the profile, and the VIP screen reads it.
		waitFor("the VIP profile", () -> !UserInfo.membership.isEmpty());
		assertEquals("会员：" + until + "到期", text(launch(VipActivity.class, account(PHONE, PASSWORD)), R.id.rg_n568));
	}
}
