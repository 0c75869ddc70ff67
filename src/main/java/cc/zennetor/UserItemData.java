package cc.zennetor;

/**
 * Row record for UserCardLayout; strings default to empty, never null.
 */
public class UserItemData {

    public int userId;
    public int sortOrder;
    public String avatarUrl = "";
    public String nickname = "";
    public String gender = "";
    public String age = "";
    public String city = "";
    public String tag = "";
    public String intro = "";
    public String photoUrl = "";

}
