/*
 * Renders one row of a post list and lets the user delete that post on the server. onCreateLayout
 * inflates the row layout and wraps each child view, sending text-view clicks to onDeleteClick and
 * image clicks to onImageClick. bindData then fills those wrappers from a PostItem. Deleting runs
 * in three steps: onDeleteClick opens actionDialog, onDialogSelect posts the delete request
 * through httpRequest, and onDeleteResponse reads the JSON reply and sets the deleted flag. The
 * bound item and the deleted flag are the state that binding and the delete flow share, so
 * bindData must run before a delete can name the right post.
 */
package cc.zennetor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ChoiceDialog;
import anzh.mm.zqzb.LoginHelper;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.image.ImageLoader;
import hsh.anzh.jb.AndroidLayout;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;
import app.toast.ToastHelper;

public class MyPostItemView extends AndroidLayout
{
	protected LinearLayoutView contentLayout;
	protected LinearLayoutView infoLayout;
	protected ImageHolder avatarImage;
	protected FrameContainerView headerFrame;
	protected LinearLayoutView authorLayout;
	protected TextItemView nameText;
	protected TextItemView genderText;
	protected TextItemView deleteText;
	protected TextItemView dateText;
	protected TextItemView titleText;
	protected TextItemView contentText;
	protected ImageHolder picImage;

	/**
	 * A blank PostItem keeps the fields non-null until the first bindData call.
	 */
	protected PostItem item = new PostItem();
	protected int defaultAvatar = R.drawable.txyt;
	protected int maleBackground = R.drawable.bknan;
	protected int femaleBackground = R.drawable.bknv;
	/**
	 * One dialog instance is reused for every delete prompt; its listener is attached once, in the
	 * constructor.
	 */
	protected ChoiceDialog actionDialog = new ChoiceDialog();
	/**
	 * One request object serves every delete call from this row, and onDeleteResponse compares the
	 * sender against it.
	 */
	protected HttpClient httpRequest = new HttpClient();
	/**
	 * Set to true only after the server confirms the deletion, and cleared by each bindData. A
	 * second delete attempt on the same bound post therefore shows an error toast instead of
	 * sending another request.
	 */
	protected boolean deleted;

