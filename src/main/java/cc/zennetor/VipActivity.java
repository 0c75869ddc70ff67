package cc.zennetor;

import android.content.Intent;
import android.os.Bundle;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ChoiceDialog;
import anzh.mm.strings.rg_wbczgjl;

import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_anzhzdychkzj;
import hsh.anzh.jb.rg_anzhzxgdrq;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.rg_fgx;
import hsh.anzh.jb.rg_tpk;
import hsh.anzh.jb.rg_wbk;
import hsh.anzh.jb.rg_xxbjq;
import hsh.anzh.jb.rg_zhbjq;
import hsh.anzh.jb.rg_zxgdrq;
import app.toast.ToastHelper;

/**
 * VIP purchase screen. It shows the account's avatar, phone and membership, plus three plans (7,
 * 30 and 120 days). Each buy row opens a payment-method dialog, and the chosen method opens
 * RechargeActivity.
 */
public class VipActivity extends BaseActivity{
	protected rg_xxbjq mainContainer;
	protected rg_zhbjq contentFrame;
	protected rg_wbk titleText;
	protected rg_tpk backButton;
	protected rg_fgx divider1;
	protected rg_xxbjq cardLayout;
	protected rg_xxbjq infoRow;
	protected rg_tpk avatarImage;
	protected rg_wbk phoneText;
	protected rg_wbk memberText;
	protected rg_zxgdrq divider2;
	protected rg_xxbjq vipSection;
	protected rg_xxbjq vipSectionRow;
	protected rg_fgx divider3;
	protected rg_wbk planTitleText;
	protected rg_fgx divider4;
	protected rg_xxbjq planRow1;
	protected rg_tpk vip7Image;
	protected rg_xxbjq planRow2;
	protected rg_wbk planText1;
	protected rg_wbk planText2;
	protected rg_xxbjq planRow3;
	protected rg_wbk buy7DayRow;
	protected rg_wbk buy7DayText;
	protected rg_xxbjq planRow4;
	protected rg_tpk vip30Image;
	protected rg_xxbjq planRow5;
	protected rg_wbk planText3;
	protected rg_wbk planText4;
	protected rg_xxbjq planRow6;
	protected rg_wbk buy30DayRow;
	protected rg_wbk buy30DayText;
	protected rg_xxbjq planRow7;
	protected rg_tpk vip90Image;
	protected rg_xxbjq planRow8;
	protected rg_wbk planText5;
	protected rg_wbk planText6;
	protected rg_xxbjq planRow9;
	protected rg_wbk buy120DayRow;
	protected rg_wbk buy120DayText;
	protected rg_xxbjq rootContainer;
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
		rootContainer=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_hychk));
		rootContainer.onInitControlContent(this,null);

		AndComActivity.setStatusBarColor(this,0xffffffff);

		mainContainer=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n559));
		mainContainer.onInitControlContent(this,null);

		contentFrame=new rg_zhbjq(this,(FrameLayout)this.findViewById(R.id.rg_n560));
		contentFrame.onInitControlContent(this,null);

		titleText=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n561));
		titleText.onInitControlContent(this,null);
		titleText.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		backButton=new rg_tpk(this,(ImageView)this.findViewById(R.id.rg_n562));
		backButton.onInitControlContent(this,null);
		backButton.rg_n8054(R.drawable.fanhuian);
		backButton.rg_n7251(true);
		backButton.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((rg_tpk)v, e);
			}
			
			
		},0);
		divider1=new rg_fgx(this,(rg_anzhzdychkzj)this.findViewById(R.id.rg_n563));
		divider1.onInitControlContent(this,null);
		divider1.rg_n8000(0xffececec);
		divider1.rg_n8006(1);

		cardLayout=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n564));
		cardLayout.onInitControlContent(this,null);
		cardLayout.rg_n7471(R.drawable.bybjt);

		infoRow=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n565));
		infoRow.onInitControlContent(this,null);

		avatarImage=new rg_tpk(this,(ImageView)this.findViewById(R.id.rg_n566));
		avatarImage.onInitControlContent(this,null);
		avatarImage.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((rg_tpk)v, e);
			}
			
			
		},0);
		phoneText=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n567));
		phoneText.onInitControlContent(this,null);
		phoneText.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		memberText=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n568));
		memberText.onInitControlContent(this,null);
		memberText.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		divider2=new rg_zxgdrq(this,(rg_anzhzxgdrq)this.findViewById(R.id.rg_n569));
		divider2.onInitControlContent(this,null);

		vipSection=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n570));
		vipSection.onInitControlContent(this,null);

		vipSectionRow=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n571));
		vipSectionRow.onInitControlContent(this,null);

		divider3=new rg_fgx(this,(rg_anzhzdychkzj)this.findViewById(R.id.rg_n572));
		divider3.onInitControlContent(this,null);
		divider3.rg_n8000(0xffc0c0c0);
		divider3.rg_n8006(1);

		planTitleText=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n573));
		planTitleText.onInitControlContent(this,null);
		planTitleText.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		divider4=new rg_fgx(this,(rg_anzhzdychkzj)this.findViewById(R.id.rg_n574));
		divider4.onInitControlContent(this,null);
		divider4.rg_n8000(0xffc0c0c0);
		divider4.rg_n8006(1);

		planRow1=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n575));
		planRow1.onInitControlContent(this,null);

		vip7Image=new rg_tpk(this,(ImageView)this.findViewById(R.id.rg_n576));
		vip7Image.onInitControlContent(this,null);
		vip7Image.rg_n7471(R.drawable.vip7);
		vip7Image.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((rg_tpk)v, e);
			}
			
			
		},0);
		planRow2=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n577));
		planRow2.onInitControlContent(this,null);

		planText1=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n578));
		planText1.onInitControlContent(this,null);
		planText1.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		planText2=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n579));
		planText2.onInitControlContent(this,null);
		planText2.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		planRow3=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n580));
		planRow3.onInitControlContent(this,null);

		buy7DayRow=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n581));
		buy7DayRow.onInitControlContent(this,null);
		buy7DayRow.rg_n7251(true);
		buy7DayRow.rg_n7471(R.drawable.lxfsbcbj);
		buy7DayRow.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		buy7DayText=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n582));
		buy7DayText.onInitControlContent(this,null);
		buy7DayText.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		planRow4=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n583));
		planRow4.onInitControlContent(this,null);

		vip30Image=new rg_tpk(this,(ImageView)this.findViewById(R.id.rg_n584));
		vip30Image.onInitControlContent(this,null);
		vip30Image.rg_n7471(R.drawable.vip30);
		vip30Image.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((rg_tpk)v, e);
			}
			
			
		},0);
		planRow5=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n585));
		planRow5.onInitControlContent(this,null);

		planText3=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n586));
		planText3.onInitControlContent(this,null);
		planText3.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		planText4=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n587));
		planText4.onInitControlContent(this,null);
		planText4.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		planRow6=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n588));
		planRow6.onInitControlContent(this,null);

		buy30DayRow=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n589));
		buy30DayRow.onInitControlContent(this,null);
		buy30DayRow.rg_n7471(R.drawable.lxfsbcbj);
		buy30DayRow.rg_n7251(true);
		buy30DayRow.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		buy30DayText=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n590));
		buy30DayText.onInitControlContent(this,null);
		buy30DayText.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		planRow7=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n591));
		planRow7.onInitControlContent(this,null);

		vip90Image=new rg_tpk(this,(ImageView)this.findViewById(R.id.rg_n592));
		vip90Image.onInitControlContent(this,null);
		vip90Image.rg_n7471(R.drawable.vip90);
		vip90Image.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onImageClicked((rg_tpk)v, e);
			}
			
			
		},0);
		planRow8=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n593));
		planRow8.onInitControlContent(this,null);

		planText5=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n594));
		planText5.onInitControlContent(this,null);
		planText5.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		planText6=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n595));
		planText6.onInitControlContent(this,null);
		planText6.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		planRow9=new rg_xxbjq(this,(LinearLayout)this.findViewById(R.id.rg_n596));
		planRow9.onInitControlContent(this,null);

		buy120DayRow=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n597));
		buy120DayRow.onInitControlContent(this,null);
		buy120DayRow.rg_n7251(true);
		buy120DayRow.rg_n7471(R.drawable.lxfsbcbj);
		buy120DayRow.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
			}
			
			
		},0);
		buy120DayText=new rg_wbk(this,(TextView)this.findViewById(R.id.rg_n598));
		buy120DayText.onInitControlContent(this,null);
		buy120DayText.rl_AndroidView_n7229(new AndroidView.re_n7229(){
				
			public int dispatch(AndroidView v, int e)
			{
				return onTextRowClicked((rg_wbk)v, e);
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
		ImageLoader.loadCircleImage(this,SignatureTexts.textValue04,0,avatarImage);
		phoneText.rg_n8855(SignatureTexts.textValue05);
		// The member label is written first and then replaced when textValue18 is empty. That way
		// an empty value shows "暂未开通会员" instead of a bare "会员：".
		memberText.rg_n8855("会员："+SignatureTexts.textValue18);
		if(SignatureTexts.textValue18.equals(""))
		{
			memberText.rg_n8855("暂未开通会员");
		}
		// paymentOptions is assigned only here. Each buy dialog shows this array, and the chosen
		// entry comes back as val in onPaymentOptionSelected.
		paymentOptions=rg_wbczgjl.rg_n66867(SignatureTexts.textValue22,"|");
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
	protected int onImageClicked(rg_tpk imageView, int touchCount)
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
	protected int onTextRowClicked(rg_wbk textView, int touchCount)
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
		// dialog gives baseUrl + "/pay/api/zc/zf?fs=wx&user=" + textValue02 + "&ts=30". The URL
		// travels in the bundle under the key "充值地址".
		bundle.putString("充值地址",ServerConfig.baseUrl+"/pay/api/zc/zf?fs="+val+"&user="+SignatureTexts.textValue02+"&ts="+ts);
		// The two trailing zeros are passed as given. This screen stays underneath, so onLoadData runs
		// again when the user returns from the recharge page.
		AndComActivity.sStartNewActivity(VipActivity.this,RechargeActivity.class,bundle,0,0);
		return 0;
	}

}
