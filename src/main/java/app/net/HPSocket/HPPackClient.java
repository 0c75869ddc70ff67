/*
 * Creates a library TcpPackClient when constructed and attaches this object's listener to it.
 */
package app.net.HPSocket;

import com.voldev.hpsocket.Client.TcpPackClient;

public class HPPackClient extends PackClientBase {

    public HPPackClient() {
        super();
        createClient();
    }

    protected void createClient() {
        tcpClient = new TcpPackClient(false);
        attachListener(tcpClient);
    }

}
