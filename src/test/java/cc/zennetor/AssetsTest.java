/*
 * Checks the asset screen that menu row 1 of the home screen opens. Its four text rows show what
 * the backend holds for the account: VIP state, 120 diamonds, a count of 0 and one planet post.
 * After backend.setVip gives an end date, the top row shows that date and opens VipActivity with
 * the login.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.LocalDate;

import org.junit.Test;

public class AssetsTest extends MePageTestBase
{
	@Test
	public void showsTheAssetsAndOpensTheVipPlans()
	{
		backend.register(PHONE, PASSWORD, "小十二", "女");
		backend.setPaid(PHONE, true);
		backend.addDiamonds(PHONE, 120);
		// One post made through the backend's HTTP API, which the 星球发布次数 row then counts as 1.
		post("/api/zck/fbxq", "手机号=" + PHONE + "&密码=" + PASSWORD + "&标题=你好&内容=第一颗星球");
		HomeActivity home = openHome().get();

		openMenu(home, 1);
		MemberHomeActivity assets = (MemberHomeActivity) follow(home, MemberHomeActivity.class);
		assertEquals("暂未开通会员", text(assets, R.id.rg_n675));
		assertEquals("钻石：120颗", text(assets, R.id.rg_n678));
		assertEquals("打招呼次数：0次", text(assets, R.id.rg_n681));
		assertEquals("星球发布次数：1次", text(assets, R.id.rg_n684));

		// The other rows lead nowhere; back closes the screen.
		click(assets, R.id.rg_n678);
		assertNull(shadowOf(assets).getNextStartedActivity());
		click(assets, R.id.rg_n672);
		assertTrue(assets.isFinishing());

		// Made VIP by the test's own call: the next profile shows until when.
		LocalDate until = LocalDate.now().plusDays(30);
		backend.setVip(PHONE, until);
		// A new home screen is launched for the changed account; the earlier one is left as it
		// was.
		home = openHome().get();
		openMenu(home, 1);
		assets = (MemberHomeActivity) follow(home, MemberHomeActivity.class);
		assertEquals("会员：" + until + "到期", text(assets, R.id.rg_n675));
		click(assets, R.id.rg_n675);
		Intent vip = shadowOf(assets).getNextStartedActivity();
		assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
		assertEquals(PHONE, vip.getStringExtra("手机号"));
		assertEquals(PASSWORD, vip.getStringExtra("密码"));
		// Opening VipActivity also finishes the asset screen.
		assertTrue(assets.isFinishing());
	}
}
