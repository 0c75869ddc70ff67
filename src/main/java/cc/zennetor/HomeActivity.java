package cc.zennetor;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.strings.StringUtils;
import anzh.mm.postlist.PictureListView;
import anzh.mm.postlist.TemplateItem;
import anzh.mm.util.ArrayStrings;
import anzh.mm.picker.DrawableIds;
import anzh.mm.zqzb.DateUtils;

import com.zennetor.cc.ChatHistory;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.camera.SoundPoolUtils;
import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.ListItemsLayout;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.ListItemData;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.ListItemClickView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.AppUtils;
import hsh.anzh.jb.ListItemsView;
import hsh.anzh.jb.FrameContainerView;
import android.widget.ScrollView;
import hsh.anzh.jb.ScrollContainerView;
import hsh.anzh.jb.SystemUtils;
import app.toast.ToastHelper;
import hsh.anzh.vibration.VibratorUtils;
import app.net.HPSocket.HPPackClient;
import app.net.HPSocket.SocketClientBase;
import app.ui.grid.AdvancedRecyclerView;
import hsh.anzh.zj.shxrq.RefreshLayoutView;

/**
 * Home screen with four tabs: list1, list2, list3 and the mePage panel. selectedTab holds the
 * index 0..3 shared by tabBar, showTab and tabIconName.
 */
public class HomeActivity extends BaseActivity {
	protected LinearLayoutView rootLayout;
	protected LinearLayoutView contentLayout;
	protected FrameContainerView pageContainer;
	protected TextItemView titleText;
	protected TextItemView publishText;
	protected DividerView divider1;
	protected RefreshLayoutView refreshList1;
	protected ListItemsView list1;
	protected RefreshLayoutView refreshList2;
	protected ListItemsView list2;
	protected RefreshLayoutView refreshList3;
	/**
	 * Static, so the back-press time is shared by every instance of this activity.
	 */
	private static long lastBackPressTime;
	protected ListItemsView list3;

	protected ScrollContainerView mePage;
	protected LinearLayoutView meContainer;
	protected LinearLayoutView avatarContainer;
	protected ImageHolder avatarImage;
	protected TextItemView nicknameText;
	protected TextItemView labelText;
	protected ImageHolder vipBadge;
	protected PictureListView menuList;
	protected DividerView divider2;
	protected LinearLayoutView itemRow1;
	protected ImageHolder iconQm;
	protected TextItemView signatureText;
	protected DividerView divider3;
	protected LinearLayoutView itemRow2;
	protected ImageHolder iconDt;
	protected TextItemView dynamicText;
	protected DividerView divider4;
	protected LinearLayoutView itemRow3;
	protected ImageHolder iconSz;
	protected TextItemView settingsText;
	protected DividerView divider5;
	protected PictureListView tabBar;
	protected int selectedTab;

	protected SoundPool soundPool;
	protected int soundId;

	protected String phone = "";
	protected String password = "";
	protected HttpClient userRequest = new HttpClient();
	protected HttpClient listRequest1 = new HttpClient();
	protected HttpClient listRequest2 = new HttpClient();
	protected Bundle loginBundle = new Bundle();
	protected HPPackClient socketClient = new HPPackClient();
	/** Runs the retries below, 3 s after a failed attempt, until this screen is destroyed. */
	protected final Handler retryHandler = new Handler(Looper.getMainLooper());
	protected final Runnable reconnect = new Runnable() {
		public void run() {
			connectServer();
		}
	};
	protected final Runnable reloadUser = new Runnable() {
		public void run() {
			String userUrl = ServerConfig.baseUrl + "/api/zck/user";
			String payload = "手机号=" + phone + "&密码=" + password;
			userRequest.request(userUrl, 1, payload, null, null, true, null, 0, 5000, 0);
		}
	};

