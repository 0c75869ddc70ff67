/*
 * A plain holder for one conversation row that ConversationItemLayout binds into its views.
 */
package cc.zennetor;

public class ConversationItem {
    public String peerId = "";
    public String avatarUrl = "";
    public String peerName = "";
    public String sendTime = "";
    public int unreadCount;
}