	/**
	 * Listeners are registered here, before any layout exists, so dialog choices and HTTP replies
	 * always reach this instance's handlers.
	 */
	public MyPostItemView()
	{
	     this.actionDialog.setItemListener(new ChoiceDialog.ItemListener()
        {
    	@Override
    	public int dispatch(ChoiceDialog dialog, int tag, int position, String itemText)
              {
    	return MyPostItemView.this.onDialogSelect(dialog, tag, position, itemText);
             }

    		}, 0);
	     this.httpRequest.setHttpListener(new HttpClient.HttpListener()
        	{
             	@Override
             	public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode)
                {
            	 	return MyPostItemView.this.onDeleteResponse(sender, tag, data, url, message, statusCode);
                }
        
             }, 0);
	}

	@Override
	protected LinearLayout onCreateLayout()
	{
		View view;
		try {
		// Inflated with a null parent, so the caller is the one that attaches the returned root to
		// a container.
		view = LayoutInflater.from(this.m_context).inflate(R.layout.rg_wdxqlbbj, null);
		}
		catch(Exception e) {
		return null;
		}
		// Null is returned both when inflation throws and when the root is not a LinearLayout,
		// because the wrappers below and the return cast depend on that root type.
		if(view == null || !(view instanceof LinearLayout))
			return null;
		this.contentLayout = new LinearLayoutView(this.m_context, (LinearLayout)view.findViewById(R.id.rg_n345));
		this.contentLayout.onInitControlContent(this.m_context, null);
		this.infoLayout = new LinearLayoutView(this.m_context, (LinearLayout)view.findViewById(R.id.rg_n346));
		this.infoLayout.onInitControlContent(this.m_context, null);
		this.avatarImage = new ImageHolder(this.m_context, (ImageView)view.findViewById(R.id.rg_n347));
		this.avatarImage.onInitControlContent(this.m_context, null);
		// Placeholder avatar, shown until bindData loads the real image into this view.
		this.avatarImage.setImageResource(cc.zennetor.R.drawable.txyt);
		this.avatarImage.setClickListener(new AndroidView.ClickListener()
      		{
    			@Override
    			public int dispatch(AndroidView sender, int tag)
        			{
    			return MyPostItemView.this.onImageClick((ImageHolder)sender, tag);
        			}

    		}, 0);
		this.headerFrame = new FrameContainerView(this.m_context, (FrameLayout)view.findViewById(R.id.rg_n348));
		this.headerFrame.onInitControlContent(this.m_context, null);
		this.authorLayout = new LinearLayoutView(this.m_context, (LinearLayout)view.findViewById(R.id.rg_n349));
		this.authorLayout.onInitControlContent(this.m_context, null);
		this.nameText = new TextItemView(this.m_context, (TextView)view.findViewById(R.id.rg_n350));
		this.nameText.onInitControlContent(this.m_context, null);
		// Name, gender, date, title and content all route to onDeleteClick, but that method acts
		// only for deleteText, so clicks on the other views have no effect.
		this.nameText.setClickListener(new AndroidView.ClickListener()
      		{
    			@Override
    			public int dispatch(AndroidView sender, int tag)
        			{
    			return MyPostItemView.this.onDeleteClick((TextItemView)sender, tag);
        			}

    		}, 0);
		this.genderText = new TextItemView(this.m_context, (TextView)view.findViewById(R.id.rg_n351));
		this.genderText.onInitControlContent(this.m_context, null);
		this.genderText.setClickListener(new AndroidView.ClickListener()
      		{
    			@Override
    			public int dispatch(AndroidView sender, int tag)
        			{
    			return MyPostItemView.this.onDeleteClick((TextItemView)sender, tag);
        			}

    		}, 0);
		this.deleteText = new TextItemView(this.m_context, (TextView)view.findViewById(R.id.rg_n352));
		this.deleteText.onInitControlContent(this.m_context, null);
		this.deleteText.setClickable(true);
		this.deleteText.setClickListener(new AndroidView.ClickListener()
      		{
    			@Override
    			public int dispatch(AndroidView sender, int tag)
        			{
    			return MyPostItemView.this.onDeleteClick((TextItemView)sender, tag);
        			}

    		}, 0);
		this.dateText = new TextItemView(this.m_context, (TextView)view.findViewById(R.id.rg_n353));
		this.dateText.onInitControlContent(this.m_context, null);
		this.dateText.setClickListener(new AndroidView.ClickListener()
      		{
    			@Override
    			public int dispatch(AndroidView sender, int tag)
        			{
    			return MyPostItemView.this.onDeleteClick((TextItemView)sender, tag);
        			}

    		}, 0);
		this.titleText = new TextItemView(this.m_context, (TextView)view.findViewById(R.id.rg_n354));
		this.titleText.onInitControlContent(this.m_context, null);
		this.titleText.setClickListener(new AndroidView.ClickListener()
      		{
    			@Override
    			public int dispatch(AndroidView sender, int tag)
        			{
    			return MyPostItemView.this.onDeleteClick((TextItemView)sender, tag);
        			}

    		}, 0);
		this.contentText = new TextItemView(this.m_context, (TextView)view.findViewById(R.id.rg_n355));
		this.contentText.onInitControlContent(this.m_context, null);
		this.contentText.setClickListener(new AndroidView.ClickListener()
      		{
    			@Override
    			public int dispatch(AndroidView sender, int tag)
        			{
    			return MyPostItemView.this.onDeleteClick((TextItemView)sender, tag);
        			}

    		}, 0);
		this.picImage = new ImageHolder(this.m_context, (ImageView)view.findViewById(R.id.rg_n356));
		this.picImage.onInitControlContent(this.m_context, null);
		this.picImage.setClickable(true);
		// Picture corners are rounded; the avatar is made circular later by
		// ImageLoader.loadCircleImage instead.
		this.picImage.setRoundRadius(4);
		this.picImage.setClickListener(new AndroidView.ClickListener()
      		{
    			@Override
    			public int dispatch(AndroidView sender, int tag)
        			{
    			return MyPostItemView.this.onImageClick((ImageHolder)sender, tag);
        			}

    		}, 0);
	 return (LinearLayout)view;
	}

	@Override
	public void bindData(AndroidViewGroup parent, Object data, Object arg)
	{
		super.bindData(parent, data, arg);
		// Unchecked cast: the list must supply a PostItem as the data object, or this throws
		// ClassCastException.
		this.item = (PostItem)data;
		// 初始隐藏
		this.titleText.setVisibility(View.GONE);
		this.contentText.setVisibility(View.GONE);
		this.picImage.setVisibility(View.GONE);
		
		ImageLoader.loadCircleImage(this.getContext(), this.item.avatarUrl, this.defaultAvatar, this.avatarImage);
		this.nameText.setText(this.item.nickname);
		this.dateText.setText(this.item.publishTime);
	     // A newly bound post starts as not deleted, even if this view object showed a deleted
	     // post before.
	     this.deleted = false;
		// Any value other than the exact male literal, including an empty string, gets the female
		// styling. The age string is appended after the symbol, so an age of "23" shows as "♂ 23".
		if(this.item.gender.equals("男"))
		{
			this.genderText.setBackgroundResource(this.maleBackground);
			this.genderText.setText("♂ " + this.item.age);
		}
		else
		{
			this.genderText.setBackgroundResource(this.femaleBackground);
			this.genderText.setText("♀ " + this.item.age);
		}

		// Each optional part becomes visible only when its string is non-empty. The strings in
		// PostItem default to "", so these equals calls do not meet null.
		if(!this.item.title.equals(""))
		{
			this.titleText.setText(this.item.title);
			this.titleText.setVisibility(View.VISIBLE);
		}

		if(!this.item.content.equals(""))
		{  
			this.contentText.setText(this.item.content);
			this.contentText.setVisibility(View.VISIBLE);
			if(this.contentText.GetTextView().getLineHeight() > 3)
				this.contentText.setMaxLines(3);
			else
				this.contentText.setMaxLines(this.contentText.GetTextView().getLineHeight());
           }

    		if(!this.item.imageUrl.equals(""))
		{
			this.picImage.setVisibility(View.VISIBLE);
			// The image is loaded only when a URL exists; otherwise the picture stays GONE from
			// the reset above.
			ImageLoader.load(this.getContext(), this.item.imageUrl, this.picImage);
        }
	}

	protected int onDeleteClick(TextItemView sender, int tag)
	{
		// Only the delete label opens the dialog, even though several views share this handler.
		if(sender == this.deleteText)
		{
			String[] items = { "删除星球" };
 			// The dialog has one item, and onDialogSelect matches that label literally, so both
 			// strings must change together.
 			this.actionDialog.show(this.getContext(),
						items, "", Color.BLUE, "取消",
						Color.RED, true, true);
		}
	 return 0;
	}

	protected int onDialogSelect(ChoiceDialog dialog, int tag, int position, String itemText)
	{
		if(dialog == this.actionDialog)
		{
			// This check comes before the label match, so a post that is already deleted never
			// sends a second request.
			if(this.deleted)
				ToastHelper.showError("这星球已经被删除", false);
			else if(itemText.equals("删除星球"))
			{
				String url = ServerConfig.baseUrl + "/api/wd/scdt";
				// The server reads the post id together with the user's phone and password from
				// the stored UserInfo values.
				String postData = "手机号=" + UserInfo.phone;
				postData += "&密码=" + UserInfo.password;
				// The request identifies the post by the id of the bound PostItem, so it must be
				// bound by bindData first.
				postData += "&id=" + String.valueOf(this.item.id);
				// The reply arrives asynchronously in onDeleteResponse, through the listener set
				// in the constructor.
				this.httpRequest.request(url, 1, postData, null, null, true, null, 0, 5000, 0);
			}
		}
	 return 0;
	}

	protected int onDeleteResponse(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode)
	{
		// The body is decoded before the sender check, so any reply reaching this listener is
		// decoded.
		String text = TextHelper.bytesToString(data);
		if(sender == this.httpRequest)
		{
			// A missing or false stat counts as failure. In both cases the server's message field,
			// or "" if it is absent, is shown as a toast.
			if(JsonUtils.getBoolean(text, "stat", false))
			{
				this.deleted = true;
				ToastHelper.showSuccess(JsonUtils.getString(text, "message",""), false);
			}
			else
			{
				ToastHelper.showError(JsonUtils.getString(text, "message",""), false);
				// A code of -9 also sends the user to LoginHelper.relogin after the error toast.
				if(JsonUtils.getInt(text, "code",0) == -9)
					LoginHelper.relogin(this.getContext());
			}
		}
	 return 0;
	}

	protected int onImageClick(ImageHolder sender, int tag)
	{
		// Avatar clicks also reach this method but do nothing; only the post picture opens a
		// preview.
		if(sender == this.picImage)
		{
			Bundle bundle = new Bundle();
			bundle.putString("图片地址", this.item.imageUrl);
			// Casting m_context requires that this row was created with an Activity as its
			// context.
			hsh.anzh.jb.AndComActivity.sStartNewActivity((Activity)this.m_context, ImagePreviewActivity.class, bundle, 0, 0);
		}
	 return 0;
	}

}
