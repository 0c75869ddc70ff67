/*
 * Runs a password-reset form with phone, verification-code and new-password fields, a get-code
 * button, a submit button and a password visibility toggle. Typing is capped per field by
 * onInputTextChanged, and clicks are checked in onTextClicked. A valid submit shows a progress
 * dialog and sends phone, code and password to the /api/xgmm endpoint through requestClient.
 * onResponse closes the dialog, shows the server message, and finishes the activity when "stat" is
 * true. The requestClient listener is attached in the constructor, so it is in place before any
 * click can send a request.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.voldp.StatusBarUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ProgressDialogHelper;
import anzh.mm.strings.StringUtils;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.EditTextView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.TextItemView;
import app.toast.ToastHelper;

/**
 * Android Activity: ResetPasswordActivity
 * 
 * 重置密码页签 - 手机号验证码修改密码 
 * 
 */
public class ResetPasswordActivity extends BaseActivity 
{
    
    //
    // UI 控件
    //
    protected FrameContainerView titleBarFrame;
    protected ImageHolder backButton;
    protected TextItemView titleText;
    protected LinearLayoutView formLayout;
    protected LinearLayoutView phoneRow;
    protected ImageHolder phoneIcon;
    protected EditTextView phoneInput;
    protected LinearLayoutView codeRow;
    protected ImageHolder codeIcon;
    protected EditTextView codeInput;
    protected TextItemView getCodeButton;
    protected LinearLayoutView passwordRow;
    protected ImageHolder passwordIcon;
    protected EditTextView passwordInput;
    /**
     * Tapping this icon switches passwordInput between masked and visible text.
     */
    protected ImageHolder passwordToggle;
    protected TextItemView submitButton;
    protected LinearLayoutView rootLayout;
    
    // 密码可见状态
    protected boolean passwordVisible = false;
    /**
     * Shown while the password is masked. It is the same drawable set on the toggle during
     * initialisation, which matches passwordVisible starting as false.
     */
    protected int hiddenIconRes = R.drawable.ksg;
    /**
     * Shown while the password text is visible.
     */
    protected int visibleIconRes = R.drawable.ksk;
    
    // 网络请求客户端
    protected HttpClient requestClient = new HttpClient();
    
	/**
	 * Returns null until onInitAndroidActivity has created rootLayout.
	 */
	@Override
	public AndroidViewGroup GetAndroidActivityContainer()
	{
		return rootLayout;
	}
	
    /**
     * 构造方法
     */
    public ResetPasswordActivity()
    {
        // 初始化网络请求
        this.requestClient.setHttpListener( new HttpClient.HttpListener()
        {
            // Every reply to requestClient is sent to onResponse, which tells clients apart by
            // comparing the sender with requestClient.
            @Override
            public int dispatch( HttpClient sender, int tag, byte[] result, String url, String statusLine, int statusCode )
            {
                return onResponse( sender, tag, result, url, statusLine, statusCode );
            }
        }, 0 );

    }
    
