/*
 * The model of one chat row; type picks which part of MessageItemLayout is shown.
 */
package cc.zennetor;

public class MessageItem {
    public String time = "";
    public String content = "";
    public int type;
    public String avatarUrl = "";
    public byte[] rawData;
}
