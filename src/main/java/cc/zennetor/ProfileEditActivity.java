/*
 * Activity for editing the signed-in user's profile: avatar, age, region, star sign, height,
 * weight and three kinds of type. onInitAndroidActivity wraps each layout view and sends every tap
 * to handleImageClick or handleTextClick. onCreateActivity reads the phone number and password
 * from the intent, shows the current UserInfo values and builds the pickers. Each picker callback
 * updates both the shown text and a pending string field, and the pending fields start empty.
 * saveProfile sends the pending fields and avatarPath through uploadClient, whose byte callback
 * onUploadResponse shows the result and then closes the page or asks for a new login.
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

import anzh.mm.address.AddressPicker2;
import anzh.mm.address.ProgressDialogHelper;
import anzh.mm.picker.PickerHelper;
import anzh.mm.picker.PickerRequestCodes;
import anzh.mm.net.HttpRequestHelper;
import anzh.mm.zqzb.LoginHelper;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.DividerNativeView;
import android.widget.ScrollView;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.ScrollContainerView;
import app.toast.ToastHelper;
import hsh.anzh.picker.SinglePickerDialog;
import hsh.anzh.picker.NumberPickerDialog;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.DividerView;

import java.util.ArrayList;

/**
 * 修改个人资料页面：头像、年龄、地区、星座、身高、体重及各类类型的选择与提交。
 */
public class ProfileEditActivity extends BaseActivity {
	/// <summary>
	/// 控件变量
	/// </summary>
	protected LinearLayoutView rootLayout;
	protected LinearLayoutView headerLayout;
	protected FrameContainerView titleBarFrame;
	protected TextItemView titleLabel;
	protected ImageHolder backIcon;
	protected TextItemView saveButton;
	protected DividerView headerDivider;
	protected ScrollContainerView contentScroll;
	protected LinearLayoutView contentLayout;
	protected LinearLayoutView avatarRow;
	protected TextItemView photoLabel;
	protected ImageHolder avatarImage;
	protected DividerView avatarDivider;
	protected LinearLayoutView ageRow;
	protected TextItemView ageLabel;
	protected TextItemView ageValue;
	protected DividerView ageDivider;
	protected LinearLayoutView regionRow;
	protected TextItemView regionLabel;
	protected TextItemView regionValue;
	protected DividerView regionDivider;
	protected LinearLayoutView zodiacRow;
	protected TextItemView zodiacLabel;
	protected TextItemView zodiacValue;
	protected DividerView zodiacDivider;
	protected LinearLayoutView heightRow;
	protected TextItemView heightLabel;
	protected TextItemView heightValue;
	protected DividerView heightDivider;
	protected LinearLayoutView weightRow;
	protected TextItemView weightLabel;
	protected TextItemView weightValue;
	protected DividerView weightDivider;
	protected LinearLayoutView myTypeRow;
	protected TextItemView myTypeLabel;
	protected TextItemView myTypeValue;
	protected DividerView myTypeDivider;
	protected LinearLayoutView preferredTypeRow;
	protected TextItemView preferredTypeLabel;
	protected TextItemView preferredTypeValue;
	protected DividerView preferredTypeDivider;
	protected LinearLayoutView friendTypeRow;
	protected TextItemView friendTypeLabel;
	protected TextItemView friendTypeValue;
	protected DividerView friendTypeDivider;

	/**
	 * age, height, weight, zodiac and friendType pickers are built once in initPickers;
	 * myTypePicker and preferredTypePicker are rebuilt on every showTypePicker call. Callbacks
	 * tell the pickers apart by comparing their references with these fields.
	 */
	protected NumberPickerDialog agePicker;
	protected SinglePickerDialog zodiacPicker;
	protected NumberPickerDialog heightPicker;
	protected NumberPickerDialog weightPicker;
	protected SinglePickerDialog friendTypePicker;
	protected SinglePickerDialog preferredTypePicker;
	protected SinglePickerDialog myTypePicker;

