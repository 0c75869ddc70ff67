/*
 * Publishes a post through the app and checks that it reaches the server and both screens that
 * list posts. The publish screen opens from the home post tab, its title field cuts long input,
 * and a picture comes from a faked picker result. After publishing, the test checks the backend
 * list, the uploaded file, the refreshed home list and the my-posts screen. A second test covers
 * an empty post refused locally and a stale password sent to login.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;

public class PublishTest extends AppTestBase
{
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void publishesAPostWithAPictureThatShowsOnHomeAndInMyPosts() throws Exception
	{
		backend.register("13800000001", "abc123", "小明", "男");
		HomeActivity home = launch(HomeActivity.class, account("13800000001", "abc123"));
		waitFor("the profile", () -> text(home, R.id.rg_n15).equals("小明"));
		tap(home.findViewById(R.id.rg_n32), "星球");
		click(home, R.id.rg_n3);
		PublishPlanetActivity publish = (PublishPlanetActivity) follow(home, PublishPlanetActivity.class);

		((EditText) publish.findViewById(R.id.rg_n627)).setText("一二三四五六七八九十一二三四五六七八九十多余");
		// The title field keeps 20 characters, so the 22-character entry loses its last two.
		assertEquals("一二三四五六七八九十一二三四五六七八九十", text(publish, R.id.rg_n627));
		((EditText) publish.findViewById(R.id.rg_n629)).setText("今天天气很好&明天=晴");
		click(publish, R.id.rg_n631);
		ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
		// The picture button must request an image with code 2000. The file is then returned as
		// that request's result.
		assertEquals(2000, picker.requestCode);
		File file = folder.newFile("p.png");
		Files.write(file.toPath(), PNG);
		shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, picked(picker, file, false));

		click(publish, R.id.rg_n625);
		waitFor("the publish", publish::isFinishing);
		assertEquals("星球发布成功", lastToast());
		String rows = post("/api/wd/wddt", "手机号=13800000001&id=0");
		assertTrue(rows, rows.contains("\"标题\":\"一二三四五六七八九十一二三四五六七八九十\""));
		// Pulls the 配图 value out of the raw JSON text. If the key were missing, the regex would
		// not match and the whole text would remain, failing the next check.
		String path = rows.replaceAll("(?s).*\"配图\":\"([^\"]+)\".*", "$1");
		assertTrue(path, path.startsWith("/upload/"));
		// Only lengths are compared: the served file must be as long as the picked one.
		assertEquals(PNG.length, fetch(path).length);

		((SmartRefreshLayout) home.findViewById(R.id.rg_n7)).autoRefresh();
		advance(1000);
		waitFor("the post on the home list", () -> screenText(home.findViewById(R.id.rg_n8), new StringBuilder()).indexOf("今天天气很好&明天=晴") >= 0);
		tap(home.findViewById(R.id.rg_n32), "我的");
		click(home, R.id.rg_n26);
		Activity mine = follow(home, MyPostListActivity.class);
		advance(1000);
		waitFor("the post in my posts", () -> screenText(mine.findViewById(R.id.rg_n738), new StringBuilder()).indexOf("今天天气很好&明天=晴") >= 0);
	}

	@Test
	public void refusesAnEmptyPostAndSendsAStaleSessionToLogin()
	{
		backend.register("13800000002", "abc123", "小红", "女");
		PublishPlanetActivity publish = launch(PublishPlanetActivity.class, account("13800000002", "abc123"));
		click(publish, R.id.rg_n625);
		assertEquals("不能发布空星球", lastToast());
		assertFalse(publish.isFinishing());
		// The backend's list for this account is still empty, so the refusal happened before any
		// request was sent.
		assertEquals("", post("/api/wd/wddt", "手机号=13800000002&id=0"));

		PublishPlanetActivity stale = launch(PublishPlanetActivity.class, account("13800000002", "old123"));
		((EditText) stale.findViewById(R.id.rg_n629)).setText("内容");
		click(stale, R.id.rg_n625);
		waitFor("the answer", () -> shadowOf(stale).peekNextStartedActivity() != null);
		assertEquals("登录已失效，请重新登录", lastToast());
		assertFalse(stale.isFinishing());
		Intent next = shadowOf(stale).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Exactly one screen is started for the stale login, and the publish screen stays open
		// behind it.
		assertNull(shadowOf(stale).getNextStartedActivity());
	}

	/** Taps the row of a menu or tab bar that shows the label. */
	static void tap(View bar, String label)
	{
		View view = find(bar, label);
		// The label is usually a child of the clickable row, so parents are climbed until one
		// takes clicks.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
