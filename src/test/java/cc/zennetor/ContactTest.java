/*
 * Tests ContactModifyActivity, which menu row 0 of the home screen opens. Saved values must reach
 * the backend's profile exactly as typed, and input is cut to length and rejected when both fields
 * are empty. A login the backend refuses sends the user to LoginActivity with the task cleared,
 * and the profile is read back after each case.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import hsh.Java.gn.JSON.JsonUtils;

import org.junit.Test;

public class ContactTest extends MePageTestBase
{
	@Test
	public void savesWeChatAndQqFromTheMePage()
	{
		HomeActivity home = home("女").get();
		openMenu(home, 0);
		ContactModifyActivity contact = (ContactModifyActivity) follow(home, ContactModifyActivity.class);
		// The WeChat field starts with the profile's value, wx_ plus the phone; QQ starts empty.
		assertEquals("wx_" + PHONE, text(contact, R.id.rg_n414));
		assertEquals("", text(contact, R.id.rg_n416));

		// A "+" and "&" must reach the server as typed.
		((EditText) contact.findViewById(R.id.rg_n414)).setText("wx+1&2");
		((EditText) contact.findViewById(R.id.rg_n416)).setText("123456789");
		click(contact, R.id.rg_n418);
		// Saving goes over the network, so the test polls until the screen finishes itself.
		waitFor("the screen to close", contact::isFinishing);
		assertEquals("联系方式修改成功", lastToast());
		String profile = profile();
		assertEquals("wx+1&2", JsonUtils.getString(profile, "微信", ""));
		assertEquals("123456789", JsonUtils.getString(profile, "QQ", ""));
	}

	@Test
	public void checksTheInputsAndSendsAStaleLoginBackToLogin()
	{
		home("男");
		ContactModifyActivity contact = launch(ContactModifyActivity.class, account(PHONE, PASSWORD));
		EditText wechat = contact.findViewById(R.id.rg_n414);
		EditText qq = contact.findViewById(R.id.rg_n416);

		// Over-long input is cut to 20 and 12 characters.
		wechat.setText("abcdefghijklmnopqrstuvwxy");
		qq.setText("12345678901234");
		assertEquals("abcdefghijklmnopqrst", wechat.getText().toString());
		assertEquals("123456789012", qq.getText().toString());

		// Both empty: nothing is sent.
		wechat.setText("");
		qq.setText("");
		click(contact, R.id.rg_n418);
		assertEquals("请留下微信或者QQ", lastToast());
		assertFalse(contact.isFinishing());
		// The profile still holds its earlier value.
		assertEquals("wx_" + PHONE, JsonUtils.getString(profile(), "微信", ""));

		// A login the server no longer accepts (code -9) leads to the login screen.
		ContactModifyActivity stale = launch(ContactModifyActivity.class, account(PHONE, "old12345"));
		((EditText) stale.findViewById(R.id.rg_n416)).setText("55555");
		click(stale, R.id.rg_n418);
		waitFor("the answer", () -> "登录已失效，请重新登录".equals(lastToast()));
		// FLAG_ACTIVITY_CLEAR_TASK leaves LoginActivity as the only screen, and the QQ number
		// entered under the stale login never reached the profile.
		Intent next = shadowOf(stale).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertEquals("", JsonUtils.getString(profile(), "QQ", ""));
	}
}
