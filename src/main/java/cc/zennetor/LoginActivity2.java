package cc.zennetor;

import android.content.Intent;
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
	protected FrameContainerView contentFrame;
	protected TextItemView topText;
	protected ImageHolder backButton;
	protected DividerView dividerView;
	protected TextItemView loginButton;
	protected LinearLayoutView rootLayout;

	/**
	 * 获取根容器
	 */
	@Override
	public AndroidViewGroup GetAndroidActivityContainer() 
	{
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
		
		setContentView(R.layout.rg_shzhchk);
		
		// 初始化根容器
		rootLayout = new LinearLayoutView( this, (LinearLayout) this.findViewById( R.id.rg_shzhchk )  );
		rootLayout.onInitControlContent( this, null );
		AndComActivity.setStatusBarColor( this, 0xffffffff );
		
		
		// 初始化内容容器
		contentFrame = new FrameContainerView( this, (FrameLayout)this.findViewById( R.id.rg_n1380 ) );
		contentFrame.onInitControlContent( this, null );
		
		
			// 初始化标题文本
			topText = new TextItemView( this, (TextView)this.findViewById( R.id.rg_n1381 ) );
			topText.onInitControlContent( this, null );
			
			topText.setClickListener( new AndroidView.ClickListener()
			{
				@Override
				public int dispatch( AndroidView sender, int param )
				{
					return onLoginClicked( (TextItemView)sender, param );
				}
			}, (int)0 );
		
		
			// 初始化返回按钮
			backButton = new ImageHolder( this, (ImageView)this.findViewById( R.id.rg_n1382 ) );
			backButton.onInitControlContent( this, null );
			
			backButton.setImageResource( R.drawable.fanhuian );
			backButton.setClickable( true );
			
			// 设置返回点击事件
			backButton.setClickListener( new AndroidView.ClickListener()
			{
				@Override
				public int dispatch( AndroidView sender, int param )
				{
					return onBackClicked( (ImageHolder)sender, param );
				}
			}, (int)0 );
		
		
			// 初始化分隔线
			dividerView = new DividerView( this, (DividerNativeView)this.findViewById( R.id.rg_n1383 ) );
			dividerView.onInitControlContent( this, null );
			
			dividerView.setColor( 0xffececec );
			dividerView.setLineWidth( 1.0 );
		
		
			// 初始化登录按钮
			loginButton = new TextItemView( this, (TextView)this.findViewById( R.id.rg_n1384 ) );
			loginButton.onInitControlContent( this, null );
			
			loginButton.setClickable( true );
			
			// 设置背景
			loginButton.setBackgroundResource( R.drawable.tcdlan );
			
			// 设置点击事件
			loginButton.setClickListener( new AndroidView.ClickListener()
			{
				@Override
				public int dispatch( AndroidView sender, int param )
				{
					return onLoginClicked( (TextItemView)sender, param );
				}
			}, (int)0 );
						
		return true;
	}
	
	/**
	 * 返回按钮点击事件
	 */
	protected int onBackClicked(ImageHolder sender, int param) 
	{
		if(sender == this.backButton) 
		{
			AndComActivity.finishActivity( this );
		}
		return 0;
	}
			
	/**
	 * 清除保存的登录信息并跳转
	 */
	protected int onLoginClicked(TextItemView sender, int param)
	{
		if (sender == this.loginButton)
		{
			AppPrefs.putPref( "登录手机号", "" );
			AppPrefs.putPref( "登录密码", "" );
			NavigationHelper.navigate(this);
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
		
		StatusBarUtil.setTranslucent( this, 0 );
		AndComActivity.setLightStatusBar( this, true );
	}
	
}
