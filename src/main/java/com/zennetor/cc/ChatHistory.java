/*
 * Keeps a per-user chat history in preferences, with every key prefixed by UserInfo.phone. One key
 * holds the session list as newline-separated JSON objects with peer ID, avatar, nickname, time
 * and count. A key for each peer nickname holds that conversation's raw messages, newest first.
 * updateHistory records a type-coded message and reorders the list; the two builders produce the
 * JSON lines, and markSessionRead zeroes one session's count.
 */
package com.zennetor.cc;

import anzh.mm.strings.StringUtils;

import cc.zennetor.UserInfo;

import com.alibaba.fastjson.JSON;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.SystemUtils;

public class ChatHistory {
    // The first four characters of the message hold its type code, the rest is the JSON body.
    public static String[] updateHistory(String message) {
        // A message shorter than four characters makes substring throw. For example, "2002{...}"
        // gives type 2002, and the JSON after it becomes the body.
        int chatType = TextHelper.parseInt(message.substring(0, 4));
        String body = TextHelper.lastChars(message, message.length() - 4);
        SystemUtils.dbg_log(body, "");

        // Only types 2001 and 2002 change storage; any other type just returns the current session
        // list.
        if (chatType == 2001 || chatType == 2002) {
            String[] sessions = StringUtils.split(AppPrefs.getPref(UserInfo.phone + "历史消息"), StringUtils.lineBreaks(1, false));
            String targetId;
            String targetName;

            // For 2001 the peer is the receiver and for 2002 the sender. The peer's nickname, not
            // its ID, keys its message log.
            if (chatType == 2001) {
                targetId = JsonUtils.getString(body, "接收者ID", "");
                targetName = JsonUtils.getString(body, "接收者昵称", "");
            } else {
                targetId = JsonUtils.getString(body, "发送者ID", "");
                targetName = JsonUtils.getString(body, "发送者昵称", "");
            }

            // Prepends the raw message, type code included, to that peer's log.
            AppPrefs.putPref(UserInfo.phone + targetName, message + StringUtils.lineBreaks(1, false) + AppPrefs.getPref(UserInfo.phone + targetName));
            String otherSessions = "";
            String unreadCount = "";

            // Drops the peer's old entry but keeps its count. Every other non-empty entry is
            // re-appended after a line break, in its original order.
            for (int i = 0; i < sessions.length; i++) {
                if (!sessions[i].equals("")) {
                    if (JsonUtils.getString(sessions[i], "ID", "").equals(targetId)) {
                        unreadCount = JsonUtils.getString(sessions[i], "数量", "");
                    } else {
                        otherSessions = otherSessions + StringUtils.lineBreaks(1, false) + sessions[i];
                    }
                }
            }

            String sessionJson;
            if (chatType == 2001) {
                targetId = JsonUtils.getString(body, "接收者ID", "");
                String targetHeadUrl = JsonUtils.getString(body, "接收者头像地址", "");
                targetName = JsonUtils.getString(body, "接收者昵称", "");
                String sendTime = JsonUtils.getString(body, "发送时间", "");
                // Type 2001 keeps the stored count and 2002 adds one, so a stored "3" becomes "3"
                // or "4". If no entry matched, an empty string goes to parseInt.
                String count = String.valueOf(TextHelper.parseInt(unreadCount));
                sessionJson = buildSessionJson(targetId, targetHeadUrl, targetName, sendTime, count);
            } else {
                targetId = JsonUtils.getString(body, "发送者ID", "");
                String targetHeadUrl = JsonUtils.getString(body, "发送者头像地址", "");
                targetName = JsonUtils.getString(body, "发送者昵称", "");
                String sendTime = JsonUtils.getString(body, "发送时间", "");
                String count = String.valueOf(TextHelper.parseInt(unreadCount) + 1);
                sessionJson = buildSessionJson(targetId, targetHeadUrl, targetName, sendTime, count);
            }

            // The updated session goes first, so the list is ordered by most recent update.
            AppPrefs.putPref(UserInfo.phone + "历史消息", sessionJson + otherSessions);
        }

        return StringUtils.split(AppPrefs.getPref(UserInfo.phone + "历史消息"), StringUtils.lineBreaks(1, false));
    }

    public static String buildMessageJson(String receiverHeadUrl, String receiverId, String receiverNickname, String senderHeadUrl, String senderId, String senderNickname, String sendTime, String messageContent) {
        // Line breaks become the literal "/n" so the stored message stays on one line, because
        // stored values are split on line breaks. Emoji are encoded before the content is quoted.
        messageContent = messageContent.replace(StringUtils.lineBreaks(1, true), "/n");
        messageContent = messageContent.replace(StringUtils.lineBreaks(1, false), "/n");

        return "{\"接收者头像地址\":" + JSON.toJSONString(receiverHeadUrl) + ",\"接收者ID\":" + JSON.toJSONString(receiverId) + ",\"接收者昵称\":" + JSON.toJSONString(receiverNickname) + ",\"发送者头像地址\":" + JSON.toJSONString(senderHeadUrl) + ",\"发送者ID\":" + JSON.toJSONString(senderId) + ",\"发送者昵称\":" + JSON.toJSONString(senderNickname) + ",\"发送时间\":" + JSON.toJSONString(sendTime) + ",\"消息内容\":" + JSON.toJSONString(EmojiUtil.containsEmoji(messageContent) ? EmojiUtil.encodeEmoji(messageContent) : messageContent) + "}";
    }

    /**
     * JSON.toJSONString on each String yields a quoted, escaped JSON string literal, so values
     * containing quotes cannot break the object.
     */
    public static String buildSessionJson(String sessionId, String headUrl, String nickname, String sendTime, String count) {
        return "{\"ID\":" + JSON.toJSONString(sessionId) + ",\"头像地址\":" + JSON.toJSONString(headUrl) + ",\"昵称\":" + JSON.toJSONString(nickname) + ",\"发送时间\":" + JSON.toJSONString(sendTime) + ",\"数量\":" + JSON.toJSONString(count) + "}";
    }

    public static String[] loadHistory() {
        return StringUtils.split(AppPrefs.getPref(UserInfo.phone + "历史消息"), StringUtils.lineBreaks(1, false));
    }

    /**
     * Rewrites the whole stored list from the given array, so the array must be the current list.
     * Matching entries are rebuilt with count "0", and the others are kept unchanged, in the same
     * order.
     */
    public static void markSessionRead(String targetId, String[] sessions) {
        String result = "";

        for (int i = 0; i < sessions.length; i++) {
            if (!sessions[i].equals("")) {
                if (JsonUtils.getString(sessions[i], "ID", "").equals(targetId)) {
                    String sessionId = JsonUtils.getString(sessions[i], "ID", "");
                    String headUrl = JsonUtils.getString(sessions[i], "头像地址", "");
                    String nickname = JsonUtils.getString(sessions[i], "昵称", "");
                    String sendTime = JsonUtils.getString(sessions[i], "发送时间", "");
                    // Each kept entry is preceded by a line break, so the stored value starts with
                    // an empty entry, which the empty-string checks in these loops skip.
                    result = result + StringUtils.lineBreaks(1, false) + buildSessionJson(sessionId, headUrl, nickname, sendTime, "0");
                } else {
                    result = result + StringUtils.lineBreaks(1, false) + sessions[i];
                }
            }
        }

        AppPrefs.putPref(UserInfo.phone + "历史消息", result);
        SystemUtils.dbg_log(result, "");
    }
}
