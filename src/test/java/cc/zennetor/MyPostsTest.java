package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyPostsTest extends AppTestBase
{
	static final String PHONE = "13800000003", PASSWORD = "abc123";

	@Test
	public void listsPagesDeletesAndPreviewsMyPosts() throws IOException
	{
		backend.register(PHONE, PASSWORD, "小明", "男");
		backend.register("13800000004", "abc123", "小红", "女");
		send("/api/zck/fbxq", "手机号=13800000004&密码=abc123&标题=别人的", null);
		for (int i = 1; i <= 11; i++)
			send("/api/zck/fbxq", "手机号=" + PHONE + "&密码=" + PASSWORD + "&标题=第" + i + "篇&内容=内容" + i, null);
		send("/api/zck/fbxq", "手机号=" + PHONE + "&密码=" + PASSWORD + "&标题=带图的", PublishTest.PNG);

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
		assertEquals("带图的 第11篇 第10篇 第9篇 第8篇 第7篇 第6篇 第5篇 第4篇 第3篇 第2篇 第1篇 ", titles.toString());

		View first = row(list, 0);
		assertEquals("带图的", ((TextView) first.findViewById(R.id.rg_n354)).getText().toString());
		first.findViewById(R.id.rg_n356).performClick();
		Intent preview = shadowOf(mine).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(ServerConfig.baseUrl + "/upload/1.png", preview.getStringExtra("图片地址"));

		chooseDelete(row(list, 1));
		waitFor("the delete", () -> "删除成功".equals(lastToast()));
		assertFalse(send("/api/wd/wddt", "手机号=" + PHONE + "&id=0", null).contains("第11篇"));
		chooseDelete(row(list, 1));
		assertEquals("这星球已经被删除", lastToast());
	}

	@Test
	public void aRefusedDeleteLeavesThePostDeletableAndAStaleSessionGoesToLogin() throws IOException
	{
		backend.register(PHONE, PASSWORD, "小明", "男");
		send("/api/zck/fbxq", "手机号=" + PHONE + "&密码=" + PASSWORD + "&标题=唯一", null);
		MyPostListActivity mine = openMyPosts();
		ListView list = mine.findViewById(R.id.rg_n738);
		advance(1000);
		waitFor("the post", () -> list.getAdapter().getCount() == 1);
		send("/api/yzm", "手机号=" + PHONE, null);
		send("/api/xgmm", "手机号=" + PHONE + "&验证码=" + backend.lastSmsCode(PHONE) + "&密码=new123", null);

		for (int i = 0; i < 2; i++)
		{
			chooseDelete(row(list, 0));
			waitFor("the refusal", () -> shadowOf(mine).peekNextStartedActivity() != null);
			assertEquals("登录已失效，请重新登录", lastToast());
			assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(send("/api/wd/wddt", "手机号=" + PHONE + "&id=0", null).contains("唯一"));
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
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " not shown", row);
		return row;
	}

	/** Opens the row's menu and picks 删除星球. */
	static void chooseDelete(View row)
	{
		row.findViewById(R.id.rg_n352).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue("no menu", menu != null && menu.isShowing());
		View item = find(menu.getWindow().getDecorView(), "删除星球");
		assertNotNull(item);
		item.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isShowing());
	}

	static View find(View view, String text)
	{
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static String send(String path, String form, byte[] picture) throws IOException
	{
		return send(path, form, "配图", picture);
	}

	/** A form post to the backend (multipart with the file field when a picture is given); the answer's text. */
	static String send(String path, String form, String fileField, byte[] picture) throws IOException
	{
		HttpURLConnection c = (HttpURLConnection) new URL(ServerConfig.baseUrl + path).openConnection();
		c.setDoOutput(true);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (picture == null)
			body.write(form.getBytes(StandardCharsets.UTF_8));
		else
		{
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
			for (String pair : form.split("&"))
				body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + pair.substring(0, pair.indexOf('=')) + "\"\r\n\r\n"
						+ pair.substring(pair.indexOf('=') + 1) + "\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"p.png\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(picture);
			body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		c.getOutputStream().write(body.toByteArray());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