	/**
	 * Filled from the intent extras in onCreateActivity and sent as plain parameters with every
	 * save; they stay empty if the extras lack the keys.
	 */
	protected String phoneNumber = "";
	protected String password = "";

	/**
	 * Sends the save request; the constructor registers its byte listener, so every reply it
	 * receives is handled by onUploadResponse.
	 */
	protected HttpRequestHelper uploadClient = new HttpRequestHelper();
	/** 地区选择器 */
	protected AddressPicker2 regionPicker = new AddressPicker2();
	/** 头像本地路径 */
	protected String avatarPath = "";

	/**
	 * 构造函数
	 */
	public ProfileEditActivity() {
		// The listeners are attached at construction, before any view exists, so they are in place
		// before the first save or region pick can fire.
		uploadClient.setBytesListener(new HttpRequestHelper.ByteDispatcher() {
			@Override
			public int dispatch(HttpRequestHelper sender, int tag, byte[] result, int statusCode, Object requestData) {
				return onUploadResponse(sender, tag, result, statusCode, requestData);
			}
		}, 0);
		// The region picker reports province, city and district with their codes; onRegionPicked
		// uses only the three names.
		regionPicker.setAddressListener(new AddressPicker2.AddressListener() {
			@Override
			public int dispatch(AddressPicker2 sender, int tag, String province, String provinceCode, String city,
					String cityCode, String district, String districtCode) {
				return onRegionPicked(sender, tag, province, provinceCode, city, cityCode, district, districtCode);
			}
		}, 0);
	}

