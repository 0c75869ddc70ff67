/*
 * Holds one user card's data for UserCardLayout; its strings start empty rather than null, which
 * bindData's equals("") checks rely on.
 */
package cc.zennetor;

public class UserItemData {

    public int userId;
    public int postId;
    public String avatarUrl = "";
    public String nickname = "";
    public String gender = "";
    public String age = "";
    public String publishTime = "";
    public String title = "";
    public String intro = "";
    public String photoUrl = "";

}
