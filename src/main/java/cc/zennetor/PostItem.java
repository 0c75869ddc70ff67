/*
 * Plain data holder for one post, filled by parsePosts and read by MyPostItemView; all strings
 * default to "".
 */
package cc.zennetor;

public class PostItem
{
	public int userId;
	public int id;
	public String avatarUrl = "";
	public String nickname = "";
	public String gender = "";
	public String age = "";
	public String publishTime = "";
	public String title = "";
	public String content = "";
	public String imageUrl = "";
}
