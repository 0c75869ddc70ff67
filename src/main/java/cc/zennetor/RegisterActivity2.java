/*
 * Runs a three-page phone sign-up. Page one sends an SMS code, then asks the server to verify the
 * phone, code and password. Page two collects avatar, nickname, gender, age and location and sends
 * them for a nickname check. Page three gathers height, own and liked type, meeting preference,
 * star sign and optional contact handles, then posts everything in one registration request. Only
 * one step layout is visible at a time, and goBack reads that visibility to decide where to go.
 * Several values are snapshotted into string fields at fixed moments (phone on SMS success, code
 * and password on step 1, nickname when page three opens), and the final submit uses those
 * snapshots.
 */
package cc.zennetor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.voldp.StatusBarUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ConfirmDialog;
import anzh.mm.address.ChoiceDialog;
import anzh.mm.address.ProgressDialogHelper;
import anzh.mm.address.AddressPicker2;
import anzh.mm.strings.StringUtils;
import anzh.mm.picker.PickerHelper;
import anzh.mm.picker.PickerRequestCodes;
import anzh.mm.net.HttpRequestHelper;

import com.zennetor.cc.AppPrefs;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.camera.ImagePicker;
import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.EditTextView;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.SystemUtils;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.CountdownTimer;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;
import app.toast.ToastHelper;
import hsh.anzh.picker.SinglePickerDialog;
import hsh.anzh.picker.NumberPickerDialog;

import java.util.ArrayList;

public class RegisterActivity2 extends BaseActivity
{
    /**
     * The widget wrappers below stay null until onInitAndroidActivity binds them to the rg_zhcchk
     * layout. Every click and text handler identifies its source by comparing the sender reference
     * against these fields.
     */
    protected FrameContainerView titleBar;
    protected ImageHolder backButton;
    protected TextItemView titleText;
    protected LinearLayoutView phoneStepLayout;
    protected LinearLayoutView phoneRowLayout;
    protected ImageHolder phoneIcon;
    protected EditTextView phoneInput;
    protected LinearLayoutView codeRowLayout;
    protected ImageHolder codeIcon;
    protected EditTextView codeInput;
    protected TextItemView resendButton;
    protected LinearLayoutView passwordRowLayout;
    protected ImageHolder passwordIcon;
    protected EditTextView passwordInput;
    protected ImageHolder passwordToggle;
    protected TextItemView nextButton;
    protected LinearLayoutView infoStepLayout;
    protected ImageHolder avatarImage;
    protected LinearLayoutView nicknameRowLayout;
    protected EditTextView nicknameInput;
    protected LinearLayoutView genderRowLayout;
    protected TextItemView maleButton;
    protected TextItemView femaleButton;
    protected LinearLayoutView ageRowLayout;
    protected TextItemView ageText;
    protected LinearLayoutView locationRowLayout;
    protected TextItemView locationText;
    protected TextItemView infoNextButton;
    protected LinearLayoutView extraStepLayout;
    protected DividerView heightDivider;
    protected TextItemView heightText;
    protected DividerView typeDivider;
    protected TextItemView typeText;
    protected DividerView likeDivider;
    protected TextItemView likeText;
    protected DividerView friendDivider;
    protected TextItemView friendText;
    protected DividerView starDivider;
    protected TextItemView starText;
    protected DividerView wechatDivider;
    protected EditTextView wechatInput;
    protected DividerView qqDivider;
    protected EditTextView qqInput;
    protected DividerView submitDivider;
    protected TextItemView submitButton;
    /**
     * agePicker, heightPicker, friendPicker and starPicker are built by initPickers, which runs
     * from showPhoneStep on create. typePicker and likePicker are rebuilt on every tap by
     * showTypePicker, so they stay null until the first own-type or liked-type tap.
     */
    protected NumberPickerDialog agePicker;
    protected SinglePickerDialog typePicker;
    protected SinglePickerDialog likePicker;
    protected SinglePickerDialog friendPicker;
    protected SinglePickerDialog starPicker;
    protected NumberPickerDialog heightPicker;
    /**
     * Seconds left before the resend button becomes clickable again. It is set to 60 when an SMS
     * request succeeds and lowered by one on each countdown tick.
     */
    protected int countdownSeconds;

    /**
     * Mirrors whether the password input currently uses the visible-password input type. Only
     * onIconClick flips it, and it starts false to match the hidden type that onCreateActivity
     * sets.
     */
    protected boolean passwordVisible = false;
    /**
     * These two drawables are swapped into passwordToggle by onIconClick: showPasswordIcon when
     * the text becomes visible, hidePasswordIcon when it is hidden again.
     */
    protected int showPasswordIcon = R.drawable.ksk;
    protected int hidePasswordIcon = R.drawable.ksg;

    /**
     * Its item listener sends position 0 to capturePhoto into an external-storage file and any
     * other position to pickImage; both paths end in avatarPicker callbacks.
     */
    public ChoiceDialog photoSourceDialog = new ChoiceDialog();
    protected ImagePicker avatarPicker = new ImagePicker();
    protected AddressPicker2 locationPicker = new AddressPicker2();

    /**
     * Background drawables for the two gender buttons. The chosen button gets its selected
     * background with white text, and the other gets unselectedBg with black text.
     */
    protected int maleSelectedBg = R.drawable.xbxznanxz;
    protected int femaleSelectedBg = R.drawable.zcck2nvxz;
    protected int unselectedBg = R.drawable.tmt;

    /**
     * Each server call has its own client, so onHttpResponse can tell the replies apart by
     * comparing the sender against smsRequest, verifyCodeRequest and nicknameCheckRequest.
     */
    protected HttpClient smsRequest = new HttpClient();
    /**
     * Drives the resend countdown. The constructor gives it an interval of 1000, and each tick
     * calls onCountdownTick.
     */
    protected CountdownTimer countdownTimer = new CountdownTimer();
    protected HttpClient verifyCodeRequest = new HttpClient();
    protected HttpClient nicknameCheckRequest = new HttpClient();
    /**
     * Only the final registration goes through this helper. Its replies come back through the byte
     * listener to onRegisterResponse, not through onHttpResponse.
     */
    protected HttpRequestHelper registerRequest = new HttpRequestHelper();

    protected LinearLayoutView rootLayout;
    /**
     * Set only when an SMS request succeeds, copied from the phone input at that moment. Step 1
     * requires the live input to still equal it, so the code must have been sent to the number
     * being verified.
     */
    protected String phone = "";
    /**
     * code and password are copied from their inputs at the start of step 1, before any check, so
     * they hold the last attempted values even when the checks fail.
     */
    protected String code = "";
    protected String password = "";
    /**
     * Empty means no avatar chosen yet. It is filled by the picker result or the ImagePicker
     * callbacks and reset by showInfoStep.
     */
    protected String avatarPath = "";
    /**
     * Snapshot of the nickname input, taken only when page three opens. Step 3 checks this
     * snapshot, not the live field.
     */
    protected String nickname = "";
    /**
     * Holds "男" or "女". showPhoneStep and showInfoStep reset it to "男", so it is never empty once
     * the activity is created.
     */
    protected String gender = "";
    /**
     * For age, location and the page-three choices, an empty string means nothing has been picked
     * yet. Step 3 rejects registration while any of them is still empty.
     */
    protected String age = "";
    protected String location = "";
    protected String height = "";
    protected String myType = "";
    protected String likeType = "";
    protected String friendType = "";
    protected String starSign = "";
    /**
     * showExtraStep clears wechat and qq, but the registration form reads the WeChat and QQ inputs
     * directly.
     */
    protected String wechat = "";
    protected String qq = "";
    /**
     * Shown by step 2 before the nickname check. Its cancel listener, onGenderNoticeNext, is what
     * actually sends the page-two data to the server.
     */
    protected ConfirmDialog genderNoticeDialog = new ConfirmDialog();

