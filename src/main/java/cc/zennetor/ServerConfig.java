/*
 * Holds process-wide static settings shared across activities: server base URL, host and port,
 * session values, and one socket client.
 */
package cc.zennetor;

import app.net.HPSocket.HPPackClient;

public class ServerConfig {

    public static String baseUrl = "http://203.0.113.10:2080";
    public static String serverHost = "203.0.113.10";

    public static String userToken = "";

    public static String userId = "";
    public static String appType = "2";

    public static int serverPort = 5001;


    public static HPPackClient socketPacket = new HPPackClient();
}
