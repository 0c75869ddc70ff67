/*
 * A one-to-one chat screen with a single peer, whose ID, avatar and nickname arrive as intent
 * extras. onInitAndroidActivity wraps the layout's views, and onCreateActivity fills the list from
 * stored history before taking over the shared socket from ServerConfig. Incoming packets go from
 * onPacketReceived to handleIncoming, which keeps only rows involving this peer and appends them.
 * Outgoing text goes from onSendClicked through sendPacket. Every wire message and stored history
 * line is a four-digit code followed by a JSON body, and a failed connect is retried every 3 s on
 * the main looper until onDestroy cancels it.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.voldp.StatusBarUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.strings.StringUtils;
import anzh.mm.zqzb.DateUtils;

import com.zennetor.cc.AppPrefs;
import com.zennetor.cc.ChatHistory;
import com.zennetor.cc.EmojiUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.ListItemsLayout;
import hsh.anzh.jb.EditTextView;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.SystemUtils;
import hsh.anzh.jb.ListItemData;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.ListItemsView;
import hsh.anzh.jb.FrameContainerView;
import app.toast.ToastHelper;
import app.net.HPSocket.HPPackClient;
import app.net.HPSocket.SocketClientBase;
import app.net.OKHTTPfw.HttpUtil;
import hsh.anzh.zj.shxrq.RefreshLayoutView;

public class ChatActivity extends BaseActivity {
    protected FrameContainerView titleBar;
    protected TextItemView titleView;
    protected ImageHolder backButton;
    protected DividerView titleDivider;
    protected RefreshLayoutView refreshLayout;
    protected ListItemsView messageList;
    protected LinearLayoutView inputBar;
    protected LinearLayoutView inputContainer;
    protected EditTextView inputEdit;
    protected TextItemView sendButton;
    protected LinearLayoutView rootContainer;
    /**
     * The peer's ID, taken from the intent. handleIncoming compares the sender and receiver IDs
     * against it, and markSessionRead is called with it.
     */
    protected String userId = "";
    protected String avatarUrl = "";
    /**
     * Shown as the title, and appended to UserInfo.phone to form the preference key of the stored
     * history.
     */
    protected String nickName = "";
    /**
     * A first client that bindSocket replaces with the shared ServerConfig.socketPacket; the
     * listener set in the constructor stays on this first instance.
     */
    protected HPPackClient socket = new HPPackClient();
    protected byte[] pendingData;
    protected byte[] pendingKey;
    /** Runs the next reconnect attempt, 3 s after a failed one, until this screen is destroyed. */
    protected final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls reconnectSocket, which posts this runnable again on failure, so attempts repeat every
     * 3 s.
     */
    protected final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            reconnectSocket();
        }
    };

    /**
     * Registers the packet listener on the initial client; once bindSocket has replaced socket,
     * onPacketReceived drops packets from this instance.
     */
    public ChatActivity() {
        socket.setOnSocketDataListener(new SocketClientBase.OnSocketDataListener() {
            @Override
            public int dispatch(SocketClientBase sender, int tag, int dataLength, byte[] data) {
                return ChatActivity.this.onPacketReceived((HPPackClient) sender, tag, dataLength, data);
            }
        }, 0);
    }

    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return this.rootContainer;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        if (!super.onInitAndroidActivity()) {
            return false;
        }
        setContentView(R.layout.rg_ltchk);
        this.rootContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_ltchk));
        this.rootContainer.onInitControlContent(this, null);
        AndComActivity.setStatusBarColor(this, Color.WHITE);
        this.titleBar = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n860));
        this.titleBar.onInitControlContent(this, null);
        this.titleView = new TextItemView(this, (TextView) findViewById(R.id.rg_n861));
        this.titleView.onInitControlContent(this, null);
        this.titleView.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView sender, int tag) {
                return ChatActivity.this.onSendClicked((TextItemView) sender, tag);
            }
        }, 0);
        this.backButton = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n862));
        this.backButton.onInitControlContent(this, null);
        this.backButton.setImageResource(R.drawable.fanhuian);
        this.backButton.setClickable(true);
        this.backButton.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView sender, int tag) {
                return ChatActivity.this.onBackClicked((ImageHolder) sender, tag);
            }
        }, 0);
        this.titleDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n863));
        this.titleDivider.onInitControlContent(this, null);
        this.titleDivider.setColor(-1250068);
        this.titleDivider.setLineWidth(1.0d);
        this.refreshLayout = new RefreshLayoutView(this, (SmartRefreshLayout) findViewById(R.id.rg_n864));
        this.refreshLayout.onInitControlContent(this, null);
        this.messageList = new ListItemsView(this, (ListItemsLayout) findViewById(R.id.rg_n865));
        this.messageList.onInitControlContent(this, null);
        this.messageList.setDividerHeight(0);
        this.messageList.setBackgroundColor(-16742145);
        // Each list row is built by bindMessageItem from its MessageItem.
        this.messageList.setOnItemBindListener(new ListItemsView.OnItemBindListener() {
            @Override
            public int dispatch(ListItemsView sender, int index, ListItemData itemData) {
                return ChatActivity.this.bindMessageItem(sender, index, itemData);
            }
        }, 0);
        this.inputBar = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n866));
        this.inputBar.onInitControlContent(this, null);
        this.inputBar.setBackgroundColor(-4144960);
        this.inputContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n867));
        this.inputContainer.onInitControlContent(this, null);
        this.inputContainer.setBackgroundColor(Color.WHITE);
        this.inputEdit = new EditTextView(this, (EditText) findViewById(R.id.rg_n868));
        this.inputEdit.onInitControlContent(this, null);
        this.inputEdit.setMaxLength(0);
        this.inputEdit.setCursorVisible(true);
        // Resizes the input as its line count changes.
        this.inputEdit.setOnTextChangedListener(new TextItemView.TextChangedListener() {
            @Override
            public int dispatch(TextItemView sender, int tag) {
                return ChatActivity.this.onInputChanged((EditTextView) sender, tag);
            }
        }, 0);
        this.inputEdit.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView sender, int tag) {
                return ChatActivity.this.onSendClicked((TextItemView) sender, tag);
            }
        }, 0);
        this.sendButton = new TextItemView(this, (TextView) findViewById(R.id.rg_n869));
        this.sendButton.onInitControlContent(this, null);
        this.sendButton.setClickable(true);
        this.sendButton.setBackgroundResource(R.drawable.fsann);
        // Only this listener passes sendButton, which is the one sender onSendClicked acts on.
        this.sendButton.setClickListener(new AndroidView.ClickListener() {
            @Override
            public int dispatch(AndroidView sender, int tag) {
                return ChatActivity.this.onSendClicked((TextItemView) sender, tag);
            }
        }, 0);
        return true;
    }

    @Override
    public void onCreateActivity(Intent intent, Object[] args, int options) {
        super.onCreateActivity(intent, args, options);
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setLightStatusBar(this, true);
        this.userId = intent.getExtras().getString("ID", "");
        this.avatarUrl = intent.getExtras().getString("\u5934\u50CF\u5730\u5740", "");
        this.nickName = intent.getExtras().getString("\u6635\u79F0", "");
        ChatHistory.markSessionRead(this.userId, ChatHistory.loadHistory());
        this.titleView.setText(this.nickName);
        new HttpUtil();
        SystemUtils.dbg_log(this.avatarUrl, "");
        SystemUtils.dbg_log(UserInfo.avatarUrl, "");
        appendMessages(0, loadHistoryLines(), 20);
        bindSocket();
    }

    /**
     * Ignores events from any view but inputEdit. Example: 3 lines sets maxLines to 3, and 9 lines
     * caps it at 6.
     */
    protected int onInputChanged(EditTextView textView, int tag) {
        if (textView != this.inputEdit) {
            return 0;
        }
        // Let the input grow with its text, up to six lines
        if (this.inputEdit.GetTextView().getLineCount() > 6) {
            this.inputEdit.setMaxLines(6);
            return 0;
        }
        this.inputEdit.setMaxLines(this.inputEdit.GetTextView().getLineCount());
        return 0;
    }

    protected String[] loadHistoryLines() {
        // History is stored under UserInfo.phone plus the peer's nickname. One line-break form is
        // converted to the other so that split sees a single separator.
        String chatHistory = AppPrefs.getPref(UserInfo.phone + this.nickName).replace(StringUtils.lineBreaks(1, true), StringUtils.lineBreaks(1, false));
        return StringUtils.split(chatHistory, StringUtils.lineBreaks(1, false));
    }

    /**
     * Turns each stored line into a row and skips empty lines. A non-empty line shorter than four
     * characters makes substring throw.
     */
    protected void appendMessages(int type, String[] lines, int dataLength) {
        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].equals("")) {
                // Each line starts with a four-character message code followed by the JSON body
                int code = TextHelper.parseInt(lines[i].substring(0, 4));
                // Example: "2001{...}" gives code 2001 and the JSON "{...}".
                String messageJson = TextHelper.lastChars(lines[i], lines[i].length() - 4);
                String timeValue = JsonUtils.getString(messageJson, "发送时间", "");
                String contentValue = JsonUtils.getString(messageJson, "消息内容", "");
                // History rows are added at position 0, while live messages in handleIncoming use
                // -1.
                addMessage(code, timeValue, contentValue, 0);
                SystemUtils.dbg_log("代码:" + String.valueOf(code) + "  发送时间：" + timeValue + "  消息内容：" + contentValue, "");
            }
        }
        // Scrolls to the end once, after all rows are added.
        this.messageList.scrollToItem(this.messageList.getAdapter().getItemCount(), -1, 0);
        SystemUtils.dbg_log(String.valueOf(lines.length), "");
    }

    /**
     * Builds the row model. The content goes through EmojiUtil.decodeEmoji, and the avatar is the
     * user's own for code 2001 and the peer's for every other code.
     */
    protected void addMessage(int type, String timeText, String contentText, int position) {
        MessageItem messageItem = new MessageItem();
        messageItem.type = type;
        messageItem.time = timeText;
        messageItem.content = EmojiUtil.decodeEmoji(contentText);
        if (type == 2001) {
            messageItem.avatarUrl = UserInfo.avatarUrl;
        } else {
            messageItem.avatarUrl = this.avatarUrl;
        }
        this.messageList.getAdapter().addItem(messageItem, position, true);
    }

    protected int bindMessageItem(ListItemsView sender, int index, ListItemData itemData) {
        if (sender != this.messageList) {
            return 0;
        }
        // A fresh MessageItemLayout is built on every bind.
        itemData.view = new MessageItemLayout().setup(this, false, (MessageItem) itemData.data, null);
        return 0;
    }

    protected int onBackClicked(ImageHolder sender, int tag) {
        if (sender == this.backButton) {
            AndComActivity.finishActivity(this);
            return 0;
        }
        return 0;
    }

    /**
     * Sends the decimal type followed by the data, so 2001 and "{...}" become "2001{...}", the
     * same four-digit-code shape that handleIncoming parses. When disconnected it shows a toast,
     * starts a reconnect and returns false without queuing the data.
     */
    protected boolean sendPacket(int type, String data) {
        if (!this.socket.isConnected()) {
            ToastHelper.showNormal("服务器连接失败，正在尝试重连！", false, null);
            reconnectSocket();
            return false;
        }
        this.socket.send((String.valueOf(type) + data).getBytes(), -1);
        return true;
    }

    /**
     * Connects the current socket to ServerConfig's host and port. On success it re-attaches the
     * packet listener and sends code 1001 with UserInfo.phone; on failure it shows a toast and
     * schedules one retry in 3 s.
     */
    protected void reconnectSocket() {
        if (this.socket.connect(ServerConfig.serverHost, ServerConfig.serverPort, false)) {
            this.socket.setOnSocketDataListener(new SocketClientBase.OnSocketDataListener() {
                @Override
                public int dispatch(SocketClientBase sender, int tag, int dataLength, byte[] data) {
                    return ChatActivity.this.onPacketReceived((HPPackClient) sender, tag, dataLength, data);
                }
            }, 0);
            sendPacket(1001, UserInfo.phone);
            return;
        }
        ToastHelper.showNormal("服务器连接失败，正在尝试重连！", false, null);
        // Removing first keeps at most one retry pending, even if several calls fail in a row.
        retryHandler.removeCallbacks(reconnect);
        retryHandler.postDelayed(reconnect, 3000);
    }

    @Override
    protected void onDestroy() {
        retryHandler.removeCallbacks(reconnect);
        super.onDestroy();
    }

    protected void bindSocket() {
        // Takes over the shared client from ServerConfig and points its listener at this screen;
        // later reconnects reuse this same object.
        this.socket = ServerConfig.socketPacket;
        this.socket.setOnSocketDataListener(new SocketClientBase.OnSocketDataListener() {
            @Override
            public int dispatch(SocketClientBase sender, int tag, int dataLength, byte[] data) {
                return ChatActivity.this.onPacketReceived((HPPackClient) sender, tag, dataLength, data);
            }
        }, 0);
    }

    /**
     * Decodes the bytes to text and hands them to handleIncoming, ignoring any client other than
     * the current socket.
     */
    protected int onPacketReceived(HPPackClient sender, int tag, int dataLength, byte[] data) {
        if (sender != this.socket) {
            return 0;
        }
        handleIncoming(TextHelper.bytesToString(data));
        return 0;
    }

    protected void handleIncoming(String message) {
        // Every packet goes to ChatHistory.updateHistory first, including packets that this screen
        // does not display.
        ChatHistory.updateHistory(message);
        // Expects at least four characters; a shorter message makes substring throw.
        int code = TextHelper.parseInt(message.substring(0, 4));
        String messageJson = TextHelper.lastChars(message, message.length() - 4);
        String senderId = JsonUtils.getString(messageJson, "发送者ID", "");
        String receiverId = JsonUtils.getString(messageJson, "接收者ID", "");
        SystemUtils.dbg_log("发送人：" + senderId, "");
        SystemUtils.dbg_log("接收人：" + receiverId, "");
        ChatHistory.markSessionRead(this.userId, ChatHistory.loadHistory());
        // Code 2002 is shown when this peer sent it, and code 2001 when this peer is the receiver;
        // other codes add no row. Example: a 2002 from another sender ID is stored but not shown.
        if (code == 2002) {
            if (senderId.equals(this.userId)) {
                addMessage(code, JsonUtils.getString(messageJson, "发送时间", ""), JsonUtils.getString(messageJson, "消息内容", ""), -1);
            }
        } else if (code == 2001 && receiverId.equals(this.userId)) {
            addMessage(code, JsonUtils.getString(messageJson, "发送时间", ""), JsonUtils.getString(messageJson, "消息内容", ""), -1);
        }
        // Scrolls to the end even when no row was added.
        this.messageList.scrollToItem(this.messageList.getAdapter().getItemCount());
    }

    /**
     * Acts only when sendButton is the sender and the input is non-empty. The JSON carries the
     * peer's fields, the user's own fields and the current time. The input is cleared only when
     * sendPacket reports success, so text typed while offline stays in the box.
     */
    protected int onSendClicked(TextItemView sender, int tag) {
        if (sender != this.sendButton || String.valueOf(this.inputEdit.GetTextView().getText()).equals("")) {
            return 0;
        }
        String json = ChatHistory.buildMessageJson(this.avatarUrl, this.userId, this.nickName, UserInfo.avatarUrl, UserInfo.userId, UserInfo.nickname, DateUtils.format("yyyy-MM-dd HH:mm:ss"), String.valueOf(this.inputEdit.GetTextView().getText()));
        if (sendPacket(2001, json)) {
            this.inputEdit.setText("");
            return 0;
        }
        return 0;
    }
}
