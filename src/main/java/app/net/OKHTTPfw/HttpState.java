/*
 * Defines integer codes 0 to 7 for the stages of an HTTP request, from idle through connecting,
 * sending and receiving to one of three end states: completed, failed or cancelled.
 */
package app.net.OKHTTPfw;

public class HttpState {
    /**
     *空闲状态
     */
    public static final int STATE_IDLE = 0;
    /**
     *请求发送前连接
     */
    public static final int STATE_CONNECTING = 1;
    /**
     *已建立连接
     */
    public static final int STATE_CONNECTED = 2;
    /**
     *请求已经发送
     */
    public static final int STATE_SENDING = 3;
    /**
     * 数据接收中
     */
    public static final int STATE_RECEIVING = 4;
    /**
     *本次请求成功完成
     */
    public static final int STATE_COMPLETED = 5;
    /**
     *本次请求失败完成
     */
    public static final int STATE_FAILED = 6;
     /**
     *本次请求被取消
     */
    public static final int STATE_CANCELLED = 7;
}
