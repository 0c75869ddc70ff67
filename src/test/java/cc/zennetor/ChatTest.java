/*
 * Runs a full chat between the app, logged in as Alice through HomeActivity, and Bob and Carl, who
 * are played by raw sockets speaking the chat server's length-prefixed framing. Peer frames and
 * parses packets, and say sends a 2001 message and consumes its echo. accounts registers the three
 * users, and row and message render list rows through their adapters to read what a user would
 * see. The single test runs in order: messages arrive and are listed, the chat opens and marks
 * them read, Alice sends, another sender's message is kept apart, the server drops and comes back,
 * and the home list shows the counts.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cc.zennetor.backend.BackendServer;

import com.zennetor.cc.ChatHistory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ChatTest extends AppTestBase
{
	static final String ALICE = "13800000001", BOB = "13800000002", CARL = "13800000003";
	static final String BOB_AVATAR = "http://127.0.0.1/bob.png";

	/** Another account's chat client: a plain socket speaking the chat framing. */
	static class Peer
	{
		final Socket socket;
		final DataInputStream in;

		/**
		 * The first packet is 1001 followed by the phone, which ties this socket to that account.
		 * Reads time out after 5 s, so a missing packet fails the test instead of hanging it.
		 */
		Peer(int port, String phone) throws IOException
		{
			socket = new Socket("127.0.0.1", port);
			socket.setSoTimeout(5000);
			in = new DataInputStream(socket.getInputStream());
			send("1001" + phone);
		}

		void send(String text) throws IOException
		{
			byte[] body = text.getBytes(StandardCharsets.UTF_8);
			// The header holds the body's byte length, little-endian in four bytes: a 300-byte
			// body gives 2C 01 00 00.
			byte[] packet = new byte[4 + body.length];
			for (int i = 0; i < 4; i++)
				packet[i] = (byte) (body.length >> (8 * i));
			System.arraycopy(body, 0, packet, 4, body.length);
			OutputStream out = socket.getOutputStream();
			out.write(packet);
			out.flush();
		}

		String receive() throws IOException
		{
			byte[] header = new byte[4];
			in.readFully(header);
			// Only the low three header bytes are read, masked to 22 bits; the header 2C 01 00 00
			// gives 300.
			int length = ((header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16) & 0x3FFFFF;
			byte[] body = new byte[length];
			in.readFully(body);
			return new String(body, StandardCharsets.UTF_8);
		}

		/** Sends a message to the account with the given ID, as the app writes one, and reads its echo. */
		void say(int fromId, String fromName, String fromAvatar, int toId, String text) throws IOException
		{
			// true keeps the fields in insertion order, so the JSON text has the layout written
			// here.
			JSONObject m = new JSONObject(true);
			m.put("接收者头像地址", "");
			m.put("接收者ID", String.valueOf(toId));
			m.put("接收者昵称", "Alice");
			m.put("发送者头像地址", fromAvatar);
			m.put("发送者ID", String.valueOf(fromId));
			m.put("发送者昵称", fromName);
			m.put("发送时间", "2026-12-15 10:00:00");
			m.put("消息内容", text);
			// The server echoes each message back starting with 2001. receive consumes that echo,
			// so the next receive sees the next packet.
			send("2001" + m.toJSONString());
			assertTrue(receive().startsWith("2001"));
		}
	}

	/**
	 * Alice is registered first and made paid. The returned IDs serve as sender and receiver IDs
	 * in the messages.
	 */
	int[] accounts()
	{
		int alice = backend.register(ALICE, "abc123", "Alice", "女");
		int bob = backend.register(BOB, "abc123", "Bob", "男");
		int carl = backend.register(CARL, "abc123", "Carl", "男");
		backend.setPaid(ALICE, true);
		return new int[] {alice, bob, carl};
	}

	static String row(ListView list, int position)
	{
		// getView with no recycled view builds a fresh row, so this reads the adapter's data even
		// for rows that are not laid out.
		return screenText(list.getAdapter().getView(position, null, list), new StringBuilder()).toString();
	}

	/** A chat row as seen: "< text" on the peer's side, "> text" on one's own. */
	static String message(ListView list, int position)
	{
		View row = list.getAdapter().getView(position, null, list);
		// rg_n395 marks the peer's side and rg_n400 one's own; a row marked both ways would read
		// "<> text".
		boolean peer = row.findViewById(R.id.rg_n395).getVisibility() == View.VISIBLE;
		boolean own = row.findViewById(R.id.rg_n400).getVisibility() == View.VISIBLE;
		EditText bubble = row.findViewById(peer ? R.id.rg_n397 : R.id.rg_n401);
		return (peer ? "<" : "") + (own ? ">" : "") + " " + bubble.getText();
	}

	@Test
	public void chatsWithAnotherAccount() throws IOException
	{
		int[] id = accounts();
		Intent login = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtras(account(ALICE, "abc123"));
		// The controller is kept so home can be paused and stopped while the chat is open, and
		// restarted at the end.
		ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, login).setup();
		HomeActivity home = homeScreen.get();
		// Waits until the app holds Alice's profile before Bob starts sending.
		waitFor("Alice's profile", () -> UserInfo.userId.equals(String.valueOf(id[0])));
		Peer bob = new Peer(backend.chatPort(), BOB);
		// The emoji travels as the reference &#x1f600; and is shown as the character U+1F600, as
		// the asserts below check.
		bob.say(id[1], "Bob", BOB_AVATAR, id[0], "你好&#x1f600;");
		bob.say(id[1], "Bob", BOB_AVATAR, id[0], "在吗");
		ListView conversations = home.findViewById(R.id.rg_n10);
		// One conversation row whose last text is the unread count 2.
		waitFor("Bob's two messages listed", () -> conversations.getAdapter().getCount() == 1 && row(conversations, 0).endsWith("\n2\n"));

		// A conversation row opens the chat with Bob, his history in order, and marks it read.
		conversations.performItemClick(null, 0, 0);
		ChatActivity chat = (ChatActivity) follow(home, ChatActivity.class);
		// Home is stopped, as Android would do when the chat screen covers it.
		homeScreen.pause().stop();
		assertEquals("Bob", text(chat, R.id.rg_n861));
		ListView messages = chat.findViewById(R.id.rg_n865);
		assertEquals(2, messages.getAdapter().getCount());
		assertEquals("< 你好\uD83D\uDE00", message(messages, 0));
		assertEquals("< 在吗", message(messages, 1));
		// Once the chat is open, the stored conversation's count is written back as "0".
		assertTrue(String.join("", ChatHistory.loadHistory()).contains("\"数量\":\"0\""));

		// The input grows with its text up to six lines.
		EditText input = chat.findViewById(R.id.rg_n868);
		input.setText("1");
		// Each advance lets layout catch up with the new text before the height is read.
		advance(100);
		int oneLine = input.getHeight();
		input.setText("1\n2\n3\n4\n5\n6");
		advance(100);
		int sixLines = input.getHeight();
		input.setText("1\n2\n3\n4\n5\n6\n7\n8");
		advance(100);
		// Six lines are more than three times the height of one line, and eight lines are no
		// taller than six.
		assertTrue(sixLines > 3 * oneLine);
		assertTrue(input.getHeight() <= sixLines);
		assertEquals(6, input.getMaxLines());

		// Empty input sends nothing; text goes to Bob as 2001 and shows once it comes back.
		input.setText("");
		// This click sends nothing, so the next packet Bob reads comes from the second click.
		click(chat, R.id.rg_n869);
		input.setText("在的\uD83D\uDE00");
		click(chat, R.id.rg_n869);
		assertEquals("", input.getText().toString());
		String received = bob.receive();
		// Outgoing messages are type 2002. The fields carry Bob's ID, avatar and nickname from the
		// conversation, and the emoji is turned back into &#x1f600;.
		assertTrue(received, received.startsWith("2002"));
		JSONObject sent = JSON.parseObject(received.substring(4));
		assertEquals(String.valueOf(id[1]), sent.getString("接收者ID"));
		assertEquals(BOB_AVATAR, sent.getString("接收者头像地址"));
		assertEquals("Bob", sent.getString("接收者昵称"));
		assertEquals(String.valueOf(id[0]), sent.getString("发送者ID"));
		assertEquals("在的&#x1f600;", sent.getString("消息内容"));
		// Alice's own message appears only when the server's echo comes back, not on the click.
		waitFor("own message shown", () -> messages.getAdapter().getCount() == 3);
		assertEquals("> 在的\uD83D\uDE00", message(messages, 2));

		// Bob's reply shows; Carl's message is kept for his own conversation.
		Peer carl = new Peer(backend.chatPort(), CARL);
		// Carl's message arrives first, yet the count reaches only 4 with Bob's reply; Carl's
		// conversation shows up in the home list at the end.
		carl.say(id[2], "Carl", "", id[0], "hi");
		bob.say(id[1], "Bob", BOB_AVATAR, id[0], "好");
		waitFor("Bob's reply shown", () -> messages.getAdapter().getCount() == 4);
		assertEquals("< 好", message(messages, 3));

		// With the chat server gone, send keeps the text, says so and tries again every 3 s; once
		// the server is back, the next try reconnects.
		int httpPort = backend.httpPort(), chatPort = backend.chatPort();
		backend.stop();
		// Stopping the backend closes the chat socket that the app holds in
		// ServerConfig.socketPacket.
		waitFor("connection lost", () -> !ServerConfig.socketPacket.isConnected());
		input.setText("还在吗");
		click(chat, R.id.rg_n869);
		assertEquals("服务器连接失败，正在尝试重连！", lastToast());
		assertEquals("还在吗", input.getText().toString());
		// The first retry after 3 s still finds nothing listening.
		advance(3000);
		assertFalse(ServerConfig.socketPacket.isConnected());
		// The ports are the same as before, so ServerConfig still points at the new server.
		// accounts() registers the three users on it again, and Bob reconnects.
		backend = BackendServer.start(httpPort, chatPort);
		accounts();
		bob = new Peer(chatPort, BOB);
		advance(3000);
		assertTrue(ServerConfig.socketPacket.isConnected());
		// The text kept in the input is sent now.
		click(chat, R.id.rg_n869);
		assertTrue(bob.receive().contains("还在吗"));
		waitFor("own message after the reconnect", () -> messages.getAdapter().getCount() == 5);
		bob.say(id[1], "Bob", BOB_AVATAR, id[0], "在");
		waitFor("Bob's message after the reconnect", () -> messages.getAdapter().getCount() == 6);
		assertEquals("< 在", message(messages, 5));

		// Back home, the list shows Bob's conversation read and Carl's with one unread.
		click(chat, R.id.rg_n862);
		assertTrue(chat.isFinishing());
		// Home is brought back to the foreground before its rows are read.
		homeScreen.restart().resume();
		assertEquals("Bob\n2026-12-15 10:00:00\n", row(conversations, 0));
		// Bob's row has no count line because it was read; Carl's row holds 1.
		assertEquals("Carl\n2026-12-15 10:00:00\n1\n", row(conversations, 1));
	}
}
