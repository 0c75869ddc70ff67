/*
 * Robolectric tests of ChatHistory's static helpers, whose state lives in AppPrefs. A packet is a
 * four-character code followed by message JSON. updateHistory folds received (2002) and sent
 * (2001) messages into per-peer logs and a session list and returns that list. markSessionRead
 * clears one peer's unread count. The last test checks how buildMessageJson and buildSessionJson
 * carry line breaks, quotes and backslashes.
 */
package com.zennetor.cc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cc.zennetor.UserInfo;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the chat history that ChatTest's path leaves out. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest
{
	/**
	 * Set as UserInfo.phone; the per-peer logs are stored under this phone followed by the peer's
	 * nickname.
	 */
	static final String ME = "13800000001";

	static String message(String code, String receiverId, String receiverName, String senderId, String senderName, String content)
	{
		// The timestamp's last digit is the content's length, so "a" gets second 01 and "ccc"
		// second 03, which makes the newest-first order traceable.
		return code + ChatHistory.buildMessageJson("r.png", receiverId, receiverName, "s.png", senderId, senderName, "2026-12-15 10:00:0" + content.length(), content);
	}

	static String session(String id, String avatar, String name, String time, String count)
	{
		return ChatHistory.buildSessionJson(id, avatar, name, time, count);
	}

	/** The sessions as the conversation list shows them (blank pieces skipped). */
	static Object[] shown(String[] sessions)
	{
		// updateHistory and loadHistory may return empty strings among the sessions; only
		// non-empty ones are compared.
		return Arrays.stream(sessions).filter(s -> !s.isEmpty()).toArray();
	}

	@Test
	public void keepsOneSessionPerPeerNewestFirstAndCountsOnlyReceivedMessages()
	{
		UserInfo.phone = ME;
		String fromBob = message("2002", "10001", "Alice", "10002", "Bob", "a");
		String fromCarl = message("2002", "10001", "Alice", "10003", "Carl", "bb");
		String againFromBob = message("2002", "10001", "Alice", "10002", "Bob", "ccc");
		String toCarl = message("2001", "10003", "Carl", "10001", "Alice", "dddd");
		ChatHistory.updateHistory(fromBob);
		ChatHistory.updateHistory(fromCarl);
		ChatHistory.updateHistory(againFromBob);
		// Traced: Carl's session comes first with time 04 and avatar r.png from the sent message,
		// count 1 from his one received message; Bob has time 03, avatar s.png and count 2.
		String[] sessions = ChatHistory.updateHistory(toCarl);
		// Own messages take the receiver's side and leave the unread count as it was.
		assertArrayEquals(new String[] {session("10003", "r.png", "Carl", "2026-12-15 10:00:04", "1"),
				session("10002", "s.png", "Bob", "2026-12-15 10:00:03", "2")}, shown(sessions));
		// Each peer's messages are kept under its nickname, newest first.
		assertEquals(againFromBob + "\n" + fromBob + "\n", AppPrefs.getPref(ME + "Bob"));
		// The sent message is filed under the receiver Carl, above the earlier received one, each
		// line ending in "\n".
		assertEquals(toCarl + "\n" + fromCarl + "\n", AppPrefs.getPref(ME + "Carl"));
		// Other packet types leave the history alone.
		assertArrayEquals(sessions, ChatHistory.updateHistory("5001" + fromBob));

		// The change persists: a fresh loadHistory shows Bob at "0" while Carl keeps his "1".
		ChatHistory.markSessionRead("10002", ChatHistory.loadHistory());
		assertArrayEquals(new String[] {session("10003", "r.png", "Carl", "2026-12-15 10:00:04", "1"),
				session("10002", "s.png", "Bob", "2026-12-15 10:00:03", "0")}, shown(ChatHistory.loadHistory()));
	}

	@Test
	public void messageTextKeepsItsQuotesAndTravelsWithLineBreaksAsSlashN()
	{
		String json = ChatHistory.buildMessageJson("", "2", "B", "", "1", "A", "", "早\r\n上好\n");
		// Both "\r\n" and a lone "\n" become "/n", so "早\r\n上好\n" travels as "早/n上好/n".
		assertEquals("早/n上好/n", JSON.parseObject(json).getString("消息内容"));
		// Quotes and backslashes in the text and the names stay theirs.
		json = ChatHistory.buildMessageJson("", "2", "B", "", "1", "\"A\"", "", "他说\"好\" C:\\");
		assertEquals("他说\"好\" C:\\", JSON.parseObject(json).getString("消息内容"));
		// buildSessionJson encodes the nickname too, so a name containing quotes reads back
		// unchanged.
		assertEquals("\"A\"", JSON.parseObject(ChatHistory.buildSessionJson("1", "", "\"A\"", "", "0")).getString("昵称"));
	}
}
