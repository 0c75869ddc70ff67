/*
 * Holds one member's profile values as strings, all starting empty.
 */
package cc.zennetor;

public class MemberInfo {
	public String userId = "", avatarUrl = "", name = "", gender = "", age = "", weight = "", starSign = "", vipFlag = "", region = "", height = "";
}