    /**
     * Only wires callbacks here, since no views exist yet. Every listener is registered with tag 0
     * and forwards to an instance method, so the handlers tell sources apart by reference, never
     * by tag.
     */
    public RegisterActivity2()
    {
         // Each tick subtracts one from countdownSeconds, so a start value of 60 reaches zero
         // after 60 ticks of this interval.
         this.countdownTimer.interval = 1000;
        this.photoSourceDialog.setItemListener(new ChoiceDialog.ItemListener()
        {
           public int dispatch (ChoiceDialog dialog, int tag, int position, String text)
            {
                return RegisterActivity2.this.onPhotoSourceChosen( dialog,            tag,            position,            text);
            }

        }, 0);
        // The video and photo callbacks both end up storing the returned path as avatarPath and
        // showing it as a circular image.
        this.avatarPicker.setVideoCallback(new ImagePicker.VideoCallback()
        {
           public int dispatch (ImagePicker picker, int tag, String path)
            {
                return RegisterActivity2.this.onAvatarChosen( picker,            tag,            path);
            }

        }, 0);
        this.avatarPicker.setPhotoCallback(new ImagePicker.PhotoCallback()
        {
           public int dispatch (ImagePicker picker, int tag, String path)
            {
                return RegisterActivity2.this.onAvatarCaptured( picker,            tag,            path);
            }

        }, 0);
        this.locationPicker.setAddressListener(new AddressPicker2.AddressListener()
        {
           public int dispatch (AddressPicker2 picker, int tag, String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId)
            {
                return RegisterActivity2.this.onAddressPicked( picker,            tag,            provinceTitle,            provinceId,            cityTitle,            cityId,            countyTitle,            countyId);
            }

        }, 0);
        // smsRequest, verifyCodeRequest and nicknameCheckRequest all share onHttpResponse, which
        // branches on the sender.
        this.smsRequest.setHttpListener(new HttpClient.HttpListener()
        {
           public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode)
            {
                return RegisterActivity2.this.onHttpResponse(sender, tag, data, url, message, statusCode);
            }

        }, 0);
        this.countdownTimer.setTickCallback(new CountdownTimer.TickCallback()
        {
           public int dispatch(CountdownTimer timer, int tag)
            {
                return RegisterActivity2.this.onCountdownTick(timer, tag);
            }

        }, 0);
        this.verifyCodeRequest.setHttpListener(new HttpClient.HttpListener()
        {
           public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode)
            {
                return RegisterActivity2.this.onHttpResponse(sender, tag, data, url, message, statusCode);
            }

        }, 0);
        this.nicknameCheckRequest.setHttpListener(new HttpClient.HttpListener()
        {
           public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode)
            {
                return RegisterActivity2.this.onHttpResponse(sender, tag, data, url, message, statusCode);
            }

        }, 0);
        this.registerRequest.setBytesListener(new HttpRequestHelper.ByteDispatcher()
        {
           public int dispatch(HttpRequestHelper sender, int tag, byte[] data, int statusCode, Object requestData)
            {
                return RegisterActivity2.this.onRegisterResponse(sender, tag, data, statusCode, requestData);
            }

        }, 0);
        this.genderNoticeDialog.setCancelListener(new ConfirmDialog.CancelListener()
        {
           public int dispatch(ConfirmDialog dialog, int tag, Object buttonData, int buttonTag)
            {
                return RegisterActivity2.this.onGenderNoticeNext(dialog, tag, buttonData, buttonTag);
            }

        }, 0);
    }

      /**
       * Returns null if called before onInitAndroidActivity has built rootLayout.
       */
      @Override
    public AndroidViewGroup GetAndroidActivityContainer()
    {
        return this.rootLayout;
    }

      /**
       * When the base init fails it returns false and binds nothing. Otherwise it inflates
       * rg_zhcchk, wraps each view in its helper class, sets resources and attaches listeners,
       * then returns true.
       */
      @Override
    protected boolean onInitAndroidActivity()
    {
        final boolean ok;

        if (!(super.onInitAndroidActivity()))
        {
            ok = false;
        }
        else
        {
           // setContentView must run before any findViewById call. Every wrapper below depends on
           // the views that this layout creates.
           this.setContentView(R.layout.rg_zhcchk);
           this.rootLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_zhcchk));

           this.rootLayout.onInitControlContent(this ,  null);
           AndComActivity.setWindowBackground(this, R.drawable.zcbjt);

           this.titleBar = new FrameContainerView(this, (FrameLayout) this.findViewById(R.id.rg_n1041));

           this.titleBar.onInitControlContent(this ,  null);

           this.backButton = new ImageHolder(this, (ImageView) this.findViewById(R.id.rg_n1042));

           this.backButton.onInitControlContent(this ,  null);
           // The back button runs the same goBack logic as the hardware back key, through
           // onIconClick.
           this.backButton.setImageResource(R.drawable.fanhuian);
           this.backButton.setClickable(true);
           this.backButton.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onIconClick((ImageHolder) view, tag);
              }

           }, 0);

           this.titleText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1043));

           this.titleText.onInitControlContent(this ,  null);
           this.titleText.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.phoneStepLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1044));

           this.phoneStepLayout.onInitControlContent(this ,  null);

           this.phoneRowLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1045));

           this.phoneRowLayout.onInitControlContent(this ,  null);
           this.phoneRowLayout.setBackgroundResource(R.drawable.bkbjt2);

           this.phoneIcon = new ImageHolder(this, (ImageView) this.findViewById(R.id.rg_n1046));

           this.phoneIcon.onInitControlContent(this ,  null);
           this.phoneIcon.setImageResource(R.drawable.sjlog);
           // onIconClick has no branch for phoneIcon, codeIcon or passwordIcon, so clicks on these
           // icons return without an effect.
           this.phoneIcon.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onIconClick((ImageHolder) view, tag);
              }

           }, 0);

           this.phoneInput = new EditTextView(this, (EditText) this.findViewById(R.id.rg_n1047));

           this.phoneInput.onInitControlContent(this ,  null);
           this.phoneInput.setMaxLength(0);
           this.phoneInput.setHint("输入手机号");
           this.phoneInput.setHintColor(Color.GRAY);
           this.phoneInput.setTextColor(Color.BLACK);
           this.phoneInput.setSingleLine(true);
           // Numeric keyboard only. The 11-character cap comes from limitEditLength, which runs on
           // every text change.
           this.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
           this.phoneInput.setCursorVisible(true);
           this.phoneInput.setOnTextChangedListener(new TextItemView.TextChangedListener()
           {
             public int dispatch (TextItemView item, int tag)
              {
                return RegisterActivity2.this.limitEditLength((EditTextView) item, tag);
              }

           }, 0);
           // onTextClick has no branch for the input fields themselves, so this click listener
           // leaves them to normal editing.
           this.phoneInput.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.codeRowLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1048));

           this.codeRowLayout.onInitControlContent(this ,  null);
           this.codeRowLayout.setBackgroundResource(R.drawable.bkbjt2);

           this.codeIcon = new ImageHolder(this, (ImageView) this.findViewById(R.id.rg_n1049));

           this.codeIcon.onInitControlContent(this ,  null);
           this.codeIcon.setImageResource(R.drawable.yamlog);
           this.codeIcon.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onIconClick((ImageHolder) view, tag);
              }

           }, 0);

           // The verification code field is capped at 6 characters by limitEditLength, and step 1
           // requires exactly 6.
           this.codeInput = new EditTextView(this, (EditText) this.findViewById(R.id.rg_n1050));

           this.codeInput.onInitControlContent(this ,  null);
           this.codeInput.setMaxLength(0);
           this.codeInput.setHint("输入验证码");
           this.codeInput.setSingleLine(true);
           this.codeInput.setHintColor(Color.GRAY);
           this.codeInput.setTextColor(Color.BLACK);
           this.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
           this.codeInput.setCursorVisible(true);
           this.codeInput.setOnTextChangedListener(new TextItemView.TextChangedListener()
           {
             public int dispatch (TextItemView item, int tag)
              {
                return RegisterActivity2.this.limitEditLength((EditTextView) item, tag);
              }

           }, 0);
           this.codeInput.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           // After a successful SMS request the resend button shows a countdown and is not
           // clickable until onCountdownTick re-enables it.
           this.resendButton = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1051));

           this.resendButton.onInitControlContent(this ,  null);
           this.resendButton.setClickable(true);
           this.resendButton.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.passwordRowLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1052));

           this.passwordRowLayout.onInitControlContent(this ,  null);
           this.passwordRowLayout.setBackgroundResource(R.drawable.bkbjt2);

           this.passwordIcon = new ImageHolder(this, (ImageView) this.findViewById(R.id.rg_n1053));

           this.passwordIcon.onInitControlContent(this ,  null);
           this.passwordIcon.setImageResource(R.drawable.mmlog);
           this.passwordIcon.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onIconClick((ImageHolder) view, tag);
              }

           }, 0);

           this.passwordInput = new EditTextView(this, (EditText) this.findViewById(R.id.rg_n1054));

           this.passwordInput.onInitControlContent(this ,  null);
           this.passwordInput.setMaxLength(0);
           this.passwordInput.setHint("输入6-18位长度字母开头密码");
           this.passwordInput.setHintColor(Color.GRAY);
           this.passwordInput.setTextColor(Color.BLACK);
           // Starts hidden. onIconClick switches this field between the password and
           // visible-password variations.
           this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
           this.passwordInput.setSingleLine(true);
           this.passwordInput.setCursorVisible(true);
           this.passwordInput.setOnTextChangedListener(new TextItemView.TextChangedListener()
           {
             public int dispatch (TextItemView item, int tag)
              {
                return RegisterActivity2.this.limitEditLength((EditTextView) item, tag);
              }

           }, 0);
           this.passwordInput.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.passwordToggle = new ImageHolder(this, (ImageView) this.findViewById(R.id.rg_n1055));

           this.passwordToggle.onInitControlContent(this ,  null);
           this.passwordToggle.setClickable(true);
           // The starting icon is the same drawable as hidePasswordIcon, which matches
           // passwordVisible being false.
           this.passwordToggle.setImageResource(R.drawable.ksg);
           this.passwordToggle.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onIconClick((ImageHolder) view, tag);
              }

           }, 0);

           // Runs validateAndSubmit(1), which checks the page-one fields and sends them for
           // verification.
           this.nextButton = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1056));

           this.nextButton.onInitControlContent(this ,  null);
           this.nextButton.setClickable(true);
           this.nextButton.setBackgroundResource(R.drawable.xybbj);
           this.nextButton.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.infoStepLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1057));

           this.infoStepLayout.onInitControlContent(this ,  null);

           this.avatarImage = new ImageHolder(this, (ImageView) this.findViewById(R.id.rg_n1058));

           this.avatarImage.onInitControlContent(this ,  null);
           // This placeholder image stays until an avatar is picked. Tapping it opens the external
           // picker with request code 1998.
           this.avatarImage.setImageResource(R.drawable.xztxtp3);
           this.avatarImage.setClickable(true);
           this.avatarImage.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onIconClick((ImageHolder) view, tag);
              }

           }, 0);

           this.nicknameRowLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1059));

           this.nicknameRowLayout.onInitControlContent(this ,  null);
           this.nicknameRowLayout.setBackgroundResource(R.drawable.bkbjt2);

           // The nickname field is capped at 10 characters by limitEditLength. Step 2 also
           // requires at least 2 characters.
           this.nicknameInput = new EditTextView(this, (EditText) this.findViewById(R.id.rg_n1060));

           this.nicknameInput.onInitControlContent(this ,  null);
           this.nicknameInput.setMaxLength(0);
           this.nicknameInput.setHint("昵称");
           this.nicknameInput.setHintColor(Color.GRAY);
           this.nicknameInput.setTextColor(Color.BLACK);
           this.nicknameInput.setSingleLine(true);
           this.nicknameInput.setCursorVisible(true);
           this.nicknameInput.setOnTextChangedListener(new TextItemView.TextChangedListener()
           {
             public int dispatch (TextItemView item, int tag)
              {
                return RegisterActivity2.this.limitEditLength((EditTextView) item, tag);
              }

           }, 0);
           this.nicknameInput.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.genderRowLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1061));

           this.genderRowLayout.onInitControlContent(this ,  null);
           this.genderRowLayout.setBackgroundResource(R.drawable.bkbjt2);

           // The male and female buttons act as a two-way toggle; onTextClick sets gender and
           // swaps the backgrounds and text colours.
           this.maleButton = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1062));

           this.maleButton.onInitControlContent(this ,  null);
           this.maleButton.setClickable(true);
           this.maleButton.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.femaleButton = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1063));

           this.femaleButton.onInitControlContent(this ,  null);
           this.femaleButton.setClickable(true);
           this.femaleButton.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.ageRowLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1064));

           this.ageRowLayout.onInitControlContent(this ,  null);
           this.ageRowLayout.setBackgroundResource(R.drawable.bkbjt2);

           // Tapping the age text opens agePicker. The picked value then replaces this label
           // through onAgeOrHeightPicked.
           this.ageText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1065));

           this.ageText.onInitControlContent(this ,  null);
           this.ageText.setClickable(true);
           this.ageText.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.locationRowLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1066));

           this.locationRowLayout.onInitControlContent(this ,  null);
           this.locationRowLayout.setBackgroundResource(R.drawable.bkbjt2);

           // Tapping the location text opens the address picker. onAddressPicked writes the joined
           // province-city-county titles back here.
           this.locationText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1067));

           this.locationText.onInitControlContent(this ,  null);
           this.locationText.setClickable(true);
           this.locationText.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           // Runs validateAndSubmit(2). If it passes, the gender notice dialog appears before the
           // nickname check is sent.
           this.infoNextButton = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1068));

           this.infoNextButton.onInitControlContent(this ,  null);
           this.infoNextButton.setBackgroundResource(R.drawable.xybbj);
           this.infoNextButton.setClickable(true);
           this.infoNextButton.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.extraStepLayout = new LinearLayoutView(this, (LinearLayout) this.findViewById(R.id.rg_n1069));

           this.extraStepLayout.onInitControlContent(this ,  null);

           // The black dividers separate the page-three rows. Each row below opens its own picker
           // through onTextClick.
           this.heightDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n1070));

           this.heightDivider.onInitControlContent(this ,  null);
           this.heightDivider.setColor(Color.BLACK);

           this.heightText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1071));

           this.heightText.onInitControlContent(this ,  null);
           this.heightText.setClickable(true);
           this.heightText.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.typeDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n1072));

           this.typeDivider.onInitControlContent(this ,  null);
           this.typeDivider.setColor(Color.BLACK);

           this.typeText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1073));

           this.typeText.onInitControlContent(this ,  null);
           this.typeText.setClickable(true);
           this.typeText.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.likeDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n1074));

           this.likeDivider.onInitControlContent(this ,  null);
           this.likeDivider.setColor(Color.BLACK);

           this.likeText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1075));

           this.likeText.onInitControlContent(this ,  null);
           this.likeText.setClickable(true);
           this.likeText.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.friendDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n1076));

           this.friendDivider.onInitControlContent(this ,  null);
           this.friendDivider.setColor(Color.BLACK);

           this.friendText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1077));

           this.friendText.onInitControlContent(this ,  null);
           this.friendText.setClickable(true);
           this.friendText.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.starDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n1078));

           this.starDivider.onInitControlContent(this ,  null);
           this.starDivider.setColor(Color.BLACK);

           this.starText = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1079));

           this.starText.onInitControlContent(this ,  null);
           this.starText.setClickable(true);
           this.starText.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.wechatDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n1080));

           this.wechatDivider.onInitControlContent(this ,  null);
           this.wechatDivider.setColor(Color.BLACK);

           // WeChat is optional and capped at 20 characters. Its text is read straight into the
           // registration form at submit time.
           this.wechatInput = new EditTextView(this, (EditText) this.findViewById(R.id.rg_n1081));

           this.wechatInput.onInitControlContent(this ,  null);
           this.wechatInput.setMaxLength(0);
           this.wechatInput.setHint("填写微信");
           this.wechatInput.setHintColor(Color.GRAY);
           this.wechatInput.setTextColor(Color.BLACK);
           this.wechatInput.setSingleLine(true);
           this.wechatInput.setCursorVisible(true);
           this.wechatInput.setOnTextChangedListener(new TextItemView.TextChangedListener()
           {
             public int dispatch (TextItemView item, int tag)
              {
                return RegisterActivity2.this.limitEditLength((EditTextView) item, tag);
              }

           }, 0);
           this.wechatInput.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.qqDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n1082));

           this.qqDivider.onInitControlContent(this ,  null);
           this.qqDivider.setColor(Color.BLACK);

           this.qqInput = new EditTextView(this, (EditText) this.findViewById(R.id.rg_n1083));

           this.qqInput.onInitControlContent(this ,  null);
           this.qqInput.setMaxLength(0);
           this.qqInput.setHint("填写QQ");
           this.qqInput.setHintColor(Color.GRAY);
           this.qqInput.setTextColor(Color.BLACK);
           this.qqInput.setCursorVisible(true);
           this.qqInput.setSingleLine(true);
           // QQ is optional and numeric, capped at 15 characters, and is read directly at submit
           // time like WeChat.
           this.qqInput.setInputType(InputType.TYPE_CLASS_NUMBER);
           this.qqInput.setOnTextChangedListener(new TextItemView.TextChangedListener()
           {
             public int dispatch (TextItemView item, int tag)
              {
                return RegisterActivity2.this.limitEditLength((EditTextView) item, tag);
              }

           }, 0);
           this.qqInput.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           this.submitDivider = new DividerView(this, (DividerNativeView) this.findViewById(R.id.rg_n1084));

           this.submitDivider.onInitControlContent(this ,  null);
           this.submitDivider.setColor(Color.BLACK);

           // Runs validateAndSubmit(3), which re-checks every page's values and then posts the
           // registration.
           this.submitButton = new TextItemView(this, (TextView) this.findViewById(R.id.rg_n1085));

           this.submitButton.onInitControlContent(this ,  null);
           this.submitButton.setBackgroundResource(R.drawable.xybbj);
           this.submitButton.setClickable(true);
           this.submitButton.setClickListener(new AndroidView.ClickListener()
           {
             public int  dispatch(AndroidView view, int tag)
              {
                return RegisterActivity2.this.onTextClick((TextItemView) view, tag);
              }

           }, 0);

           ok = true;
        }

        return ok;
    }

    /**
     * Called from onCreateActivity. It shows only page one, resets gender to male with matching
     * button styles, and builds the fixed pickers. goBack does not call it, so returning to page
     * one only changes visibility.
     */
    protected void showPhoneStep()
    {
        this.phoneStepLayout.setVisibility(View.VISIBLE);
        this.infoStepLayout.setVisibility(View.GONE);
        this.extraStepLayout.setVisibility(View.GONE);
        this.maleButton.setBackgroundResource(this.maleSelectedBg);
        this.femaleButton.setBackgroundResource(this.unselectedBg);
        this.maleButton.setTextColor(Color.WHITE);
        this.femaleButton.setTextColor(Color.BLACK);
        this.gender = "男";
        this.initPickers();
    }

    /**
     * Builds the four pickers whose choices do not depend on gender. Each gets a fresh dialog and
     * a listener, so calling this again replaces the old references, and the pick handlers only
     * recognise the current ones.
     */
    protected void initPickers()
    {
        this.agePicker = NumberPickerDialog.create(this);
        this.agePicker.setNumberPickListener(new NumberPickerDialog.NumberPickListener()
        {
           public int dispatch (NumberPickerDialog picker, int tag, int index, Number number)
            {
                return RegisterActivity2.this.onAgeOrHeightPicked( picker,            tag,            index,            number);
            }

        }, 0);
        this.agePicker.setTitle("年龄选择");
        this.agePicker.setWheelListenerEnabled(true);
        this.agePicker.setTextColor(Color.BLACK);
        this.agePicker.setTextSizeAutoFit(true);
        this.agePicker.setUseWeight(true);
        this.agePicker.setOffset(3);
        this.agePicker.setDividerRatio(0.8);
        this.agePicker.setDividerColor(Color.LTGRAY);
        this.agePicker.setDividerVisible(true);
        // Ages outside 18 to 75 cannot be picked. The age wheel passes setCycleDisable(true),
        // while the height, friend and star wheels pass false.
        this.agePicker.getPicker().setRange(18, 75, 1);
        this.agePicker.setCycleDisable(true);
        this.heightPicker = NumberPickerDialog.create(this);
        this.heightPicker.setNumberPickListener(new NumberPickerDialog.NumberPickListener()
        {
           public int dispatch (NumberPickerDialog picker, int tag, int index, Number number)
            {
                return RegisterActivity2.this.onAgeOrHeightPicked( picker,            tag,            index,            number);
            }

        }, 0);
        this.heightPicker.setWheelListenerEnabled(true);
        this.heightPicker.setTitle("身高选择");
        this.heightPicker.setTextColor(Color.BLACK);
        this.heightPicker.setTextSizeAutoFit(true);
        this.heightPicker.setUseWeight(true);
        this.heightPicker.setOffset(3);
        this.heightPicker.setDividerRatio(0.8);
        this.heightPicker.setDividerColor(Color.LTGRAY);
        this.heightPicker.setDividerVisible(true);
        // Height choices run from 110 to 220. A pick of 170 is stored as "170" and shown as
        // "身高：170".
        this.heightPicker.getPicker().setRange(110, 220, 1);
        this.heightPicker.setCycleDisable(false);
        // The thirteen meeting-preference options. The text of the picked entry is stored as
        // friendType.
        this.friendPicker = SinglePickerDialog.create(this, new String[]{"逛街", "吃饭", "夜蒲", "K歌", "游戏陪玩", "约拍", "约跑", "运动健身", "商务应酬", "商务陪游", "吃喝玩乐", "陪玩旅游", "多人运动"});
        this.friendPicker.setItemPickListener(new SinglePickerDialog.ItemPickListener()
        {
           public int dispatch (SinglePickerDialog picker, int tag, int index, String text)
            {
                return RegisterActivity2.this.onOptionPicked( picker,            tag,            index,            text);
            }

        }, 0);
        this.friendPicker.setWheelListenerEnabled(true);
        this.friendPicker.setTitle("我的类型");
        this.friendPicker.setTextColor(Color.BLACK);
        this.friendPicker.setTextSizeAutoFit(true);
        this.friendPicker.setUseWeight(true);
        this.friendPicker.setOffset(3);
        this.friendPicker.setDividerRatio(0.8);
        this.friendPicker.setDividerColor(Color.LTGRAY);
        this.friendPicker.setDividerVisible(true);
        this.friendPicker.setCycleDisable(false);
        // The twelve star-sign options. The picked text is stored as starSign and shown with a
        // "星座：" prefix.
        this.starPicker = SinglePickerDialog.create(this, new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天平座", "天蝎座", "射手座"});
        this.starPicker.setItemPickListener(new SinglePickerDialog.ItemPickListener()
        {
           public int dispatch (SinglePickerDialog picker, int tag, int index, String text)
            {
                return RegisterActivity2.this.onOptionPicked( picker,            tag,            index,            text);
            }

        }, 0);
        this.starPicker.setWheelListenerEnabled(true);
        this.starPicker.setTitle("我的类型");
        this.starPicker.setTextColor(Color.BLACK);
        this.starPicker.setTextSizeAutoFit(true);
        this.starPicker.setUseWeight(true);
        this.starPicker.setOffset(3);
        this.starPicker.setDividerRatio(0.8);
        this.starPicker.setDividerColor(Color.LTGRAY);
        this.starPicker.setDividerVisible(true);
        this.starPicker.setCycleDisable(false);
    }

    // Truncates each input to its maximum length
    protected int limitEditLength(EditTextView input, int tag)
    {
        // Caps: phone 11, code 6, password 18, nickname 10, QQ 15, WeChat 20. For example, a
        // pasted 15-digit number keeps its first 11 digits. If setText fires this listener again,
        // the length now equals the cap and the > test fails, so the trimming does not repeat.
        if (input == this.phoneInput)
        {
            if (String.valueOf(this.phoneInput.GetTextView().getText()).length()>11)
            {
                this.phoneInput.setText(String.valueOf(this.phoneInput.GetTextView().getText()).substring(0, 11));
                // Moving the cursor to the end after replacing the text lets further typing
                // continue after the last character.
                this.phoneInput.moveCursorToEnd();
            }
        }

        if (input == this.codeInput)
        {
            if (String.valueOf(this.codeInput.GetTextView().getText()).length()>6)
            {
                this.codeInput.setText(String.valueOf(this.codeInput.GetTextView().getText()).substring(0, 6));
                this.codeInput.moveCursorToEnd();
            }
        }

        if (input == this.passwordInput)
        {
            if (String.valueOf(this.passwordInput.GetTextView().getText()).length()>18)
            {
                this.passwordInput.setText(String.valueOf(this.passwordInput.GetTextView().getText()).substring(0, 18));
                this.passwordInput.moveCursorToEnd();
            }
        }

        if (input == this.nicknameInput)
        {
            if (String.valueOf(this.nicknameInput.GetTextView().getText()).length()>10)
            {
                this.nicknameInput.setText(String.valueOf(this.nicknameInput.GetTextView().getText()).substring(0, 10));
                this.nicknameInput.moveCursorToEnd();
            }
        }

        if (input == this.qqInput)
        {
            if (String.valueOf(this.qqInput.GetTextView().getText()).length()>15)
            {
                this.qqInput.setText(String.valueOf(this.qqInput.GetTextView().getText()).substring(0, 15));
                this.qqInput.moveCursorToEnd();
            }
        }

        if (input == this.wechatInput)
        {
            if (String.valueOf(this.wechatInput.GetTextView().getText()).length()>20)
            {
                this.wechatInput.setText(String.valueOf(this.wechatInput.GetTextView().getText()).substring(0, 20));
                this.wechatInput.moveCursorToEnd();
            }
        }

        return 0;
    }

    /**
     * Handles the back button, the password toggle and the avatar image. Any other ImageHolder
     * falls through every branch and returns 0.
     */
    protected int onIconClick(ImageHolder icon, int tag)
    {
        if (icon == this.backButton)
        {
            this.goBack();
        }

        if (icon == this.passwordToggle)
        {
            // Each tap flips passwordVisible and sets the matching input type and icon, so the
            // field and the icon always change together.
            if (!(this.passwordVisible))
            {
                this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                this.passwordToggle.setImageResource(this.showPasswordIcon);
                this.passwordVisible = true;
            }
            else
            {
                this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                this.passwordToggle.setImageResource(this.hidePasswordIcon);
                this.passwordVisible = false;
            }

            // Puts the caret after the last character once the input type has changed, so further
            // typing appends.
            this.passwordInput.moveCursorToEnd();
        }

        if (icon == this.avatarImage)
        {
            // The selection comes back through onActivityResultReceived, which only acts on
            // request code 1998 with RESULT_OK.
            PickerHelper.startPicker(this, 1, 1, false, null, PickerRequestCodes.TYPE_IMAGE, PickerRequestCodes.CROP_DEFAULT, 1998);
        }

        return 0;
    }

    // Steps back one page; from the first page leaves the activity
    protected void goBack()
    {
        // The current page is worked out from visibility, testing page three first and then page
        // two. Anything else counts as page one, which opens SplashActivity2 and finishes this
        // activity. Stepping back only hides and shows layouts, so values already entered stay in
        // place.
        if (this.extraStepLayout.GetView().getVisibility() == View.VISIBLE)
        {
            this.phoneStepLayout.setVisibility(View.GONE);
            this.infoStepLayout.setVisibility(View.VISIBLE);
            this.extraStepLayout.setVisibility(View.GONE);
        }
        else if (this.infoStepLayout.GetView().getVisibility() == View.VISIBLE)
        {
            this.phoneStepLayout.setVisibility(View.VISIBLE);
            this.infoStepLayout.setVisibility(View.GONE);
            this.extraStepLayout.setVisibility(View.GONE);
        }
        else
        {
            AndComActivity.sStartNewActivity(this, SplashActivity2.class, null, 0, 0);
            AndComActivity.finishActivity(this);
        }

    }

    // Step 1 verifies the phone, step 2 checks the profile, step 3 registers
    protected void validateAndSubmit(int step)
    {
        // Step 3 re-checks the page-one and page-two snapshots as well as the page-three choices,
        // in a fixed order. The first failed check shows its error toast and nothing is sent.
        if (step == 3)
        {
            // A valid phone has 11 characters and starts with "1". Combined with the numeric input
            // and the 11-character cap, that means an 11-digit number.
            if (this.phone.length() == 11 && this.phone.substring(0, 1).equals("1"))
            {
                // The pattern needs a letter followed by 5 to 17 word characters, so 6 to 18 in
                // total. "a12345" passes, while "1abcde" and "abcde" fail. A non-empty match list
                // counts as valid.
                if (StringUtils.findMatches(this.password, "^[a-zA-Z]\\w{5,17}$").size() != 0)
                {
                    if (this.nickname.length() >= 2)
                    {
                        if (!(this.avatarPath.equals("")))
                        {
                            if (!(this.gender.equals("")))
                            {
                                if (!(this.age.equals("")))
                                {
                                    if (!(this.location.equals("")))
                                    {
                                        if (!(this.height.equals("")))
                                        {
                                            if (!(this.myType.equals("")))
                                            {
                                                if (!(this.likeType.equals("")))
                                                {
                                                    if (!(this.friendType.equals("")))
                                                    {
                                                        if (!(this.starSign.equals("")))
                                                        {
                                                            // The progress dialog stays up until
                                                            // onRegisterResponse dismisses it.
                                                            ProgressDialogHelper.show(this, "提示：", "正在尝试注册...");

                                                            String url = ServerConfig.baseUrl + "/api/zc";
                                                            // Form body with Chinese keys. Each value, including
                                                            // the live WeChat and QQ text, goes through
                                                            // ContactModifyActivity.encodeFormValue, and phone
                                                            // and password are the snapshots taken on page one.
                                                            String params = "手机号=" + ContactModifyActivity.encodeFormValue(this.phone) + "&密码=" + ContactModifyActivity.encodeFormValue(this.password) + "&昵称=" + ContactModifyActivity.encodeFormValue(this.nickname) + "&性别=" + ContactModifyActivity.encodeFormValue(this.gender) + "&年龄=" + ContactModifyActivity.encodeFormValue(this.age) + "&坐标=" + ContactModifyActivity.encodeFormValue(this.location) + "&身高=" + ContactModifyActivity.encodeFormValue(this.height) + "&用户类型=" + ContactModifyActivity.encodeFormValue(this.myType) + "&喜欢类型=" + ContactModifyActivity.encodeFormValue(this.likeType) + "&线下交友=" + ContactModifyActivity.encodeFormValue(this.friendType) + "&用户星座=" + ContactModifyActivity.encodeFormValue(this.starSign) + "&微信=" + ContactModifyActivity.encodeFormValue(String.valueOf(this.wechatInput.GetTextView().getText())) + "&QQ=" + ContactModifyActivity.encodeFormValue(String.valueOf(this.qqInput.GetTextView().getText()));
                                                            // Unlike the other calls, this one goes through
                                                            // HttpRequestHelper and passes avatarPath together
                                                            // with "tx". The reply arrives in
                                                            // onRegisterResponse.
                                                            this.registerRequest.request(url, 1, params, "", "", false, 0, null, this.avatarPath, "tx", false, null, null, null, null, false);
                                                        }
                                                        else
                                                        {
                                                            ToastHelper.showError("请选择我的星座", false);
                                                        }

                                                    }
                                                    else
                                                    {
                                                        ToastHelper.showError("请先择线下交友", false);
                                                    }

                                                }
                                                else
                                                {
                                                    ToastHelper.showError("请选择喜欢类型", false);
                                                }

                                            }
                                            else
                                            {
                                                ToastHelper.showError("请选择我的类型", false);
                                            }

                                        }
                                        else
                                        {
                                            ToastHelper.showError("请选择您的身高", false);
                                        }

                                    }
                                    else
                                    {
                                        ToastHelper.showError("住址数据错误请重新注册", false);
                                    }

                                }
                                else
                                {
                                    ToastHelper.showError("年龄数据错误请重新注册", false);
                                }

                            }
                            else
                            {
                                ToastHelper.showError("数据错误请重新注册", false);
                            }

                        }
                        else
                        {
                            ToastHelper.showError("头像数据错误请重新注册", false);
                        }

                    }
                    else
                    {
                        ToastHelper.showError("昵称输入错误请重新注册", false);
                    }

                }
                else
                {
                    ToastHelper.showError("密码错误请重新输入", false);
                }

            }
            else
            {
                ToastHelper.showError("手机号有误请重新注册", false);
            }

        }

        // The phone field only becomes non-empty after a successful SMS request. Until then, or if
        // the input was edited afterwards, the equality fails and the user is asked to send a code
        // first.
        if (step == 1)
        {
            if (this.phone.equals(String.valueOf(this.phoneInput.GetTextView().getText())))
            {
                this.code = String.valueOf(this.codeInput.GetTextView().getText());
                this.password = String.valueOf(this.passwordInput.GetTextView().getText());

                if (this.phone.length() == 11 && this.phone.substring(0, 1).equals("1"))
                {
                    if (this.code.length() == 6)
                    {
                        if (StringUtils.findMatches(this.password, "^[a-zA-Z]\\w{5,17}$").size() != 0)
                        {
                            // Dismissed in onHttpResponse whatever the outcome, including an empty
                            // reply.
                            ProgressDialogHelper.show(this, "提示：", "正在尝试验...");

                            String url = ServerConfig.baseUrl + "/api/sjh";
                            // Phone, code and password are joined as key=value pairs. On a true
                            // "stat" the reply moves to page two through showInfoStep.
                            String params = "手机号=" + this.phone + "&验证码=" + this.code + "&密码=" + this.password;
                            this.verifyCodeRequest.request(url, 1, params, null, null, true, null, 0, 5000, 0);
                        }
                        else
                        {
                            ToastHelper.showError("请输入6-18位长度字母开头密码", false);
                        }

                    }
                    else
                    {
                        ToastHelper.showError("请输入正确验证码", false);
                    }

                }
                else
                {
                    ToastHelper.showError("手机号输入错误", false);
                }

            }
            else
            {
                ToastHelper.showError("请先发送验证码", false);
            }

        }

        // Avatar, nickname length (2 to 10, checked as < 11), age and location are checked in that
        // order. Gender needs no check because it always holds a value.
        if (step == 2)
        {
            if (this.avatarPath.equals(""))
            {
                ToastHelper.showError("请选择头像", false);
            }
            else if (String.valueOf(this.nicknameInput.GetTextView().getText()).length() >= 2 && String.valueOf(this.nicknameInput.GetTextView().getText()).length() < 11)
            {
                if (!(this.age.equals("")))
                {
                    if (!(this.location.equals("")))
                    {
                        // The request itself is sent from onGenderNoticeNext once the dialog
                        // reports its cancel action.
                        this.genderNoticeDialog.showDialog(this, "注册提示", "性别不能修改，请谨慎选择！", "下一步", "修改", null, 0, true);
                        this.genderNoticeDialog.resizePopup();
                    }
                    else
                    {
                        ToastHelper.showError("请选择您的坐标", false);
                    }

                }
                else
                {
                    ToastHelper.showError("请选择您的年龄", false);
                }

            }
            else
            {
                ToastHelper.showError("请输入2-10位长度的昵称", false);
            }

        }

    }

    /**
     * One handler serves every TextItemView, using separate if blocks. Each view matches at most
     * one branch, and unmatched views such as the inputs return 0 without effect.
     */
    protected int onTextClick(TextItemView view, int tag)
    {
        if (view == this.resendButton)
        {
            // Checks the live input, not the phone field. The field is only updated when the SMS
            // request reports success.
            if (String.valueOf(this.phoneInput.GetTextView().getText()).length() == 11 && String.valueOf(this.phoneInput.GetTextView().getText()).substring(0, 1).equals("1"))
            {
                ProgressDialogHelper.show(this, "正在获取验证码", "");

                String url = ServerConfig.baseUrl + "/api/yzm";
                SystemUtils.dbg_log(url, "");

                String params = "手机号=" + this.phoneInput.GetTextView().getText();
                // The reply is handled in the smsRequest branch of onHttpResponse, which starts
                // the 60-tick countdown on success.
                this.smsRequest.request(url, 1, params, null, null, true, null, 0, 5000, 0);
            }
            else
            {
                ToastHelper.showError("请输入正确手机号", false);
            }

        }

        if (view == this.nextButton)
        {
            this.validateAndSubmit(1);
        }

        if (view == this.infoNextButton)
        {
            this.validateAndSubmit(2);
        }

        // Choosing a gender changes the field and both buttons' looks together. Because the
        // own-type and liked-type lists depend on it, showTypePicker reads this value on each
        // later tap.
        if (view == this.maleButton)
        {
            this.gender = "男";
            this.maleButton.setBackgroundResource(this.maleSelectedBg);
            this.femaleButton.setBackgroundResource(this.unselectedBg);
            this.maleButton.setTextColor(Color.WHITE);
            this.femaleButton.setTextColor(Color.BLACK);
        }

        if (view == this.femaleButton)
        {
            this.gender = "女";
            this.maleButton.setBackgroundResource(this.unselectedBg);
            this.femaleButton.setBackgroundResource(this.femaleSelectedBg);
            this.maleButton.setTextColor(Color.BLACK);
            this.femaleButton.setTextColor(Color.WHITE);
        }

        if (view == this.ageText)
        {
            this.agePicker.getPicker().show();
        }

        if (view == this.locationText)
        {
            this.locationPicker.showPicker(this);
        }

        if (view == this.heightText)
        {
            this.heightPicker.getPicker().show();
        }

        if (view == this.typeText)
        {
            // Type pickers are built on demand because their option lists depend on the current
            // gender.
            this.showTypePicker(this.gender, 1);
        }

        if (view == this.likeText)
        {
            this.showTypePicker(this.gender, 2);
        }

        if (view == this.friendText)
        {
            this.friendPicker.getPicker().show();
        }

        if (view == this.starText)
        {
            this.starPicker.getPicker().show();
        }

        if (view == this.submitButton)
        {
            this.validateAndSubmit(3);
        }

        return 0;
    }

    // Builds the own-type and liked-type pickers for the chosen gender and shows one of them
    protected void showTypePicker(String selectedGender, int pickerToShow)
    {
        String[] maleNames = new String[]{"魅力大叔", "小奶狗", "大狼狗", "霸道总裁", "长腿欧巴", "绅士土豪", "俊美男神", "萝莉控", "走肾", "走心也走肾"};
        String[] femaleNames = new String[]{"女神", "御姐", "萝莉", "肤白貌美", "长腿萝莉", "霸气女王", "性感迷人", "甜美声优", "百变名媛", "温柔少御", "睡美妖精", "奶音萝莉", "软萌可爱", "可甜可盐", "只走心"};

        // "男" gives the male list as own type and the female list as liked type. Any other value,
        // including "女", swaps the lists.
        if (selectedGender.equals("男"))
        {
            this.typePicker = SinglePickerDialog.create(this, maleNames);
            this.likePicker = SinglePickerDialog.create(this, femaleNames);
        }
        else
        {
            this.typePicker = SinglePickerDialog.create(this, femaleNames);
            this.likePicker = SinglePickerDialog.create(this, maleNames);
        }

        // Both pickers are created fresh on every call. Their listeners send picks to
        // onOptionPicked, which matches only the newest typePicker and likePicker references.
        this.typePicker.setItemPickListener(new SinglePickerDialog.ItemPickListener()
        {
           public int dispatch (SinglePickerDialog picker, int tag, int index, String text)
            {
                return RegisterActivity2.this.onOptionPicked( picker,            tag,            index,            text);
            }

        }, 0);
        this.typePicker.setWheelListenerEnabled(true);
        this.typePicker.setTitle("我的类型");
        this.typePicker.setTextColor(Color.BLACK);
        this.typePicker.setTextSizeAutoFit(true);
        this.typePicker.setUseWeight(true);
        this.typePicker.setOffset(3);
        this.typePicker.setDividerRatio(0.8);
        this.typePicker.setDividerColor(Color.LTGRAY);
        this.typePicker.setDividerVisible(true);
        this.typePicker.setCycleDisable(false);
        this.likePicker.setItemPickListener(new SinglePickerDialog.ItemPickListener()
        {
           public int dispatch (SinglePickerDialog picker, int tag, int index, String text)
            {
                return RegisterActivity2.this.onOptionPicked( picker,            tag,            index,            text);
            }

        }, 0);
        this.likePicker.setWheelListenerEnabled(true);
        this.likePicker.setTitle("我的类型");
        this.likePicker.setTextColor(Color.BLACK);
        this.likePicker.setTextSizeAutoFit(true);
        this.likePicker.setUseWeight(true);
        this.likePicker.setOffset(3);
        this.likePicker.setDividerRatio(0.8);
        this.likePicker.setDividerColor(Color.LTGRAY);
        this.likePicker.setDividerVisible(true);
        this.likePicker.setCycleDisable(false);

        // 1 shows the own-type picker and 2 the liked-type picker. Any other value builds both
        // without showing either.
        if (pickerToShow == 1)
        {
            this.typePicker.getPicker().show();
        }

        if (pickerToShow == 2)
        {
            this.likePicker.getPicker().show();
        }

    }

    protected int onPhotoSourceChosen(ChoiceDialog dialog, int tag, int position, String text)
    {
        // Position 0 captures a photo into tx.jpg at the root of external storage; any other
        // position opens image selection.
        if (position == 0)
        {
            this.avatarPicker.capturePhoto(Environment.getExternalStorageDirectory().getPath()+"/tx.jpg", this);
        }
        else
        {
            this.avatarPicker.pickImage(this);
        }

        return 0;
    }

    /**
     * Stores the returned path as the avatar and shows it in circular form. onAvatarCaptured does
     * the same for the photo callback.
     */
    protected int onAvatarChosen(ImagePicker picker, int tag, String path)
    {
        if (picker == this.avatarPicker)
        {
            this.avatarPath = path;
            ImageLoader.loadCircleImage(this, path, 0, this.avatarImage);
        }

        return 0;
    }

    protected int onAvatarCaptured(ImagePicker picker, int tag, String path)
    {
        if (picker == this.avatarPicker)
        {
            this.avatarPath = path;
            ImageLoader.loadCircleImage(this, path, 0, this.avatarImage);
        }

        return 0;
    }

    /**
     * Only the three titles are kept, joined with "-", so the titles A, B and C become "A-B-C".
     * The ids are not used.
     */
    protected int onAddressPicked(AddressPicker2 picker, int tag, String provinceTitle, String provinceId, String cityTitle, String cityId, String countyTitle, String countyId)
    {
        if (picker == this.locationPicker)
        {
            this.location = provinceTitle + "-" + cityTitle + "-" + countyTitle;
            this.locationText.setText(this.location);
            this.locationText.setTextColor(Color.BLACK);
        }

        return 0;
    }

    /**
     * Age and height share this handler. The picked Number is turned into its string form, so 25
     * becomes age "25", and the label switches from gray placeholder to black.
     */
    protected int onAgeOrHeightPicked(NumberPickerDialog picker, int tag, int index, Number number)
    {
        if (picker == this.agePicker)
        {
            this.age = String.valueOf(number);
            this.ageText.setText(this.age);
            this.ageText.setTextColor(Color.BLACK);
        }

        if (picker == this.heightPicker)
        {
            this.height = String.valueOf(number);
            this.heightText.setText("身高：" + this.height);
            this.heightText.setTextColor(Color.BLACK);
        }

        return 0;
    }

    /**
     * Stores the picked text in the field that belongs to the picker and shows it with a prefix. A
     * picker that matches none of the four references changes nothing.
     */
    protected int onOptionPicked(SinglePickerDialog picker, int tag, int index, String value)
    {
        if (picker == this.typePicker)
        {
            this.myType = value;
            this.typeText.setText("我是：" + value);
            this.typeText.setTextColor(Color.BLACK);
        }

        if (picker == this.likePicker)
        {
            this.likeType = value;
            this.likeText.setText("喜欢：" + value);
            this.likeText.setTextColor(Color.BLACK);
        }

        if (picker == this.friendPicker)
        {
            this.friendType = value;
            this.friendText.setText("交友：" + this.friendType);
            this.friendText.setTextColor(Color.BLACK);
        }

        if (picker == this.starPicker)
        {
            this.starSign = value;
            this.starText.setText("星座：" + this.starSign);
            this.starText.setTextColor(Color.BLACK);
        }

        return 0;
    }

    /**
     * The progress dialog is dismissed before any branching, so it closes for every reply. An
     * empty body counts as a failed connection, and otherwise a false "stat" shows the server's
     * "message" as an error.
     */
    protected int onHttpResponse(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode)
    {
        String json = TextHelper.bytesToString(data);
        ProgressDialogHelper.dismiss();

        if (json.equals(""))
        {
            ToastHelper.showError("网络连接失败请重新尝试", false);
        }
        else
        {
            if (sender == this.smsRequest)
            {
                if (JsonUtils.getBoolean(json, "stat", false))
                {
                    // The phone snapshot is read from the input when the reply arrives, and step 1
                    // later compares the input against it.
                    this.phone = String.valueOf(this.phoneInput.GetTextView().getText());
                    // Starting at 60, the button reads "重发(60)" and stays unclickable until
                    // onCountdownTick brings the count to zero.
                    this.countdownSeconds = 60;
                    this.resendButton.setText("重发(" + String.valueOf(this.countdownSeconds) + ")");
                    this.resendButton.setClickable(false);
                    this.countdownTimer.start();
                }
                else
                {
                    ToastHelper.showError(JsonUtils.getString(json, "message", ""), false);
                }

            }

            if (sender == this.verifyCodeRequest)
            {
                if (JsonUtils.getBoolean(json, "stat", false))
                {
                    this.showInfoStep();
                }
                else
                {
                    ToastHelper.showError(JsonUtils.getString(json, "message", ""), false);
                }

            }

            if (sender == this.nicknameCheckRequest)
            {
                if (JsonUtils.getBoolean(json, "stat", false))
                {
                    // The nickname check passed, so page three opens. showExtraStep clears any
                    // earlier page-three choices.
                    this.showExtraStep();
                }
                else
                {
                    ToastHelper.showError(JsonUtils.getString(json, "message", ""), false);
                }

            }

        }

        return 0;
    }

    /**
     * Resets every page-three label to its gray placeholder and clears the matching fields, then
     * snapshots the nickname and shows page three. It runs after each successful nickname check,
     * so passing page two again wipes earlier page-three picks.
     */
    protected void showExtraStep()
    {
        this.heightText.setText("我的身高 *");
        this.heightText.setTextColor(Color.GRAY);
        this.height = "";
        this.typeText.setText("我的类型 *");
        this.myType = "";
        this.typeText.setTextColor(Color.GRAY);
        this.likeText.setText("喜欢类型 *");
        this.likeType = "";
        this.likeText.setTextColor(Color.GRAY);
        this.friendText.setText("线下交友 *");
        this.friendType = "";
        this.friendText.setTextColor(Color.GRAY);
        this.starText.setText("我的星座 *");
        this.starSign = "";
        this.starText.setTextColor(Color.GRAY);
        this.wechatInput.setText("");
        this.wechat = "";
        this.qqInput.setText("");
        this.qq = "";
        this.nickname = String.valueOf(this.nicknameInput.GetTextView().getText());
        this.phoneStepLayout.setVisibility(View.GONE);
        this.infoStepLayout.setVisibility(View.GONE);
        this.extraStepLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only after the server accepts the phone verification. It clears the avatar, nickname,
     * age and location, resets gender to male and shows page two.
     */
    protected void showInfoStep()
    {
        this.avatarImage.setImageResource(R.drawable.xztxtp3);
        this.avatarPath = "";
        this.nicknameInput.setText("");
        this.gender = "男";
        this.maleButton.setBackgroundResource(this.maleSelectedBg);
        this.femaleButton.setBackgroundResource(this.unselectedBg);
        this.maleButton.setTextColor(Color.WHITE);
        this.femaleButton.setTextColor(Color.BLACK);
        this.ageText.setText("年龄");
        this.age = "";
        this.ageText.setTextColor(Color.GRAY);
        this.locationText.setText("坐标");
        this.location = "";
        this.locationText.setTextColor(Color.GRAY);
        this.phoneStepLayout.setVisibility(View.GONE);
        this.infoStepLayout.setVisibility(View.VISIBLE);
        this.extraStepLayout.setVisibility(View.GONE);
    }

    /**
     * Counts down one per tick. The 60th tick after a start of 60 brings it to 0, which restores
     * "重发", re-enables the button and stops the timer.
     */
    protected int onCountdownTick(CountdownTimer timer, int tag)
    {
        if (timer == this.countdownTimer)
        {
            this.countdownSeconds--;

            if (this.countdownSeconds <= 0)
            {
                this.resendButton.setText("重发");
                this.resendButton.setClickable(true);
                this.countdownTimer.stop();
            }
            else
            {
                this.resendButton.setText("重发(" + String.valueOf(this.countdownSeconds) + ")");
            }

        }

        return 0;
    }

    /**
     * Ignores replies from any helper but registerRequest. An empty body means a failed
     * connection. Otherwise "stat" chooses between onRegisterSuccess and an error toast with the
     * server's "message".
     */
    protected int onRegisterResponse(HttpRequestHelper sender, int tag, byte[] data, int statusCode, Object requestData)
    {
        ProgressDialogHelper.dismiss();
        String json = TextHelper.bytesToString(data);

        if (!json.equals("") && sender == this.registerRequest)
        {
            if (JsonUtils.getBoolean(json, "stat", false))
            {
                // A missing "code" becomes 0, which onRegisterSuccess does not act on beyond its
                // toast. phone and password are the page-one snapshots.
                this.onRegisterSuccess(JsonUtils.getString(json, "message", ""), JsonUtils.getInt(json, "code", 0), this.phone, this.password);
            }
            else
            {
                ToastHelper.showError(JsonUtils.getString(json, "message", ""), false);
            }

            SystemUtils.dbg_log(json, "");
        }
        else if (json.equals("") && sender == this.registerRequest)
        {
            ToastHelper.showError("网络连接失败请重新尝试", false);
        }

        return 0;
    }

    /**
     * Saves the login phone and password in AppPrefs and passes them on in a Bundle. resultCode 1
     * opens RegisterActivity and 2 opens HomeActivity, each finishing this activity; any other
     * code leaves the user on page three after the success toast.
     */
    protected void onRegisterSuccess(String message, int resultCode, String phoneNumber, String pwd)
    {
        ToastHelper.showSuccess(message, false);

        Bundle bundle = new Bundle();
        bundle.putString("手机号", phoneNumber);
        bundle.putString("密码", pwd);
        AppPrefs.putPref("登录手机号", phoneNumber);
        AppPrefs.putPref("登录密码", pwd);

        if (resultCode == 1)
        {
            AndComActivity.sStartNewActivity(this, RegisterActivity.class, bundle, 0, 0);
            AndComActivity.finishActivity(this);
        }

        if (resultCode == 2)
        {
            AndComActivity.sStartNewActivity(this, HomeActivity.class, bundle, 0, 0);
            AndComActivity.finishActivity(this);
        }

    }

    /**
     * Sends the page-two values to /api/nc, reading the nickname from the live input. The reply
     * comes back to onHttpResponse, and a true "stat" opens page three.
     */
    protected int onGenderNoticeNext(ConfirmDialog dialog, int tag, Object buttonData, int buttonTag)
    {
        if (dialog == this.genderNoticeDialog)
        {
            ProgressDialogHelper.show(this, "提示：", "正在查询昵称...");
            String url = ServerConfig.baseUrl + "/api/nc";
            String params = "头像=" + ContactModifyActivity.encodeFormValue(this.avatarPath) + "&昵称=" + ContactModifyActivity.encodeFormValue(String.valueOf(this.nicknameInput.GetTextView().getText())) + "&性别=" + ContactModifyActivity.encodeFormValue(this.gender) + "&年龄=" + ContactModifyActivity.encodeFormValue(this.age) + "&坐标=" + ContactModifyActivity.encodeFormValue(this.location);
            this.nicknameCheckRequest.request(url, 1, params, null, null, true, null, 0, 5000, 0);
        }

        return 0;
    }

      @Override
    public boolean onBackKeyPressed()
    {
        // Routes the back key through goBack and reports true in every case.
        this.goBack();
        return true;
    }

      @Override
    public void onCreateActivity(Intent intent, Object[] params, int requestCode)
    {
        // The base setup must run first. showPhoneStep then shows page one and builds the fixed
        // pickers, and the password type is set to hidden to match passwordVisible being false.
        super.onCreateActivity(intent, params, requestCode);
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setLightStatusBar(this, true);
        this.showPhoneStep();
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

      @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResultReceived(requestCode, resultCode, data);

        // Only the avatar request from onIconClick is handled, and only when the user confirmed. A
        // cancelled pick leaves avatarPath as it was.
        if (requestCode == 1998 && resultCode == Activity.RESULT_OK)
        {
            ArrayList<String> imagePaths = PickerHelper.obtainSelectedPaths(requestCode, resultCode, data, 1998);

            // Only the first returned path is used. An empty path still replaces avatarPath, but
            // the image is loaded only when the path is not empty.
            if (imagePaths != null && imagePaths.size()>0)
            {
                this.avatarPath = imagePaths.get(0);

                if (!(this.avatarPath.equals("")))
                {
                    ImageLoader.loadCircleImage(this, this.avatarPath, 0, this.avatarImage);
                }

            }

        }

    }

}
