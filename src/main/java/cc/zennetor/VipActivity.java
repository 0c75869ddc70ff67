package cc.zennetor;

import android.content.Intent;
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
 * 30 and 120 days). Each buy row opens a payment-method dialog, and the chosen method opens
 * RechargeActivity.
 */
public class VipActivity extends BaseActivity{
	protected LinearLayoutView mainContainer;
	protected FrameContainerView contentFrame;
	protected TextItemView titleText;
	protected ImageHolder backButton;
	protected DividerView divider1;
	protected LinearLayoutView cardLayout;
	protected LinearLayoutView infoRow;
	protected ImageHolder avatarImage;
	protected TextItemView phoneText;
	protected TextItemView memberText;
	protected ScrollContainerView divider2;
	protected LinearLayoutView vipSection;
	protected LinearLayoutView vipSectionRow;
	protected DividerView divider3;
	protected TextItemView planTitleText;
	protected DividerView divider4;
	protected LinearLayoutView planRow1;
	protected ImageHolder vip7Image;
	protected LinearLayoutView planRow2;
	protected TextItemView planText1;
	protected TextItemView planText2;
	protected LinearLayoutView planRow3;
	protected TextItemView buy7DayRow;
	protected TextItemView buy7DayText;
	protected LinearLayoutView planRow4;
	protected ImageHolder vip30Image;
	protected LinearLayoutView planRow5;
	protected TextItemView planText3;
	protected TextItemView planText4;
	protected LinearLayoutView planRow6;
	protected TextItemView buy30DayRow;
	protected TextItemView buy30DayText;
	protected LinearLayoutView planRow7;
	protected ImageHolder vip90Image;
	protected LinearLayoutView planRow8;
	protected TextItemView planText5;
	protected TextItemView planText6;
	protected LinearLayoutView planRow9;
	protected TextItemView buy120DayRow;
	protected TextItemView buy120DayText;
	protected LinearLayoutView rootContainer;
	protected String phoneNumber="";
	protected String password="";
	protected String[] paymentOptions;
	protected ChoiceDialog payDialog7Day=new ChoiceDialog();
	protected ChoiceDialog payDialog30Day=new ChoiceDialog();
	protected ChoiceDialog payDialog120Day=new ChoiceDialog();
	/**
	 * The three payment dialogs get the same title and styling. Their callbacks all go to one
	 * handler, which relies on object identity to tell the dialogs apart.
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
				
			public int dispatch(ChoiceDialog dialog, int index, int which,String val)
			{
				return onPaymentOptionSelected(dialog, index, which, val);
			}
			
			
		},0);
		payDialog30Day.setItemListener(new ChoiceDialog.ItemListener(){
				
			public int dispatch(ChoiceDialog dialog, int index, int which,String val)
			{
				return onPaymentOptionSelected(dialog, index, which, val);
			}
			
			
		},0);
		payDialog120Day.setItemListener(new ChoiceDialog.ItemListener(){
				
			public int dispatch(ChoiceDialog dialog, int index, int which,String val)
			{
				return onPaymentOptionSelected(dialog, index, which, val);
			}
			
			
		},0);
	}
	/**
	 * Returns the root wrapper. It is null until onInitAndroidActivity has run successfully.
	 */
	public AndroidViewGroup GetAndroidActivityContainer()
	{
		return rootContainer;
	}