    /**
     * 初始化 Activity
     */
    @Override
    protected boolean onInitAndroidActivity()
    {
		if ( ! super.onInitAndroidActivity() )
			return false;
		
		// Must come before every findViewById lookup below.
		this.setContentView( R.layout.rg_mmxgchk );
		
			rootLayout = new LinearLayoutView( this, (LinearLayout)this.findViewById( R.id.rg_mmxgchk ) );
			rootLayout.onInitControlContent( this, null );
			
			AndComActivity.setWindowBackground( this, R.drawable.zcbjt );
			
			
			titleBarFrame = new FrameContainerView( this, (FrameLayout)this.findViewById( R.id.rg_n1269 ) );
			titleBarFrame.onInitControlContent( this, null );
			
			
				backButton = new ImageHolder( this, (ImageView)this.findViewById( R.id.rg_n1270 ) );
				backButton.onInitControlContent( this, null );
				
				backButton.setImageResource( R.drawable.fanhuian );
				backButton.setClickable( true );
				
				// All four icons share onIconClicked, which acts only for backButton and
				// passwordToggle. Clicks on the phone, code and password icons therefore have no
				// effect.
				backButton.setClickListener( new AndroidView.ClickListener()
				{
					@Override
					public int dispatch( AndroidView sender, int param )
					{
						return onIconClicked( (ImageHolder)sender, param );
					}
				}, 0 );
				
				
				
				
				titleText = new TextItemView( this, (TextView)this.findViewById( R.id.rg_n1271 ) );
				titleText.onInitControlContent( this, null );
				
				
				
				// The title goes to onTextClicked but matches neither getCodeButton nor
				// submitButton, so the click has no effect.
				titleText.setClickListener( new AndroidView.ClickListener()
				{
					@Override
					public int dispatch( AndroidView sender, int param )
					{
						return onTextClicked( (TextItemView)sender, param );
					}
				}, 0 );
				
			
			
			
				formLayout = new LinearLayoutView( this, (LinearLayout)this.findViewById( R.id.rg_n1272 ) );
				formLayout.onInitControlContent( this, null );
			
			
				phoneRow = new LinearLayoutView( this, (LinearLayout)this.findViewById( R.id.rg_n1273 ) );
				phoneRow.onInitControlContent( this, null );
				
				phoneRow.setBackgroundResource( R.drawable.bkbjt2 );
				
				
				
					phoneIcon = new ImageHolder( this, (ImageView)this.findViewById( R.id.rg_n1274 ) );
					phoneIcon.onInitControlContent( this, null );
					
					phoneIcon.setImageResource( R.drawable.sjlog );
					
					phoneIcon.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onIconClicked( (ImageHolder)sender, param );
						}
					}, 0 );
					
					
					
					
					phoneInput = new EditTextView( this, (EditText)this.findViewById( R.id.rg_n1275 ) );
					phoneInput.onInitControlContent( this, null );
					
					phoneInput.setGravity( Gravity.NO_GRAVITY );
					phoneInput.setHint( "输入手机号" );
					phoneInput.setHintColor( 0xff888888 );
					phoneInput.setTextColor( Color.BLACK );
					// Only a digit keyboard is offered. onInputTextChanged also cuts the text to
					// 11 characters, matching the exact length the click checks require.
					phoneInput.setInputType( InputType.TYPE_CLASS_NUMBER );
					phoneInput.setSingleLine( true );
					phoneInput.setCursorVisible( true );
					
					
					// The casts in these dispatch methods rely on EditTextView being usable as a
					// TextItemView.
					phoneInput.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onTextClicked( (TextItemView)sender, param );
						}
					}, 0 );
					
					
					
					
					// Sends every edit to onInputTextChanged, which trims over-long input as it is
					// typed.
					phoneInput.setOnTextChangedListener( new TextItemView.TextChangedListener()
					{
						@Override
						public int dispatch( TextItemView sender, int param )
						{
							return onInputTextChanged( (EditTextView)sender, param );
						}
					}, 0 );
					
				
				
			
			
				codeRow = new LinearLayoutView( this, (LinearLayout)this.findViewById( R.id.rg_n1276 ) );
				codeRow.onInitControlContent( this, null );
				
				codeRow.setBackgroundResource( R.drawable.bkbjt2 );
				
				
				
					codeIcon = new ImageHolder( this, (ImageView)this.findViewById( R.id.rg_n1277 ) );
					codeIcon.onInitControlContent( this, null );
					
					codeIcon.setImageResource( R.drawable.yamlog );
					
					codeIcon.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onIconClicked( (ImageHolder)sender, param );
						}
					}, 0 );
					
					
					
					
					codeInput = new EditTextView( this, (EditText)this.findViewById( R.id.rg_n1278 ) );
					codeInput.onInitControlContent( this, null );
					
					codeInput.setGravity( Gravity.NO_GRAVITY );
					codeInput.setHint( "输入验证码" );
					codeInput.setHintColor( 0xff888888 );
					codeInput.setTextColor( Color.BLACK );
					codeInput.setSingleLine( true );
					// Digits only, capped at 6 characters by onInputTextChanged. Submit requires
					// exactly 6.
					codeInput.setInputType( InputType.TYPE_CLASS_NUMBER );
					codeInput.setCursorVisible( true );
					
					codeInput.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onTextClicked( (TextItemView)sender, param );
						}
					}, 0 );
					
					
					
					
					codeInput.setOnTextChangedListener( new TextItemView.TextChangedListener()
					{
						@Override
						public int dispatch( TextItemView sender, int param )
						{
							return onInputTextChanged( (EditTextView)sender, param );
						}
					}, 0 );
					
				
					
					getCodeButton = new TextItemView( this, (TextView)this.findViewById( R.id.rg_n1279 ) );
					getCodeButton.onInitControlContent( this, null );
					
					
					// Clicks here go to the getCodeButton branch of onTextClicked.
					getCodeButton.setClickable( true );
					
					
					
					getCodeButton.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onTextClicked( (TextItemView)sender, param );
						}
					}, 0 );
					
					
				
				
				
				passwordRow = new LinearLayoutView( this, (LinearLayout)this.findViewById( R.id.rg_n1280 ) );
				passwordRow.onInitControlContent( this, null );
				
				passwordRow.setBackgroundResource( R.drawable.bkbjt2 );
				
				
				
					passwordIcon = new ImageHolder( this, (ImageView)this.findViewById( R.id.rg_n1281 ) );
					passwordIcon.onInitControlContent( this, null );
					
					passwordIcon.setImageResource( R.drawable.mmlog );
					
					passwordIcon.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onIconClicked( (ImageHolder)sender, param );
						}
					}, 0 );
					
					
					
					
					passwordInput = new EditTextView( this, (EditText)this.findViewById( R.id.rg_n1282 ) );
					passwordInput.onInitControlContent( this, null );
					
					passwordInput.setGravity( Gravity.NO_GRAVITY );
					passwordInput.setHint( "输入长度为6-18位密码" );
					passwordInput.setHintColor( 0xff888888 );
					passwordInput.setTextColor( Color.BLACK );
					// Starts masked. onIconClicked swaps between this variation and the
					// visible-password variation.
					passwordInput.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
					passwordInput.setSingleLine( true );
					passwordInput.setCursorVisible( true );
					
					
					
					passwordInput.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onTextClicked( (TextItemView)sender, param );
						}
					}, 0 );
					
					
					passwordInput.setOnTextChangedListener( new TextItemView.TextChangedListener()
					{
						@Override
						public int dispatch( TextItemView sender, int param )
						{
							return onInputTextChanged( (EditTextView)sender, param );
						}
					}, 0 );
				
					
					
					passwordToggle = new ImageHolder( this, (ImageView)this.findViewById( R.id.rg_n1283 ) );
					passwordToggle.onInitControlContent( this, null );
					
					
					passwordToggle.setClickable( true );
					// Initial icon for the masked state. Later swaps use hiddenIconRes and
					// visibleIconRes.
					passwordToggle.setImageResource( R.drawable.ksg );
					
					
					passwordToggle.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onIconClicked( (ImageHolder)sender, param );
						}
					}, 0 );
					
				
					
					
					submitButton = new TextItemView( this, (TextView)this.findViewById( R.id.rg_n1284 ) );
					submitButton.onInitControlContent( this, null );
					
					
					submitButton.setClickable( true );
					
					
					// Clicks here run the full validation in onTextClicked before anything is
					// sent.
					submitButton.setBackgroundResource( R.drawable.xybbj );
					
					submitButton.setClickListener( new AndroidView.ClickListener()
					{
						@Override
						public int dispatch( AndroidView sender, int param )
						{
							return onTextClicked( (TextItemView)sender, param );
						}
					}, 0 );
					
				
				
				
               
		return true;
    }
            
    /**
     * 图标点击事件：返回及切换密码显示
     */
    protected int onIconClicked( ImageHolder sender, int param )
    {
    	// There is no return after finishing, so control falls through to the toggle check, which
    	// cannot match the back button.
    	if(sender == this.backButton)//当前页面返回
    		AndComActivity.finishActivity( this );

    	if(sender == this.passwordToggle)
		{
			// The input type, the icon and passwordVisible are always changed together, so the
			// flag keeps matching what the field shows.
			if (!this.passwordVisible) 
			{
				this.passwordInput.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
				this.passwordToggle.setImageResource( visibleIconRes );
				this.passwordVisible = true;
			} else 
			{
				this.passwordInput.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
				this.passwordToggle.setImageResource( hiddenIconRes );
				this.passwordVisible = false;
			}
			
			// Puts the caret back at the end after the input type switch, so typing continues
			// after the existing text.
			this.passwordInput.moveCursorToEnd();
		}
    	return 0;
    }
    
    /**
     * 文本点击事件：获取验证码及提交修改密码
     */
    protected int onTextClicked( TextItemView sender, int param )
    {
		// The && short-circuits, so substring(0, 1) runs only when the text has exactly 11
		// characters and never on an empty field. For example, a '1' followed by ten digits
		// passes, 10 digits fail on length, and 11 digits starting with '2' fail on the prefix.
		// The code request goes through a fresh HttpClient with no listener attached here, so
		// onResponse handles only requestClient replies.
		if (sender == getCodeButton) 
		{
			if( String.valueOf(phoneInput.GetTextView().getText()).length() == 11 
				&& String.valueOf(phoneInput.GetTextView().getText()).substring(0, 1).equals("1") ) //手机号11位且以1开头
				new HttpClient().request( ServerConfig.baseUrl + "/api/yzm", 1, "手机号=" + phoneInput.GetTextView().getText(), null, null, true, null, 0, 5000 , 0 );
			else
				ToastHelper.showError( "手机号输入错误", false );
		}
		// The checks run in a fixed order: phone, then code, then password. The first one that
		// fails decides which error toast appears, and nothing is sent unless all three pass.
		if (sender == submitButton) 
		{
			if( String.valueOf(phoneInput.GetTextView().getText()).length() == 11 
				&& String.valueOf(phoneInput.GetTextView().getText()).substring(0, 1).equals("1") ) //手机号11位且以1开头
			{
				// Only the length is checked here. Digits are enforced by the input type, not by
				// this test.
				if( String.valueOf(codeInput.GetTextView().getText()).length() == 6 )//验证码6位
				{
					// The pattern needs a leading letter followed by 5 to 17 word characters, so 6
					// to 18 in total. For example, "a12345" passes with 6 characters, "abc12"
					// fails with only 5, "1abcdef" fails on its leading digit, and an underscore
					// is allowed after the first letter.
					if( StringUtils.findMatches(String.valueOf(passwordInput.GetTextView().getText()), "^[a-zA-Z]\\w{5,17}$").size() != 0 )//字母开头的6-18位密码
					{
						// The dialog stays up until onResponse dismisses it.
						ProgressDialogHelper.show( this , "提示：" , "正在尝试用户登录..." );		

				
						String baseUrl = ServerConfig.baseUrl + "/api/xgmm";
				
						// Builds key=value pairs joined by '&' in the order phone, code, password,
						// using the field text exactly as typed.
						String appendedParam = "";
						appendedParam = appendedParam + "手机号=" + String.valueOf(phoneInput.GetTextView().getText());
						appendedParam = appendedParam + "&验证码=" + String.valueOf(codeInput.GetTextView().getText());
						appendedParam = appendedParam + "&密码=" + String.valueOf(passwordInput.GetTextView().getText());
				
						// Sent through requestClient, so the reply reaches onResponse through the
						// listener set in the constructor.
						this.requestClient.request( baseUrl, 1, appendedParam, null, null, true, null, 0, 5000 , 0 );
			    	}
					else
					{
						ToastHelper.showError( "请输入6-18位长度字母开头密码", false );
					}
				}
				else
				{
					ToastHelper.showError( "请输入正确验证码", false );
				}
			}
			else
			{
				ToastHelper.showError( "手机号输入错误", false );
			}
		}
    	
    	return 0;
    }
    
    
    /**
     * 网络请求回调方法
     */
    protected int onResponse( HttpClient sender, int tag, byte[] result, String url, String statusLine, int statusCode )
    {
        // The dialog is dismissed before the reply is inspected, so it closes on both failure and
        // success.
        String response = TextHelper.bytesToString( result );
        ProgressDialogHelper.dismiss();
        
        // An empty body is treated as a connection failure and is never parsed as JSON.
        if ( ! response.equals( "" ) )
        {
            // Bodies from any other client are ignored once the dialog is closed.
            if ( sender == this.requestClient )
            {
				// A missing "stat" counts as false. The "message" value, or an empty string when
				// it is absent, is shown either way. On success the activity also finishes.
				if ( JsonUtils.getBoolean( response, "stat", false ) )
				{
					ToastHelper.showError( JsonUtils.getString( response, "message", "" ), false );
					AndComActivity.finishActivity( this );
				}
				else
				{
					ToastHelper.showError( JsonUtils.getString( response, "message", "" ), false );
				}
            }
            
        }
        else
        {
            ToastHelper.showError( "网络连接失败请重新尝试", false );
        }
        
        return 0;
    } 
    
    /**
     * 输入框内容变化监听
     */
    protected int onInputTextChanged(EditTextView sender, int param) 
    {
		// Trims the phone field to its first 11 characters. For example, pasting 13 digits keeps
		// the first 11. If setText fires this listener again, the shortened text is already within
		// the limit, so the second call changes nothing.
		if(sender == this.phoneInput && String.valueOf(phoneInput.GetTextView().getText()).length() > 11)
		{
			phoneInput.setText( String.valueOf(phoneInput.GetTextView().getText()).substring(0, 11) );
			phoneInput.moveCursorToEnd();
		}
		
		// 18 matches the longest password the submit pattern accepts.
		if(sender == this.passwordInput && String.valueOf(passwordInput.GetTextView().getText()).length() > 18)
		{
			passwordInput.setText( String.valueOf(passwordInput.GetTextView().getText()).substring(0, 18) );
			passwordInput.moveCursorToEnd();
		}
		
		// 6 matches the exact code length that submit requires.
		if(sender == this.codeInput && String.valueOf(codeInput.GetTextView().getText()).length() > 6)
		{
			codeInput.setText( String.valueOf(codeInput.GetTextView().getText()).substring(0, 6) );
			codeInput.moveCursorToEnd();
		}
		
		return 0;
	}
    
    /**
     * Activity 创建回调
     */
    @Override
    public void onCreateActivity(Intent intent, Object[] args, int options) 
    {
		// Makes the status bar translucent with alpha 0 and asks for the light status bar style.
		super.onCreateActivity(intent, args, options);
		StatusBarUtil.setTranslucent( this, 0 );	
		AndComActivity.setLightStatusBar( this, true );
	}
    
    
}
