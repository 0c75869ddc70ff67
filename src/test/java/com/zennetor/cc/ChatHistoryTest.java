package com.zennetor.cc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.zennetor.SignatureTexts;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the chat history and of the emoji form that ChatTest's path leaves out. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest
{
	static final String ME = "13800000001";

	static String message(String code, String receiverId, String receiverName, String senderId, String senderName, String content)
	{
		return code + ChatHistory.buildMessageJson("r.png", receiverId, receiverName, "s.png", senderId, senderName, "2026-12-15 10:00:0" + content.length(), content);
	}

	static String session(String id, String avatar, String name, String time, String count)
	{
		return ChatHistory.buildSessionJson(id, avatar, name, time, count);
	}

	/** The sessions as the conversation list shows them (blank pieces skipped). */
	static Object[] shown(String[] sessions)
	{
		return Arrays.stream(sessions).filter(s -> !s.isEmpty()).toArray();
	}

	@Test
	public void keepsOneSessionPerPeerNewestFirstAndCountsOnlyReceivedMessages()
	{
		SignatureTexts.textValue02 = ME;
		String fromBob = message("2002", "10001", "Alice", "10002", "Bob", "a");
		String fromCarl = message("2002", "10001", "Alice", "10003", "Carl", "bb");
		String againFromBob = message("2002", "10001", "Alice", "10002", "Bob", "ccc");
		String toCarl = message("2001", "10003", "Carl", "10001", "Alice", "dddd");
		ChatHistory.updateHistory(fromBob);
		ChatHistory.updateHistory(fromCarl);
		ChatHistory.updateHistory(againFromBob);
		String[] sessions = ChatHistory.updateHistory(toCarl);
		// Own messages take the receiver's side and leave the unread count as it was.
		assertArrayEquals(new String[] {session("10003", "r.png", "Carl", "2026-12-15 10:00:04", "1"),
				session("10002", "s.png", "Bob", "2026-12-15 10:00:03", "2")}, shown(sessions));
		// Each peer's messages are kept under its nickname, newest first.
		assertEquals(againFromBob + "\n" + fromBob + "\n", AppPrefs.getPref(ME + "Bob"));
		assertEquals(toCarl + "\n" + fromCarl + "\n", AppPrefs.getPref(ME + "Carl"));
		// Other packet types leave the history alone.
		assertArrayEquals(sessions, ChatHistory.updateHistory("5001" + fromBob));

		ChatHistory.markSessionRead("10002", ChatHistory.loadHistory());
		assertArrayEquals(new String[] {session("10003", "r.png", "Carl", "2026-12-15 10:00:04", "1"),
				session("10002", "s.png", "Bob", "2026-12-15 10:00:03", "0")}, shown(ChatHistory.loadHistory()));
	}

	@Test
	public void messageTextTravelsWithLineBreaksAsSlashNAndEmojiAsReferences()
	{
		String json = ChatHistory.buildMessageJson("", "2", "B", "", "1", "A", "", "早\r\n上好\n\uD83D\uDE00\u263A");
		assertEquals("早/n上好/n&#x1f600;\u263A", JSON.parseObject(json).getString("消息内容"));

		assertFalse(EmojiUtil.rg_n1311("\u263A \u4E2D text"));
		assertTrue(EmojiUtil.rg_n1311("a\uD83D\uDC4D"));
		String mixed = "x\uD83D\uDC4D\uD83C\uDFFDy\uD83D\uDE00";
		assertEquals("x&#x1f44d;&#x1f3fd;y&#x1f600;", EmojiUtil.rg_n1313(mixed));
		assertEquals(mixed, EmojiUtil.decodeEmoji(EmojiUtil.rg_n1313(mixed)));
		assertEquals("\uD83D\uDE00", EmojiUtil.decodeEmoji("&#x1F600;"));
		// Only references to characters beyond the Basic Multilingual Plane are turned back.
		assertEquals("&#x263a; &#x0263a; &#x41;", EmojiUtil.decodeEmoji("&#x263a; &#x0263a; &#x41;"));
	}
}
