/*
 * Extends SocketClientBase without adding any fields or methods of its own.
 */
package app.net.HPSocket;

public class TcpClientBase extends SocketClientBase {
}
