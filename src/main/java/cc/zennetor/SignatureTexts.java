package cc.zennetor;

public class SignatureTexts {
	public static String textValue01 = "";
	public static String textValue02 = "";
	public static String textValue03 = "";
	public static String textValue04 = "";
	public static String textValue05 = "";
	public static String textValue06 = "";
	public static String textValue07 = "";
	public static String textValue08 = "";
	public static String textValue09 = "";
	public static String textValue10 = "";
	public static String textValue11 = "";
	public static String textValue12 = "";
	public static String textValue13 = "";
	public static String textValue14 = "";
	public static String textValue15 = "";
	public static String textValue16 = "";
	public static String defaultSignature = "";

	public static String textValue18 = "";
	public static String textValue19 = "";
	public static String textValue20 = "";
	public static String textValue21 = "";
	public static String textValue22 = "";
}
