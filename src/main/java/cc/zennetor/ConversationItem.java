package cc.zennetor;

public class ConversationItem {
    public String itemId = "";
    public String avatarUrl = "";
    public String senderName = "";
    public String lastMessage = "";
    /**
     * Defaults to zero, which takes the zero-count branch in the row.
     */
    public int unreadCount;
}