	@Override
	protected boolean onInitAndroidActivity()
	{
		// If the base setup fails, this returns before setContentView, so no fields are bound and
		// none of the click handlers are registered.
		if(!super.onInitAndroidActivity())
		{
			return false;
		}
		this.setContentView(R.layout.rg_hychk);

		// rootContainer is created first because GetAndroidActivityContainer returns it. Each
		// findViewById cast below must match the view type declared for that id in rg_hychk, or
		// the cast throws.
		rootContainer=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_hychk));
		rootContainer.onInitControlContent(this,null);

		AndComActivity.setStatusBarColor(this,0xffffffff);

		mainContainer=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n559));
		mainContainer.onInitControlContent(this,null);

		contentFrame=new FrameContainerView(this,(FrameLayout)this.findViewById(R.id.rg_n560));
		contentFrame.onInitControlContent(this,null);

		titleText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n561));
		titleText.onInitControlContent(this,null);
		titleText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		backButton=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n562));
		backButton.onInitControlContent(this,null);
		backButton.setImageResource(R.drawable.fanhuian);
		backButton.setClickable(true);
		backButton.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((ImageHolder)v, e);
			}
			
			
		},0);
		divider1=new DividerView(this,(DividerNativeView)this.findViewById(R.id.rg_n563));
		divider1.onInitControlContent(this,null);
		divider1.setColor(0xffececec);
		divider1.setLineWidth(1);

		cardLayout=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n564));
		cardLayout.onInitControlContent(this,null);
		cardLayout.setBackgroundResource(R.drawable.bybjt);

		infoRow=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n565));
		infoRow.onInitControlContent(this,null);

		avatarImage=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n566));
		avatarImage.onInitControlContent(this,null);
		avatarImage.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((ImageHolder)v, e);
			}
			
			
		},0);
		phoneText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n567));
		phoneText.onInitControlContent(this,null);
		phoneText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		memberText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n568));
		memberText.onInitControlContent(this,null);
		memberText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		divider2=new ScrollContainerView(this,(ScrollView)this.findViewById(R.id.rg_n569));
		divider2.onInitControlContent(this,null);

		vipSection=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n570));
		vipSection.onInitControlContent(this,null);

		vipSectionRow=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n571));
		vipSectionRow.onInitControlContent(this,null);

		divider3=new DividerView(this,(DividerNativeView)this.findViewById(R.id.rg_n572));
		divider3.onInitControlContent(this,null);
		divider3.setColor(0xffc0c0c0);
		divider3.setLineWidth(1);

		planTitleText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n573));
		planTitleText.onInitControlContent(this,null);
		planTitleText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		divider4=new DividerView(this,(DividerNativeView)this.findViewById(R.id.rg_n574));
		divider4.onInitControlContent(this,null);
		divider4.setColor(0xffc0c0c0);
		divider4.setLineWidth(1);

		planRow1=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n575));
		planRow1.onInitControlContent(this,null);

		vip7Image=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n576));
		vip7Image.onInitControlContent(this,null);
		vip7Image.setBackgroundResource(R.drawable.vip7);
		vip7Image.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((ImageHolder)v, e);
			}
			
			
		},0);
		planRow2=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n577));
		planRow2.onInitControlContent(this,null);

		planText1=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n578));
		planText1.onInitControlContent(this,null);
		planText1.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		planText2=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n579));
		planText2.onInitControlContent(this,null);
		planText2.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		planRow3=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n580));
		planRow3.onInitControlContent(this,null);

		buy7DayRow=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n581));
		buy7DayRow.onInitControlContent(this,null);
		buy7DayRow.setClickable(true);
		buy7DayRow.setBackgroundResource(R.drawable.lxfsbcbj);
		buy7DayRow.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		buy7DayText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n582));
		buy7DayText.onInitControlContent(this,null);
		buy7DayText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		planRow4=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n583));
		planRow4.onInitControlContent(this,null);

		vip30Image=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n584));
		vip30Image.onInitControlContent(this,null);
		vip30Image.setBackgroundResource(R.drawable.vip30);
		vip30Image.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((ImageHolder)v, e);
			}
			
			
		},0);
		planRow5=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n585));
		planRow5.onInitControlContent(this,null);

		planText3=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n586));
		planText3.onInitControlContent(this,null);
		planText3.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		planText4=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n587));
		planText4.onInitControlContent(this,null);
		planText4.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		planRow6=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n588));
		planRow6.onInitControlContent(this,null);

		buy30DayRow=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n589));
		buy30DayRow.onInitControlContent(this,null);
		buy30DayRow.setBackgroundResource(R.drawable.lxfsbcbj);
		buy30DayRow.setClickable(true);
		buy30DayRow.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		buy30DayText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n590));
		buy30DayText.onInitControlContent(this,null);
		buy30DayText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		planRow7=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n591));
		planRow7.onInitControlContent(this,null);

		vip90Image=new ImageHolder(this,(ImageView)this.findViewById(R.id.rg_n592));
		vip90Image.onInitControlContent(this,null);
		vip90Image.setBackgroundResource(R.drawable.vip90);
		vip90Image.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((ImageHolder)v, e);
			}
			
			
		},0);
		planRow8=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n593));
		planRow8.onInitControlContent(this,null);

		planText5=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n594));
		planText5.onInitControlContent(this,null);
		planText5.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		planText6=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n595));
		planText6.onInitControlContent(this,null);
		planText6.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		planRow9=new LinearLayoutView(this,(LinearLayout)this.findViewById(R.id.rg_n596));
		planRow9.onInitControlContent(this,null);

		buy120DayRow=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n597));
		buy120DayRow.onInitControlContent(this,null);
		buy120DayRow.setClickable(true);
		buy120DayRow.setBackgroundResource(R.drawable.lxfsbcbj);
		buy120DayRow.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		buy120DayText=new TextItemView(this,(TextView)this.findViewById(R.id.rg_n598));
		buy120DayText.onInitControlContent(this,null);
		buy120DayText.setClickListener(new AndroidView.ClickListener(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((TextItemView)v, e);
			}
			
			
		},0);
		return true;
	}

	@Override
	public void onCreateActivity(Intent intent, Object[] params, int code)
	{
		super.onCreateActivity(intent, params, code);
		// getExtras() returns null when the starting intent carries no extras, so this screen must
		// be started with a bundle or this line throws. Missing keys fall back to "".
		phoneNumber=intent.getExtras().getString("手机号","");
		password=intent.getExtras().getString("密码","");
		ImageLoader.loadCircleImage(this,UserInfo.avatarUrl,0,avatarImage);
		phoneText.setText(UserInfo.nickname);
		// The member label is written first and then replaced when membership is empty. That way
		// an empty value shows "暂未开通会员" instead of a bare "会员：".
		memberText.setText("会员："+UserInfo.membership);
		if(UserInfo.membership.equals(""))
		{
			memberText.setText("暂未开通会员");
		}
		// paymentOptions is assigned only here. Each buy dialog shows this array, and the chosen
		// entry comes back as val in onPaymentOptionSelected.
		paymentOptions=StringUtils.split(UserInfo.paymentMenu,"|");
		StatusBarUtil.setTranslucent(this,0);
		AndComActivity.setLightStatusBar(this,true);
	}
	
	@Override
	public void onLoadData()
	{
		super.onLoadData();
		// This flag works as a one-shot signal. It is cleared before the toast, so "充值成功" shows
		// once each time it is set, not on every later resume.
		if(GlobalFlags.loggedIn){
			GlobalFlags.loggedIn = false;
			// tip success.
			ToastHelper.showSuccess("充值成功", false);
		}
	}
	

	/**
	 * Every image view shares this handler, but only the back button acts. The avatar and plan
	 * images are registered and then ignored.
	 */
	protected int onImageClicked(ImageHolder imageView, int touchCount)
	{
		if(imageView==backButton)
		{
			AndComActivity.finishActivity(VipActivity.this);
		}
		return 0;
	}

	/**
	 * Every text view shares this handler, but only the three buy rows open a dialog. Title, plan
	 * texts and labels fall through and return 0.
	 */
	protected int onTextRowClicked(TextItemView textView, int touchCount)
	{
		// These are separate ifs rather than else-ifs. Only one can match, because the comparison
		// is by reference to a single view.
		if(textView==buy7DayRow)
		{
			payDialog7Day.show(this,paymentOptions,"",0xff000000,"取消",0xffff0000,true,true);
		}
		if(textView==buy30DayRow)
		{
			payDialog30Day.show(this,paymentOptions,"",0xff000000,"取消",0xffff0000,true,true);
		}
		if(textView==buy120DayRow)
		{
			payDialog120Day.show(this,paymentOptions,"",0xff000000,"取消",0xffff0000,true,true);
		}
		return 0;
	}

	/**
	 * All three payment dialogs report here, so the plan is told apart only by which dialog
	 * instance fired, not by index, which or val.
	 */
	protected int onPaymentOptionSelected(ChoiceDialog dialog, int index, int which,String val)
	{
		Bundle bundle=new Bundle();
		String ts="";
		if(dialog==payDialog7Day)
		{
			ts="7";
		}
		else if(dialog==payDialog30Day)
		{
			ts="30";
		}else
		{
			// Any dialog that is neither the 7-day nor the 30-day one falls through to "120". A
			// new plan dialog needs its own branch, or it will request 120 days.
			ts="120";
		}
		// The query is built by plain concatenation, e.g. choosing option val="wx" in the 30-day
		// dialog gives baseUrl + "/pay/api/zc/zf?fs=wx&user=" + phone + "&ts=30". The URL
		// travels in the bundle under the key "充值地址".
		bundle.putString("充值地址",ServerConfig.baseUrl+"/pay/api/zc/zf?fs="+val+"&user="+UserInfo.phone+"&ts="+ts);
		// The two trailing zeros are passed as given. This screen stays underneath, so onLoadData runs
		// again when the user returns from the recharge page.
		AndComActivity.sStartNewActivity(VipActivity.this,RechargeActivity.class,bundle,0,0);
		return 0;
	}

}
