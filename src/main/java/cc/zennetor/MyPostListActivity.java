package cc.zennetor;

import android.content.Intent;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.strings.StringUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.ListItemsLayout;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.ListItemData;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.ListItemsView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.zj.shxrq.RefreshLayoutView;

public class MyPostListActivity extends BaseActivity
{
	protected FrameContainerView frameLayout;
	protected TextItemView titleText;
	protected ImageHolder backButton;
	protected DividerView divider;
	protected RefreshLayoutView refreshLayout;
	protected ListItemsView postList;
	protected HttpClient httpRequest = new HttpClient();
	protected LinearLayoutView rootLayout;

	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		return rootLayout;
	}

	public MyPostListActivity()
	{
	     // The handler is registered in the constructor, before any request can be sent from
	     // refreshPosts or loadMorePosts.
	     this.httpRequest.setHttpListener(new HttpClient.HttpListener()
	        {
             	@Override
             	public int dispatch(HttpClient ctl, int statusCode, byte[] data, String url, String message, int state)
                {
            	 	return MyPostListActivity.this.onPostsLoaded(ctl, statusCode, data, url, message, state);
                }
        
             }, 0);
	}

	@Override
	protected boolean onInitAndroidActivity()
	{
		if(!super.onInitAndroidActivity())
			return false;
		this.setContentView(R.layout.rg_wdxq);
		this.rootLayout = new LinearLayoutView(this, (LinearLayout)this.findViewById(R.id.rg_wdxq));
		this.rootLayout.onInitControlContent(this, null);
		hsh.anzh.jb.AndComActivity.setStatusBarColor(this, 0xffffffff);

		this.frameLayout = new FrameContainerView(this, (FrameLayout)this.findViewById(R.id.rg_n733));
		this.frameLayout.onInitControlContent(this, null);
		this.titleText = new TextItemView(this, (TextView)this.findViewById(R.id.rg_n734));
		this.titleText.onInitControlContent(this, null);
		this.backButton = new ImageHolder(this, (ImageView)this.findViewById(R.id.rg_n735));
		this.backButton.onInitControlContent(this, null);
		this.backButton.setImageResource(cc.zennetor.R.drawable.fanhuian);
		this.backButton.setClickable(true);
		this.backButton.setClickListener(new AndroidView.ClickListener()
		{
			@Override
			public int dispatch(AndroidView ctl, int event)
			{
				return MyPostListActivity.this.onBackClick((ImageHolder)ctl, event);
			}
		}, 0);
		this.divider = new DividerView(this, (DividerNativeView)this.findViewById(R.id.rg_n736));
		this.divider.onInitControlContent(this, null);
		this.divider.setColor(0xffececec);
		this.divider.setLineWidth(1.0D);
		this.refreshLayout = new RefreshLayoutView(this, (SmartRefreshLayout)this.findViewById(R.id.rg_n737));
		this.refreshLayout.onInitControlContent(this, null);
		this.refreshLayout.setEnableRefresh(true);
		this.refreshLayout.setEnableLoadMore(true);
		this.refreshLayout.setOnRefreshListener(new RefreshLayoutView.OnRefreshListener()
      		{
    			@Override
    			public int dispatch(RefreshLayoutView ctl, int event)
        			{
    			return MyPostListActivity.this.refreshPosts(ctl, event);
        			}

    		}, 0);
		this.refreshLayout.setOnLoadMoreListener(new RefreshLayoutView.OnLoadMoreListener()
      		{
    			@Override
    			public int dispatch(RefreshLayoutView ctl, int event)
        			{
    			return MyPostListActivity.this.loadMorePosts(ctl, event);
        			}

    		}, 0);
		this.postList = new ListItemsView(this, (ListItemsLayout)this.findViewById(R.id.rg_n738));
		this.postList.onInitControlContent(this, null);
		this.postList.setOnItemBindListener(new ListItemsView.OnItemBindListener()
      		{
    			@Override
    			public int dispatch(ListItemsView ctl, int position, ListItemData data)
        			{
    			return MyPostListActivity.this.createItemView(ctl, position, data);
        			}

    		}, 0);
	 return true;
	}

	@Override
	public void onCreateActivity(Intent intent, Object[] dataArray, int result)
	{
		super.onCreateActivity(intent, dataArray, result);
		ClassicsHeader header = new ClassicsHeader(this);
		ClassicsFooter footer = new ClassicsFooter(this);
		this.refreshLayout.setRefreshHeader(header, -1, -2);
		this.refreshLayout.setRefreshFooter(footer, -1, -2);
		StatusBarUtil.setTranslucent(this, 0);
		hsh.anzh.jb.AndComActivity.setLightStatusBar(this, true);
		this.refreshLayout.autoRefresh();
	}

	protected int refreshPosts(RefreshLayoutView ctl, int event)
	{
		this.postList.getAdapter().clear(true);
		// Refresh always sends id=0, while loadMorePosts sends a value read from the list's
		// adapter. Otherwise the two requests are identical and share one handler.
		String tokens = "手机号=" + UserInfo.phone;
		tokens = tokens + "&id=" +  "0";
		// Refresh and load-more use the same httpRequest, so both responses arrive in
		// onPostsLoaded. They are handled the same way, and each appended post comes from
		// whichever request answered.
		this.httpRequest.request(ServerConfig.baseUrl + "/api/wd/wddt", 1, tokens, null, null, true, null, 0, 5000, 0);
	 return 0;
	}

	protected int onPostsLoaded(HttpClient ctl, int statusCode, byte[] data, String url, String message, int state)
	{
		String text = TextHelper.bytesToString(data);
		if(ctl == this.httpRequest)
		{
			// These two calls come before the empty check, so they run for every response to
			// httpRequest, including one with an empty body.
			this.refreshLayout.finishRefresh();
			this.refreshLayout.finishLoadMore();
			// An empty body adds nothing to the list.
			if(!text.equals(""))
				this.parsePosts(StringUtils.split(text, StringUtils.getDelimiter(1, false)));
		}
	 return 0;
	}

	/**
	 * Each element of the array is one post's JSON text. Empty elements are skipped, so an empty
	 * or all-blank array leaves the list unchanged.
	 */
	protected void parsePosts(String[] array)
	{
		for(int i=0; i<array.length; i++)
		{
			if(array[i].equals(""))
				continue;
			PostItem post = new PostItem();
			post.id = hsh.Java.gn.JSON.JsonUtils.getInt(array[i], "ID", 0);
			post.userId = hsh.Java.gn.JSON.JsonUtils.getInt(array[i], "用户ID", 0);
			// The base URL is always prefixed here, even when the avatar field is empty.
			post.avatarUrl = ServerConfig.baseUrl + hsh.Java.gn.JSON.JsonUtils.getString(array[i], "头像地址","");
			post.nickname = hsh.Java.gn.JSON.JsonUtils.getString(array[i], "昵称","");
			post.gender = hsh.Java.gn.JSON.JsonUtils.getString(array[i], "性别","");
			post.age = hsh.Java.gn.JSON.JsonUtils.getString(array[i], "年龄","");
			post.publishTime = hsh.Java.gn.JSON.JsonUtils.getString(array[i], "发布时间","");
			post.title = hsh.Java.gn.JSON.JsonUtils.getString(array[i], "标题","");
			post.content = hsh.Java.gn.JSON.JsonUtils.getString(array[i], "内容","");
			// The base URL is prefixed only when the field is non-empty. An empty value stays ""
			// so that MyPostItemView can hide the picture. For example, "/a.jpg" becomes
			// ServerConfig.baseUrl + "/a.jpg".
			if(!hsh.Java.gn.JSON.JsonUtils.getString(array[i], "配图","").equals(""))
    				post.imageUrl = ServerConfig.baseUrl + hsh.Java.gn.JSON.JsonUtils.getString(array[i], "配图","");
			else
				post.imageUrl = "";
			// Only PostItem objects are added, which createItemView relies on when it casts.
			this.postList.getAdapter().addItem(post, -1, true);
    		}
	}

	protected int createItemView(ListItemsView ctl, int position, ListItemData data)
	{
		if(ctl == this.postList)
		{
			// The cast requires every entry in the list to have been added by parsePosts.
			data.view = new MyPostItemView().setup(this, false, (PostItem)data.data, null);
		}
	 return 0;
	}

	protected int loadMorePosts(RefreshLayoutView ctl, int event)
	{
		String tokens = "手机号=" + UserInfo.phone;
		// This is the only difference from refreshPosts: the id comes from the list instead of the
		// fixed "0".
		tokens =tokens + "&id=" + String.valueOf(this.postList.getAdapter().getItemCount());
		this.httpRequest.request(ServerConfig.baseUrl + "/api/wd/wddt", 1, tokens, null, null, true, null, 0, 5000, 0);
	 return 0;
	}

	/**
	 * The back click is acted on only when it comes from backButton.
	 */
	protected int onBackClick(ImageHolder ctl, int event)
	{
		if(ctl == this.backButton)
		{
			hsh.anzh.jb.AndComActivity.finishActivity(this);
		}
	 return 0;
	}

}
