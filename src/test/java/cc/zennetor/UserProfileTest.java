/*
 * Tests viewing another member's profile from the home list. It covers the shown fields, the
 * avatar preview, buying her contacts for 50 diamonds and opening chat. It also covers refusal
 * when ME has no diamonds, and a stale password sending ME to login. openHerProfile signs in as ME
 * and opens HER's row. askForContact confirms the purchase and returns the confirmation dialog, so
 * callers can wait for a newer dialog or check that none appeared.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserProfileTest extends AppTestBase
{
	static final String ME = "13800000011", HER = "13800000012";

	@Test
	public void showsAMembersProfileSellsHerContactAndOpensChatAndPreview()
	{
		backend.register(ME, "abc123", "小明", "男");
		int herId = backend.register(HER, "abc123", "小红", "女");
		// HER's contacts, signature and avatar are set straight through the API with her password.
		// The later checks expect the avatar at /upload/1.png.
		post("/api/zck/xglxfs", "手机号=" + HER + "&密码=abc123&微信=hong_wx&QQ=12345");
		post("/api/zck/xggxqm", "手机号=" + HER + "&密码=abc123&个性签名=你好呀");
		post("/api/zck/xggrzl", "手机号=" + HER + "&密码=abc123", "头像", PublishTest.PNG);
		UserProfileActivity profile = openHerProfile();

		assertEquals("你好呀", text(profile, R.id.rg_n783));
		assertEquals("我是阳光", text(profile, R.id.rg_n787));
		assertEquals("#可以", text(profile, R.id.rg_n790));
		assertEquals("喜欢温柔", text(profile, R.id.rg_n793));
		assertEquals("白羊座", text(profile, R.id.rg_n796));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.rg_n794).getVisibility());
		assertEquals("广东省-深圳市-南山区", text(profile, R.id.rg_n799));
		assertEquals("可查看！", text(profile, R.id.rg_n803));
		assertEquals("可查看！", text(profile, R.id.rg_n808));

		click(profile, R.id.rg_n780);
		Intent preview = shadowOf(profile).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(ServerConfig.baseUrl + "/upload/1.png", preview.getStringExtra("图片地址"));

		// Exactly the 50 the contact costs, so the balance afterwards is "0".
		backend.addDiamonds(ME, 50);
		Dialog contact = askForContact(profile);
		// The contacts arrive in a new dialog that replaces the confirmation.
		waitFor("the contact", () -> ShadowDialog.getLatestDialog() != contact);
		String shown = screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()).toString();
		// Inside the contact line, WeChat and QQ are separated by "\r\n", while screenText ends
		// each view with "\n".
		assertTrue(shown, shown.contains("联系方式\n微信：hong_wx\r\nQQ：12345\n"));
		// The quotes are escaped because the profile comes as a JSON string inside the response.
		assertTrue(post("/api/zck/user", "手机号=" + ME + "&密码=abc123").contains("\\\"钻石数量\\\":\\\"0\\\""));

		click(profile, R.id.rg_n813);
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(String.valueOf(herId), chat.getStringExtra("ID"));
		assertEquals("小红", chat.getStringExtra("昵称"));
		assertEquals(ServerConfig.baseUrl + "/upload/1.png", chat.getStringExtra("头像地址"));
		// Opening chat also finishes the profile screen.
		assertTrue(profile.isFinishing());
	}

	@Test
	public void refusesContactWithoutDiamondsAndSendsAStaleSessionToLogin()
	{
		backend.register(ME, "abc123", "小明", "男");
		backend.register(HER, "abc123", "小红", "女");
		UserProfileActivity profile = openHerProfile();
		assertEquals("可查看！", text(profile, R.id.rg_n803));
		assertEquals("未设置", text(profile, R.id.rg_n808));

		Dialog contact = askForContact(profile);
		waitFor("the refusal", () -> "钻石不足，查看联系方式需要50颗钻石".equals(lastToast()));
		// No new dialog appeared: the confirmation is still the latest.
		assertSame(contact, ShadowDialog.getLatestDialog());

		// Changing ME's password through the API makes the app's saved one stale, so the next
		// request gets the session-expired answer.
		post("/api/yzm", "手机号=" + ME);
		post("/api/xgmm", "手机号=" + ME + "&验证码=" + backend.lastSmsCode(ME) + "&密码=new123");
		askForContact(profile);
		// Peeking leaves the intent in place for the get below.
		waitFor("the refusal", () -> shadowOf(profile).peekNextStartedActivity() != null);
		assertEquals("登录已失效，请重新登录", lastToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	/** Logs in as ME on the home screen and taps her row in the member list. */
	static UserProfileActivity openHerProfile()
	{
		HomeActivity home = launch(HomeActivity.class, account(ME, "abc123"));
		waitFor("the profile", () -> text(home, R.id.rg_n15).equals("小明"));
		ListView members = home.findViewById(R.id.rg_n6);
		advance(1000);
		// Only two accounts exist, so a one-row list holds just her.
		waitFor("the members", () -> members.getAdapter().getCount() == 1);
		members.performItemClick(MyPostsTest.row(members, 0), 0, 0);
		UserProfileActivity profile = (UserProfileActivity) follow(home, UserProfileActivity.class);
		waitFor("her profile", () -> text(profile, R.id.rg_n782).equals("小红"));
		return profile;
	}

	/** Taps 查看联系方式 and confirms spending the diamonds; the confirmation dialog. */
	static Dialog askForContact(UserProfileActivity profile)
	{
		click(profile, R.id.rg_n816);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		String text = screenText(ask.getWindow().getDecorView(), new StringBuilder()).toString();
		// The confirmation must state the 50-diamond cost before it is accepted.
		assertTrue(text, text.contains("查询联系方式需要消耗50颗钻石"));
		choose("确认查看");
		return ask;
	}
}
