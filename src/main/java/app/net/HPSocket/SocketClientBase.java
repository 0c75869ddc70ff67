/*
 * Wraps an HP-Socket TcpClient: a subclass creates tcpClient and passes it to attachListener,
 * after which connect, isConnected and send forward to it. Each received packet is posted to the
 * main looper through uiHandler, and dispatchData reads the listener and its tag under the
 * instance lock that setOnSocketDataListener also takes, so the pair is always read as one.
 */
package app.net.HPSocket;

import android.os.Handler;
import android.os.Looper;

import com.voldev.hpsocket.Client.TcpClient;

/**
 * The common part of the HP-Socket clients: it drives the TcpClient that a subclass creates into
 * tcpClient and hands every packet received to the data listener on the UI thread.
 */
public class SocketClientBase {
    /**
     * tag is the value given with the listener; data holds length bytes, one whole packet.
     */
    public interface OnSocketDataListener {
        /**
         * The value returned becomes dispatchData's result, which the posted task in
         * attachListener then discards.
         */
        int dispatch(SocketClientBase socketClient, int tag, int length, byte[] data);
    }

    /**
     * Must be set by a subclass before connect, isConnected or send is called; none of them checks
     * it.
     */
    protected TcpClient tcpClient;
    /**
     * Bound to the main looper, so every dispatch runs on the UI thread whichever thread calls
     * OnReceive.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private OnSocketDataListener dataListener;
    /**
     * Passed back unchanged to the listener with each packet.
     */
    private int dataListenerTag;

    /**
     * Reports the data client receives through this object's listener, the one set when the data
     * arrives.
     */
    protected void attachListener(TcpClient client) {
        client.SetHPClientListener(new TcpClient.HPClientListener() {
            @Override
            public int OnConnect(int dwConnID) {
                // Connection and close events end here; nothing is dispatched for them.
                return 0;
            }

            @Override
            public int OnReceive(int dwConnID, final byte[] pData) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is looked up when this task runs on the UI thread, not when
                        // OnReceive was called.
                        dispatchData(pData);
                    }
                });
                // Returns before the listener runs, so the listener's result cannot reach the
                // client.
                return 0;
            }

            @Override
            public int OnClose(int dwConnID, int enOperation, int iErrorCode) {
                return 0;
            }
        });
    }

    /**
     * Replaces the listener and its tag together, so a dispatch never pairs a new listener with an
     * old tag.
     */
    public void setOnSocketDataListener(OnSocketDataListener listener, int tag) {
        synchronized (this) {
            this.dataListener = listener;
            this.dataListenerTag = tag;
        }
    }

    protected int dispatchData(byte[] data) {
        OnSocketDataListener listener;
        int tag;
        // The listener is called outside the lock, so a slow listener never holds up
        // setOnSocketDataListener on another thread.
        synchronized (this) {
            listener = this.dataListener;
            tag = this.dataListenerTag;
        }
        // With no listener the packet is dropped and 0 is returned; length is always the whole
        // array's length.
        return listener != null ? listener.dispatch(this, tag, data.length, data) : 0;
    }

    /**
     * Connects to host:port; returns once connected (true) or failed (false). async is not read.
     */
    public boolean connect(String host, int port, boolean async) {
        // As it waits for the outcome, calling it on the UI thread holds that thread until then.
        return tcpClient.TStart(host, port, async);
    }

    public boolean isConnected() {
        return tcpClient.TIsConnected();
    }

    /**
     * Sends the first length bytes of data, or all of it when length is negative; false when not
     * connected or the send fails.
     */
    public boolean send(byte[] data, int length) {
        // Length 4 sends data[0] to data[3]; length -1 sends every byte.
        return tcpClient.TSend(data, length < 0 ? data.length : length);
    }
}
