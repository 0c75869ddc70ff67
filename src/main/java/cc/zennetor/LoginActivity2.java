/*
 * Builds a settings screen with a title bar, back button, divider and logout button, wrapping each
 * layout view in a framework wrapper and sending clicks to two handlers. onInitAndroidActivity
 * must call setContentView before any findViewById lookup, and the wrapper fields it fills are
 * what the handlers compare senders against. Logging out blanks the stored phone and password
 * preferences and then restarts the app. The back button only finishes this activity.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.zqzb.NavigationHelper;

import com.zennetor.cc.AppPrefs;

import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;

/**
 * 设置页签：退出登录
 */
public class LoginActivity2 extends BaseActivity 
{
	protected FrameContainerView headerFrame;
	protected TextItemView titleText;
	protected ImageHolder backButton;
	protected DividerView dividerView;
	protected TextItemView logoutButton;
	protected LinearLayoutView rootLayout;

	/**
	 * 获取根容器
	 */
	@Override
	public AndroidViewGroup GetAndroidActivityContainer() 
	{
		// rootLayout stays null until onInitAndroidActivity has run, so the framework gets a
		// usable container only after initialisation.
		return rootLayout;
	}

	/**
	 * 初始化 Activity
	 */
	@Override
	protected boolean onInitAndroidActivity() 
	{
		// 调用父类初始化方法
		if ( ! super.onInitAndroidActivity() )
			return false;
		
		// Must come before the findViewById calls below, which look views up in this layout.
		setContentView(R.layout.rg_shzhchk);
		
		// 初始化根容器
		rootLayout = new LinearLayoutView( this, (LinearLayout) this.findViewById( R.id.rg_shzhchk )  );
		rootLayout.onInitControlContent( this, null );
		AndComActivity.setStatusBarColor( this, Color.WHITE );
		
		
		// 初始化标题栏容器
		headerFrame = new FrameContainerView( this, (FrameLayout)this.findViewById( R.id.rg_n1380 ) );
		headerFrame.onInitControlContent( this, null );
		
		
			// 初始化标题文本
			titleText = new TextItemView( this, (TextView)this.findViewById( R.id.rg_n1381 ) );
			titleText.onInitControlContent( this, null );
			
			// The title text shares the logout handler, but onLogoutClicked checks the sender by
			// identity, so a click on the title does nothing.
			titleText.setClickListener( new AndroidView.ClickListener()
			{
				@Override
				public int dispatch( AndroidView sender, int tag )
				{
					return onLogoutClicked( (TextItemView)sender, tag );
				}
			}, 0 );
		
		
			// 初始化返回按钮
			backButton = new ImageHolder( this, (ImageView)this.findViewById( R.id.rg_n1382 ) );
			backButton.onInitControlContent( this, null );
			
			backButton.setImageResource( R.drawable.fanhuian );
			backButton.setClickable( true );
			
			// 设置返回点击事件
			backButton.setClickListener( new AndroidView.ClickListener()
			{
				@Override
				public int dispatch( AndroidView sender, int tag )
				{
					return onBackClicked( (ImageHolder)sender, tag );
				}
			}, 0 );
		
		
			// 初始化分隔线
			dividerView = new DividerView( this, (DividerNativeView)this.findViewById( R.id.rg_n1383 ) );
			dividerView.onInitControlContent( this, null );
			
			// The colour is an ARGB value with full alpha.
			dividerView.setColor( 0xffececec );
			dividerView.setLineWidth( 1.0 );
		
		
			// 初始化退出登录按钮
			logoutButton = new TextItemView( this, (TextView)this.findViewById( R.id.rg_n1384 ) );
			logoutButton.onInitControlContent( this, null );
			
			logoutButton.setClickable( true );
			
			// 设置背景
			logoutButton.setBackgroundResource( R.drawable.tcdlan );
			
			// 设置点击事件
			logoutButton.setClickListener( new AndroidView.ClickListener()
			{
				@Override
				public int dispatch( AndroidView sender, int tag )
				{
					return onLogoutClicked( (TextItemView)sender, tag );
				}
			}, 0 );
						
		return true;
	}
	
	/**
	 * 返回按钮点击事件
	 */
	protected int onBackClicked(ImageHolder sender, int tag) 
	{
		// Compares by identity with the field set during initialisation, so only the back button
		// finishes the activity.
		if(sender == this.backButton) 
		{
			AndComActivity.finishActivity( this );
		}
		return 0;
	}
			
	/**
	 * 清除保存的登录信息并跳转
	 */
	protected int onLogoutClicked(TextItemView sender, int tag)
	{
		if (sender == this.logoutButton)
		{
			// Both saved credential values are overwritten with empty strings, and only after both
			// writes is the app restarted.
			AppPrefs.putPref( "登录手机号", "" );
			AppPrefs.putPref( "登录密码", "" );
			NavigationHelper.restartApp(this);
		}
		return 0;
	}
			
	/**
	 * Activity 创建回调
	 */
	@Override
	public void onCreateActivity(Intent intent, Object[] args, int options) 
	{
		// 调用父类 Activity 创建回调
		super.onCreateActivity(intent, args, options);
		
		// Makes the status bar translucent with alpha 0 and asks for the light status bar style,
		// to go with the white status bar colour set during initialisation.
		StatusBarUtil.setTranslucent( this, 0 );
		AndComActivity.setLightStatusBar( this, true );
	}
	
}
