/*
 * Builds a VIP plan screen from an inflated layout, wraps each native view in a framework wrapper,
 * and routes clicks through shared handlers that compare the clicked wrapper against the stored
 * fields. onInitAndroidActivity must run before onCreateActivity, because onCreateActivity fills
 * the header from the static UserInfo fields into wrappers created there. onCreateActivity also
 * splits UserInfo.paymentMenu into paymentOptions. A click on one of the three buy buttons shows
 * the matching ChoiceDialog built in the constructor. The pick reaches onPaymentOptionSelected,
 * which turns the dialog identity into a day count and opens RechargeActivity with a payment URL.
 * onLoadData shows a one-shot success toast when GlobalFlags.loggedIn is set.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ChoiceDialog;
import anzh.mm.strings.StringUtils;

import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.DividerNativeView;
import android.widget.ScrollView;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.ScrollContainerView;
import app.toast.ToastHelper;

/**
 * VIP purchase screen. It shows the account's avatar, phone and membership, plus three plans (7,
 * 30 and 120 days). Each buy button opens a payment-method dialog, and the chosen method opens
 * RechargeActivity.
 */
public class VipActivity extends BaseActivity{
	/**
	 * Wrapper fields are filled only in onInitAndroidActivity and stay null before it. The click
	 * handlers find the source by reference equality against these fields, so each must hold the
	 * same wrapper instance that was given the listener.
	 */
	protected LinearLayoutView mainContainer;
	protected FrameContainerView titleBar;
	protected TextItemView titleText;
	protected ImageHolder backButton;
	protected DividerView titleDivider;
	protected LinearLayoutView cardLayout;
	protected LinearLayoutView infoRow;
	protected ImageHolder avatarImage;
	protected TextItemView nicknameText;
	protected TextItemView memberText;
	protected ScrollContainerView scrollView;
	protected LinearLayoutView vipSection;
	protected LinearLayoutView planTitleRow;
	protected DividerView planTitleLeftDivider;
	protected TextItemView planTitleText;
	protected DividerView planTitleRightDivider;
	protected LinearLayoutView plan7Row;
	protected ImageHolder plan7Image;
	protected LinearLayoutView plan7InfoColumn;
	protected TextItemView plan7NameText;
	protected TextItemView plan7DescText;
	protected LinearLayoutView plan7BuyColumn;
	protected TextItemView buy7DayButton;
	protected TextItemView buy7DayText;
	protected LinearLayoutView plan30Row;
	protected ImageHolder plan30Image;
	protected LinearLayoutView plan30InfoColumn;
	protected TextItemView plan30NameText;
	protected TextItemView plan30DescText;
	protected LinearLayoutView plan30BuyColumn;
	protected TextItemView buy30DayButton;
	protected TextItemView buy30DayText;
	protected LinearLayoutView plan120Row;
	protected ImageHolder plan120Image;
	protected LinearLayoutView plan120InfoColumn;
	protected TextItemView plan120NameText;
	protected TextItemView plan120DescText;
	protected LinearLayoutView plan120BuyColumn;
	protected TextItemView buy120DayButton;
	protected TextItemView buy120DayText;
	/**
	 * Outermost wrapper, returned by GetAndroidActivityContainer, built around the root view of
	 * the layout.
	 */
	protected LinearLayoutView rootContainer;
	/**
	 * Filled from the intent extras in onCreateActivity, with an empty string when the key is
	 * absent. The payment URL is built from UserInfo.phone instead.
	 */
	protected String phoneNumber="";
	protected String password="";
	/**
	 * Null until onCreateActivity assigns it. All three buy dialogs pass this same array to show
	 * as their option list.
	 */
	protected String[] paymentOptions;
	/**
	 * One dialog per plan, created with the activity so the constructor can configure them.
	 * onPaymentOptionSelected tells the plans apart by which of these three instances reports the
	 * pick.
	 */
	protected ChoiceDialog payDialog7Day=new ChoiceDialog();
	protected ChoiceDialog payDialog30Day=new ChoiceDialog();
	protected ChoiceDialog payDialog120Day=new ChoiceDialog();
	/**
	 * Sets up the three dialogs before any view exists. Each gets the same hint text, hint color
	 * and text size of 13, plus a listener registered with tag 0 that forwards to
	 * onPaymentOptionSelected. Because the listeners call an instance method, a subclass
	 * overriding onPaymentOptionSelected receives picks from all three.
	 */
	public VipActivity()
	{
		payDialog7Day.inputDefault="请选择支付方式";
		payDialog7Day.inputTextColor=0xffc0c0c0;
		payDialog7Day.inputTextSize=13;
		payDialog30Day.inputDefault="请选择支付方式";
		payDialog30Day.inputTextColor=0xffc0c0c0;
		payDialog30Day.inputTextSize=13;
		payDialog120Day.inputDefault="请选择支付方式";
		payDialog120Day.inputTextColor=0xffc0c0c0;
		payDialog120Day.inputTextSize=13;
		payDialog7Day.setItemListener(new ChoiceDialog.ItemListener(){
				
			public int dispatch(ChoiceDialog dialog, int tag, int position,String paymentMethod)
			{
				return onPaymentOptionSelected(dialog, tag, position, paymentMethod);
			}
			
			
		},0);
		payDialog30Day.setItemListener(new ChoiceDialog.ItemListener(){
				
			public int dispatch(ChoiceDialog dialog, int tag, int position,String paymentMethod)
			{
				return onPaymentOptionSelected(dialog, tag, position, paymentMethod);
			}
			
			
		},0);
		payDialog120Day.setItemListener(new ChoiceDialog.ItemListener(){
				
			public int dispatch(ChoiceDialog dialog, int tag, int position,String paymentMethod)
			{
				return onPaymentOptionSelected(dialog, tag, position, paymentMethod);
			}
			
			
		},0);
	}
	/**
	 * Returns null until onInitAndroidActivity has assigned rootContainer.
	 */
	public AndroidViewGroup GetAndroidActivityContainer()
	{
		return rootContainer;
	}