	/// <summary>
	/// 根容器，包含整个页面的所有控件
	/// <summary>
	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		// The base activity uses this container as the page root, so it must not be read before
		// onInitAndroidActivity has assigned it.
		return rootLayout;
	}

	/// <summary>
	/// 控件初始化方法
	/// <summary>
	@Override
	protected boolean onInitAndroidActivity() {
		// The base class initialises first; if it reports failure, none of the views below are
		// bound and the method returns false.
		if (!super.onInitAndroidActivity())
			return false;

		// The layout must be inflated before any findViewById call, or every lookup below would
		// return null and the wrappers would hold no view.
		setContentView(R.layout.rg_wdzl);
		// Control Creation
		rootLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_wdzl));
		rootLayout.onInitControlContent(this, null);
		AndComActivity.setStatusBarColor(this, Color.WHITE);
		headerLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n444));
		headerLayout.onInitControlContent(this, null);
		titleBarFrame = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n445));
		titleBarFrame.onInitControlContent(this, null);
		titleLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n446));
		titleLabel.onInitControlContent(this, null);
		// The title and every row label send taps to handleTextClick, but no branch there matches
		// them, so tapping them does nothing.
		titleLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		backIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n447));
		backIcon.onInitControlContent(this, null);
		backIcon.setImageResource(R.drawable.fanhuian);
		// The back image is made clickable so its taps reach handleImageClick, which finishes the
		// activity.
		backIcon.setClickable(true);
		backIcon.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleImageClick((ImageHolder) (sender), eventID);
			}
		}, 0);
		// The save button is a text view, so its taps go through handleTextClick and reach
		// saveProfile from there.
		saveButton = new TextItemView(this, (TextView) findViewById(R.id.rg_n448));
		saveButton.onInitControlContent(this, null);
		saveButton.setBackgroundResource(R.drawable.lxfsbcbj);
		saveButton.setClickable(true);
		saveButton.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		headerDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n449));
		headerDivider.onInitControlContent(this, null);
		// The header divider is lighter (0xFFECECEC) than the row dividers below it, which all use
		// 0xFFC0C0C0.
		headerDivider.setColor(0xFFECECEC);
		headerDivider.setLineWidth(1.0);
		contentScroll = new ScrollContainerView(this, (ScrollView) findViewById(R.id.rg_n450));
		contentScroll.onInitControlContent(this, null);
		contentLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n451));
		contentLayout.onInitControlContent(this, null);
		avatarRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n452));
		avatarRow.onInitControlContent(this, null);
		photoLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n453));
		photoLabel.onInitControlContent(this, null);
		photoLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		// Tapping the avatar opens the image picker; the chosen image comes back through
		// onActivityResultReceived.
		avatarImage = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n454));
		avatarImage.onInitControlContent(this, null);
		avatarImage.setClickable(true);
		avatarImage.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleImageClick((ImageHolder) (sender), eventID);
			}
		}, 0);
		avatarDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n455));
		avatarDivider.onInitControlContent(this, null);
		avatarDivider.setLineWidth(1.0);
		avatarDivider.setColor(0xFFC0C0C0);
		ageRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n456));
		ageRow.onInitControlContent(this, null);
		ageLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n457));
		ageLabel.onInitControlContent(this, null);
		ageLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		// The value views, not the labels, open the pickers: handleTextClick has a branch only for
		// the value views and the save button.
		ageValue = new TextItemView(this, (TextView) findViewById(R.id.rg_n458));
		ageValue.onInitControlContent(this, null);
		ageValue.setClickable(true);
		ageValue.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		ageDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n459));
		ageDivider.onInitControlContent(this, null);
		ageDivider.setLineWidth(1.0);
		ageDivider.setColor(0xFFC0C0C0);
		regionRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n460));
		regionRow.onInitControlContent(this, null);
		regionLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n461));
		regionLabel.onInitControlContent(this, null);
		regionLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		regionValue = new TextItemView(this, (TextView) findViewById(R.id.rg_n462));
		regionValue.onInitControlContent(this, null);
		regionValue.setClickable(true);
		regionValue.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		regionDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n463));
		regionDivider.onInitControlContent(this, null);
		regionDivider.setLineWidth(1.0);
		regionDivider.setColor(0xFFC0C0C0);
		zodiacRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n464));
		zodiacRow.onInitControlContent(this, null);
		zodiacLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n465));
		zodiacLabel.onInitControlContent(this, null);
		zodiacLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		zodiacValue = new TextItemView(this, (TextView) findViewById(R.id.rg_n466));
		zodiacValue.onInitControlContent(this, null);
		zodiacValue.setClickable(true);
		zodiacValue.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		zodiacDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n467));
		zodiacDivider.onInitControlContent(this, null);
		zodiacDivider.setLineWidth(1.0);
		zodiacDivider.setColor(0xFFC0C0C0);
		heightRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n468));
		heightRow.onInitControlContent(this, null);
		heightLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n469));
		heightLabel.onInitControlContent(this, null);
		heightLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		heightValue = new TextItemView(this, (TextView) findViewById(R.id.rg_n470));
		heightValue.onInitControlContent(this, null);
		heightValue.setClickable(true);
		heightValue.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		heightDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n471));
		heightDivider.onInitControlContent(this, null);
		heightDivider.setLineWidth(1.0);
		heightDivider.setColor(0xFFC0C0C0);
		weightRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n472));
		weightRow.onInitControlContent(this, null);
		weightLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n473));
		weightLabel.onInitControlContent(this, null);
		weightLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		weightValue = new TextItemView(this, (TextView) findViewById(R.id.rg_n474));
		weightValue.onInitControlContent(this, null);
		weightValue.setClickable(true);
		weightValue.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		weightDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n475));
		weightDivider.onInitControlContent(this, null);
		weightDivider.setLineWidth(1.0);
		weightDivider.setColor(0xFFC0C0C0);
		myTypeRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n476));
		myTypeRow.onInitControlContent(this, null);
		myTypeLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n477));
		myTypeLabel.onInitControlContent(this, null);
		myTypeLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		myTypeValue = new TextItemView(this, (TextView) findViewById(R.id.rg_n478));
		myTypeValue.onInitControlContent(this, null);
		myTypeValue.setClickable(true);
		myTypeValue.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		myTypeDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n479));
		myTypeDivider.onInitControlContent(this, null);
		myTypeDivider.setLineWidth(1.0);
		myTypeDivider.setColor(0xFFC0C0C0);
		preferredTypeRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n480));
		preferredTypeRow.onInitControlContent(this, null);
		preferredTypeLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n481));
		preferredTypeLabel.onInitControlContent(this, null);
		preferredTypeLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		preferredTypeValue = new TextItemView(this, (TextView) findViewById(R.id.rg_n482));
		preferredTypeValue.onInitControlContent(this, null);
		preferredTypeValue.setClickable(true);
		preferredTypeValue.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		preferredTypeDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n483));
		preferredTypeDivider.onInitControlContent(this, null);
		preferredTypeDivider.setLineWidth(1.0);
		preferredTypeDivider.setColor(0xFFC0C0C0);
		friendTypeRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n484));
		friendTypeRow.onInitControlContent(this, null);
		friendTypeLabel = new TextItemView(this, (TextView) findViewById(R.id.rg_n485));
		friendTypeLabel.onInitControlContent(this, null);
		friendTypeLabel.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		friendTypeValue = new TextItemView(this, (TextView) findViewById(R.id.rg_n486));
		friendTypeValue.onInitControlContent(this, null);
		friendTypeValue.setClickable(true);
		friendTypeValue.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView sender, int eventID) {
				return handleTextClick((TextItemView) (sender), eventID);
			}
		}, 0);
		friendTypeDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n487));
		friendTypeDivider.onInitControlContent(this, null);
		friendTypeDivider.setLineWidth(1.0);
		friendTypeDivider.setColor(0xFFC0C0C0);

		// Returning true tells the base activity that every control above was bound.
		return true;
	}

	/**
	 * 读取调用页面传来的手机号与密码，并显示当前资料
	 *
	 * @param intent
	 *            Intent对象
	 */
	@Override
	public void onCreateActivity(Intent intent, Object[] datas, int requestCode) {
		// The base class handles the creation step first; the extras are read only afterwards.
		super.onCreateActivity(intent, datas, requestCode);

		// The keys "手机号" and "密码" must match those the calling page puts into its extras; a
		// missing key falls back to "".
		Bundle bundle = intent.getExtras();
		phoneNumber = bundle.getString("手机号", "");
		password = bundle.getString("密码", "");

		// The status bar is made translucent first and then set to dark icons on a light
		// background, to suit the white page.
		StatusBarUtil.setTranslucent(this, 0);// 透明状态栏
		AndComActivity.setLightStatusBar(this, true);
		// The UserInfo values are only shown, never copied into the pending fields, so saving
		// without picking anything gives the "没有修改任何资料" toast.
		ImageLoader.loadCircleImage(this, UserInfo.avatarUrl, 0, avatarImage);
		ageValue.setText(UserInfo.age + "岁");
		regionValue.setText(UserInfo.region);
		zodiacValue.setText(UserInfo.starSign);
		heightValue.setText(UserInfo.height + "cm");
		weightValue.setText(UserInfo.weight + "kg");
		friendTypeValue.setText(UserInfo.offlineDating);
		preferredTypeValue.setText(UserInfo.likedType);
		myTypeValue.setText(UserInfo.userType);

		// The pickers are created here, after the views, and handleTextClick relies on this step
		// having run before it opens any of them.
		initPickers();
	}

	/**
	 * 初始化所有选择器
	 */
	protected void initPickers() {
		// 年龄
		agePicker = NumberPickerDialog.create(this);
		// All three number pickers send results to onNumberPicked, which works out the field from
		// the sender reference.
		agePicker.setNumberPickListener(new NumberPickerDialog.NumberPickListener() {
			@Override
			public int dispatch(NumberPickerDialog sender, int tag, int position, Number number) {
				return onNumberPicked(sender, tag, position, number);
			}
		}, 0);
		agePicker.setTitle("年龄选择");
		agePicker.setWheelListenerEnabled(true);
		agePicker.setTextColor(Color.BLACK);
		agePicker.setTextSizeAutoFit(true);
		agePicker.setUseWeight(true);
		agePicker.setOffset(3);
		agePicker.setDividerRatio(0.8);
		agePicker.setDividerColor(Color.LTGRAY);
		agePicker.setDividerVisible(true);
		// Ages run from 18 to 75 in steps of 1, and cycling is turned off, so the wheel stops at
		// both ends; height and weight have cycling on and wrap around.
		agePicker.getPicker().setRange(18, 75, 1);
		agePicker.setCycleDisable(true);
		// 身高
		heightPicker = NumberPickerDialog.create(this);
		heightPicker.setNumberPickListener(new NumberPickerDialog.NumberPickListener() {
			@Override
			public int dispatch(NumberPickerDialog sender, int tag, int position, Number number) {
				return onNumberPicked(sender, tag, position, number);
			}
		}, 0);
		heightPicker.setWheelListenerEnabled(true);
		heightPicker.setTitle("身高选择");
		heightPicker.setTextColor(Color.BLACK);
		heightPicker.setTextSizeAutoFit(true);
		heightPicker.setUseWeight(true);
		heightPicker.setOffset(3);
		heightPicker.setDividerRatio(0.8);
		heightPicker.setDividerColor(Color.LTGRAY);
		heightPicker.setDividerVisible(true);
		// Heights run from 110 to 220 in steps of 1; onNumberPicked adds "cm" only to the shown
		// text.
		heightPicker.getPicker().setRange(110, 220, 1);
		heightPicker.setCycleDisable(false);
		// 体重
		weightPicker = NumberPickerDialog.create(this);
		weightPicker.setNumberPickListener(new NumberPickerDialog.NumberPickListener() {
			@Override
			public int dispatch(NumberPickerDialog sender, int tag, int position, Number number) {
				return onNumberPicked(sender, tag, position, number);
			}
		}, 0);
		weightPicker.setWheelListenerEnabled(true);
		weightPicker.setTitle("体重选择");
		weightPicker.setTextColor(Color.BLACK);
		weightPicker.setTextSizeAutoFit(true);
		weightPicker.setUseWeight(true);
		weightPicker.setOffset(3);
		weightPicker.setDividerRatio(0.8);
		weightPicker.setDividerColor(Color.LTGRAY);
		weightPicker.setDividerVisible(true);
		// Weights run from 25 to 220 in steps of 1; onNumberPicked adds "kg" only to the shown
		// text.
		weightPicker.getPicker().setRange(25, 220, 1);
		weightPicker.setCycleDisable(false);
		// 星座
		zodiacPicker = SinglePickerDialog.create(this, new String[] { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
				"巨蟹座", "狮子座", "处女座", "天平座", "天蝎座", "射手座" });
		// The twelve star-sign strings go unchanged into the zodiac field and are sent as they
		// are; no index is stored.
		zodiacPicker.setItemPickListener(new SinglePickerDialog.ItemPickListener() {
			@Override
			public int dispatch(SinglePickerDialog sender, int tag, int position, String value) {
				return onOptionPicked(sender, tag, position, value);
			}
		}, 0);
		zodiacPicker.setWheelListenerEnabled(true);
		zodiacPicker.setTitle("我的星座");
		zodiacPicker.setTextColor(Color.BLACK);
		zodiacPicker.setTextSizeAutoFit(true);
		zodiacPicker.setUseWeight(true);
		zodiacPicker.setOffset(3);
		zodiacPicker.setDividerRatio(0.8);
		zodiacPicker.setDividerColor(Color.LTGRAY);
		zodiacPicker.setDividerVisible(true);
		zodiacPicker.setCycleDisable(false);
		// 交友类型
		friendTypePicker = SinglePickerDialog.create(this, new String[] { "逛街", "吃饭", "夜蒲", "K歌", "游戏陪玩", "约拍", "约跑",
				"运动健身", "商务应酬", "商务陪游", "吃喝玩乐", "陪玩旅游", "多人运动" });
		// The friend-type list has thirteen options, and the chosen string itself becomes
		// friendType.
		friendTypePicker.setItemPickListener(new SinglePickerDialog.ItemPickListener() {
			@Override
			public int dispatch(SinglePickerDialog sender, int tag, int position, String value) {
				return onOptionPicked(sender, tag, position, value);
			}
		}, 0);
		friendTypePicker.setWheelListenerEnabled(true);
		friendTypePicker.setTitle("我的类型");
		friendTypePicker.setTextColor(Color.BLACK);
		friendTypePicker.setTextSizeAutoFit(true);
		friendTypePicker.setUseWeight(true);
		friendTypePicker.setOffset(3);
		friendTypePicker.setDividerRatio(0.8);
		friendTypePicker.setDividerColor(Color.LTGRAY);
		friendTypePicker.setDividerVisible(true);
		friendTypePicker.setCycleDisable(false);
	}

	/**
	 * 图片点击事件统一处理方法
	 *
	 * @param sender
	 *            被点击的图片视图对象
	 * @param eventID
	 * @return
	 */
	protected int handleImageClick(ImageHolder sender, int eventID) {
		// Senders are matched by reference; any image other than these two gets no action.
		if (sender == backIcon) {
			AndComActivity.finishActivity(this);
		} else if (sender == avatarImage) { // 选择图片
			// Asks for one image with circular cropping under request code 2009, which
			// onActivityResultReceived checks for to pick up the result.
			PickerHelper.startPicker(this, 1, 1, false, null, PickerRequestCodes.TYPE_GIF, PickerRequestCodes.CROP_CIRCLE, 2009);
		}

		// Every click handler returns 0 whatever the sender.
		return 0;
	}

	/**
	 * 文本点击事件统一处理方法
	 *
	 * @param sender
	 *            被点击的文本视图对象
	 * @param eventID
	 * @return
	 */
	protected int handleTextClick(TextItemView sender, int eventID) {
		// Only the value views and the save button have branches, and they are tested in order;
		// any other sender falls through and gets 0.
		if (sender == ageValue) {
			agePicker.getPicker().show();
		} else if (sender == heightValue) {
			heightPicker.getPicker().show();
		} else if (sender == weightValue) {
			weightPicker.getPicker().show();
		} else if (sender == regionValue) {
			regionPicker.showPicker(this);
		} else if (sender == zodiacValue) {
			zodiacPicker.getPicker().show();
		} else if (sender == friendTypeValue) {
			friendTypePicker.getPicker().show();
		} else if (sender == myTypeValue) {
			// The gender comes from UserInfo at tap time, so the option lists follow the stored
			// gender and not any edit made on this page.
			showTypePicker(UserInfo.gender, true);
		} else if (sender == preferredTypeValue) {
			showTypePicker(UserInfo.gender, false);
		} else if (sender == saveButton) { // 保存
			saveProfile();
		}

		return 0;
	}

	/**
	 * 显示类型选择器
	 *
	 * @param targetGender
	 *            性别 ("男" 或其他)
	 * @param isSelf
	 *            true 选择自己类型，false 选择喜欢类型
	 */
	protected void showTypePicker(String targetGender, boolean isSelf) {
		// 男性类型
		String[] maleOptions = { "魅力大叔", "小奶狗", "大狼狗", "霸道总裁", "长腿欧巴", "绅士土豪", "俊美男神", "萝莉控", "走肾", "走心也走肾" };
		// 女性类型
		String[] femaleOptions = { "女神", "御姐", "萝莉", "肤白貌美", "长腿萝莉", "霸气女王", "性感迷人", "甜美声优", "百变名媛", "温柔少御", "睡美妖精",
				"奶音萝莉", "软萌可爱", "可甜可盐", "只走心" };

		// Only "男" counts as male; any other value swaps the lists. For example, with "女"
		// myTypePicker gets the female list and preferredTypePicker the male one.
		if (targetGender.equals("男")) {
			// New dialogs replace the fields on each call, so onOptionPicked only recognises picks
			// from the dialogs built by the most recent call.
			myTypePicker = SinglePickerDialog.create(this, maleOptions);
			preferredTypePicker = SinglePickerDialog.create(this, femaleOptions);
		} else {
			myTypePicker = SinglePickerDialog.create(this, femaleOptions);
			preferredTypePicker = SinglePickerDialog.create(this, maleOptions);
		}

		myTypePicker.setItemPickListener(new SinglePickerDialog.ItemPickListener() {
			@Override
			public int dispatch(SinglePickerDialog sender, int tag, int position, String value) {
				return onOptionPicked(sender, tag, position, value);
			}
		}, 0);
		myTypePicker.setWheelListenerEnabled(true);
		myTypePicker.setTitle("我的类型");
		myTypePicker.setTextColor(Color.BLACK);
		myTypePicker.setTextSizeAutoFit(true);
		myTypePicker.setUseWeight(true);
		myTypePicker.setOffset(3);
		myTypePicker.setDividerRatio(0.8);
		myTypePicker.setDividerColor(Color.LTGRAY);
		myTypePicker.setDividerVisible(true);
		myTypePicker.setCycleDisable(false);

		preferredTypePicker.setItemPickListener(new SinglePickerDialog.ItemPickListener() {
			@Override
			public int dispatch(SinglePickerDialog sender, int tag, int position, String value) {
				return onOptionPicked(sender, tag, position, value);
			}
		}, 0);
		preferredTypePicker.setWheelListenerEnabled(true);
		preferredTypePicker.setTitle("我的类型");
		preferredTypePicker.setTextColor(Color.BLACK);
		preferredTypePicker.setTextSizeAutoFit(true);
		preferredTypePicker.setUseWeight(true);
		preferredTypePicker.setOffset(3);
		preferredTypePicker.setDividerRatio(0.8);
		preferredTypePicker.setDividerColor(Color.LTGRAY);
		preferredTypePicker.setDividerVisible(true);
		preferredTypePicker.setCycleDisable(false);

		// Both dialogs are built each time, but only the one asked for is shown.
		if (isSelf) {
			myTypePicker.getPicker().show();
		} else {
			preferredTypePicker.getPicker().show();
		}
	}

	/** 年龄 */
	protected String age = "";
	/** 所选地区，以坐标参数提交 */
	protected String region = "";
	/** 星座 */
	protected String zodiac = "";
	/** 身高 */
	protected String height = "";
	/** 体重 */
	protected String weight = "";
	/** 交友类型 */
	protected String friendType = "";
	/** 喜欢类型 */
	protected String preferredType = "";
	/** 我的类型 */
	protected String myType = "";

	/**
	 * 保存个人资料
	 */
	protected void saveProfile() {
		// If no field was picked and no avatar chosen, the method shows a toast and returns
		// without starting a request or showing the progress dialog.
		if (age.equals("") && region.equals("") && zodiac.equals("") && height.equals("") && weight.equals("")
				&& friendType.equals("") && preferredType.equals("") && myType.equals("") && avatarPath.equals("")) {
			ToastHelper.showError("没有修改任何资料", false);
			return;
		}

		// The progress dialog stays up until onUploadResponse dismisses it.
		ProgressDialogHelper.show(this, "提示：", "正在修改个人资料");

		String baseUrl = ServerConfig.baseUrl + "/api/zck/xggrzl";
		// Fields not picked are sent as empty values. For example, picking only height 170 gives
		// "…&年龄=&坐标=&星座=&身高=170&体重=&…".
		String additionParam = "手机号=" + phoneNumber + "&密码=" + password + "&年龄=" + age + "&坐标=" + region
				+ "&星座=" + zodiac + "&身高=" + height + "&体重=" + weight + "&交友类型=" + friendType
				+ "&喜欢类型=" + preferredType + "&我的类型=" + myType;

		// Tag 1 marks this request. avatarPath is passed as the upload under the field name "头像",
		// and the reply comes back as bytes to onUploadResponse.
		uploadClient.request(baseUrl, 1, additionParam, "", "", false, 0, null, avatarPath, "头像", false, null, null,
				null, null, false);
	}

	/**
	 * Handles what the image picker started in handleImageClick returns.
	 */
	@Override
	public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
		super.onActivityResultReceived(requestCode, resultCode, data);

		// Only code 2009 with RESULT_OK is handled; a cancelled pick leaves avatarPath, and with
		// it the next save, unchanged.
		if (requestCode == 2009 && resultCode == RESULT_OK) { // 图片选择
			ArrayList<String> imagePaths = PickerHelper.obtainSelectedPaths(requestCode, resultCode, data, 2009);

			// Only the first path is used, matching the single image asked for in
			// handleImageClick.
			if (imagePaths != null && imagePaths.size() > 0) {
				avatarPath = imagePaths.get(0);
				// The new avatar is previewed at once as a circle; it is uploaded only when the
				// user saves.
				if (!avatarPath.equals("")) {
					ImageLoader.loadCircleImage(this, avatarPath, 0, avatarImage);
				}
			}
		}
	}

	/**
	 * 数字选择器回调
	 */
	protected int onNumberPicked(final NumberPickerDialog sender, final int tag, final int position,
			final Number number) {
		// The number becomes both shown text and stored value. For example, picking 170 on
		// heightPicker shows "170cm" and sets height to "170".
		if (sender == agePicker) { // 年龄
			ageValue.setText(number + "岁");
			age = String.valueOf(number);
		} else if (sender == heightPicker) { // 身高
			heightValue.setText(number + "cm");
			height = String.valueOf(number);
		} else if (sender == weightPicker) { // 体重
			weightValue.setText(number + "kg");
			weight = String.valueOf(number);
		}

		return 0;
	}

	/**
	 * 单选项选择器回调
	 */
	protected int onOptionPicked(final SinglePickerDialog sender, final int tag, final int position, final String value) {
		// The picked string is shown and stored as it is; position is ignored. A sender that
		// matches no current field, such as a replaced type dialog, changes nothing.
		if (sender == zodiacPicker) { // 星座
			zodiacValue.setText(value);
			zodiac = value;
		} else if (sender == preferredTypePicker) { // 喜欢类型
			preferredTypeValue.setText(value);
			preferredType = value;
		} else if (sender == myTypePicker) { // 我的类型
			myTypeValue.setText(value);
			myType = value;
		} else if (sender == friendTypePicker) { // 交友类型
			friendTypeValue.setText(value);
			friendType = value;
		}

		return 0;
	}

	/**
	 * 地区选择器回调
	 */
	protected int onRegionPicked(final AddressPicker2 sender, final int tag, final String province,
			final String provinceCode, final String city, final String cityCode, final String district,
			final String districtCode) {
		// The three names are joined with "-", so "A", "B", "C" become "A-B-C", which is both
		// shown and sent as the 坐标 parameter; the codes are dropped.
		if (sender == regionPicker) {
			regionValue.setText(province + "-" + city + "-" + district);
			region = province + "-" + city + "-" + district;
		}
		return 0;
	}

	/**
	 * 上传请求回调
	 */
	protected int onUploadResponse(final HttpRequestHelper sender, final int tag, final byte[] result, final int statusCode,
			final Object requestData) {
		// The reply bytes are turned into text before any check, and an empty body is treated as a
		// failed connection.
		String json = TextHelper.bytesToString(result); // 返回的数据

		// The dialog is closed before any checks, so it also closes on the failure and
		// early-return paths.
		ProgressDialogHelper.dismiss();
		// The empty-body check comes before the sender check, so an empty reply from any request
		// gives the network-failure toast.
		if (json.equals("")) {
			ToastHelper.showError("网络连接失败请重新尝试", false);
			return 0;
		}

		if (sender != uploadClient) {
			return 0;
		}

		// stat defaults to false, so a reply without it goes to the error branch and shows its
		// message, or an empty one.
		boolean stat = JsonUtils.getBoolean(json, "stat", false);
		String message = JsonUtils.getString(json, "message", "");
		if (stat) { // 返回正确数据
			ToastHelper.showSuccess(message, false);
			// On success the page closes right after the toast; the UserInfo values are not
			// updated here.
			AndComActivity.finishActivity(this);
		} else { // 返回错误数据
			ToastHelper.showError(message, false);
			int code = JsonUtils.getInt(json, "code", 0);
			// Only code -9 starts a new login; a missing code counts as 0 and just leaves the
			// error toast.
			if (code == -9) {
				LoginHelper.relogin(this);
			}
		}

		return 0;
	}

}
