/*
 * Tests HomeActivity, the four-tab screen. It covers the auto-login from SplashActivity2 and the
 * member and post lists with their paging and refresh. It also covers the screens each row, button
 * and menu entry opens, and how the tab bar switches page, title and icons. Further tests cover
 * chat packets filling the conversation list with vibration and sound, retries every 3 s while the
 * servers are down, a refused profile, and the double back-press exit. Accounts and posts are made
 * through the backend, and chatFrom plays another user's client with HPPackClient. started waits
 * for the profile before the lists are checked.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.HPSocket.HPPackClient;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennetor.cc.AppPrefs;
import com.zennetor.cc.ChatHistory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase
{
	static final String PW = "abc123";

	/** Waits for the profile (every account here is 小明's), then lets the lists' auto-refresh run and load. */
	static HomeActivity started(HomeActivity home)
	{
		// Polls the nickname view rg_n15; the one-second advance then lets the lists' posted
		// refresh run on the looper clock.
		waitFor("the profile", () -> text(home, R.id.rg_n15).equals("小明"));
		advance(1000);
		return home;
	}

	/** A small PNG of one colour. */
	static byte[] png(int rgb) throws IOException
	{
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		// i walks the image row by row: i % 40 is the column and i / 40 the row, so i = 45 paints
		// pixel (5, 1).
		for (int i = 0; i < 40 * 30; i++)
			image.setRGB(i % 40, i / 40, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static Intent opened(Activity from, Class<?> expected)
	{
		// Consumes the started intent, so successive calls check the screens in the order they
		// were opened.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing opened, expected " + expected.getSimpleName(), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	static void tap(Activity activity, int gridId, int item)
	{
		((ViewGroup) activity.findViewById(gridId)).getChildAt(item).performClick();
		// Lets the changes the click posted take effect before the next check.
		advance(100);
	}

	static void tapRow(Activity activity, int listId, int row)
	{
		ListView list = activity.findViewById(listId);
		// Goes through the list's item listener, as a tap on that row would.
		list.performItemClick(list.getChildAt(row), row, row);
	}

	@Test
	public void homeShowsTheAccountAndItsListsAndOpensEveryScreen() throws IOException
	{
		backend.register("13800000003", PW, "小兰", "女");
		int bob = backend.register("13800000002", PW, "小红", "女");
		backend.setVip("13800000002", LocalDate.now().plusDays(7));
		// Registered last, so the newest-first member list puts 小红 above 小兰; the logged-in account
		// is not listed, which leaves two members.
		int me = backend.register("13800000001", PW, "小明", "男");
		backend.setPaid("13800000001", true);
		// 小红's post carries a blue picture in the 配图 field, so the post row has an image to open.
		post("/api/zck/fbxq", "手机号=13800000002&密码=" + PW + "&标题=晚安&内容=今天很开心", "配图", png(0x0000FF));
		// With the login saved in AppPrefs, SplashActivity2 logs in without showing the login
		// screen.
		AppPrefs.putPref("登录手机号", "13800000001");
		AppPrefs.putPref("登录密码", PW);
		Activity welcome = launch(SplashActivity2.class, null);
		waitFor("the auto-login", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		HomeActivity home = started((HomeActivity) follow(welcome, HomeActivity.class));

		assertEquals(String.valueOf(me), UserInfo.userId);
		assertEquals("小明", UserInfo.nickname);
		assertEquals("编辑个性签名", text(home, R.id.rg_n22));
		// With no signature saved, rg_n22 shows this text in 0xFF888888.
		assertEquals(0xFF888888, ((TextView) home.findViewById(R.id.rg_n22)).getCurrentTextColor());
		waitFor("the members", () -> home.memberList.getAdapter().getCount() == 2);
		advance(100);
		assertNotNull(find(home.findViewById(R.id.rg_n6), "小红"));
		// the VIP icon only on the member made VIP
		ListView members = home.findViewById(R.id.rg_n6);
		// Row 0 is 小红, who was made VIP above; row 1 is 小兰.
		assertTrue(members.getChildAt(0).findViewById(R.id.rg_n263).isShown());
		assertFalse(members.getChildAt(1).findViewById(R.id.rg_n263).isShown());
		tapRow(home, R.id.rg_n6, 0);
		assertEquals(String.valueOf(bob), opened(home, UserProfileActivity.class).getStringExtra("ID"));

		tap(home, R.id.rg_n32, 1);
		assertEquals("星球", text(home, R.id.rg_n2));
		waitFor("the posts", () -> home.postList.getAdapter().getCount() == 1);
		advance(100);
		View post = ((ViewGroup) home.findViewById(R.id.rg_n8)).getChildAt(0);
		assertEquals("晚安", String.valueOf(((TextView) post.findViewById(R.id.rg_n292)).getText()));
		post.findViewById(R.id.rg_n285).performClick();
		assertEquals(String.valueOf(bob), opened(home, UserProfileActivity.class).getStringExtra("ID"));
		post.findViewById(R.id.rg_n294).performClick();
		// The picture URL points at the backend's /upload/ path with a numeric file name.
		assertTrue(opened(home, ImagePreviewActivity.class).getStringExtra("图片地址").matches("http://127\\.0\\.0\\.1:\\d+/upload/\\d+\\.png"));
		post.findViewById(R.id.rg_n290).performClick();
		// rg_n290 opens a dialog whose 找他聊天 row starts a chat with the poster.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "找他聊天").performClick();
		Intent chat = opened(home, ChatActivity.class);
		assertEquals(String.valueOf(bob), chat.getStringExtra("ID"));
		assertEquals("小红", chat.getStringExtra("昵称"));
		// rg_n3 is shown only on tab 1, as the tab test checks, and passes the login on.
		click(home, R.id.rg_n3);
		assertEquals("13800000001", opened(home, PublishPlanetActivity.class).getStringExtra("手机号"));

		tap(home, R.id.rg_n32, 3);
		// Rows 0 to 3 of the menu grid rg_n18 open these screens in this order, each with the
		// phone and password extras.
		Class<?>[] menuScreens = { ContactModifyActivity.class, MemberHomeActivity.class, ProfileEditActivity.class, VipActivity.class };
		for (int i = 0; i < 4; i++)
		{
			tap(home, R.id.rg_n18, i);
			Intent screen = opened(home, menuScreens[i]);
			assertEquals("13800000001", screen.getStringExtra("手机号"));
			assertEquals(PW, screen.getStringExtra("密码"));
		}
		click(home, R.id.rg_n22);
		assertEquals(PW, opened(home, SignatureActivity.class).getStringExtra("密码"));
		click(home, R.id.rg_n26);
		opened(home, MyPostListActivity.class);
		click(home, R.id.rg_n30);
		opened(home, LoginActivity2.class);
		click(home, R.id.rg_n14);
		// The avatar preview gets the URL held in UserInfo.avatarUrl.
		assertEquals(UserInfo.avatarUrl, opened(home, ImagePreviewActivity.class).getStringExtra("图片地址"));
	}

	@Test
	public void theTabBarSwitchesPageTitleAndIcons()
	{
		backend.register("13800000011", PW, "小明", "男");
		HomeActivity home = started(launch(HomeActivity.class, account("13800000011", PW)));
		assertEquals(4, home.tabBar.getAdapter().getItemCount());
		int[] pages = { R.id.rg_n5, R.id.rg_n7, R.id.rg_n9, R.id.rg_n11 };
		String[] titles = { "黑洞", "星球", "消息", "我的" };
		int[][] icons = { { R.drawable.h1, R.drawable.h2 }, { R.drawable.q1, R.drawable.q2 }, { R.drawable.x1, R.drawable.x2 }, { R.drawable.w1, R.drawable.w2 } };
		// Starts on tab 0 with no tap, then visits 2, 1, 3 and back to 0, so every tab is both
		// entered and left.
		int[] order = { 0, 2, 1, 3, 0 };
		for (int k = 0; k < order.length; k++)
		{
			int tab = order[k];
			if (k > 0)
				tap(home, R.id.rg_n32, tab);
			assertEquals(titles[tab], text(home, R.id.rg_n2));
			for (int i = 0; i < 4; i++)
			{
				View cell = ((ViewGroup) home.findViewById(R.id.rg_n32)).getChildAt(i);
				assertEquals(i == tab, shown(home, pages[i]));
				Drawable icon = ((ImageView) find(cell, v -> v instanceof ImageView)).getDrawable();
				// Index 1 of each pair is the selected icon and index 0 the unselected one. With
				// tab 2 selected, cell 2 shows x2 and the other cells show h1, q1 and w1.
				assertEquals(icons[i][i == tab ? 1 : 0], shadowOf(icon).getCreatedFromResId());
				// The selected label is drawn in 0xFF0000FF and the others in 0xFF000000.
				assertEquals(i == tab ? 0xFF0000FF : 0xFF000000, ((TextView) find(cell, titles[i])).getCurrentTextColor());
			}
			// rg_n3 is visible only while the second tab is selected.
			assertEquals(tab == 1, shown(home, R.id.rg_n3));
		}
	}

	static String memberId(HomeActivity home, int row)
	{
		return ((MemberInfo) home.memberList.getAdapter().getItem(row)).userId;
	}

	@Test
	public void loadMoreFollowsOnFromTheLastRowAndRefreshStartsOver()
	{
		int[] ids = new int[12];
		for (int i = 0; i < 12; i++)
		{
			// Phones run from 13900000000 to 13900000011; i = 7 gives 13900000007.
			String phone = String.format("139%08d", i);
			ids[i] = backend.register(phone, PW, "会员" + i, "女");
			// One text-only post per account, sent as multipart with no picture.
			post("/api/zck/fbxq", "手机号=" + phone + "&密码=" + PW + "&标题=第" + i + "条", null, null);
		}
		backend.register("13800000021", PW, "小明", "男");
		HomeActivity home = started(launch(HomeActivity.class, account("13800000021", PW)));
		// Both lists load a first page of 10.
		waitFor("the first pages", () -> home.memberList.getAdapter().getCount() == 10 && home.postList.getAdapter().getCount() == 10);
		SmartRefreshLayout members = home.findViewById(R.id.rg_n5);
		assertTrue(members.getRefreshHeader() instanceof ClassicsHeader && members.getRefreshFooter() instanceof ClassicsFooter);
		// Loading more adds the remaining 2 rows to each list, giving 12.
		members.autoLoadMore();
		((SmartRefreshLayout) home.findViewById(R.id.rg_n7)).autoLoadMore();
		advance(1000);
		waitFor("the next pages", () -> home.memberList.getAdapter().getCount() == 12 && home.postList.getAdapter().getCount() == 12);
		for (int row = 0; row < 12; row++)
		{
			// Newest first: row 0 is the last account registered, ids[11], and row 11 is ids[0].
			// The posts follow the same order.
			assertEquals(String.valueOf(ids[11 - row]), memberId(home, row));
			assertEquals("第" + (11 - row) + "条", ((UserItemData) home.postList.getAdapter().getItem(row)).title);
		}
		advance(1000);
		// A refresh drops the extra rows and loads page one again, starting from the newest
		// account.
		members.autoRefresh();
		advance(1000);
		waitFor("the refresh", () -> home.memberList.getAdapter().getCount() == 10);
		assertEquals(String.valueOf(ids[11]), memberId(home, 0));
	}

	/** The other user's client: announces itself, then sends each text to the account as a chat message. */
	static void chatFrom(String phone, int id, String name, int to, String... texts)
	{
		// Opens its own connection to the chat server that ServerConfig names, separate from the
		// app's connection.
		HPPackClient client = new HPPackClient();
		AtomicInteger echoes = new AtomicInteger();
		// Each packet the server sends back counts as one echo. The wait below needs one echo per
		// message, so the server holds them all before the caller goes on.
		client.setOnSocketDataListener((socket, tag, length, data) -> echoes.incrementAndGet(), 0);
		assertTrue(client.connect(ServerConfig.serverHost, ServerConfig.serverPort, false));
		client.send(("1001" + phone).getBytes(StandardCharsets.UTF_8), -1);
		for (String text : texts)
			client.send(("2001" + ChatHistory.buildMessageJson("", String.valueOf(to), "小明", "/a.png", String.valueOf(id), name, "2026-12-15 10:00:00", text)).getBytes(StandardCharsets.UTF_8), -1);
		waitFor("the server to take the messages", () -> echoes.get() == texts.length);
	}

	@Test
	public void chatPacketsFillTheConversationListAndAlertTheUser()
	{
		int bob = backend.register("13800000032", PW, "小红", "女");
		int me = backend.register("13800000031", PW, "小明", "男");
		// These are sent before the app logs in, so the server holds them until the app connects,
		// and they arrive as one batch.
		chatFrom("13800000032", bob, "小红", me, "你好", "在吗");
		HomeActivity home = started(launch(HomeActivity.class, account("13800000031", PW)));
		waitFor("the waiting batch", () -> home.conversationList.getAdapter().getCount() == 1);
		// The conversation is stored in AppPrefs under the account's phone followed by the peer's
		// nickname.
		String stored = AppPrefs.getPref("13800000031小红");
		assertTrue(stored, stored.contains("你好") && stored.contains("在吗"));
		assertEquals(2, ((ConversationItem) home.conversationList.getAdapter().getItem(0)).unreadCount);

		// A message that arrives while the app is connected adds to the same row instead of
		// starting a new one.
		chatFrom("13800000032", bob, "小红", me, "晚上好");
		waitFor("the live message", () -> ((ConversationItem) home.conversationList.getAdapter().getItem(0)).unreadCount == 3);
		assertEquals(1, home.conversationList.getAdapter().getCount());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// A live message vibrates for 300 ms and plays the tisy sound.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		assertTrue(shadowOf(home.soundPool).wasResourcePlayed(R.raw.tisy));

		// Tab 2 shows the conversation list, whose row displays the unread count 3.
		tap(home, R.id.rg_n32, 2);
		assertNotNull(find(home.findViewById(R.id.rg_n10), "3"));
		tapRow(home, R.id.rg_n10, 0);
		Intent chat = opened(home, ChatActivity.class);
		assertEquals(String.valueOf(bob), chat.getStringExtra("ID"));
		// The chat opens with the sender's ID and the avatar /a.png that came with the messages.
		assertEquals("/a.png", chat.getStringExtra("头像地址"));
	}

	/** While neither server answers, the profile and the chat connection are tried again every 3 s. */
	@Test
	public void unreachableServersAreTriedAgainEveryThreeSeconds() throws Exception
	{
		int bob = backend.register("13800000062", PW, "小红", "女");
		int me = backend.register("13800000061", PW, "小明", "男");
		chatFrom("13800000062", bob, "小红", me, "你好");
		String baseUrl = ServerConfig.baseUrl;
		int chatPort = ServerConfig.serverPort;
		AtomicInteger asked = new AtomicInteger();
		// silent answers nothing. closed is bound only to get a free port and is then closed, so
		// nothing listens there.
		try (ServerSocket silent = new ServerSocket(0); ServerSocket closed = new ServerSocket(0))
		{
			// The HTTP side takes each request and closes it unanswered; nothing listens on the chat port.
			Thread taker = new Thread(() -> {
				while (true)
					try (Socket request = silent.accept())
					{
						asked.incrementAndGet();
					} catch (IOException e)
					{
						// accept throws once try-with-resources closes silent, which ends the
						// thread.
						return;
					}
			});
			taker.setDaemon(true);
			taker.start();
			ServerConfig.baseUrl = "http://127.0.0.1:" + silent.getLocalPort();
			ServerConfig.serverPort = closed.getLocalPort();
			closed.close();
			HomeActivity home = launch(HomeActivity.class, account("13800000061", PW));
			// About a second of real time passes with the looper running. Fewer than 10 requests
			// in that time shows the profile is not requested in a tight loop.
			for (int i = 0; i < 50; i++)
			{
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("asked " + asked.get() + " times", asked.get() < 10);
			assertEquals(0, home.conversationList.getAdapter().getCount());

			ServerConfig.baseUrl = baseUrl;
			ServerConfig.serverPort = chatPort;
			// The next 3 s retry reaches the real backend, both for the profile and for the chat.
			advance(3000);
			waitFor("the profile", () -> text(home, R.id.rg_n15).equals("小明"));
			// The 你好 sent before the outage arrives once the chat connects.
			waitFor("the waiting batch", () -> home.conversationList.getAdapter().getCount() == 1);
		}
	}

	@Test
	public void aRefusedProfileShowsTheMessageAndReturnsToTheWelcomeScreen()
	{
		backend.register("13800000041", PW, "小明", "男");
		// The password differs from the registered one, so the backend refuses the profile.
		HomeActivity home = launch(HomeActivity.class, account("13800000041", "wrong1"));
		waitFor("the answer", () -> home.isFinishing());
		assertEquals("登录已失效，请重新登录", lastToast());
		opened(home, SplashActivity2.class);
	}

	/** The window is real time: the app reads the wall clock, which advance() does not move. */
	@Test
	public void twoBackPressesWithinTwoSecondsExit() throws InterruptedException
	{
		backend.register("13800000051", PW, "小明", "男");
		HomeActivity home = started(launch(HomeActivity.class, account("13800000051", PW)));
		// The first press only shows a warning.
		home.onBackPressed();
		assertEquals("在按一次退出程序", lastToast());
		// This wait is longer than the 2 s window, so the next press counts as a first press
		// again.
		Thread.sleep(2100);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		// This press falls within the window of the previous one, so the activity finishes.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
