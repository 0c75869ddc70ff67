/*
 * Exercises the my-posts list against the backend. Posts are created through the API, then the
 * list is opened from the home screen, paged, previewed and deleted through each row's menu. A
 * second test changes the password behind the app's back, so every delete the app sends is refused
 * as a stale session. row and chooseDelete idle the main looper before touching views, so posted
 * layout and clicks have run.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class MyPostsTest extends AppTestBase
{
	static final String PHONE = "13800000003", PASSWORD = "abc123";

	@Test
	public void listsPagesDeletesAndPreviewsMyPosts()
	{
		backend.register(PHONE, PASSWORD, "小明", "男");
		backend.register("13800000004", "abc123", "小红", "女");
		post("/api/zck/fbxq", "手机号=13800000004&密码=abc123&标题=别人的");
		// There are eleven numbered posts and one picture post of this account, plus one post of
		// another account. The list must show only this account's twelve: ten on the first page
		// and the other two after a load-more.
		for (int i = 1; i <= 11; i++)
			post("/api/zck/fbxq", "手机号=" + PHONE + "&密码=" + PASSWORD + "&标题=第" + i + "篇&内容=内容" + i);
		post("/api/zck/fbxq", "手机号=" + PHONE + "&密码=" + PASSWORD + "&标题=带图的", "配图", PublishTest.PNG);

		MyPostListActivity mine = openMyPosts();
		ListView list = mine.findViewById(R.id.rg_n738);
		advance(1000);
		waitFor("the first page", () -> list.getAdapter().getCount() == 10);
		((SmartRefreshLayout) mine.findViewById(R.id.rg_n737)).autoLoadMore();
		advance(1000);
		waitFor("the second page", () -> list.getAdapter().getCount() == 12);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < 12; i++)
			titles.append(((PostItem) list.getAdapter().getItem(i)).title).append(' ');
		// Newest first: the picture post was published last, so it leads, followed by the numbered
		// posts in reverse order.
		assertEquals("带图的 第11篇 第10篇 第9篇 第8篇 第7篇 第6篇 第5篇 第4篇 第3篇 第2篇 第1篇 ", titles.toString());

		View first = row(list, 0);
		assertEquals("带图的", ((TextView) first.findViewById(R.id.rg_n354)).getText().toString());
		first.findViewById(R.id.rg_n356).performClick();
		Intent preview = shadowOf(mine).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(ServerConfig.baseUrl + "/upload/1.png", preview.getStringExtra("图片地址"));

		// Row 1 is 第11篇, and after the delete it is gone from the server's list. The row is not
		// removed from the screen, so a second delete of row 1 reaches the already deleted post
		// and gets that message.
		chooseDelete(row(list, 1));
		waitFor("the delete", () -> "删除成功".equals(lastToast()));
		assertFalse(post("/api/wd/wddt", "手机号=" + PHONE + "&id=0").contains("第11篇"));
		chooseDelete(row(list, 1));
		assertEquals("这星球已经被删除", lastToast());
	}

	@Test
	public void aRefusedDeleteLeavesThePostDeletableAndAStaleSessionGoesToLogin()
	{
		backend.register(PHONE, PASSWORD, "小明", "男");
		post("/api/zck/fbxq", "手机号=" + PHONE + "&密码=" + PASSWORD + "&标题=唯一");
		MyPostListActivity mine = openMyPosts();
		ListView list = mine.findViewById(R.id.rg_n738);
		advance(1000);
		waitFor("the post", () -> list.getAdapter().getCount() == 1);
		post("/api/yzm", "手机号=" + PHONE);
		// Resetting the password with an SMS code leaves the screen holding the old password, so
		// every request it sends from here on is refused as a stale login.
		post("/api/xgmm", "手机号=" + PHONE + "&验证码=" + backend.lastSmsCode(PHONE) + "&密码=new123");

		// Two rounds show the refusal does not disable the row: the second delete is sent and
		// refused the same way, and the post survives on the server.
		for (int i = 0; i < 2; i++)
		{
			chooseDelete(row(list, 0));
			waitFor("the refusal", () -> shadowOf(mine).peekNextStartedActivity() != null);
			assertEquals("登录已失效，请重新登录", lastToast());
			assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(post("/api/wd/wddt", "手机号=" + PHONE + "&id=0").contains("唯一"));
	}

	/** Logs in on the home screen and opens 我的星球 from its "me" page, as a user does. */
	MyPostListActivity openMyPosts()
	{
		HomeActivity home = launch(HomeActivity.class, account(PHONE, PASSWORD));
		waitFor("the profile", () -> text(home, R.id.rg_n15).equals("小明"));
		click(home, R.id.rg_n26);
		return (MyPostListActivity) follow(home, MyPostListActivity.class);
	}

	static View row(ListView list, int position)
	{
		shadowOf(Looper.getMainLooper()).idle();
		// ListView only has child views for visible rows, indexed from the first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " not shown", row);
		return row;
	}

	/** Opens the row's menu and picks 删除星球. */
	static void chooseDelete(View row)
	{
		row.findViewById(R.id.rg_n352).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		choose("删除星球");
	}
}
