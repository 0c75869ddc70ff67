/*
 * Tests the password-reset screen reached from login. A valid SMS code changes the password on the
 * backend, and bad input is refused locally without any request. A code the server refuses keeps
 * the old password. Outcomes are read from the "stat" field in /api/dl login answers.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ResetPasswordTest extends AppTestBase
{
	@Test
	public void changesThePasswordWithTheSmsCodeAndCloses()
	{
		backend.register("13800000001", "abc123", "小明", "男");
		Activity login = launch(LoginActivity.class, null);
		click(login, R.id.rg_n1235);
		Activity reset = follow(login, ResetPasswordActivity.class);

		type(reset, R.id.rg_n1275, "13800000001");
		click(reset, R.id.rg_n1279);
		// Sending is asynchronous, so the test waits until the backend holds a code for this
		// phone.
		waitFor("the SMS code", () -> backend.lastSmsCode("13800000001") != null);
		type(reset, R.id.rg_n1278, backend.lastSmsCode("13800000001"));
		type(reset, R.id.rg_n1282, "xyz789");
		// performClick leaves the progress dialog showing so it can be checked before the reset
		// completes.
		reset.findViewById(R.id.rg_n1284).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		waitFor("the reset", reset::isFinishing);
		assertFalse(progress.isShowing());
		assertEquals("密码修改成功", lastToast());

		// The new password logs in and the old one no longer does.
		assertTrue(post("/api/dl", "手机号=13800000001&密码=xyz789").contains("\"stat\":true"));
		assertTrue(post("/api/dl", "手机号=13800000001&密码=abc123").contains("\"stat\":false"));
	}

	@Test
	public void badPhoneCodeOrPasswordIsRefusedBeforeSendingAndLongInputIsCut()
	{
		Activity reset = launch(ResetPasswordActivity.class, null);
		// Each case breaks one rule: a 10-digit phone, a phone starting with 2, a 5-digit code,
		// and a password starting with a digit.
		String[][] cases = {
				{ "1380000000", "123456", "abc123", "手机号输入错误" },
				{ "23800000000", "123456", "abc123", "手机号输入错误" },
				{ "13800000001", "12345", "abc123", "请输入正确验证码" },
				{ "13800000001", "123456", "1abc23", "请输入6-18位长度字母开头密码" } };
		for (String[] c : cases)
		{
			type(reset, R.id.rg_n1275, c[0]);
			type(reset, R.id.rg_n1278, c[1]);
			type(reset, R.id.rg_n1282, c[2]);
			click(reset, R.id.rg_n1284);
			assertEquals(String.join(" ", c), c[3], lastToast());
			// No dialog appearing means no request was started.
			assertNull(ShadowDialog.getLatestDialog());
		}
		// nothing went out: an unknown account would have been answered
		WelcomeTest.letTimePass();
		assertEquals("请输入6-18位长度字母开头密码", lastToast());

		// The fields cut long input to 11, 6 and 18 characters. For example, the 13-character
		// number keeps its first 11.
		type(reset, R.id.rg_n1275, "1380000000123");
		assertEquals("13800000001", text(reset, R.id.rg_n1275));
		type(reset, R.id.rg_n1278, "1234567");
		assertEquals("123456", text(reset, R.id.rg_n1278));
		type(reset, R.id.rg_n1282, "abcdefghij0123456789");
		assertEquals("abcdefghij01234567", text(reset, R.id.rg_n1282));
	}

	@Test
	public void aWrongCodeShowsTheServerMessageAndKeepsThePassword()
	{
		backend.register("13800000001", "abc123", "小明", "男");
		String code = smsCode("13800000001");
		Activity reset = launch(ResetPasswordActivity.class, null);
		type(reset, R.id.rg_n1275, "13800000001");
		// Picks a six-digit code that surely differs from the one sent.
		type(reset, R.id.rg_n1278, code.equals("123456") ? "654321" : "123456");
		type(reset, R.id.rg_n1282, "xyz789");
		click(reset, R.id.rg_n1284);
		waitFor("the answer", () -> "验证码错误".equals(lastToast()));
		// After the refusal, the progress dialog is closed, the screen stays open and the old
		// password still works.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(reset.isFinishing());
		assertTrue(post("/api/dl", "手机号=13800000001&密码=abc123").contains("\"stat\":true"));
	}

	/** Has the backend send a code to the phone, as its SMS gateway would, and reads it. */
	private String smsCode(String phone)
	{
		// Asks /api/yzm directly so the backend holds a code for the phone before the screen is
		// opened.
		post("/api/yzm", "手机号=" + phone);
		return backend.lastSmsCode(phone);
	}
}
