/*
 * Shows a list of the current user's posts with pull-to-refresh and load-more, both served by one
 * HTTP endpoint. onInitAndroidActivity wraps the layout's views and wires the refresh, load-more
 * and item-bind listeners. onCreateActivity attaches the header and footer and starts an automatic
 * refresh. refreshPosts and loadMorePosts send through the same httpRequest, so every reply lands
 * in onPostsLoaded, which ends both spinners and appends the parsed posts. Paging depends on the
 * adapter's item count: a refresh clears the list and asks from 0, and a load-more asks from the
 * current count.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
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
	protected FrameContainerView headerFrame;
	protected TextItemView titleText;
	protected ImageHolder backButton;
	protected DividerView divider;
	protected RefreshLayoutView refreshLayout;
	protected ListItemsView postList;
	/**
	 * Shared by refresh and load-more; one listener handles both kinds of reply.
	 */
	protected HttpClient httpRequest = new HttpClient();
	protected LinearLayoutView rootLayout;

	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		// Stays null until onInitAndroidActivity has run.
		return rootLayout;
	}

	public MyPostListActivity()
	{
	     this.httpRequest.setHttpListener(new HttpClient.HttpListener()
	        {
             	@Override
             	public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode)
                {
            	 	return MyPostListActivity.this.onPostsLoaded(sender, tag, data, url, message, statusCode);
                }
        
             }, 0);
	}

	@Override
	protected boolean onInitAndroidActivity()
	{
		// When base initialisation fails, setup stops here and no views are wrapped.
		if(!super.onInitAndroidActivity())
			return false;
		this.setContentView(R.layout.rg_wdxq);
		this.rootLayout = new LinearLayoutView(this, (LinearLayout)this.findViewById(R.id.rg_wdxq));
		this.rootLayout.onInitControlContent(this, null);
		hsh.anzh.jb.AndComActivity.setStatusBarColor(this, Color.WHITE);

		this.headerFrame = new FrameContainerView(this, (FrameLayout)this.findViewById(R.id.rg_n733));
		this.headerFrame.onInitControlContent(this, null);
		this.titleText = new TextItemView(this, (TextView)this.findViewById(R.id.rg_n734));
		this.titleText.onInitControlContent(this, null);
		this.backButton = new ImageHolder(this, (ImageView)this.findViewById(R.id.rg_n735));
		this.backButton.onInitControlContent(this, null);
		this.backButton.setImageResource(cc.zennetor.R.drawable.fanhuian);
		this.backButton.setClickable(true);
		this.backButton.setClickListener(new AndroidView.ClickListener()
		{
			@Override
			public int dispatch(AndroidView sender, int tag)
			{
				return MyPostListActivity.this.onBackClick((ImageHolder)sender, tag);
			}
		}, 0);
		this.divider = new DividerView(this, (DividerNativeView)this.findViewById(R.id.rg_n736));
		this.divider.onInitControlContent(this, null);
		this.divider.setColor(0xffececec);
		this.divider.setLineWidth(1.0D);
		this.refreshLayout = new RefreshLayoutView(this, (SmartRefreshLayout)this.findViewById(R.id.rg_n737));
		this.refreshLayout.onInitControlContent(this, null);
		// Both gestures are enabled here; their handlers are registered just below.
		this.refreshLayout.setEnableRefresh(true);
		this.refreshLayout.setEnableLoadMore(true);
		this.refreshLayout.setOnRefreshListener(new RefreshLayoutView.OnRefreshListener()
      		{
    			@Override
    			public int dispatch(RefreshLayoutView sender, int tag)
        			{
    			return MyPostListActivity.this.refreshPosts(sender, tag);
        			}

    		}, 0);
		this.refreshLayout.setOnLoadMoreListener(new RefreshLayoutView.OnLoadMoreListener()
      		{
    			@Override
    			public int dispatch(RefreshLayoutView sender, int tag)
        			{
    			return MyPostListActivity.this.loadMorePosts(sender, tag);
        			}

    		}, 0);
		this.postList = new ListItemsView(this, (ListItemsLayout)this.findViewById(R.id.rg_n738));
		this.postList.onInitControlContent(this, null);
		// Each row's view is built on demand by createItemView.
		this.postList.setOnItemBindListener(new ListItemsView.OnItemBindListener()
      		{
    			@Override
    			public int dispatch(ListItemsView sender, int position, ListItemData item)
        			{
    			return MyPostListActivity.this.createItemView(sender, position, item);
        			}

    		}, 0);
	 return true;
	}

	@Override
	public void onCreateActivity(Intent intent, Object[] args, int options)
	{
		super.onCreateActivity(intent, args, options);
		ClassicsHeader header = new ClassicsHeader(this);
		ClassicsFooter footer = new ClassicsFooter(this);
		this.refreshLayout.setRefreshHeader(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.refreshLayout.setRefreshFooter(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		StatusBarUtil.setTranslucent(this, 0);
		hsh.anzh.jb.AndComActivity.setLightStatusBar(this, true);
		// Triggers an initial refresh so the list fills on open. This relies on the refresh
		// listener registered in onInitAndroidActivity.
		this.refreshLayout.autoRefresh();
	}

	protected int refreshPosts(RefreshLayoutView sender, int tag)
	{
		// The list is cleared before the request is sent, so it stays empty until the reply
		// arrives and its posts are appended.
		this.postList.getAdapter().clear(true);
		String postData = "手机号=" + UserInfo.phone;
		// A refresh always asks from offset 0, unlike loadMorePosts.
		postData = postData + "&id=" +  "0";
		this.httpRequest.request(ServerConfig.baseUrl + "/api/wd/wddt", 1, postData, null, null, true, null, 0, 5000, 0);
	 return 0;
	}

	protected int onPostsLoaded(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode)
	{
		String text = TextHelper.bytesToString(data);
		if(sender == this.httpRequest)
		{
			// Both spinners are finished because the shared client gives no sign of which gesture
			// sent the request.
			this.refreshLayout.finishRefresh();
			this.refreshLayout.finishLoadMore();
			// An empty body adds no rows, but the spinners above have still been stopped.
			if(!text.equals(""))
				this.parsePosts(StringUtils.split(text, StringUtils.lineBreaks(1, false)));
		}
	 return 0;
	}

	/**
	 * Expects one JSON object per line and skips blank lines. Missing keys fall back to 0 or "",
	 * so MyPostItemView's equals checks never receive null.
	 */
	protected void parsePosts(String[] postJsons)
	{
		for(int i=0; i<postJsons.length; i++)
		{
			if(postJsons[i].equals(""))
				continue;
			PostItem post = new PostItem();
			post.id = hsh.Java.gn.JSON.JsonUtils.getInt(postJsons[i], "ID", 0);
			post.userId = hsh.Java.gn.JSON.JsonUtils.getInt(postJsons[i], "用户ID", 0);
			// The avatar path is always prefixed, so a missing avatar still yields baseUrl rather
			// than an empty string.
			post.avatarUrl = ServerConfig.baseUrl + hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "头像地址","");
			post.nickname = hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "昵称","");
			post.gender = hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "性别","");
			post.age = hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "年龄","");
			post.publishTime = hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "发布时间","");
			post.title = hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "标题","");
			post.content = hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "内容","");
			// The picture is prefixed only when present, so an absent picture stays "" and the row
			// keeps its image hidden.
			if(!hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "配图","").equals(""))
    				post.imageUrl = ServerConfig.baseUrl + hsh.Java.gn.JSON.JsonUtils.getString(postJsons[i], "配图","");
			else
				post.imageUrl = "";
			this.postList.getAdapter().addItem(post, -1, true);
    		}
	}

	protected int createItemView(ListItemsView sender, int position, ListItemData item)
	{
		if(sender == this.postList)
		{
			// Each bound row gets a fresh MyPostItemView wrapping that row's PostItem.
			item.view = new MyPostItemView().setup(this, false, (PostItem)item.data, null);
		}
	 return 0;
	}

	protected int loadMorePosts(RefreshLayoutView sender, int tag)
	{
		String postData = "手机号=" + UserInfo.phone;
		// The offset is the number of rows already shown: with 20 rows loaded, this sends id=20.
		postData =postData + "&id=" + String.valueOf(this.postList.getAdapter().getItemCount());
		this.httpRequest.request(ServerConfig.baseUrl + "/api/wd/wddt", 1, postData, null, null, true, null, 0, 5000, 0);
	 return 0;
	}

	protected int onBackClick(ImageHolder sender, int tag)
	{
		if(sender == this.backButton)
		{
			// Only the back button closes the activity.
			hsh.anzh.jb.AndComActivity.finishActivity(this);
		}
	 return 0;
	}

}
