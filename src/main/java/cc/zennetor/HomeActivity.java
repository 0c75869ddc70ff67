/*
 * Runs the main screen that is opened with a phone and password in its intent. Each view in the
 * layout is wrapped in a helper control, and every listener forwards to a few shared handlers that
 * branch on which control fired. A four-item tab bar switches four panels. HTTP answers come back
 * through onHttpResponse and either fill the member and post lists or copy the profile into the
 * static UserInfo fields. Socket data flows through onSocketData, handleMessage and ChatHistory
 * into parseChats, and retryHandler repeats failed profile requests and failed connects every 3 s.
 */
package cc.zennetor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
 * Home screen with four tabs: memberList, postList, conversationList and the mePage panel. selectedTab holds the
 * index 0..3 shared by tabBar, showTab and tabIconName.
 */
public class HomeActivity extends BaseActivity {
	/**
	 * Built first in onInitAndroidActivity and returned by GetAndroidActivityContainer, which
	 * gives null if called before that setup ran.
	 */
	protected LinearLayoutView rootLayout;
	protected LinearLayoutView contentLayout;
	protected FrameContainerView titleBar;
	protected TextItemView titleText;
	protected TextItemView publishText;
	protected DividerView titleDivider;
	/**
	 * Wraps memberList, the panel showTab makes visible for tab 0; its refresh and load-more
	 * events both go through the shared onRefresh and onLoadMore.
	 */
	protected RefreshLayoutView memberRefresh;
	protected ListItemsView memberList;
	protected RefreshLayoutView postRefresh;
	protected ListItemsView postList;
	protected RefreshLayoutView conversationRefresh;
	/**
	 * Static, so the time of the last back press is shared by every instance of this screen for
	 * the life of the process.
	 */
	private static long lastBackPressTime;
	protected ListItemsView conversationList;

	protected ScrollContainerView mePage;
	protected LinearLayoutView meContainer;
	protected LinearLayoutView avatarContainer;
	protected ImageHolder avatarImage;
	protected TextItemView nicknameText;
	protected TextItemView welcomeText;
	protected ImageHolder vipBadge;
	protected PictureListView menuList;
	protected DividerView menuDivider;
	protected LinearLayoutView signatureRow;
	protected ImageHolder signatureIcon;
	protected TextItemView signatureText;
	protected DividerView signatureDivider;
	protected LinearLayoutView myPostsRow;
	protected ImageHolder myPostsIcon;
	protected TextItemView myPostsText;
	protected DividerView myPostsDivider;
	protected LinearLayoutView settingsRow;
	protected ImageHolder settingsIcon;
	protected TextItemView settingsText;
	protected DividerView tabBarDivider;
	/**
	 * Item indexes 0..3 here are the same indexes showTab, tabIconName and selectedTab use, fixed
	 * by the order setupMenus adds them.
	 */
	protected PictureListView tabBar;
	/**
	 * Changed only in setupMenus (set to 0) and in onPictureItemClick when a different tab is
	 * tapped.
	 */
	protected int selectedTab;

	/**
	 * Created in onCreateActivity and released in onDestroy; null until onCreateActivity runs.
	 */
	protected SoundPool soundPool;
	/**
	 * Handle returned by loadSound for R.raw.tisy and passed back to playSound in handleMessage.
	 */
	protected int soundId;

	/**
	 * Empty until onCreateActivity reads the intent; every request payload and the 1001 packet are
	 * built from these two values.
	 */
	protected String phone = "";
	protected String password = "";
	protected HttpClient userRequest = new HttpClient();
	protected HttpClient memberRequest = new HttpClient();
	protected HttpClient postRequest = new HttpClient();
	/**
	 * Filled in onCreateActivity with 手机号 and 密码 and handed to the child screens started from
	 * onNavClick and onPictureItemClick.
	 */
	protected Bundle loginBundle = new Bundle();
	/**
	 * Also stored in ServerConfig.socketPacket by connectSocket, so that static field and this
	 * screen refer to the same client.
	 */
	protected HPPackClient socketClient = new HPPackClient();
	/** Runs the retries below, 3 s after a failed attempt, until this screen is destroyed. */
	protected final Handler retryHandler = new Handler(Looper.getMainLooper());
	/**
	 * Posted by connectServer after a failed connect; because it calls connectServer again, which
	 * may post it again, attempts repeat every 3 s until one connects or onDestroy clears the
	 * handler.
	 */
	protected final Runnable reconnect = new Runnable() {
		public void run() {
			connectServer();
		}
	};
	/**
	 * Sends the same profile request as onLoadData; posted by onHttpResponse when the profile
	 * answer comes back empty.
	 */
	protected final Runnable reloadUser = new Runnable() {
		public void run() {
			String userUrl = ServerConfig.baseUrl + "/api/zck/user";
			String payload = "手机号=" + phone + "&密码=" + password;
			userRequest.request(userUrl, 1, payload, null, null, true, null, 0, 5000, 0);
		}
	};

