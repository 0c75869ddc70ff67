/*
 * Drives the login screen. An unpaid account logs in from the welcome screen and is sent to
 * activation with its credentials. Bad input is refused on the device before any request is sent.
 * A wrong password shows the server's message, while a paid account goes home. Forgot-password and
 * back lead to reset and welcome. Tests click the way a user does and follow the started activity,
 * and they wait on visible results because the login answer arrives asynchronously.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennetor.cc.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase
{
	@Test
	public void logsInAnUnpaidAccountAndOpensActivation()
	{
		backend.register("13800000001", "abc123", "小明", "男");
		Activity welcome = launch(SplashActivity2.class, null);
		click(welcome, R.id.rg_n991);
		click(welcome, R.id.rg_n989);
		Activity login = follow(welcome, LoginActivity.class);

		type(login, R.id.rg_n1229, "13800000001");
		type(login, R.id.rg_n1232, "abc123");
		// The eye icon starts closed. Each tap swaps both the drawable and the password field's
		// input type, so two taps must return to the starting pair.
		assertEquals(R.drawable.ksg, icon(login));
		click(login, R.id.rg_n1233);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, input(login).getInputType());
		assertEquals(R.drawable.ksk, icon(login));
		click(login, R.id.rg_n1233);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input(login).getInputType());
		assertEquals(R.drawable.ksg, icon(login));

		login.findViewById(R.id.rg_n1236).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// A progress dialog stays up while the request is out, and it must be dismissed once the
		// screen finishes.
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		waitFor("the login", login::isFinishing);
		assertFalse(progress.isShowing());
		assertEquals("登录成功，请先开通账号", lastToast());
		assertEquals("13800000001", AppPrefs.getPref("登录手机号"));
		assertEquals("abc123", AppPrefs.getPref("登录密码"));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000001", next.getStringExtra("手机号"));
		assertEquals("abc123", next.getStringExtra("密码"));
	}

	@Test
	public void badPhoneOrPasswordIsRefusedBeforeSendingAndLongInputIsCut()
	{
		Activity login = launch(LoginActivity.class, null);
		String[][] cases = {
				{ "1380000000", "abc123", "手机号输入错误" },
				{ "23800000000", "abc123", "手机号输入错误" },
				{ "13800000001", "1abc23", "请输入6-18位长度字母开头密码" } };
		// Each case fails one check: a ten-digit phone, an eleven-digit phone beginning with 2,
		// and a password that starts with a digit. No dialog afterwards means no request was
		// started.
		for (String[] c : cases)
		{
			type(login, R.id.rg_n1229, c[0]);
			type(login, R.id.rg_n1232, c[1]);
			click(login, R.id.rg_n1236);
			assertEquals(c[0] + " " + c[1], c[2], lastToast());
			assertNull(ShadowDialog.getLatestDialog());
		}
		// nothing went out: an unknown account would have been answered
		WelcomeTest.letTimePass();
		assertEquals("请输入6-18位长度字母开头密码", lastToast());

		type(login, R.id.rg_n1229, "1380000000123");
		// The phone field keeps 11 characters, so typing 13 leaves 13800000001. The password field
		// keeps 18, so the 20-character entry loses its last two.
		assertEquals("13800000001", text(login, R.id.rg_n1229));
		type(login, R.id.rg_n1232, "abcdefghij0123456789");
		assertEquals("abcdefghij01234567", text(login, R.id.rg_n1232));
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndAPaidAccountGoesHome()
	{
		backend.register("13800000001", "abc123", "小明", "男");
		Activity login = launch(LoginActivity.class, null);
		type(login, R.id.rg_n1229, "13800000001");
		type(login, R.id.rg_n1232, "abc999");
		click(login, R.id.rg_n1236);
		waitFor("the answer", () -> "密码错误".equals(lastToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
		// A refused login stores no password and leaves the screen open for another try. Once the
		// account is marked paid, that try goes to home instead of activation.
		assertEquals("", AppPrefs.getPref("登录密码"));

		backend.setPaid("13800000001", true);
		type(login, R.id.rg_n1232, "abc123");
		click(login, R.id.rg_n1236);
		waitFor("the login", login::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgotPasswordOpensResetAndBackReturnsToWelcome()
	{
		Activity login = launch(LoginActivity.class, null);
		click(login, R.id.rg_n1235);
		follow(login, ResetPasswordActivity.class);
		assertFalse(login.isFinishing());

		login.onBackPressed();
		follow(login, SplashActivity2.class);
		assertTrue(login.isFinishing());
	}

	private static EditText input(Activity login)
	{
		return login.findViewById(R.id.rg_n1232);
	}

	/**
	 * Reads which resource the eye icon's drawable was inflated from, through Robolectric's
	 * drawable shadow.
	 */
	private static int icon(Activity login)
	{
		return shadowOf(((ImageView) login.findViewById(R.id.rg_n1233)).getDrawable()).getCreatedFromResId();
	}
}
