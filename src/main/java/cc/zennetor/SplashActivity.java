/*
 * Shows a splash screen that moves on to SplashActivity2 either when a three-tick countdown runs
 * out or when the user taps the enter button, finishing itself in both cases. The timer is set up
 * in the constructor and started in onCreateActivity, and each tick lowers remainingSeconds. A
 * permission result with request code 0 either exits the app on denial or opens SplashActivity2 on
 * grant.
 */
package cc.zennetor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.voldp.StatusBarUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.zqzb.ExitHelper;

import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.CountdownTimer;
import hsh.anzh.jb.TextItemView;
import app.toast.ToastHelper;

/**
 * Android Activity: SplashActivity
 */
public class SplashActivity extends BaseActivity 
{
	
	
	//
	// UI 控件
	//
	protected TextItemView enterButton;
	protected LinearLayoutView rootLayout;
	
	// 计时器
	protected CountdownTimer countdownTimer = new CountdownTimer();
	/**
	 * Lowered once per tick. At a 1000 interval it goes 3, 2, 1, 0, reaching 0 on the third tick,
	 * about three seconds after start.
	 */
	protected int remainingSeconds = 3;

	@Override
	public AndroidViewGroup GetAndroidActivityContainer() 
	{
		return rootLayout;
	}
	
	/**
	 * 构造方法
	 */
	public SplashActivity() 
	{
		// 配置计时器：每秒回调
		this.countdownTimer.interval = 1000;
		// The callback is attached here, before onCreateActivity starts the timer, so no tick can
		// be missed.
		this.countdownTimer.setTickCallback(new CountdownTimer.TickCallback() 
		{
			@Override
			public int dispatch( CountdownTimer sender, int tag ) 
			{
				return onCountdownTick( sender, tag );
			}
		}, 0);
	}
	
	/**
	 * 初始化 Activity
	 */
	@Override
	protected boolean onInitAndroidActivity() 
	{
		if (!super.onInitAndroidActivity())
			return false;
		
		this.setContentView(R.layout.rg_qdl);
		
		rootLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById( R.id.rg_qdl ) );
		rootLayout.onInitControlContent( this, null );
		
		AndComActivity.setWindowBackground( this, R.drawable.hyckbjt2 );
		
			enterButton = new TextItemView( this, (TextView)this.findViewById( R.id.rg_n964 ) );
			enterButton.onInitControlContent( this, null );
			
			enterButton.setBackgroundResource( R.drawable.hytg );
			
			enterButton.setClickable( true );
			enterButton.setClickListener( new AndroidView.ClickListener()
			{
				@Override
				public int dispatch( AndroidView sender, int tag )
				{
					return onEnterClicked( (TextItemView)sender, tag );
				}
			}, 0 );
		
		return true;
	}
	
	/**
     * 权限申请结果回调
     */
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) 
	{
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		// Skips null or empty results and any request code other than 0. Only the first grant
		// result decides what happens.
		if(grantResults != null && grantResults.length > 0 && requestCode == 0) 
		{
			if(grantResults[0] != PackageManager.PERMISSION_GRANTED) 
			{
				ToastHelper.showError("权限申请失败请手动打开权限", false);
				// Runs the exit helper and then ends the process with System.exit(0).
				ExitHelper.exitApp( this, "" );
				// 退出程序
				System.exit( 0 );
			} else 
			{
				AndComActivity.finishActivity( this );		
				// A grant leads to the same next screen as the countdown and the enter button.
				AndComActivity.sStartNewActivity(this, SplashActivity2.class, null, 0, 0);
				
			}
		}
	}
	
	/**
	 * Activity 创建回调
	 */
	@Override
	public void onCreateActivity(Intent intent, Object[] args, int options) 
	{
		// 调用父类的创建回调
		super.onCreateActivity(intent, args, options);
		
		// Starting the timer here means the countdown begins only once the activity is created.
		StatusBarUtil.setTranslucent( this, 0 );
		
		// 启动计时器
		this.countdownTimer.start();
	}
	
	/**
	 * 点击进入下一页面
	 */
	protected int onEnterClicked(TextItemView sender, int tag) 
	{
		// There is no sender check. Stopping the timer keeps a later tick from reaching zero and
		// starting SplashActivity2 a second time.
		AndComActivity.sStartNewActivity(this, SplashActivity2.class, null, 0, 0);
		AndComActivity.finishActivity( this );
		// 停止计时器
		this.countdownTimer.stop();
		return 0;
	}
	
	/**
	 * 计时器回调方法
	 */
	protected int onCountdownTick( CountdownTimer sender, int tag ) 
	{
		// Identity check, so only this activity's own timer advances the countdown.
		if ( sender == this.countdownTimer ) 
		{
			// 更新剩余秒数
			this.remainingSeconds--;
			
			
			// 倒计时结束
			if ( this.remainingSeconds <= 0 ) 
			{
				// 跳转到下一页面
				AndComActivity.sStartNewActivity(this, SplashActivity2.class, null, 0, 0);
				// The timer is stopped after navigating, so no further tick repeats the jump.
				AndComActivity.finishActivity( this );
				// 停止计时器
				this.countdownTimer.stop();
			}
		}
		return 0;
	}
	
}