	@Override
	protected boolean onInitAndroidActivity()
	{
		// Stop with false when the base setup fails, so no view lookups run before a layout is
		// set.
		if(!super.onInitAndroidActivity())
		{
			return false;
		}
		// The layout must be set before any findViewById call below, otherwise each lookup returns
		// null and the wrapper is built around nothing.
		this.setContentView(R.layout.rg_hychk);

		// Each view follows the same two steps: wrap the native view found by id, then call
		// onInitControlContent on the wrapper before styling it or attaching a listener.
		rootContainer=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_hychk));
		rootContainer.onInitControlContent(this,null);

		// The status bar color is set here, but onCreateActivity later applies its own status bar
		// styling, and those calls run after this one.
		AndComActivity.setStatusBarColor(this,Color.WHITE);

		mainContainer=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n559));
		mainContainer.onInitControlContent(this,null);

		titleBar=new FrameContainerView(this,(FrameLayout)this.findViewById(R.id.rg_n560));
		titleBar.onInitControlContent(this,null);

		titleText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n561));
		titleText.onInitControlContent(this,null);
		// Title clicks go to the shared text handler, which matches no buy button for this view
		// and just returns 0.
		titleText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		// The back arrow is made clickable before its listener is attached, and onImageClicked
		// closes the screen only for this wrapper.
		backButton=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n562));
		backButton.onInitControlContent(this,null);
		backButton.setImageResource(R.drawable.fanhuian);
		backButton.setClickable(true);
		backButton.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onImageClicked((ImageHolder)v, tag);
			}
			
			
		},0);
		// Divider under the title bar, one unit wide. The plan title dividers below use the same
		// width with a different color.
		titleDivider=new DividerView(this,(DividerNativeView)this.findViewById(R.id.rg_n563));
		titleDivider.onInitControlContent(this,null);
		titleDivider.setColor(0xffececec);
		titleDivider.setLineWidth(1);

		cardLayout=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n564));
		cardLayout.onInitControlContent(this,null);
		cardLayout.setBackgroundResource(R.drawable.bybjt);

		infoRow=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n565));
		infoRow.onInitControlContent(this,null);

		// The avatar gets its picture later from ImageLoader.loadCircleImage in onCreateActivity.
		// Its click reaches onImageClicked but does nothing there.
		avatarImage=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n566));
		avatarImage.onInitControlContent(this,null);
		avatarImage.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onImageClicked((ImageHolder)v, tag);
			}
			
			
		},0);
		nicknameText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n567));
		nicknameText.onInitControlContent(this,null);
		nicknameText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		memberText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n568));
		memberText.onInitControlContent(this,null);
		memberText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		scrollView=new ScrollContainerView(this,(ScrollView)this.findViewById(R.id.rg_n569));
		scrollView.onInitControlContent(this,null);

		vipSection=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n570));
		vipSection.onInitControlContent(this,null);

		planTitleRow=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n571));
		planTitleRow.onInitControlContent(this,null);

		planTitleLeftDivider=new DividerView(this,(DividerNativeView)this.findViewById(R.id.rg_n572));
		planTitleLeftDivider.onInitControlContent(this,null);
		planTitleLeftDivider.setColor(0xffc0c0c0);
		planTitleLeftDivider.setLineWidth(1);

		planTitleText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n573));
		planTitleText.onInitControlContent(this,null);
		planTitleText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		planTitleRightDivider=new DividerView(this,(DividerNativeView)this.findViewById(R.id.rg_n574));
		planTitleRightDivider.onInitControlContent(this,null);
		planTitleRightDivider.setColor(0xffc0c0c0);
		planTitleRightDivider.setLineWidth(1);

		// Each plan row repeats one pattern: an image with its own background, a name and
		// description column, and a buy column with a clickable button plus a separate text. Only
		// the button wrapper is matched by onTextRowClicked.
		plan7Row=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n575));
		plan7Row.onInitControlContent(this,null);

		plan7Image=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n576));
		plan7Image.onInitControlContent(this,null);
		plan7Image.setBackgroundResource(R.drawable.vip7);
		plan7Image.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onImageClicked((ImageHolder)v, tag);
			}
			
			
		},0);
		plan7InfoColumn=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n577));
		plan7InfoColumn.onInitControlContent(this,null);

		plan7NameText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n578));
		plan7NameText.onInitControlContent(this,null);
		plan7NameText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		plan7DescText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n579));
		plan7DescText.onInitControlContent(this,null);
		plan7DescText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		plan7BuyColumn=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n580));
		plan7BuyColumn.onInitControlContent(this,null);

		// Clickable with its own background. Clicks reach onTextRowClicked, which shows
		// payDialog7Day for this wrapper.
		buy7DayButton=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n581));
		buy7DayButton.onInitControlContent(this,null);
		buy7DayButton.setClickable(true);
		buy7DayButton.setBackgroundResource(R.drawable.lxfsbcbj);
		buy7DayButton.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		// The text beside the button shares the handler too, but it matches none of the three
		// buttons, so tapping it opens no dialog.
		buy7DayText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n582));
		buy7DayText.onInitControlContent(this,null);
		buy7DayText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		plan30Row=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n583));
		plan30Row.onInitControlContent(this,null);

		plan30Image=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n584));
		plan30Image.onInitControlContent(this,null);
		plan30Image.setBackgroundResource(R.drawable.vip30);
		plan30Image.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onImageClicked((ImageHolder)v, tag);
			}
			
			
		},0);
		plan30InfoColumn=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n585));
		plan30InfoColumn.onInitControlContent(this,null);

		plan30NameText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n586));
		plan30NameText.onInitControlContent(this,null);
		plan30NameText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		plan30DescText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n587));
		plan30DescText.onInitControlContent(this,null);
		plan30DescText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		plan30BuyColumn=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n588));
		plan30BuyColumn.onInitControlContent(this,null);

		// Clicks here open payDialog30Day through onTextRowClicked.
		buy30DayButton=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n589));
		buy30DayButton.onInitControlContent(this,null);
		buy30DayButton.setBackgroundResource(R.drawable.lxfsbcbj);
		buy30DayButton.setClickable(true);
		buy30DayButton.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		buy30DayText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n590));
		buy30DayText.onInitControlContent(this,null);
		buy30DayText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		plan120Row=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n591));
		plan120Row.onInitControlContent(this,null);

		plan120Image=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n592));
		plan120Image.onInitControlContent(this,null);
		plan120Image.setBackgroundResource(R.drawable.vip90);
		plan120Image.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onImageClicked((ImageHolder)v, tag);
			}
			
			
		},0);
		plan120InfoColumn=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n593));
		plan120InfoColumn.onInitControlContent(this,null);

		plan120NameText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n594));
		plan120NameText.onInitControlContent(this,null);
		plan120NameText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		plan120DescText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n595));
		plan120DescText.onInitControlContent(this,null);
		plan120DescText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		plan120BuyColumn=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n596));
		plan120BuyColumn.onInitControlContent(this,null);

		// Clicks here open payDialog120Day, which onPaymentOptionSelected maps to 120 days through
		// its final else.
		buy120DayButton=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n597));
		buy120DayButton.onInitControlContent(this,null);
		buy120DayButton.setClickable(true);
		buy120DayButton.setBackgroundResource(R.drawable.lxfsbcbj);
		buy120DayButton.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		buy120DayText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n598));
		buy120DayText.onInitControlContent(this,null);
		buy120DayText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int tag)
			{
				return onTextRowClicked((TextItemView)v, tag);
			}
			
			
		},0);
		// Returning true reports success once every wrapper field above has been assigned.
		return true;
	}

	@Override
	public void onCreateActivity(Intent intent, Object[] args, int options)
	{
		// The base call runs first. The header wrappers written below must already exist from
		// onInitAndroidActivity.
		super.onCreateActivity(intent, args, options);
		// Both extras fall back to an empty string when the key is missing from the extras bundle.
		phoneNumber=intent.getExtras().getString("手机号","");
		password=intent.getExtras().getString("密码","");
		// The avatar URL, nickname and membership come from the static UserInfo fields, not from
		// the intent.
		ImageLoader.loadCircleImage(this,UserInfo.avatarUrl,0,avatarImage);
		nicknameText.setText(UserInfo.nickname);
		// The member label is written first and then replaced when membership is empty. That way
		// an empty value shows "暂未开通会员" instead of a bare "会员：".
		memberText.setText("会员："+UserInfo.membership);
		if(UserInfo.membership.equals(""))
		{
			memberText.setText("暂未开通会员");
		}
		// paymentOptions is assigned only here. Each buy dialog shows this array, and the chosen
		// entry comes back as paymentMethod in onPaymentOptionSelected.
		paymentOptions=StringUtils.split(UserInfo.paymentMenu,"|");
		// This styling runs after the header is filled and after the white status bar color set
		// during initialization, so these calls are the last applied.
		StatusBarUtil.setTranslucent(this,0);
		AndComActivity.setLightStatusBar(this,true);
	}
	
	@Override
	public void onLoadData()
	{
		super.onLoadData();
		// The flag is cleared before the toast, so the message shows once for each time the flag
		// is set, however often onLoadData runs.
		if(GlobalFlags.loggedIn){
			GlobalFlags.loggedIn = false;
			// tip success.
			ToastHelper.showSuccess("充值成功", false);
		}
	}
	

	/**
	 * Shared by every image wrapper. Only the back button triggers an action, and the result is
	 * always 0.
	 */
	protected int onImageClicked(ImageHolder imageView, int tag)
	{
		// finishActivity closes this screen. Clicks on the avatar and the three plan images fall
		// through to the return.
		if(imageView==backButton)
		{
			AndComActivity.finishActivity(VipActivity.this);
		}
		return 0;
	}

	/**
	 * Every text view shares this handler, but only the three buy buttons open a dialog. Title, plan
	 * texts and labels fall through and return 0.
	 */
	protected int onTextRowClicked(TextItemView textView, int tag)
	{
		// The three checks are independent ifs, but a wrapper matches at most one of them because
		// each field holds its own instance.
		if(textView==buy7DayButton)
		{
			// Each buy button shows the same paymentOptions list with identical arguments. Only
			// the dialog instance differs, and that instance is what carries the plan to
			// onPaymentOptionSelected.
			payDialog7Day.show(this,paymentOptions,"",Color.BLACK,"取消",Color.RED,true,true);
		}
		if(textView==buy30DayButton)
		{
			payDialog30Day.show(this,paymentOptions,"",Color.BLACK,"取消",Color.RED,true,true);
		}
		if(textView==buy120DayButton)
		{
			payDialog120Day.show(this,paymentOptions,"",Color.BLACK,"取消",Color.RED,true,true);
		}
		return 0;
	}

	/**
	 * All three payment dialogs report here, so the plan is told apart only by which dialog
	 * instance fired, not by tag, position or paymentMethod.
	 */
	protected int onPaymentOptionSelected(ChoiceDialog dialog, int tag, int position,String paymentMethod)
	{
		// A fresh bundle is made for each pick and carries only the recharge URL.
		Bundle bundle=new Bundle();
		String days="";
		// Example: a pick in payDialog30Day fails this test, matches the next one and sets days to
		// "30".
		if(dialog==payDialog7Day)
		{
			days="7";
		}
		else if(dialog==payDialog30Day)
		{
			days="30";
		}else
		{
			// Any dialog other than the first two lands here, so payDialog120Day needs no test of
			// its own.
			days="120";
		}
		// The query is built by plain concatenation, e.g. choosing option paymentMethod="wx" in the 30-day
		// dialog gives baseUrl + "/pay/api/zc/zf?fs=wx&user=" + phone + "&ts=30". The URL
		// travels in the bundle under the key "充值地址".
		bundle.putString("充值地址",ServerConfig.baseUrl+"/pay/api/zc/zf?fs="+paymentMethod+"&user="+UserInfo.phone+"&ts="+days);
		// The two trailing zeros are passed as given. This screen stays underneath, so onLoadData runs
		// again when the user returns from the recharge page.
		AndComActivity.sStartNewActivity(VipActivity.this,RechargeActivity.class,bundle,0,0);
		// Always returns 0, whichever dialog fired and whichever option was chosen.
		return 0;
	}

}
