/*
 * Tests editing the personal signature from the home page. Saving stores it on the server, the
 * home page shows it after resuming, and reopening the editor fills it in. Input is cut at 20
 * characters, and a login with an outdated password goes back to LoginActivity with a cleared task
 * and nothing saved.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import hsh.Java.gn.JSON.JsonUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SignatureTest extends MePageTestBase
{
	@Test
	public void savesANewSignatureThatTheHomePageThenShows()
	{
		ActivityController<HomeActivity> home = home("女");
		tapItem(home.get(), R.id.rg_n32, 3);
		assertEquals("编辑个性签名", text(home.get(), R.id.rg_n22));
		click(home.get(), R.id.rg_n22);
		// Pausing home here means the later resume is what makes it load and show the new
		// signature.
		home.pause();
		SignatureActivity signature = (SignatureActivity) follow(home.get(), SignatureActivity.class);
		assertEquals("", text(signature, R.id.rg_n705));

		((EditText) signature.findViewById(R.id.rg_n705)).setText("今天&明天=开心+1");
		click(signature, R.id.rg_n707);
		waitFor("the screen to close", signature::isFinishing);
		assertEquals("个性签名修改成功", lastToast());
		assertEquals("今天&明天=开心+1", JsonUtils.getString(profile(), "个性签名", ""));

		home.resume();
		waitFor("the home page to show it", () -> text(home.get(), R.id.rg_n22).equals("今天&明天=开心+1"));

		// Opened again, the screen shows the current signature.
		click(home.get(), R.id.rg_n22);
		SignatureActivity again = (SignatureActivity) follow(home.get(), SignatureActivity.class);
		assertEquals("今天&明天=开心+1", text(again, R.id.rg_n705));
	}

	@Test
	public void capsTheLengthAndSendsAStaleLoginBackToLogin()
	{
		home("男");
		// The old password no longer matches the account, so the server refuses the save.
		SignatureActivity signature = launch(SignatureActivity.class, account(PHONE, "old12345"));
		EditText input = signature.findViewById(R.id.rg_n705);
		input.setText("一二三四五六七八九十一二三四五六七八九十多余");
		// Twenty-two characters are typed and the field keeps the first twenty.
		assertEquals("一二三四五六七八九十一二三四五六七八九十", input.getText().toString());

		click(signature, R.id.rg_n707);
		waitFor("the answer", () -> "登录已失效，请重新登录".equals(lastToast()));
		Intent next = shadowOf(signature).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertEquals("", JsonUtils.getString(profile(), "个性签名", ""));
	}
}