	/**
	 * All three HttpClients report to the one onHttpResponse, which tells them apart by
	 * identity. Each must therefore stay a separate instance.
	 */
	public HomeActivity() {
		this.userRequest.setHttpListener(new HttpClient.HttpListener() {
			public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode) {
				return HomeActivity.this.onHttpResponse(sender, tag, data, url, message, statusCode);
			}
		}, 0);
		this.memberRequest.setHttpListener(new HttpClient.HttpListener() {
			public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode) {
				return HomeActivity.this.onHttpResponse(sender, tag, data, url, message, statusCode);
			}
		}, 0);
		this.postRequest.setHttpListener(new HttpClient.HttpListener() {
			public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode) {
				return HomeActivity.this.onHttpResponse(sender, tag, data, url, message, statusCode);
			}
		}, 0);
		// connectServer registers an equivalent listener again once connected; both forward to
		// onSocketData.
		this.socketClient.setOnSocketDataListener(new SocketClientBase.OnSocketDataListener() {
			public int dispatch(SocketClientBase client, int tag, int length, byte[] data) {
				return HomeActivity.this.onSocketData((HPPackClient) client, tag, length, data);
			}
		}, 0);
	}

	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		return rootLayout;
	}

	@Override
	protected boolean onInitAndroidActivity() {
		// When the base setup fails, false is returned before any view is looked up.
		if (!super.onInitAndroidActivity()) {
			return false;
		}
		// setContentView must come before every findViewById below; each found view is wrapped in
		// a helper control, and onInitControlContent is called on it before any setter.
		setContentView(R.layout.rg_zhchk);
		rootLayout = new LinearLayoutView(this, ((LinearLayout) findViewById(R.id.rg_zhchk)));
		rootLayout.onInitControlContent(this, null);
		AndComActivity.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		contentLayout = new LinearLayoutView(this, ((LinearLayout) findViewById(R.id.rg_n)));
		contentLayout.onInitControlContent(this, null);
		titleBar = new FrameContainerView(this, ((FrameLayout) findViewById(R.id.rg_n1)));
		titleBar.onInitControlContent(this, null);
		titleText = new TextItemView(this, ((TextView) findViewById(R.id.rg_n2)));
		titleText.onInitControlContent(this, null);
		titleText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onNavClick((TextItemView) source, tag);
			}
		}, 0);
		publishText = new TextItemView(this, ((TextView) findViewById(R.id.rg_n3)));
		publishText.onInitControlContent(this, null);
		publishText.setBackgroundResource(R.drawable.lxfsbcbj);
		publishText.setClickable(true);
		publishText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onNavClick((TextItemView) source, tag);
			}
		}, 0);
		titleDivider = new DividerView(this, ((DividerNativeView) findViewById(R.id.rg_n4)));
		titleDivider.onInitControlContent(this, null);
		titleDivider.setColor(-1250068);
		titleDivider.setLineWidth(1.0);
		memberRefresh = new RefreshLayoutView(this, ((SmartRefreshLayout) findViewById(R.id.rg_n5)));
		memberRefresh.onInitControlContent(this, null);
		memberRefresh.setEnableRefresh(true);
		memberRefresh.setEnableLoadMore(true);
		// All three refresh layouts share onRefresh and onLoadMore, which compare the source with
		// each field to decide what to load.
		memberRefresh.setOnRefreshListener(new RefreshLayoutView.OnRefreshListener() {
			public int dispatch(RefreshLayoutView source, int tag) {
				return HomeActivity.this.onRefresh(source, tag);
			}
		}, 0);
		memberRefresh.setOnLoadMoreListener(new RefreshLayoutView.OnLoadMoreListener() {
			public int dispatch(RefreshLayoutView source, int tag) {
				return HomeActivity.this.onLoadMore(source, tag);
			}
		}, 0);
		memberList = new ListItemsView(this, (ListItemsLayout) findViewById(R.id.rg_n6));
		memberList.onInitControlContent(this, null);
		// Lists 1 and 2 page ten items at a time; conversationList sets no page size.
		memberList.setPageSize(10);
		// All three lists share bindListItem and onListItemClick, which pick the row layout or
		// action by comparing the source with each list field.
		memberList.setOnItemBindListener(new ListItemsView.OnItemBindListener() {
			public int dispatch(ListItemsView source, int position, ListItemData item) {
				return HomeActivity.this.bindListItem(source, position, item);
			}
		}, 0);
		memberList.setOnListItemClickListener(new ListItemClickView.OnListItemClickListener() {
			public int dispatch(ListItemClickView source, int tag, int position) {
				return HomeActivity.this.onListItemClick((ListItemsView) source, tag, position);
			}
		}, 0);
		postRefresh = new RefreshLayoutView(this, (SmartRefreshLayout) findViewById(R.id.rg_n7));
		postRefresh.onInitControlContent(this, null);
		postRefresh.setEnableRefresh(true);
		postRefresh.setEnableLoadMore(true);
		postRefresh.setOnRefreshListener(new RefreshLayoutView.OnRefreshListener() {
			public int dispatch(RefreshLayoutView source, int tag) {
				return HomeActivity.this.onRefresh(source, tag);
			}
		}, 0);
		postRefresh.setOnLoadMoreListener(new RefreshLayoutView.OnLoadMoreListener() {
			public int dispatch(RefreshLayoutView source, int tag) {
				return HomeActivity.this.onLoadMore(source, tag);
			}
		}, 0);
		postList = new ListItemsView(this, (ListItemsLayout) findViewById(R.id.rg_n8));
		postList.onInitControlContent(this, null);
		postList.setPageSize(10);
		postList.setOnItemBindListener(new ListItemsView.OnItemBindListener() {
			public int dispatch(ListItemsView source, int position, ListItemData item) {
				return HomeActivity.this.bindListItem(source, position, item);
			}
		}, 0);
		postList.setOnListItemClickListener(new ListItemClickView.OnListItemClickListener() {
			public int dispatch(ListItemClickView source, int tag, int position) {
				return HomeActivity.this.onListItemClick((ListItemsView) source, tag, position);
			}
		}, 0);
		conversationRefresh = new RefreshLayoutView(this, (SmartRefreshLayout) findViewById(R.id.rg_n9));
		conversationRefresh.onInitControlContent(this, null);
		// Load more is enabled for conversations as well, but onLoadMore finishes it at once for
		// this layout without any request.
		conversationRefresh.setEnableLoadMore(true);
		conversationRefresh.setOnRefreshListener(new RefreshLayoutView.OnRefreshListener() {
			public int dispatch(RefreshLayoutView source, int tag) {
				return HomeActivity.this.onRefresh(source, tag);
			}
		}, 0);
		conversationRefresh.setOnLoadMoreListener(new RefreshLayoutView.OnLoadMoreListener() {
			public int dispatch(RefreshLayoutView source, int tag) {
				return HomeActivity.this.onLoadMore(source, tag);
			}
		}, 0);
		conversationList = new ListItemsView(this, (ListItemsLayout) findViewById(R.id.rg_n10));
		conversationList.onInitControlContent(this, null);
		conversationList.setOnItemBindListener(new ListItemsView.OnItemBindListener() {
			public int dispatch(ListItemsView source, int position, ListItemData item) {
				return HomeActivity.this.bindListItem(source, position, item);
			}
		}, 0);
		conversationList.setOnListItemClickListener(new ListItemClickView.OnListItemClickListener() {
			public int dispatch(ListItemClickView source, int tag, int position) {
				return HomeActivity.this.onListItemClick((ListItemsView) source, tag, position);
			}
		}, 0);
		// The scrolling profile panel that showTab makes visible for tab 3; the rows below it
		// start the profile-related screens.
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
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onImageClick((ImageHolder) source, tag);
			}
		}, 0);
		nicknameText = new TextItemView(this, (TextView) findViewById(R.id.rg_n15));
		nicknameText.onInitControlContent(this, null);
		// nicknameText, welcomeText and titleText route to onNavClick, which has no branch for
		// them, so their taps return 0 without starting anything.
		nicknameText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onNavClick((TextItemView) source, tag);
			}
		}, 0);
		welcomeText = new TextItemView(this, (TextView) findViewById(R.id.rg_n16));
		welcomeText.onInitControlContent(this, null);
		welcomeText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onNavClick((TextItemView) source, tag);
			}
		}, 0);
		vipBadge = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n17));
		vipBadge.onInitControlContent(this, null);
		vipBadge.setImageResource(R.drawable.hdhy);
		vipBadge.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onImageClick((ImageHolder) source, tag);
			}
		}, 0);
		menuList = new PictureListView(this, (AdvancedRecyclerView) findViewById(R.id.rg_n18));
		menuList.onInitControlContent(this, null);
		// Four columns, one for each of the four entries setupMenus adds.
		menuList.setColumnCount(4);
		menuList.setClickable(true);
		// menuList and tabBar share onPictureItemClick, which tells them apart by the sender
		// argument.
		menuList.setOnItemClickListener(new PictureListView.OnItemClickListener() {
			public int dispatch(PictureListView sender, int tag, int itemIndex, String label, String title, TemplateItem item, LinearLayoutView labelView) {
				return HomeActivity.this.onPictureItemClick(sender, tag, itemIndex, label, title, item, labelView);
			}
		}, 0);
		menuDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n19));
		menuDivider.onInitControlContent(this, null);
		menuDivider.setColor(-4144960);
		menuDivider.setLineWidth(1.0);
		signatureRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n20));
		signatureRow.onInitControlContent(this, null);
		signatureIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n21));
		signatureIcon.onInitControlContent(this, null);
		signatureIcon.setImageResource(R.drawable.qmlog);
		signatureIcon.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onImageClick((ImageHolder) source, tag);
			}
		}, 0);
		signatureText = new TextItemView(this, (TextView) findViewById(R.id.rg_n22));
		signatureText.onInitControlContent(this, null);
		signatureText.setClickable(true);
		signatureText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onNavClick((TextItemView) source, tag);
			}
		}, 0);
		signatureDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n23));
		signatureDivider.onInitControlContent(this, null);
		signatureDivider.setColor(-4144960);
		signatureDivider.setLineWidth(1.0);
		myPostsRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n24));
		myPostsRow.onInitControlContent(this, null);
		myPostsIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n25));
		myPostsIcon.onInitControlContent(this, null);
		myPostsIcon.setImageResource(R.drawable.dtlog);
		myPostsIcon.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onImageClick((ImageHolder) source, tag);
			}
		}, 0);
		myPostsText = new TextItemView(this, (TextView) findViewById(R.id.rg_n26));
		myPostsText.onInitControlContent(this, null);
		myPostsText.setClickable(true);
		myPostsText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onNavClick((TextItemView) source, tag);
			}
		}, 0);
		myPostsDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n27));
		myPostsDivider.onInitControlContent(this, null);
		myPostsDivider.setColor(-4144960);
		myPostsDivider.setLineWidth(1.0);
		settingsRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n28));
		settingsRow.onInitControlContent(this, null);
		settingsIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n29));
		settingsIcon.onInitControlContent(this, null);
		settingsIcon.setImageResource(R.drawable.szlog);
		settingsIcon.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onImageClick((ImageHolder) source, tag);
			}
		}, 0);
		settingsText = new TextItemView(this, (TextView) findViewById(R.id.rg_n30));
		settingsText.onInitControlContent(this, null);
		settingsText.setClickable(true);
		settingsText.setClickListener(new AndroidView.ClickListener() {
			public int dispatch(AndroidView source, int tag) {
				return HomeActivity.this.onNavClick((TextItemView) source, tag);
			}
		}, 0);
		tabBarDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n31));
		tabBarDivider.onInitControlContent(this, null);
		tabBarDivider.setColor(-4144960);
		tabBarDivider.setLineWidth(1.0);
		tabBar = new PictureListView(this, (AdvancedRecyclerView) findViewById(R.id.rg_n32));
		tabBar.onInitControlContent(this, null);
		// Four columns, one per tab, so itemIndex 0..3 lines up with the panels in showTab.
		tabBar.setColumnCount(4);
		tabBar.setClickable(true);
		tabBar.setOnItemClickListener(new PictureListView.OnItemClickListener() {
			public int dispatch(PictureListView sender, int tag, int itemIndex, String label, String title, TemplateItem item, LinearLayoutView labelView) {
				return HomeActivity.this.onPictureItemClick(sender, tag, itemIndex, label, title, item, labelView);
			}
		}, 0);
		return true;
	}

	/**
	 * Paging sends the id of the last loaded item so the server returns the following page. For
	 * example, a last id of 57 sends "id=57"; memberList also sends the phone number. The spinner is
	 * stopped in onHttpResponse.
	 */
	protected int onLoadMore(RefreshLayoutView source, int tag) {
		// The id sent is read from the adapter at call time, so each load-more asks for what
		// follows the rows the list holds right now.
		if (source == memberRefresh) {
			String url = ServerConfig.baseUrl + "/api/zck/hd";
			String payload = "手机号=" + phone + "&id=" + String.valueOf(memberList.getAdapter().getLastId());
			// The answer arrives in onHttpResponse, which stops both spinners of memberRefresh and
			// appends the rows through parseFriends.
			memberRequest.request(url, 1, payload, null, null, true, null, 0, 5000, 0);
		}
		if (source == postRefresh) {
			String url = ServerConfig.baseUrl + "/api/zck/xq";
			// Unlike the member request, the post request carries no phone number, only the last
			// id.
			String payload = "id=" + String.valueOf(postList.getAdapter().getLastId());
			postRequest.request(url, 1, payload, null, null, true, null, 0, 5000, 0);
		}
		// The conversations are all listed at once, so there is no more to load.
		if (source == conversationRefresh) {
			conversationRefresh.finishLoadMore();
		}
		return 0;
	}

	protected int bindListItem(ListItemsView listView, int position, ListItemData itemData) {
		// Each list gets its own row layout, and itemData.data is cast to the type its parser
		// stored: MemberInfo from parseFriends, UserItemData from parseArticles, ConversationItem
		// from parseChats. Putting any other type into one of these lists would throw
		// ClassCastException here.
		if (listView == memberList) {
			itemData.view = new MemberListItem().setup(this, false, (MemberInfo) itemData.data, null);
		}
		if (listView == postList) {
			itemData.view = new UserCardLayout().setup(this, false, (UserItemData) itemData.data, null);
		}
		if (listView == conversationList) {
			itemData.view = new ConversationItemLayout().setup(this, false, (ConversationItem) itemData.data, null);
		}
		return 0;
	}

	/**
	 * The publish and signature screens receive the login bundle; the settings and my-posts screens
	 * are started with no extras.
	 */
	protected int onNavClick(TextItemView textView, int tag) {
		// The checks are separate ifs; since each field holds a different view, one tap matches at
		// most one branch.
		if (textView == publishText) {
			AndComActivity.sStartNewActivity(this, PublishPlanetActivity.class, loginBundle, 0, 0);
		}
		if (textView == signatureText) {
			AndComActivity.sStartNewActivity(this, SignatureActivity.class, loginBundle, 0, 0);
		}
		if (textView == settingsText) {
			AndComActivity.sStartNewActivity(this, LoginActivity2.class, null, 0, 0);
		}
		if (textView == myPostsText) {
			AndComActivity.sStartNewActivity(this, MyPostListActivity.class, null, 0, 0);
		}
		return 0;
	}

	/**
	 * The item is looked up by the clicked position; the tag is ignored.
	 */
	protected int onListItemClick(ListItemsView listView, int tag, int position) {
		if (listView == memberList) {
			// The row is cast to MemberInfo, the type parseFriends stores, and only its userId is
			// passed on under the key ID.
			MemberInfo member = (MemberInfo) memberList.getAdapter().getItem(position);
			Bundle bundle = new Bundle();
			bundle.putString("ID", member.userId);
			AndComActivity.sStartNewActivity(this, UserProfileActivity.class, bundle, 0, 0);
		}
		// postList also routes its clicks here but matches no branch, so a tapped post starts
		// nothing from this method.
		if (listView == conversationList) {
			ConversationItem convo = (ConversationItem) conversationList.getAdapter().getItem(position);
			Bundle bundle = new Bundle();
			// peerId, avatarUrl and peerName were filled by parseChats from the ID, 头像地址 and 昵称
			// fields, so the keys sent here repeat the keys read there.
			bundle.putString("ID", convo.peerId);
			bundle.putString("头像地址", convo.avatarUrl);
			bundle.putString("昵称", convo.peerName);
			AndComActivity.sStartNewActivity(this, ChatActivity.class, bundle, 0, 0);
		}
		return 0;
	}

	/**
	 * Rebuilds conversationList from scratch, so repeated calls never duplicate rows. Empty lines are
	 * skipped, and a missing field becomes "".
	 */
	protected void parseChats(String[] lines) {
		// The whole input is written to the debug log before parsing.
		SystemUtils.dbg_log(ArrayStrings.arrayToString(lines), "");

		conversationList.getAdapter().clear(true);
		for (int i = 0; i < lines.length; ++i) {
			if (!lines[i].equals("")) {
				String id = JsonUtils.getString(lines[i], "ID", "");
				String avatar = JsonUtils.getString(lines[i], "头像地址", "");
				SystemUtils.dbg_log(avatar, "");

				String name = JsonUtils.getString(lines[i], "昵称", "");
				String time = JsonUtils.getString(lines[i], "发送时间", "");
				// Every field is read as text; the count is converted to a number below.
				String countStr = JsonUtils.getString(lines[i], "数量", "");

				ConversationItem convo = new ConversationItem();
				convo.peerName = name;
				SystemUtils.dbg_log(name, "");

				convo.avatarUrl = avatar;
				convo.sendTime = time;
				convo.peerId = id;
				// The 数量 text becomes unreadCount through TextHelper.parseInt, e.g. a 数量 of "3"
				// gives 3.
				convo.unreadCount = TextHelper.parseInt(countStr);

				// Rows are added one by one in the order of lines, so the list shows conversations
				// in the order ChatHistory returned them.
				conversationList.getAdapter().addItem(convo, -1, true);
			}
		}
	}

	protected void connectSocket() {
		// The client is published before the first connect attempt, so ServerConfig.socketPacket
		// refers to it even while still disconnected.
		ServerConfig.socketPacket = socketClient;
		connectServer();
	}

	/**
	 * Calls itself after a connect that worked, so that the connected branch registers the data
	 * listener and sends the 1001 packet; after one that failed it is called again in 3 s.
	 */
	protected void connectServer() {
		if (socketClient.isConnected()) {
			// Set again on each connected pass; like the constructor's listener, it forwards to
			// onSocketData.
			socketClient.setOnSocketDataListener(new SocketClientBase.OnSocketDataListener() {
				public int dispatch(SocketClientBase client, int tag, int length, byte[] data) {
					return HomeActivity.this.onSocketData((HPPackClient) client, tag, length, data);
				}
			}, 0);
			// The login packet is type 1001 followed by the phone, e.g. phone "555" gives the text
			// "1001555"; it is sent after every successful connect.
			sendPacket(1001, phone);
		} else {
			// isConnected is checked right after connect returns, so a connect that has not
			// completed by then counts as a failure and is retried after 3 s.
			socketClient.connect(ServerConfig.serverHost, ServerConfig.serverPort, false);
			if (socketClient.isConnected()) {
				connectServer();
			} else {
				// Removing before posting keeps at most one reconnect pending, even when
				// sendPacket and a failed attempt both call connectServer.
				retryHandler.removeCallbacks(reconnect);
				retryHandler.postDelayed(reconnect, 3000);
			}
		}
	}

	protected void sendPacket(int packetType, String data) {
		if (socketClient.isConnected()) {
			// The packet is the decimal type followed by data, encoded by getBytes with the
			// platform default charset; e.g. type 1001 and data "abc" give the text "1001abc".
			socketClient.send((String.valueOf(packetType) + data).getBytes(), -1);
		} else {
			// When disconnected, nothing is queued: a toast is shown, a reconnect begins, and this
			// packet is dropped.
			ToastHelper.showNormal("服务器连接失败，正在尝试重连！", false, null);
			connectServer();
		}
	}

	protected int onSocketData(HPPackClient client, int tag, int length, byte[] data) {
		// The identity check drops data from any other client that reaches this listener; length
		// is not used, and data is decoded whole.
		if (client == this.socketClient) {
			handleMessage(TextHelper.bytesToString(data));
		}
		return 0;
	}

	/**
	 * Dispatches a decoded socket string by its four-character type. raw must hold at least four
	 * characters, or substring throws StringIndexOutOfBoundsException. Types other than 5001, 2001
	 * and 2002 are ignored.
	 */
	protected void handleMessage(String raw) {
		// The first four characters carry the packet type
		String packetType = raw.substring(0, 4);
		String content = TextHelper.lastChars(raw, raw.length() - 4);
		if (packetType.equals("5001")) {
			// For type 5001 the content holds several packets: the line breaks of the first
			// lineBreaks form are turned into the second form, and the text is split on it, so
			// each line goes to handlePackets as one packet.
			handlePackets(StringUtils.split(content.replace(StringUtils.lineBreaks(1, true), StringUtils.lineBreaks(1, false)), StringUtils.lineBreaks(1, false)));
		}
		// Types 2001 and 2002 are single messages. The whole raw string, header included, goes to
		// updateHistory, and the list is rebuilt from its result. Each one also vibrates for 300
		// ms and plays the sound loaded in onCreateActivity.
		if (packetType.equals("2001") || packetType.equals("2002")) {
			parseChats(ChatHistory.updateHistory(raw));
			VibratorUtils.vibrate(VibratorUtils.getVibrator(), 300L);
			SoundPoolUtils.playSound(this.soundPool, this.soundId, 1.0, 1.0, 1, 0, 1.0);
		}
	}

	protected void handlePackets(String[] packets) {
		SystemUtils.dbg_log(String.valueOf(packets.length), "");
		// Each packet is stored first and the list is rebuilt once from loadHistory at the end;
		// the results of updateHistory are not used here, unlike in handleMessage.
		for (int i = 0; i < packets.length; ++i) {
			ChatHistory.updateHistory(packets[i]);
		}
		parseChats(ChatHistory.loadHistory());
	}

	// A second press within two seconds exits the app
	@Override
	public boolean onBackKeyPressed() {
		// Example: a press at 10000 ms with the last at 0 shows the toast and stores 10000; a
		// press at 11500 gives 1500, not over 2000, so the app exits; a press at 12001 would show
		// the toast again.
		if (SystemUtils.getTimeMillis(true) - lastBackPressTime > 2000) {
			AppUtils.showToast("在按一次退出程序", false);
			lastBackPressTime = SystemUtils.getTimeMillis(true);
		} else {
			AndComActivity.exitApp(this);
		}
		return true;
	}

	protected int onImageClick(ImageHolder imageView, int tag) {
		// Only avatarImage acts here; the badge and the row icons also route to this method, and
		// for them it returns 0 without starting anything.
		if (imageView == this.avatarImage) {
			Bundle bundle = new Bundle();
			// avatarUrl is filled by saveUserInfo when the login response arrives.
			bundle.putString("图片地址", UserInfo.avatarUrl);
			AndComActivity.sStartNewActivity(this, ImagePreviewActivity.class, bundle, 0, 0);
		}
		return 0;
	}

	@Override
	public void onCreateActivity(Intent intent, Object[] args, int options) {
		super.onCreateActivity(intent, args, options);
		// The intent must carry extras, since getExtras() returns null otherwise and this line
		// throws NullPointerException; missing keys fall back to empty strings.
		phone = intent.getExtras().getString("手机号", "");
		password = intent.getExtras().getString("密码", "");
		// The same two values go into loginBundle under the keys the child screens receive.
		loginBundle.putString("手机号", phone);
		loginBundle.putString("密码", password);
		// Set here as well as with the profile: the chat history is kept under the own phone, and
		// the socket may deliver a waiting batch before the profile answers.
		UserInfo.phone = phone;
		UserInfo.password = password;
		// The pool and soundId are kept in fields so that handleMessage can play the sound for
		// each incoming 2001 or 2002 packet.
		soundPool = SoundPoolUtils.createSoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = SoundPoolUtils.loadSound(soundPool, R.raw.tisy, 1);

		StatusBarUtil.setTranslucent(this, 0);
		AndComActivity.setLightStatusBar(this, true);

		// Both calls use menuList, tabBar and the refresh layouts built in onInitAndroidActivity,
		// so that setup must have run before this point.
		setupMenus();
		setupRefreshHeaders();
	}

	@Override
	protected void onDestroy() {
		// Clearing every callback stops pending reconnect and reloadUser runs, which would
		// otherwise keep posting themselves after the screen is gone.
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
		// The same request reloadUser repeats; onLoadData relies on onCreateActivity having set
		// phone and password first.
		userRequest.request(url, 1, payload, null, null, true, null, 0, 5000, 0);

		// Stored history is shown before the socket connect, so saved conversations appear even
		// when the server cannot be reached.
		parseChats(ChatHistory.loadHistory());
		connectSocket();
	}

	/**
	 * The order of the addItemRes calls fixes the item indexes that onPictureItemClick switches on.
	 */
	protected void setupMenus() {
		menuList.setItemSize(30, 30);
		menuList.setCardMargins(15, 15, 5, 5);
		menuList.addItemRes(DrawableIds.byName("lxfs"), "联系方式", Color.BLACK, "", "", "", -1, null, true);
		menuList.addItemRes(DrawableIds.byName("rzzx"), "我的资产", Color.BLACK, "", "", "", -1, null, true);
		menuList.addItemRes(DrawableIds.byName("wdmp"), "我的资料", Color.BLACK, "", "", "", -1, null, true);
		menuList.addItemRes(DrawableIds.byName("hyzx"), "会员中心", Color.BLACK, "", "", "", -1, null, true);

		tabBar.setItemSize(25, 25);
		tabBar.setCardMargins(3, 3, 5, 5);
		// Tab 0 is added with its active icon h2 and Color.BLUE, the other three with inactive
		// icons and black, which matches selectedTab 0 and the names tabIconName returns.
		tabBar.addItemRes(DrawableIds.byName("h2"), "黑洞", Color.BLUE, "", "", "", -1, null, true);
		selectedTab = 0;
		// showTab touches only the title and the panels, not tabBar, so it does not depend on the
		// tabs that are added after it.
		showTab(selectedTab);
		tabBar.addItemRes(DrawableIds.byName("q1"), "星球", Color.BLACK, "", "", "", -1, null, true);
		tabBar.addItemRes(DrawableIds.byName("x1"), "消息", Color.BLACK, "", "", "", -1, null, true);
		tabBar.addItemRes(DrawableIds.byName("w1"), "我的", Color.BLACK, "", "", "", -1, null, true);
	}

	/**
	 * Each list gets its own header and footer instances; conversationList gets a header only. autoRefresh
	 * triggers onRefresh for every list.
	 */
	protected void setupRefreshHeaders() {
		// Separate header and footer objects are created per layout, since one view can only sit
		// inside one parent.
		ClassicsHeader memberHeader = new ClassicsHeader(this);
		ClassicsFooter memberFooter = new ClassicsFooter(this);
		memberRefresh.setRefreshHeader(memberHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		memberRefresh.setRefreshFooter(memberFooter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ClassicsHeader postHeader = new ClassicsHeader(this);
		ClassicsFooter postFooter = new ClassicsFooter(this);
		postRefresh.setRefreshHeader(postHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		postRefresh.setRefreshFooter(postFooter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ClassicsHeader conversationHeader = new ClassicsHeader(this);
		ClassicsFooter conversationFooter = new ClassicsFooter(this);
		conversationRefresh.setRefreshHeader(conversationHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// This runs from onCreateActivity, so the first member request carries the phone that was
		// just read from the intent.
		memberRefresh.autoRefresh();
		postRefresh.autoRefresh();
		conversationRefresh.autoRefresh();
	}

	protected void showTab(int tabIndex) {
		// Everything is hidden first so that exactly one panel shows for indexes 0..3; any other
		// index leaves all panels hidden and the title unchanged.
		publishText.setVisibility(View.GONE);
		memberRefresh.setVisibility(View.GONE);
		postRefresh.setVisibility(View.GONE);
		conversationRefresh.setVisibility(View.GONE);
		mePage.setVisibility(View.GONE);

		if (tabIndex == 0) {
			titleText.setText("黑洞");
			memberRefresh.setVisibility(View.VISIBLE);
		}
		if (tabIndex == 1) {
			titleText.setText("星球");
			// The publish button is shown only on tab 1 and hidden again by the next showTab call.
			publishText.setVisibility(View.VISIBLE);
			postRefresh.setVisibility(View.VISIBLE);
		}
		if (tabIndex == 2) {
			titleText.setText("消息");
			conversationRefresh.setVisibility(View.VISIBLE);
		}
		if (tabIndex == 3) {
			titleText.setText("我的");
			mePage.setVisibility(View.VISIBLE);
		}
	}

	protected String tabIconName(int tabIndex, boolean active) {
		// Active names end in 2 and inactive ones in 1, e.g. (2, true) gives "x2" and (2, false)
		// gives "x1"; an index outside 0..3 gives "", which is then passed to DrawableIds.byName.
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
	 * itemIndex is the position of the tapped item. It must match the order items were
	 * added in setupMenus: tabs 0..3 and menu entries 0..3.
	 */
	protected int onPictureItemClick(PictureListView sender, int tag, int itemIndex, String label, String title, TemplateItem item, LinearLayoutView labelView) {
		if (sender == tabBar) {
			// Tapping the tab that is already selected changes nothing and does not call showTab.
			if (itemIndex != selectedTab) {
				// The old tab gets its inactive icon and Color.BLACK, and the new one its active
				// icon and Color.BLUE. selectedTab must be updated between
				// the two steps, and refreshItems runs once after both.
				tabBar.setItemDrawableRes(selectedTab, DrawableIds.byName(tabIconName(selectedTab, false)));
				tabBar.setItemTitleColor(selectedTab, Color.BLACK);
				selectedTab = itemIndex;
				tabBar.setItemDrawableRes(selectedTab, DrawableIds.byName(tabIconName(selectedTab, true)));
				tabBar.setItemTitleColor(selectedTab, Color.BLUE);
				tabBar.refreshItems();
				showTab(itemIndex);
			}
		} else if (sender == menuList) {
			// Every menu entry starts its screen with loginBundle; the index order is the order of
			// the addItemRes calls in setupMenus.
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
	 * Responses are routed by requester identity; tag, url and the status values are not used.
	 */
	protected int onHttpResponse(HttpClient request, int tag, byte[] data, String url, String statusText, int statusCode) {
		// data is decoded once and shared by the three branches; an empty string is treated as no
		// answer in each of them.
		String response = TextHelper.bytesToString(data);

		if (request == this.userRequest) {
			if (!response.equals("")) {
				// A missing stat counts as false, so a failed or malformed answer shows the
				// message, starts SplashActivity2 and finishes this screen.
				boolean ok = JsonUtils.getBoolean(response, "stat", false);
				if (ok) {
					// On success the profile is the value of message, read again as JSON text
					// inside saveUserInfo.
					saveUserInfo(JsonUtils.getString(response, "message", ""));
				} else {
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

		if (request == this.memberRequest) {
			// Both spinners stop whether this was a refresh or a load-more, and even on an empty
			// answer, so neither indicator is left running.
			memberRefresh.finishRefresh();
			memberRefresh.finishLoadMore();
			if (!response.equals("")) {
				// One JSON object per line; empty lines are skipped inside parseFriends.
				String[] rows = StringUtils.split(response, StringUtils.lineBreaks(1, false));
				parseFriends(rows);
			}
		}

		if (request == this.postRequest) {
			postRefresh.finishRefresh();
			postRefresh.finishLoadMore();
			SystemUtils.dbg_log(response, "");
			if (!response.equals("")) {
				// Split the same way as the member answer, one post per line.
				String[] rows = StringUtils.split(response, StringUtils.lineBreaks(1, false));
				parseArticles(rows);
			}
		}
		return 0;
	}

	/**
	 * Appends to postList without clearing; onRefresh clears the list before requesting page 0.
	 */
	protected void parseArticles(String[] lines) {
		for (int i = 0; i < lines.length; ++i) {
			if (!lines[i].equals("")) {
				UserItemData articleItem = new UserItemData();
				// Missing numeric ids become 0, unlike parseFriends, which keeps ID as a string.
				articleItem.postId = JsonUtils.getInt(lines[i], "ID", 0);
				articleItem.userId = JsonUtils.getInt(lines[i], "用户ID", 0);
				// Server paths are relative and get baseUrl prepended, e.g. "/a.png" becomes
				// baseUrl + "/a.png"; a missing 头像地址 leaves just baseUrl.
				articleItem.avatarUrl = ServerConfig.baseUrl + JsonUtils.getString(lines[i], "头像地址", "");
				articleItem.nickname = JsonUtils.getString(lines[i], "昵称", "");
				articleItem.gender = JsonUtils.getString(lines[i], "性别", "");
				articleItem.age = JsonUtils.getString(lines[i], "年龄", "");
				// city holds the 发布时间 field and tag holds 标题.
				articleItem.publishTime = JsonUtils.getString(lines[i], "发布时间", "");
				articleItem.title = JsonUtils.getString(lines[i], "标题", "");
				articleItem.intro = JsonUtils.getString(lines[i], "内容", "");

				// 配图 is optional: baseUrl is added only when a value exists, so a post without one
				// keeps photoUrl as "" rather than a bare baseUrl.
				String photo = JsonUtils.getString(lines[i], "配图", "");
				if (!photo.equals("")) {
					articleItem.photoUrl = ServerConfig.baseUrl + JsonUtils.getString(lines[i], "配图", "");
				} else {
					articleItem.photoUrl = "";
				}
				this.postList.getAdapter().addItem(articleItem, -1, true);
			}
		}
	}

	/**
	 * Appends member rows from one JSON object per line, with the same empty-line skip and baseUrl
	 * prefix (here on 头像路径) as parseArticles; every field, including ID, stays a string.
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
				friend.starSign = JsonUtils.getString(lines[i], "星座", "");
				friend.vipFlag = JsonUtils.getString(lines[i], "会员", "");
				friend.region = JsonUtils.getString(lines[i], "地址", "");
				friend.height = JsonUtils.getString(lines[i], "身高", "");
				friend.weight = JsonUtils.getString(lines[i], "体重", "");

				memberList.getAdapter().addItem(friend, -1, false);
			}
		}
		// The adapter is notified once after the loop, even when no line was added.
		memberList.getAdapter().notifyDataSetChanged();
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
		// weight is the only field given a default, so an empty value is stored as "0".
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
		// phone and password come from the intent, not from the response, and overwrite the copies
		// set in onCreateActivity with the same values.
		UserInfo.phone = phone;
		UserInfo.password = password;

		// The profile panel is redrawn only after every field above is stored, since
		// refreshUserView reads them back from UserInfo.
		refreshUserView();
		String payload = ChatHistory.buildMessageJson(UserInfo.avatarUrl, UserInfo.userId, UserInfo.nickname, UserInfo.avatarUrl, UserInfo.userId, UserInfo.nickname, DateUtils.format("yyyy-MM-dd HH:mm:ss"), "内容");
		SystemUtils.dbg_log(payload, "");
	}

	/**
	 * With no signature, a gray placeholder is shown (Color.GRAY); otherwise the
	 * signature is shown in black.
	 */
	protected void refreshUserView() {
		// The avatar is loaded as a circle from the URL just stored, which is only baseUrl when 头像
		// was missing.
		ImageLoader.loadCircleImage(this, UserInfo.avatarUrl, 0, avatarImage);
		nicknameText.setText(UserInfo.nickname);
		// saveUserInfo sets signature through getString with a "" default, so it is non-empty only
		// when the profile has a 个性签名.
		if (!UserInfo.signature.equals("")) {
			signatureText.setTextColor(Color.BLACK);
			signatureText.setText(UserInfo.signature);
		} else {
			signatureText.setTextColor(Color.GRAY);
			signatureText.setText("编辑个性签名");
		}
	}

	/**
	 * Lists 1 and 2 are cleared and request "id=0" as the first page, and finish in
	 * onHttpResponse. conversationList reloads local history at once and finishes here.
	 */
	protected int onRefresh(RefreshLayoutView source, int tag) {
		if (source == memberRefresh) {
			// The list is emptied before the request, so it stays empty until onHttpResponse
			// appends the first page through parseFriends.
			memberList.getAdapter().clear(true);
			String url = ServerConfig.baseUrl + "/api/zck/hd";
			String payload = "手机号=" + phone + "&id=0";
			memberRequest.request(url, 1, payload, null, null, true, null, 0, 5000, 0);
		}
		if (source == postRefresh) {
			postList.getAdapter().clear(true);
			String url = ServerConfig.baseUrl + "/api/zck/xq";
			// The first post page is requested with id 0 and no phone, the same form onLoadMore
			// uses with a later id.
			postRequest.request(url, 1, "id=0", null, null, true, null, 0, 5000, 0);
		}
		if (source == conversationRefresh) {
			parseChats(ChatHistory.loadHistory());
			// History is read locally, so this refresh is finished at once instead of in
			// onHttpResponse.
			conversationRefresh.finishRefresh();
		}
		return 0;
	}
}
