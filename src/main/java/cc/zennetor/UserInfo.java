/*
 * Holds the signed-in user's profile and account values as static strings shared across the app,
 * each starting as "", so a field not yet filled reads as empty text.
 */
package cc.zennetor;

public class UserInfo {
	/**
	 * Static, so values last for the life of the process and every screen reads the same copy.
	 */
	public static String userId = "";
	public static String phone = "";
	public static String password = "";
	public static String avatarUrl = "";
	public static String nickname = "";
	public static String gender = "";
	public static String age = "";
	public static String region = "";
	public static String height = "";
	public static String weight = "";
	public static String userType = "";
	public static String likedType = "";
	public static String offlineDating = "";
	public static String starSign = "";
	public static String wechat = "";
	public static String qq = "";
	public static String signature = "";

	/**
	 * Kept as text like the profile fields; code that needs a number must parse it.
	 */
	public static String membership = "";
	public static String diamonds = "";
	public static String postCount = "";
	public static String greetCount = "";
	public static String paymentMenu = "";
}
