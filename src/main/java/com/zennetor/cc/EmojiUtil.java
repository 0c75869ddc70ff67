/*
 * Converts between raw supplementary characters and "&#x...;" references: encodeEmoji walks code
 * points and writes each supplementary one as lowercase hex, and decodeEmoji finds references with
 * REFERENCE and turns back only those naming a supplementary code point. containsEmoji lets a
 * caller skip encoding for text with none.
 */
package com.zennetor.cc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in chat text. Emoji outside the Basic Multilingual Plane (two UTF-16 chars, four UTF-8
 * bytes, which text stores that only take three bytes per character lose) are written as HTML
 * hexadecimal character references, e.g. "&#x1f600;", which pass through the chat JSON, its
 * string building and the server unchanged. decodeEmoji turns them back.
 */
public class EmojiUtil {
    /**
     * Five or six hex digits cover every supplementary code point, 0x10000 to 0x10FFFF; shorter
     * references such as "&#x41;" are not matched and stay as text.
     */
    private static final Pattern REFERENCE = Pattern.compile("&#x([0-9a-fA-F]{5,6});");

    /**
     * Whether the text holds a character outside the Basic Multilingual Plane.
     */
    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            // i moves one char at a time; at a low surrogate codePointAt gives the surrogate
            // itself, which is not supplementary, so each pair is judged at its high half.
            if (Character.isSupplementaryCodePoint(text.codePointAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes each character outside the Basic Multilingual Plane as "&#x" + its hexadecimal code
     * point + ";"; all other characters stay as they are.
     */
    public static String encodeEmoji(String text) {
        StringBuilder encoded = new StringBuilder();
        // Steps by charCount, 2 for a surrogate pair, so a pair is read as one code point; a lone
        // surrogate is copied as it is.
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                // toHexString gives lowercase without padding: U+1F600, two chars, becomes the
                // nine chars "&#x1f600;".
                encoded.append("&#x").append(Integer.toHexString(codePoint)).append(';');
            } else {
                encoded.appendCodePoint(codePoint);
            }
        }
        return encoded.toString();
    }

    /**
     * The inverse of encodeEmoji: each reference to a code point outside the Basic Multilingual Plane
     * becomes that character again; text without one comes back unchanged.
     */
    public static String decodeEmoji(String text) {
        Matcher matcher = REFERENCE.matcher(text);
        StringBuffer decoded = new StringBuffer();
        while (matcher.find()) {
            // Six digits can exceed 0x10FFFF, e.g. "ffffff"; that value is not supplementary, so
            // the reference stays as text.
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            String replacement = Character.isSupplementaryCodePoint(codePoint)
                    ? new String(Character.toChars(codePoint)) : matcher.group();
            // quoteReplacement makes appendReplacement insert the text literally rather than
            // reading $ and \ as group references.
            matcher.appendReplacement(decoded, Matcher.quoteReplacement(replacement));
        }
        // Copies the text after the last reference, or all of it when there is none.
        matcher.appendTail(decoded);
        return decoded.toString();
    }
}