	/**
	 * All three HttpRequesters report to the one onHttpResponse, which tells them apart by
	 * identity. Each must therefore stay a separate instance.
	 */
	public HomeActivity() {
		this.userRequest.setHttpListener(new HttpClient.HttpListener() {
			public int dispatch(HttpClient userRequest, int requestType, byte[] responseData, String url, String statusCode, int errorCode) {
				return HomeActivity.this.onHttpResponse(userRequest, requestType, responseData, url, statusCode, errorCode);
			}
		}, 0);
		this.listRequest1.setHttpListener(new HttpClient.HttpListener() {
			public int dispatch(HttpClient listRequest1, int requestType, byte[] responseData, String url, String statusCode, int errorCode) {
				return HomeActivity.this.onHttpResponse(listRequest1, requestType, responseData, url, statusCode, errorCode);
			}
		}, 0);
		this.listRequest2.setHttpListener(new HttpClient.HttpListener() {
			public int dispatch(HttpClient listRequest2, int requestType, byte[] responseData, String url, String statusCode, int errorCode) {
				return HomeActivity.this.onHttpResponse(listRequest2, requestType, responseData, url, statusCode, errorCode);
			}
		}, 0);
		this.socketClient.setOnSocketDataListener(new SocketClientBase.OnSocketDataListener() {
			public int dispatch(SocketClientBase socketClient, int connectionId, int dataLength, byte[] data) {
				return HomeActivity.this.onSocketData((HPPackClient) socketClient, connectionId, dataLength, data);
			}
		}, 0);
	}

	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		return rootLayout;
	}

	@Override
	protected boolean onInitAndroidActivity() {
		if (!super.onInitAndroidActivity()) {
			return false;
		}
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.rg_zhchk);
		rootLayout = new LinearLayoutView(this, ((LinearLayout) findViewById(R.id.rg_zhchk)));
		rootLayout.onInitControlContent(this, null);
		AndComActivity.setScreenOrientation(this, -1);
		contentLayout = new LinearLayoutView(this, ((LinearLayout) findViewById(R.id.rg_n)));
		contentLayout.onInitControlContent(this, null);
		pageContainer = new FrameContainerView(this, ((FrameLayout) findViewById(R.id.rg_n1)));
		pageContainer.onInitControlContent(this, null);
		titleText = new TextItemView(this, ((TextView) findViewById(R.id.rg_n2)));
		titleText.onInitControlContent(this, null);
		titleText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onNavClick((TextItemView) source, eventType);
			}
		}, 0);
		publishText = new TextItemView(this, ((TextView) findViewById(R.id.rg_n3)));
		publishText.onInitControlContent(this, null);
		publishText.setBackgroundResource(R.drawable.lxfsbcbj);
		publishText.setClickable(true);
		publishText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onNavClick((TextItemView) source, eventType);
			}
		}, 0);
		divider1 = new DividerView(this, ((DividerNativeView) findViewById(R.id.rg_n4)));
		divider1.onInitControlContent(this, null);
		divider1.setColor(-1250068);
		divider1.setLineWidth(1.0);
		refreshList1 = new RefreshLayoutView(this, ((SmartRefreshLayout) findViewById(R.id.rg_n5)));
		refreshList1.onInitControlContent(this, null);
		refreshList1.setEnableRefresh(true);
		refreshList1.setEnableLoadMore(true);
		refreshList1.setOnRefreshListener(new RefreshLayoutView.OnRefreshListener() {
			public int dispatch(RefreshLayoutView source, int eventType) {
				return HomeActivity.this.onRefresh(source, eventType);
			}
		}, 0);
		refreshList1.setOnLoadMoreListener(new RefreshLayoutView.OnLoadMoreListener() {
			public int dispatch(RefreshLayoutView source, int eventType) {
				return HomeActivity.this.onLoadMore(source, eventType);
			}
		}, 0);
		list1 = new ListItemsView(this, (ListItemsLayout) findViewById(R.id.rg_n6));
		list1.onInitControlContent(this, null);
		// Lists 1 and 2 page ten items at a time; list3 sets no page size.
		list1.setPageSize(10);
		list1.setOnItemBindListener(new ListItemsView.OnItemBindListener() {
			public int dispatch(ListItemsView source, int position, ListItemData item) {
				return HomeActivity.this.bindListItem(source, position, item);
			}
		}, 0);
		list1.setOnListItemClickListener(new ListItemClickView.OnListItemClickListener() {
			public int dispatch(ListItemClickView source, int rowIndex, int columnIndex) {
				return HomeActivity.this.onListItemClick((ListItemsView) source, rowIndex, columnIndex);
			}
		}, 0);
		refreshList2 = new RefreshLayoutView(this, (SmartRefreshLayout) findViewById(R.id.rg_n7));
		refreshList2.onInitControlContent(this, null);
		refreshList2.setEnableRefresh(true);
		refreshList2.setEnableLoadMore(true);
		refreshList2.setOnRefreshListener(new RefreshLayoutView.OnRefreshListener() {
			public int dispatch(RefreshLayoutView source, int eventType) {
				return HomeActivity.this.onRefresh(source, eventType);
			}
		}, 0);
		refreshList2.setOnLoadMoreListener(new RefreshLayoutView.OnLoadMoreListener() {
			public int dispatch(RefreshLayoutView source, int eventType) {
				return HomeActivity.this.onLoadMore(source, eventType);
			}
		}, 0);
		list2 = new ListItemsView(this, (ListItemsLayout) findViewById(R.id.rg_n8));
		list2.onInitControlContent(this, null);
		list2.setPageSize(10);
		list2.setOnItemBindListener(new ListItemsView.OnItemBindListener() {
			public int dispatch(ListItemsView source, int position, ListItemData item) {
				return HomeActivity.this.bindListItem(source, position, item);
			}
		}, 0);
		list2.setOnListItemClickListener(new ListItemClickView.OnListItemClickListener() {
			public int dispatch(ListItemClickView source, int rowIndex, int columnIndex) {
				return HomeActivity.this.onListItemClick((ListItemsView) source, rowIndex, columnIndex);
			}
		}, 0);
		refreshList3 = new RefreshLayoutView(this, (SmartRefreshLayout) findViewById(R.id.rg_n9));
		refreshList3.onInitControlContent(this, null);
		refreshList3.setEnableLoadMore(true);
		refreshList3.setOnRefreshListener(new RefreshLayoutView.OnRefreshListener() {
			public int dispatch(RefreshLayoutView source, int eventType) {
				return HomeActivity.this.onRefresh(source, eventType);
			}
		}, 0);
		refreshList3.setOnLoadMoreListener(new RefreshLayoutView.OnLoadMoreListener() {
			public int dispatch(RefreshLayoutView source, int eventType) {
				return HomeActivity.this.onLoadMore(source, eventType);
			}
		}, 0);
		list3 = new ListItemsView(this, (ListItemsLayout) findViewById(R.id.rg_n10));
		list3.onInitControlContent(this, null);
		list3.setOnItemBindListener(new ListItemsView.OnItemBindListener() {
			public int dispatch(ListItemsView source, int position, ListItemData item) {
				return HomeActivity.this.bindListItem(source, position, item);
			}
		}, 0);
		list3.setOnListItemClickListener(new ListItemClickView.OnListItemClickListener() {
			public int dispatch(ListItemClickView source, int rowIndex, int columnIndex) {
				return HomeActivity.this.onListItemClick((ListItemsView) source, rowIndex, columnIndex);
			}
		}, 0);
		mePage = new ScrollContainerView(this, (ScrollView) findViewById(R.id.rg_n11));
		mePage.onInitControlContent(this, null);
		meContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n12));
		meContainer.onInitControlContent(this, null);
		avatarContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n13));
		avatarContainer.onInitControlContent(this, null);
		avatarContainer.setBackgroundResource(R.drawable.wdtxbj);
		avatarImage = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n14));
		avatarImage.onInitControlContent(this, null);
		avatarImage.setClickable(true);
		avatarImage.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onAvatarClick((ImageHolder) source, eventType);
			}
		}, 0);
		nicknameText = new TextItemView(this, (TextView) findViewById(R.id.rg_n15));
		nicknameText.onInitControlContent(this, null);
		nicknameText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onNavClick((TextItemView) source, eventType);
			}
		}, 0);
		labelText = new TextItemView(this, (TextView) findViewById(R.id.rg_n16));
		labelText.onInitControlContent(this, null);
		labelText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onNavClick((TextItemView) source, eventType);
			}
		}, 0);
		vipBadge = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n17));
		vipBadge.onInitControlContent(this, null);
		vipBadge.setImageResource(R.drawable.hdhy);
		vipBadge.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onAvatarClick((ImageHolder) source, eventType);
			}
		}, 0);
		menuList = new PictureListView(this, (AdvancedRecyclerView) findViewById(R.id.rg_n18));
		menuList.onInitControlContent(this, null);
		menuList.setColumnCount(4);
		menuList.setClickable(true);
		menuList.setOnItemClickListener(new PictureListView.OnItemClickListener() {
			public int dispatch(PictureListView sender, int columnIndex, int rowIndex, String rowKey, String columnKey, TemplateItem item, LinearLayoutView listLayout) {
				return HomeActivity.this.onTabSelect(sender, columnIndex, rowIndex, rowKey, columnKey, item, listLayout);
			}
		}, 0);
		divider2 = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n19));
		divider2.onInitControlContent(this, null);
		divider2.setColor(-4144960);
		divider2.setLineWidth(1.0);
		itemRow1 = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n20));
		itemRow1.onInitControlContent(this, null);
		iconQm = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n21));
		iconQm.onInitControlContent(this, null);
		iconQm.setImageResource(R.drawable.qmlog);
		iconQm.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onAvatarClick((ImageHolder) source, eventType);
			}
		}, 0);
		signatureText = new TextItemView(this, (TextView) findViewById(R.id.rg_n22));
		signatureText.onInitControlContent(this, null);
		signatureText.setClickable(true);
		signatureText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onNavClick((TextItemView) source, eventType);
			}
		}, 0);
		divider3 = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n23));
		divider3.onInitControlContent(this, null);
		divider3.setColor(-4144960);
		divider3.setLineWidth(1.0);
		itemRow2 = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n24));
		itemRow2.onInitControlContent(this, null);
		iconDt = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n25));
		iconDt.onInitControlContent(this, null);
		iconDt.setImageResource(R.drawable.dtlog);
		iconDt.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onAvatarClick((ImageHolder) source, eventType);
			}
		}, 0);
		dynamicText = new TextItemView(this, (TextView) findViewById(R.id.rg_n26));
		dynamicText.onInitControlContent(this, null);
		dynamicText.setClickable(true);
		dynamicText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onNavClick((TextItemView) source, eventType);
			}
		}, 0);
		divider4 = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n27));
		divider4.onInitControlContent(this, null);
		divider4.setColor(-4144960);
		divider4.setLineWidth(1.0);
		itemRow3 = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n28));
		itemRow3.onInitControlContent(this, null);
		iconSz = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n29));
		iconSz.onInitControlContent(this, null);
		iconSz.setImageResource(R.drawable.szlog);
		iconSz.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onAvatarClick((ImageHolder) source, eventType);
			}
		}, 0);
		settingsText = new TextItemView(this, (TextView) findViewById(R.id.rg_n30));
		settingsText.onInitControlContent(this, null);
		settingsText.setClickable(true);
		settingsText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int eventType) {
				return HomeActivity.this.onNavClick((TextItemView) source, eventType);
			}
		}, 0);
		divider5 = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n31));
		divider5.onInitControlContent(this, null);
		divider5.setColor(-4144960);
		divider5.setLineWidth(1.0);
		tabBar = new PictureListView(this, (AdvancedRecyclerView) findViewById(R.id.rg_n32));
		tabBar.onInitControlContent(this, null);
		tabBar.setColumnCount(4);
		tabBar.setClickable(true);
		tabBar.setOnItemClickListener(new PictureListView.OnItemClickListener() {
			public int dispatch(PictureListView sender, int columnIndex, int rowIndex, String rowKey, String columnKey, TemplateItem item, LinearLayoutView listLayout) {
				return HomeActivity.this.onTabSelect(sender, columnIndex, rowIndex, rowKey, columnKey, item, listLayout);
			}
		}, 0);
		return true;
	}

	/**
	 * Paging sends the id of the last loaded item so the server returns the following page. For
	 * example, a last id of 57 sends "id=57"; list1 also sends the phone number. The spinner is
	 * stopped in onHttpResponse.
	 */
	protected int onLoadMore(RefreshLayoutView refreshLayout1, int evt) {
		if (refreshLayout1 == refreshList1) {
			String url = ServerConfig.baseUrl + "/api/zck/hd";
			String payload = "手机号=" + phone + "&id=" + String.valueOf(list1.getAdapter().getLastId());
			listRequest1.request(url, 1, payload, null, null, true, null, 0, 5000, 0);
		}
		if (refreshLayout1 == refreshList2) {
			String url = ServerConfig.baseUrl + "/api/zck/xq";
			String payload = "id=" + String.valueOf(list2.getAdapter().getLastId());
			listRequest2.request(url, 1, payload, null, null, true, null, 0, 5000, 0);
		}
		// The conversations are all listed at once, so there is no more to load.
		if (refreshLayout1 == refreshList3) {
			refreshList3.finishLoadMore();
		}
		return 0;
	}

	/**
	 * Each list casts item data to its own row type. Adding any other type to a list throws
	 * ClassCastException when the row is bound.
	 */
	protected int bindListItem(ListItemsView listView, int unused, ListItemData itemData) {
		if (listView == list1) {
			itemData.view = new MemberListItem().setup(this, false, (MemberInfo) itemData.data, null);
		}
		if (listView == list2) {
			itemData.view = new UserCardLayout().setup(this, false, (UserItemData) itemData.data, null);
		}
		if (listView == list3) {
			itemData.view = new ConversationItemLayout().setup(this, false, (ConversationItem) itemData.data, null);
		}
		return 0;
	}

	/**
	 * The publish and signature screens receive the login bundle; the settings and dynamic screens
	 * are started with no extras.
	 */
	protected int onNavClick(TextItemView textView, int evt) {
		if (textView == publishText) {
			AndComActivity.sStartNewActivity(this, PublishPlanetActivity.class, loginBundle, 0, 0);
		}
		if (textView == signatureText) {
			AndComActivity.sStartNewActivity(this, SignatureActivity.class, loginBundle, 0, 0);
		}
		if (textView == settingsText) {
			AndComActivity.sStartNewActivity(this, LoginActivity2.class, null, 0, 0);
		}
		if (textView == dynamicText) {
			AndComActivity.sStartNewActivity(this, MyPostListActivity.class, null, 0, 0);
		}
		return 0;
	}

	/**
	 * The item is looked up by the listener's third argument (its columnIndex); the second
	 * argument is ignored.
	 */
	protected int onListItemClick(ListItemsView listView, int unused, int position) {
		if (listView == list1) {
			MemberInfo member = new MemberInfo();
			member = (MemberInfo) list1.getAdapter().getItem(position);
			Bundle bundle = new Bundle();
			bundle.putString("ID", member.userId);
			AndComActivity.sStartNewActivity(this, UserProfileActivity.class, bundle, 0, 0);
		}
		if (listView == list3) {
			ConversationItem convo = new ConversationItem();
			convo = (ConversationItem) list3.getAdapter().getItem(position);
			Bundle bundle = new Bundle();
			bundle.putString("ID", convo.itemId);
			bundle.putString("头像地址", convo.avatarUrl);
			bundle.putString("昵称", convo.senderName);
			AndComActivity.sStartNewActivity(this, ChatActivity.class, bundle, 0, 0);
		}
		return 0;
	}

	/**
	 * Rebuilds list3 from scratch, so repeated calls never duplicate rows. Empty lines are
	 * skipped, and a missing field becomes "".
	 */
	protected void parseChats(String[] lines) {
		SystemUtils.dbg_log(ArrayStrings.arrayToString(lines), "");

		list3.getAdapter().clear(true);
		for (int i = 0; i < lines.length; ++i) {
			if (!lines[i].equals("")) {
				String id = JsonUtils.getString(lines[i], "ID", "");
				String avatar = JsonUtils.getString(lines[i], "头像地址", "");
				SystemUtils.dbg_log(avatar, "");

				String name = JsonUtils.getString(lines[i], "昵称", "");
				String time = JsonUtils.getString(lines[i], "发送时间", "");
				String countStr = JsonUtils.getString(lines[i], "数量", "");

				ConversationItem convo = new ConversationItem();
				convo.senderName = name;
				SystemUtils.dbg_log(name, "");

				convo.avatarUrl = avatar;
				// lastMessage holds the 发送时间 field, not message text.
				convo.lastMessage = time;
				convo.itemId = id;
				convo.unreadCount = TextHelper.parseInt(countStr);

				list3.getAdapter().addItem(convo, -1, true);
			}
		}
	}

	protected void connectSocket() {
		// Published through ServerConfig so other code can send on the same connection.
		ServerConfig.socketPacket = socketClient;
		connectServer();
	}

	/**
	 * Calls itself after a connect that worked, so that the connected branch registers the data
	 * listener and sends the 1001 packet; after one that failed it is called again in 3 s.
	 */
	protected void connectServer() {
		if (socketClient.isConnected()) {
			socketClient.setOnSocketDataListener(new SocketClientBase.OnSocketDataListener() {
				public int dispatch(SocketClientBase socketClient, int connectionId, int length, byte[] data) {
					return HomeActivity.this.onSocketData((HPPackClient) socketClient, connectionId, length, data);
				}
			}, 0);
			// Packet 1001 carries only the phone number taken from the launching intent.
			sendPacket(1001, phone);
		} else {
			socketClient.connect(ServerConfig.serverHost, ServerConfig.serverPort, false);
			if (socketClient.isConnected()) {
				connectServer();
			} else {
				retryHandler.removeCallbacks(reconnect);
				retryHandler.postDelayed(reconnect, 3000);
			}
		}
	}

	/**
	 * Wire format is the decimal type followed directly by the data, with no separator. For
	 * example, sendPacket(1001, "12345") sends the bytes of "100112345". handleMessage reads the
	 * type back as the first four characters.
	 */
	protected void sendPacket(int packetType, String data) {
		if (socketClient.isConnected()) {
			// getBytes() with no argument encodes with the platform default charset.
			socketClient.send((String.valueOf(packetType) + data).getBytes(), -1);
		} else {
			ToastHelper.showNormal("服务器连接失败，正在尝试重连！", false, null);
			connectServer();
		}
	}

	protected int onSocketData(HPPackClient socketClient, int connectionId, int length, byte[] data) {
		// Only data from this activity's own client is handled; anything else is ignored.
		if (socketClient == this.socketClient) {
			handleMessage(TextHelper.bytesToString(data));
		}
		return 0;
	}

	/**
	 * The first four characters are the packet type, so every type must be exactly four digits. A
	 * string shorter than four characters makes substring throw StringIndexOutOfBoundsException.
	 */
	protected void handleMessage(String raw) {
		// The first four characters carry the packet type
		String header = raw.substring(0, 4);
		String content = TextHelper.lastChars(raw, raw.length() - 4);
		if (header.equals("5001")) {
			// Type 5001 carries a batch. The content has one form of delimiter 1 replaced by the
			// other, then is split on it, so either form separates packets.
			handlePackets(StringUtils.split(content.replace(StringUtils.getDelimiter(1, true), StringUtils.getDelimiter(1, false)), StringUtils.getDelimiter(1, false)));
		}
		// Types 2001 and 2002 are single messages. The whole raw string, header included, goes to
		// updateHistory, and the list is rebuilt from its result. Each one also vibrates for 300
		// ms and plays the sound loaded in onCreateActivity.
		if (header.equals("2001") || header.equals("2002")) {
			parseChats(ChatHistory.updateHistory(raw));
			VibratorUtils.vibrate(VibratorUtils.getVibrator(), 300L);
			SoundPoolUtils.playSound(this.soundPool, this.soundId, 1.0, 1.0, 1, 0, 1.0);
		}
	}

	/**
	 * Every packet is stored first, and the list is rebuilt once from the full history rather than
	 * once per packet.
	 */
	protected void handlePackets(String[] packets) {
		SystemUtils.dbg_log(String.valueOf(packets.length), "");
		for (int i = 0; i < packets.length; ++i) {
			ChatHistory.updateHistory(packets[i]);
		}
		parseChats(ChatHistory.loadHistory());
	}

	// A second press within two seconds exits the app
	@Override
	public boolean onBackKeyPressed() {
		// The window is 2000 ms. Both branches return true, so the key press is always consumed.
		if (SystemUtils.getTimeMillis(true) - lastBackPressTime > 2000) {
			AppUtils.showToast("在按一次退出程序", false);
			lastBackPressTime = SystemUtils.getTimeMillis(true);
		} else {
			AndComActivity.exitApp(this);
		}
		return true;
	}

	/**
	 * Several ImageHolders share this handler, but only avatarImage starts an activity.
	 */
	protected int onAvatarClick(ImageHolder avatarImage, int evt) {
		if (avatarImage == this.avatarImage) {
			Bundle bundle = new Bundle();
			// avatarUrl is filled by saveUserInfo when the login response arrives.
			bundle.putString("图片地址", UserInfo.avatarUrl);
			AndComActivity.sStartNewActivity(this, ImagePreviewActivity.class, bundle, 0, 0);
		}
		return 0;
	}

	/**
	 * getExtras() is dereferenced directly, so the launching intent must carry extras. The views
	 * from onInitAndroidActivity must already exist.
	 */
	@Override
	public void onCreateActivity(Intent intent, Object[] args, int flags) {
		super.onCreateActivity(intent, args, flags);
		phone = intent.getExtras().getString("手机号", "");
		password = intent.getExtras().getString("密码", "");
		loginBundle.putString("手机号", phone);
		loginBundle.putString("密码", password);
		// Set here as well as with the profile: the chat history is kept under the own phone, and
		// the socket may deliver a waiting batch before the profile answers.
		UserInfo.phone = phone;
		UserInfo.password = password;
		soundPool = SoundPoolUtils.createSoundPool(1, 3, 0);
		soundId = SoundPoolUtils.loadSound(soundPool, R.raw.tisy, 1);

		StatusBarUtil.setTranslucent(this, 0);
		AndComActivity.setLightStatusBar(this, true);

		// setupRefreshHeaders calls autoRefresh, whose requests use phone. It must therefore run
		// after phone is read from the intent.
		setupMenus();
		setupRefreshHeaders();
	}

	@Override
	protected void onDestroy() {
		retryHandler.removeCallbacksAndMessages(null);
		// None when the screen closed before it received its intent.
		if (soundPool != null) soundPool.release();
		super.onDestroy();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		String url = ServerConfig.baseUrl + "/api/zck/user";
		String payload = "手机号=" + phone + "&密码=" + password;
		userRequest.request(url, 1, payload, null, null, true, null, 0, 5000, 0);

		parseChats(ChatHistory.loadHistory());
		connectSocket();
	}

	/**
	 * The order of the addItemRes calls fixes the item indexes that onTabSelect switches on.
	 */
	protected void setupMenus() {
		menuList.setItemSize(30, 30);
		menuList.setSpacing(15, 15, 5, 5);
		menuList.addItemRes(DrawableIds.byName("lxfs"), "联系方式", -16777216, "", "", "", -1, null, true);
		menuList.addItemRes(DrawableIds.byName("rzzx"), "我的资产", -16777216, "", "", "", -1, null, true);
		menuList.addItemRes(DrawableIds.byName("wdmp"), "我的资料", -16777216, "", "", "", -1, null, true);
		menuList.addItemRes(DrawableIds.byName("hyzx"), "会员中心", -16777216, "", "", "", -1, null, true);

		tabBar.setItemSize(25, 25);
		tabBar.setSpacing(3, 3, 5, 5);
		// Tab 0 is added with its active icon "h2" and blue text because selectedTab starts at 0.
		// The other tabs start with their inactive "1" icons.
		tabBar.addItemRes(DrawableIds.byName("h2"), "黑洞", -16776961, "", "", "", -1, null, true);
		selectedTab = 0;
		// showTab only changes visibility and the title, so calling it before the remaining tabs
		// are added is harmless.
		showTab(selectedTab);
		tabBar.addItemRes(DrawableIds.byName("q1"), "星球", -16777216, "", "", "", -1, null, true);
		tabBar.addItemRes(DrawableIds.byName("x1"), "消息", -16777216, "", "", "", -1, null, true);
		tabBar.addItemRes(DrawableIds.byName("w1"), "我的", -16777216, "", "", "", -1, null, true);
	}

	/**
	 * Each list gets its own header and footer instances; list3 gets a header only. autoRefresh
	 * triggers onRefresh for every list.
	 */
	protected void setupRefreshHeaders() {
		ClassicsHeader header1 = new ClassicsHeader(this);
		ClassicsFooter footer1 = new ClassicsFooter(this);
		refreshList1.setRefreshHeader(header1, -1, -2);
		refreshList1.setRefreshFooter(footer1, -1, -2);

		ClassicsHeader header2 = new ClassicsHeader(this);
		ClassicsFooter footer2 = new ClassicsFooter(this);
		refreshList2.setRefreshHeader(header2, -1, -2);
		refreshList2.setRefreshFooter(footer2, -1, -2);

		ClassicsHeader header3 = new ClassicsHeader(this);
		ClassicsFooter footer3 = new ClassicsFooter(this);
		refreshList3.setRefreshHeader(header3, -1, -2);

		refreshList1.autoRefresh();
		refreshList2.autoRefresh();
		refreshList3.autoRefresh();
	}

	/**
	 * Everything is hidden first so exactly one page stays visible. An index outside 0..3 leaves
	 * all pages hidden and the title unchanged.
	 */
	protected void showTab(int tabIndex) {
		publishText.setVisibility(View.GONE);
		refreshList1.setVisibility(View.GONE);
		refreshList2.setVisibility(View.GONE);
		refreshList3.setVisibility(View.GONE);
		mePage.setVisibility(View.GONE);

		if (tabIndex == 0) {
			titleText.setText("黑洞");
			refreshList1.setVisibility(View.VISIBLE);
		}
		if (tabIndex == 1) {
			titleText.setText("星球");
			publishText.setVisibility(View.VISIBLE);
			refreshList2.setVisibility(View.VISIBLE);
		}
		if (tabIndex == 2) {
			titleText.setText("消息");
			refreshList3.setVisibility(View.VISIBLE);
		}
		if (tabIndex == 3) {
			titleText.setText("我的");
			mePage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A "2" suffix is the active icon and "1" the inactive one. An index outside 0..3 returns "".
	 */
	protected String tabIconName(int tabIndex, boolean active) {
		if (tabIndex == 0) {
			return active ? "h2" : "h1";
		}
		if (tabIndex == 1) {
			return active ? "q2" : "q1";
		}
		if (tabIndex == 2) {
			return active ? "x2" : "x1";
		}
		if (tabIndex == 3) {
			return active ? "w2" : "w1";
		}
		return "";
	}

	/**
	 * itemIndex receives the listener's rowIndex argument. It must match the order items were
	 * added in setupMenus: tabs 0..3 and menu entries 0..3.
	 */
	protected int onTabSelect(PictureListView sender, int columnIndex, int itemIndex, String rowKey, String tag, TemplateItem item, LinearLayoutView rowLayout) {
		if (sender == tabBar) {
			// Tapping the tab that is already selected does nothing.
			if (itemIndex != selectedTab) {
				// The old tab gets its inactive icon and Color.BLACK (-16777216), and the new one
				// its active icon and Color.BLUE (-16776961). selectedTab must be updated between
				// the two steps, and refreshItems runs once after both.
				tabBar.setItemDrawableRes(selectedTab, DrawableIds.byName(tabIconName(selectedTab, false)));
				tabBar.setItemValue(selectedTab, -16777216);
				selectedTab = itemIndex;
				tabBar.setItemDrawableRes(selectedTab, DrawableIds.byName(tabIconName(selectedTab, true)));
				tabBar.setItemValue(selectedTab, -16776961);
				tabBar.refreshItems();
				showTab(itemIndex);
			}
		} else if (sender == menuList) {
			if (itemIndex == 0) {
				AndComActivity.sStartNewActivity(this, ContactModifyActivity.class, loginBundle, 0, 0);
			} else if (itemIndex == 1) {
				AndComActivity.sStartNewActivity(this, MemberHomeActivity.class, loginBundle, 0, 0);
			} else if (itemIndex == 2) {
				AndComActivity.sStartNewActivity(this, ProfileEditActivity.class, loginBundle, 0, 0);
			} else if (itemIndex == 3) {
				AndComActivity.sStartNewActivity(this, VipActivity.class, loginBundle, 0, 0);
			}
		}
		return 0;
	}

	/**
	 * Responses are routed by requester identity; actionFlag, url and the status values are not
	 * used.
	 */
	protected int onHttpResponse(HttpClient request, int actionFlag, byte[] data, String url, String statusText, int statusCode) {
		String response = TextHelper.bytesToString(data);

		if (request == this.userRequest) {
			if (!response.equals("")) {
				boolean ok = JsonUtils.getBoolean(response, "stat", false);
				if (ok) {
					saveUserInfo(JsonUtils.getString(response, "message", ""));
				} else {
					// A false stat shows the server message, opens SplashActivity2 and finishes
					// this activity.
					ToastHelper.showError(JsonUtils.getString(response, "message", ""), false);
					AndComActivity.sStartNewActivity(this, SplashActivity2.class, null, 0, 0);
					AndComActivity.finishActivity(this);
				}
			} else {
				// Asked again in 3 s, not at once, while the server cannot be reached.
				retryHandler.removeCallbacks(reloadUser);
				retryHandler.postDelayed(reloadUser, 3000);
			}
		}

		if (request == this.listRequest1) {
			// Both the refresh and load-more spinners are stopped whichever one started the
			// request, even when the body is empty.
			refreshList1.finishRefresh();
			refreshList1.finishLoadMore();
			if (!response.equals("")) {
				// The body is split on delimiter 1; each row is one JSON object.
				String[] rows = StringUtils.split(response, StringUtils.getDelimiter(1, false));
				parseFriends(rows);
			}
		}

		if (request == this.listRequest2) {
			refreshList2.finishRefresh();
			refreshList2.finishLoadMore();
			SystemUtils.dbg_log(response, "");
			if (!response.equals("")) {
				String[] rows = StringUtils.split(response, StringUtils.getDelimiter(1, false));
				parseArticles(rows);
			}
		}
		return 0;
	}

	/**
	 * Appends to list2 without clearing; onRefresh clears the list before requesting page 0.
	 */
	protected void parseArticles(String[] lines) {
		for (int i = 0; i < lines.length; ++i) {
			if (!lines[i].equals("")) {
				UserItemData articleItem = new UserItemData();
				articleItem.sortOrder = JsonUtils.getInt(lines[i], "ID", 0);
				articleItem.userId = JsonUtils.getInt(lines[i], "用户ID", 0);
				// The server returns relative paths, so baseUrl is prepended.
				articleItem.avatarUrl = ServerConfig.baseUrl + JsonUtils.getString(lines[i], "头像地址", "");
				articleItem.nickname = JsonUtils.getString(lines[i], "昵称", "");
				articleItem.gender = JsonUtils.getString(lines[i], "性别", "");
				articleItem.age = JsonUtils.getString(lines[i], "年龄", "");
				// city holds the 发布时间 field, sortOrder holds ID, and tag holds 标题.
				articleItem.city = JsonUtils.getString(lines[i], "发布时间", "");
				articleItem.tag = JsonUtils.getString(lines[i], "标题", "");
				articleItem.intro = JsonUtils.getString(lines[i], "内容", "");

				String photo = JsonUtils.getString(lines[i], "配图", "");
				// A missing 配图 stays "" rather than becoming a bare baseUrl.
				if (!photo.equals("")) {
					articleItem.photoUrl = ServerConfig.baseUrl + JsonUtils.getString(lines[i], "配图", "");
				} else {
					articleItem.photoUrl = "";
				}
				this.list2.getAdapter().addItem(articleItem, -1, true);
			}
		}
	}

	/**
	 * Rows are added with notify off, and the adapter is notified once after the loop.
	 */
	protected void parseFriends(String[] lines) {
		for (int i = 0; i < lines.length; ++i) {
			if (!lines[i].equals("")) {
				MemberInfo friend = new MemberInfo();
				friend.userId = JsonUtils.getString(lines[i], "ID", "");
				friend.avatarUrl = ServerConfig.baseUrl + JsonUtils.getString(lines[i], "头像路径", "");
				SystemUtils.dbg_log(friend.avatarUrl, "");

				friend.name = JsonUtils.getString(lines[i], "昵称", "");
				SystemUtils.dbg_log(friend.name, "");

				friend.gender = JsonUtils.getString(lines[i], "性别", "");
				friend.age = JsonUtils.getString(lines[i], "年龄", "");
				// job holds the 星座 field and validPeriod holds 地址.
				friend.job = JsonUtils.getString(lines[i], "星座", "");
				friend.vipFlag = JsonUtils.getString(lines[i], "会员", "");
				friend.validPeriod = JsonUtils.getString(lines[i], "地址", "");
				friend.height = JsonUtils.getString(lines[i], "身高", "");
				friend.weight = JsonUtils.getString(lines[i], "体重", "");

				list1.getAdapter().addItem(friend, -1, false);
			}
		}
		list1.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Copies the profile into static UserInfo fields that other screens read. A missing 头像
	 * leaves avatarUrl as just baseUrl.
	 */
	protected void saveUserInfo(String response) {
		UserInfo.avatarUrl = ServerConfig.baseUrl + JsonUtils.getString(response, "头像", "");
		UserInfo.userId = JsonUtils.getString(response, "ID", "");
		UserInfo.nickname = JsonUtils.getString(response, "昵称", "");
		UserInfo.gender = JsonUtils.getString(response, "性别", "");
		UserInfo.nickname = JsonUtils.getString(response, "昵称", "");
		UserInfo.age = JsonUtils.getString(response, "年龄", "");
		UserInfo.region = JsonUtils.getString(response, "地址", "");
		UserInfo.height = JsonUtils.getString(response, "身高", "");
		UserInfo.weight = JsonUtils.getString(response, "体重", "");
		// An empty weight is stored as "0".
		if (UserInfo.weight.equals("")) {
			UserInfo.weight = "0";
		}
		UserInfo.starSign = JsonUtils.getString(response, "用户星座", "");
		UserInfo.userType = JsonUtils.getString(response, "用户类型", "");
		UserInfo.likedType = JsonUtils.getString(response, "喜欢类型", "");
		UserInfo.offlineDating = JsonUtils.getString(response, "线下交友", "");
		UserInfo.wechat = JsonUtils.getString(response, "微信", "");
		UserInfo.qq = JsonUtils.getString(response, "QQ", "");
		UserInfo.signature = JsonUtils.getString(response, "个性签名", "");
		UserInfo.membership = JsonUtils.getString(response, "会员", "");
		UserInfo.diamonds = JsonUtils.getString(response, "钻石数量", "");
		UserInfo.postCount = JsonUtils.getString(response, "动态次数", "");
		UserInfo.greetCount = JsonUtils.getString(response, "招呼次数", "");
		UserInfo.paymentMenu = JsonUtils.getString(response, "支付菜单", "");
		UserInfo.phone = phone;
		UserInfo.password = password;

		refreshUserView();
		// The built message JSON is only logged.
		String payload = ChatHistory.buildMessageJson(UserInfo.avatarUrl, UserInfo.userId, UserInfo.nickname, UserInfo.avatarUrl, UserInfo.userId, UserInfo.nickname, DateUtils.format("yyyy-MM-dd HH:mm:ss"), "内容");
		SystemUtils.dbg_log(payload, "");
	}

	/**
	 * With no signature, a gray placeholder is shown (Color.GRAY, -7829368); otherwise the
	 * signature is shown in black.
	 */
	protected void refreshUserView() {
		ImageLoader.loadCircleImage(this, UserInfo.avatarUrl, 0, avatarImage);
		nicknameText.setText(UserInfo.nickname);
		if (!UserInfo.signature.equals("")) {
			signatureText.setTextColor(-16777216);
			signatureText.setText(UserInfo.signature);
		} else {
			signatureText.setTextColor(-7829368);
			signatureText.setText("编辑个性签名");
		}
	}

	/**
	 * Lists 1 and 2 are cleared and request "id=0" as the first page, and finish in
	 * onHttpResponse. list3 reloads local history at once and finishes here.
	 */
	protected int onRefresh(RefreshLayoutView source, int evt) {
		if (source == refreshList1) {
			list1.getAdapter().clear(true);
			String url = ServerConfig.baseUrl + "/api/zck/hd";
			String payload = "手机号=" + phone + "&id=0";
			listRequest1.request(url, 1, payload, null, null, true, null, 0, 5000, 0);
		}
		if (source == refreshList2) {
			list2.getAdapter().clear(true);
			String url = ServerConfig.baseUrl + "/api/zck/xq";
			listRequest2.request(url, 1, "id=0", null, null, true, null, 0, 5000, 0);
		}
		if (source == refreshList3) {
			parseChats(ChatHistory.loadHistory());
			refreshList3.finishRefresh();
		}
		return 0;
	}
}
