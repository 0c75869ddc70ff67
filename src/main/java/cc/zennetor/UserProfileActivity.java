/*
 * Builds and runs a screen that shows another user's profile and lets the viewer open a chat,
 * preview the avatar or pay to see the user's contact details. onInitAndroidActivity binds wrapper
 * objects to the layout's views, and the constructor wires two HTTP clients and two confirm
 * dialogs to shared handlers. onCreateActivity reads the target ID and requests the profile, and
 * showProfile fills the views from the JSON reply. Clicks on icons and texts go to onIconClick or
 * onTextClick, which pick a branch by comparing the sender with the stored fields. The contact
 * flow runs from the confirm dialog to contactRequest, and its reply comes back through
 * onHttpResponse.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import anzh.mm.address.ConfirmDialog;
import anzh.mm.strings.StringUtils;
import anzh.mm.zqzb.LoginHelper;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.HttpClient;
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
 * Every click, HTTP and dialog callback reports its source object, so handlers choose a branch by
 * reference equality (==) against these fields. Each field must therefore keep holding the very
 * instance that was registered.
 */
public class UserProfileActivity extends BaseActivity {
    /**
     * Outermost layout wrapper, also handed to the base class as the activity's container. It
     * stays null until onInitAndroidActivity has run with a successful super call.
     */
    protected LinearLayoutView rootContainer;

    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        // Returns whatever rootContainer holds at call time, which is null before initialisation.
        return rootContainer;
    }

    /**
     * View wrappers, each created once in onInitAndroidActivity around the view found by its
     * layout ID. They are null before that method runs.
     */
    protected FrameContainerView titleBar;
    protected TextItemView titleText;
    protected ImageHolder backIcon;
    protected DividerView titleDivider;
    protected ScrollContainerView scrollView;
    protected LinearLayoutView avatarRow;
    protected LinearLayoutView avatarBox;
    protected ImageHolder avatarImage;
    protected LinearLayoutView nicknameRow;
    protected TextItemView nicknameText;
    protected TextItemView signatureText;
    protected LinearLayoutView signatureRow;
    protected LinearLayoutView typeRow;
    protected ImageHolder typeIcon;
    protected TextItemView typeText;
    /**
     * Each profile line is a row holding an icon and a text. showProfile writes only the text, and
     * the icon images are fixed at initialisation.
     */
    protected LinearLayoutView offlineRow;
    protected ImageHolder offlineIcon;
    protected TextItemView offlineText;
    protected LinearLayoutView hobbyRow;
    protected ImageHolder hobbyIcon;
    protected TextItemView hobbyText;
    protected LinearLayoutView starRow;
    protected ImageHolder starIcon;
    protected TextItemView starText;
    protected LinearLayoutView locationRow;
    protected ImageHolder locationIcon;
    protected TextItemView locationText;
    /**
     * The WeChat and QQ rows each have an extra status text. It changes only when the profile
     * holds a non-empty value for that account.
     */
    protected LinearLayoutView wechatRow;
    protected ImageHolder wechatIcon;
    protected TextItemView wechatText;
    protected TextItemView wechatStatusText;
    protected DividerView contactDivider;
    protected LinearLayoutView qqRow;
    protected ImageHolder qqIcon;
    protected TextItemView qqText;
    protected TextItemView qqStatusText;
    /**
     * Bottom bar with the greet and contact actions. Icon and text in each pair trigger the same
     * behaviour.
     */
    protected LinearLayoutView footerRow;
    protected FrameContainerView footerFrame;
    protected LinearLayoutView greetRow;
    protected ImageHolder greetIcon;
    protected TextItemView greetText;
    protected LinearLayoutView contactRow;
    protected ImageHolder contactIcon;
    protected TextItemView contactText;

    /**
     * Used only for the profile fetch. onHttpResponse recognises its replies by identity, so it
     * must not be replaced after the constructor registers its listener.
     */
    protected HttpClient profileRequest = new HttpClient();
    /**
     * Used only for the paid contact lookup and told apart from profileRequest by identity in
     * onHttpResponse.
     */
    protected HttpClient contactRequest = new HttpClient();
    /**
     * Confirmation shown before the paid lookup. A callback from this dialog is what sends
     * contactRequest.
     */
    protected ConfirmDialog contactDialog = new ConfirmDialog();
    /**
     * Shows the lookup result. Its listener also points to onContactConfirm, which does nothing
     * for this dialog.
     */
    protected ConfirmDialog contactInfoDialog = new ConfirmDialog();
    /**
     * Target user, read from the "ID" intent extra. It is "" when the extra is absent, and is
     * reused for the contact lookup and the chat bundle.
     */
    protected String userId = "";
    /**
     * Absolute avatar address built in showProfile. It is passed on to the chat and image preview
     * screens and stays "" until the profile arrives.
     */
    protected String avatarUrl = "";
    protected String nickname = "";
    protected String signature = "";
    /**
     * Only tested for emptiness to set the status texts. The details shown to the user come from
     * the contactRequest reply instead.
     */
    protected String wechatId = "";
    protected String qqNumber = "";

    @Override
    protected boolean onInitAndroidActivity() {
        // Stays false when the base initialisation fails, so no view is looked up and the caller
        // sees failure.
        boolean result = false;
        if (super.onInitAndroidActivity()) {
            result = true;
            // Must run before any findViewById below, otherwise every lookup would return null and
            // the wrappers would wrap nothing.
            setContentView(R.layout.rg_yhzl);
            rootContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_yhzl));
            rootContainer.onInitControlContent(this, null);
            // Sets the status bar colour at init. onCreateActivity later also makes it translucent
            // with light-style icons.
            AndComActivity.setStatusBarColor(this, Color.WHITE);
            titleBar = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n773));
            titleBar.onInitControlContent(this, null);
            titleText = new TextItemView(this, (TextView) findViewById(R.id.rg_n774));
            titleText.onInitControlContent(this, null);
            // onTextClick has no branch for titleText, so this listener runs and returns 0 without
            // any effect.
            titleText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            backIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n775));
            backIcon.onInitControlContent(this, null);
            backIcon.setImageResource(R.drawable.fanhuian);
            // Makes the back arrow react to taps. A tap is routed to onIconClick, which finishes
            // the activity.
            backIcon.setClickable(true);
            backIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
// 顶部分割线，颜色 #ececec
            titleDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n776));
            titleDivider.onInitControlContent(this, null);
            // Opaque ARGB colour: the top byte 0xff is full alpha and the rest is the RGB value,
            // with a 1.0 line width.
            titleDivider.setColor(0xffececec);
            titleDivider.setLineWidth(1.0);
            scrollView = new ScrollContainerView(this, (ScrollView) findViewById(R.id.rg_n777));
            scrollView.onInitControlContent(this, null);
            avatarRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n778));
            avatarRow.onInitControlContent(this, null);
            avatarBox = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n779));
            avatarBox.onInitControlContent(this, null);
            avatarBox.setBackgroundResource(R.drawable.trzltxbjt);
            avatarImage = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n780));
            avatarImage.onInitControlContent(this, null);
            // Tapping the avatar opens ImagePreviewActivity with avatarUrl, as handled in
            // onIconClick.
            avatarImage.setClickable(true);
            avatarImage.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            nicknameRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n781));
            nicknameRow.onInitControlContent(this, null);
            nicknameText = new TextItemView(this, (TextView) findViewById(R.id.rg_n782));
            nicknameText.onInitControlContent(this, null);
            nicknameText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            // If the profile's signature is empty, this text keeps whatever the layout defines,
            // because showProfile skips setText.
            signatureText = new TextItemView(this, (TextView) findViewById(R.id.rg_n783));
            signatureText.onInitControlContent(this, null);
            signatureText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            signatureRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n784));
            signatureRow.onInitControlContent(this, null);
            signatureRow.setBackgroundResource(R.drawable.trzlbjt);
            typeRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n785));
            typeRow.onInitControlContent(this, null);
            typeIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n786));
            typeIcon.onInitControlContent(this, null);
            typeIcon.setImageResource(R.drawable.zl1);
            // typeIcon is never made clickable here, and onIconClick has no branch for it, so this
            // listener has no effect. The same holds for the other row icons.
            typeIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            typeText = new TextItemView(this, (TextView) findViewById(R.id.rg_n787));
            typeText.onInitControlContent(this, null);
            typeText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            offlineRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n788));
            offlineRow.onInitControlContent(this, null);
            offlineIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n789));
            offlineIcon.onInitControlContent(this, null);
            offlineIcon.setImageResource(R.drawable.zl3);
            offlineIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            offlineText = new TextItemView(this, (TextView) findViewById(R.id.rg_n790));
            offlineText.onInitControlContent(this, null);
            offlineText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            hobbyRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n791));
            hobbyRow.onInitControlContent(this, null);
            hobbyIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n792));
            hobbyIcon.onInitControlContent(this, null);
            hobbyIcon.setImageResource(R.drawable.zl4);
            hobbyIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            hobbyText = new TextItemView(this, (TextView) findViewById(R.id.rg_n793));
            hobbyText.onInitControlContent(this, null);
            hobbyText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            // This row is hidden in showProfile when the star value is empty. No code here shows
            // it again.
            starRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n794));
            starRow.onInitControlContent(this, null);
            starIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n795));
            starIcon.onInitControlContent(this, null);
            starIcon.setImageResource(R.drawable.zl2);
            starIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            starText = new TextItemView(this, (TextView) findViewById(R.id.rg_n796));
            starText.onInitControlContent(this, null);
            starText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            locationRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n797));
            locationRow.onInitControlContent(this, null);
            locationIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n798));
            locationIcon.onInitControlContent(this, null);
            locationIcon.setImageResource(R.drawable.zl5);
            locationIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            locationText = new TextItemView(this, (TextView) findViewById(R.id.rg_n799));
            locationText.onInitControlContent(this, null);
            locationText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            wechatRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n800));
            wechatRow.onInitControlContent(this, null);
            wechatIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n801));
            wechatIcon.onInitControlContent(this, null);
            wechatIcon.setImageResource(R.drawable.weixinglog);
            wechatIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            wechatText = new TextItemView(this, (TextView) findViewById(R.id.rg_n802));
            wechatText.onInitControlContent(this, null);
            wechatText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            wechatStatusText = new TextItemView(this, (TextView) findViewById(R.id.rg_n803));
            wechatStatusText.onInitControlContent(this, null);
            wechatStatusText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            contactDivider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n804));
            contactDivider.onInitControlContent(this, null);
            // Opaque grey in the same ARGB form, darker than the title divider's colour.
            contactDivider.setColor(0xffc0c0c0);
            contactDivider.setLineWidth(1.0);
            qqRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n805));
            qqRow.onInitControlContent(this, null);
            qqIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n806));
            qqIcon.onInitControlContent(this, null);
            qqIcon.setImageResource(R.drawable.qqlog);
            qqIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            qqText = new TextItemView(this, (TextView) findViewById(R.id.rg_n807));
            qqText.onInitControlContent(this, null);
            qqText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            qqStatusText = new TextItemView(this, (TextView) findViewById(R.id.rg_n808));
            qqStatusText.onInitControlContent(this, null);
            qqStatusText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            footerRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n809));
            footerRow.onInitControlContent(this, null);
            footerFrame = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n810));
            footerFrame.onInitControlContent(this, null);
            footerFrame.setBackgroundResource(R.drawable.czcdbjt);
            greetRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n811));
            greetRow.onInitControlContent(this, null);
            greetIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n812));
            greetIcon.onInitControlContent(this, null);
            // Greet icon and greetText both open ChatActivity and then close this screen.
            greetIcon.setClickable(true);
            greetIcon.setImageResource(R.drawable.dazhaohuann);
            greetIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            greetText = new TextItemView(this, (TextView) findViewById(R.id.rg_n813));
            greetText.onInitControlContent(this, null);
            greetText.setClickable(true);
            greetText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
            contactRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n814));
            contactRow.onInitControlContent(this, null);
            contactIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n815));
            contactIcon.onInitControlContent(this, null);
            contactIcon.setImageResource(R.drawable.ckzllog);
            // Contact icon and contactText both only open contactDialog; nothing is charged or
            // requested at this point.
            contactIcon.setClickable(true);
            contactIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onIconClick((ImageHolder) sender, tag);
                }
            }, 0);
            contactText = new TextItemView(this, (TextView) findViewById(R.id.rg_n816));
            contactText.onInitControlContent(this, null);
            contactText.setClickable(true);
            contactText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView sender, int tag) {
                    return onTextClick((TextItemView) sender, tag);
                }
            }, 0);
        }
        // true only when the base init succeeded and every view was bound.
        return result;
    }

    /**
     * Field initialisers run before this body, so both clients and dialogs already exist here. The
     * listeners are therefore in place before onCreateActivity sends the first request. All of
     * them pass tag 0.
     */
    public UserProfileActivity() {
        // 监听资料请求的返回结果
        profileRequest.setHttpListener(new HttpClient.HttpListener() {
            @Override
            public int dispatch(HttpClient sender, int tag,
                                byte[] data, String url, String message, int statusCode) {
                // Both clients share one handler, which tells them apart by the sender reference.
                return onHttpResponse(sender, tag, data, url, message, statusCode);
            }
        }, 0);
        // 监听联系方式请求的返回结果
        contactRequest.setHttpListener(new HttpClient.HttpListener() {
            @Override
            public int dispatch(HttpClient sender, int tag,
                                byte[] data, String url, String message, int statusCode) {
                return onHttpResponse(sender, tag, data, url, message, statusCode);
            }
        }, 0);
        contactDialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public int dispatch(ConfirmDialog dialog, int tag, Object buttonData,
                                int buttonTag) {
                // A callback from either dialog reaches onContactConfirm, and only contactDialog
                // leads to a request.
                return onContactConfirm(dialog, tag, buttonData, buttonTag);
            }
        }, 0);
        contactInfoDialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public int dispatch(ConfirmDialog dialog, int tag, Object buttonData,
                                int buttonTag) {
                return onContactConfirm(dialog, tag, buttonData, buttonTag);
            }
        }, 0);
    }

    @Override
    public void onCreateActivity(Intent intent, Object[] args, int options) {
        super.onCreateActivity(intent, args, options);
        // Missing "ID" extra yields "", which is still encoded and sent as "ID=".
        userId = intent.getExtras().getString("ID", "");
        // Posts the encoded ID to the profile path. For example, ID "12 3" is sent as "ID=12+3",
        // and the reply arrives in onHttpResponse and then showProfile.
        profileRequest.request(ServerConfig.baseUrl + "/cx/zl/tr", 1, "ID=" + encodeParam(userId), null, null, true,
                null, 0, 5000, 0);
        StatusBarUtil.setTranslucent(this, 0);
        // Light status bar means dark icons, matching the white background set during init.
        AndComActivity.setLightStatusBar(this, true);
    }

    /**
     * Fills the views from the profile JSON. Each missing key reads as "", so a partial reply
     * still fills every line with its fixed prefix alone.
     */
    protected void showProfile(String json) {
        // An empty reply body asks the activity to finish. The statements below still run with
        // empty values.
        if (json.equals("")) {
            AndComActivity.finishActivity(this);
        }
        // 头像与昵称（服务器返回相对路径，加上基础地址后加载图片）
        avatarUrl = ServerConfig.baseUrl + JsonUtils.getString(json, "头像", "");
        ImageLoader.loadCircleImage(this, avatarUrl, 0, avatarImage);
        // Kept in a field because the greet actions put it in the chat bundle.
        nickname = JsonUtils.getString(json, "昵称", "");
        nicknameText.setText(nickname);
        // 个性签名，不为空时才设置
        signature = JsonUtils.getString(json, "签名", "");
        // An empty signature leaves the layout's text untouched instead of blanking it.
        if (!signature.equals("")) {
            signatureText.setText(signature);
        }
        // 用户标签信息，依次填充到对应文本项
        typeText.setText("我是" + JsonUtils.getString(json, "类型", ""));
        // Offline tag gets a "#" prefix, so "X" becomes "#X".
        offlineText.setText("#" + JsonUtils.getString(json, "线下", ""));
        hobbyText.setText("喜欢" + JsonUtils.getString(json, "喜欢", ""));
        // 星座信息，为空时隐藏该行
        String star = JsonUtils.getString(json, "星座", "");
        // A star value of "" hides the whole row with GONE, so the row takes no space in the
        // layout.
        if (!star.equals("")) {
            starText.setText(star);
        } else {
            starRow.setVisibility(View.GONE);
        }
        // Location text is shown as received, with no prefix.
        locationText.setText(JsonUtils.getString(json, "坐标", ""));
        // Stored so the emptiness checks below can decide the status texts.
        wechatId = JsonUtils.getString(json, "微信", "");
        qqNumber = JsonUtils.getString(json, "QQ", "");
        // 微信与QQ有内容时显示可查看提示
        if (!wechatId.equals("")) {
            // Marks WeChat as viewable. When the value is empty, the status keeps its layout text.
            wechatStatusText.setText("可查看！");
        }
        if (!qqNumber.equals("")) {
            qqStatusText.setText("可查看！");
        }
    }

    /**
     * Shared response handler for both clients. The url, message and statusCode arguments are not
     * read, and the decoded body decides everything.
     */
    protected int onHttpResponse(HttpClient sender, int tag,
                                 byte[] data, String url, String message, int statusCode) {
        // The whole body is turned into text first. Each branch below then reads fields from that
        // same string.
        String json = TextHelper.bytesToString(data);
        if (sender == profileRequest) {
            // Any profile reply, whatever its status, is passed to showProfile.
            showProfile(json);
        }
        if (sender == contactRequest) {
            // 查看联系方式的结果
            String resultMessage = JsonUtils.getString(json, "message", "");
            // A missing "stat" field reads as false, so a malformed reply takes the error path.
            if (JsonUtils.getBoolean(json, "stat", false)) {
                // 查询成功，显示联系方式（微信/QQ 在同一条消息里）
                String contactInfo = "微信：" + StringUtils.textBefore(resultMessage, "/n", 1) + StringUtils.lineBreaks(1, true)
                        + "QQ：" + StringUtils.textAfter(resultMessage, "/n", -1);
                // Result dialog shows one "确认" button, with the second button text empty.
                contactInfoDialog.showDialog(this, "联系方式", contactInfo, "确认", "", null, 0, true);
            } else {
                ToastHelper.showError(resultMessage, false);
                // Only code -9 starts a new login. A missing code reads as 0, which never triggers
                // it.
                if (JsonUtils.getInt(json, "code", 0) == -9) {
                    LoginHelper.relogin(this);
                }
            }
        }
        // Always returns 0, whichever branch ran.
        return 0;
    }

    /**
     * Separate if checks rather than else-if. Since the sender is a single object, at most one
     * branch matches, and icons with no branch fall through to return 0.
     */
    protected int onIconClick(ImageHolder sender, int tag) {
        if (sender == backIcon) {
            // Closes the screen for the back arrow.
            AndComActivity.finishActivity(this);
        }
        if (sender == greetIcon) {
// 打开聊天界面，传入 ID、头像地址与昵称
            Bundle bundle = new Bundle();
            bundle.putString("ID", userId);
            bundle.putString("头像地址", avatarUrl);
            bundle.putString("昵称", nickname);
            // Starts the chat with ID, avatar address and nickname, then finishes this screen.
            // Leaving the chat therefore does not come back here.
            AndComActivity.sStartNewActivity(this, ChatActivity.class, bundle, 0, 0);
            AndComActivity.finishActivity(this);
        }
        if (sender == contactIcon) {
            // Only asks for confirmation. The diamond cost stated in the text is charged by the
            // server once onContactConfirm sends the request.
            contactDialog.showDialog(this, "提示", "查询联系方式需要消耗50颗钻石", "确认查看", "取消", null, 0, true);
            // Runs right after showDialog so the resize applies to the popup that was just shown.
            contactDialog.resizePopup();
        }
        if (sender == avatarImage) {
            Bundle bundle = new Bundle();
            bundle.putString("图片地址", avatarUrl);
            // Opens the preview while this screen stays open, unlike the chat branch.
            AndComActivity.sStartNewActivity(this, ImagePreviewActivity.class, bundle, 0, 0);
        }
        // Same 0 result as every other handler.
        return 0;
    }

    /**
     * Repeats the greet and contact branches of onIconClick for the text halves of those buttons.
     * The two copies must change together to keep icon and text in step.
     */
    protected int onTextClick(TextItemView sender, int tag) {
        if (sender == greetText) {
// 打开聊天界面，传入 ID、头像地址与昵称
            Bundle bundle = new Bundle();
            bundle.putString("ID", userId);
            bundle.putString("头像地址", avatarUrl);
            bundle.putString("昵称", nickname);
            AndComActivity.sStartNewActivity(this, ChatActivity.class, bundle, 0, 0);
            AndComActivity.finishActivity(this);
        }
        if (sender == contactText) {
            contactDialog.showDialog(this, "提示", "查询联系方式需要消耗50颗钻石", "确认查看", "取消", null, 0, true);
            contactDialog.resizePopup();
        }
        // Texts without a branch, such as the profile lines, end here with no effect.
        return 0;
    }

    /**
     * Sends the paid lookup when contactDialog reports back. Callbacks from contactInfoDialog fall
     * through to return 0.
     */
    protected int onContactConfirm(ConfirmDialog sender, int tag, Object buttonData, int buttonTag) {
        if (sender == contactDialog) {
            // 正式查看联系方式
            String postData = "手机号=" + encodeParam(String.valueOf(UserInfo.phone))
                    + "&密码=" + encodeParam(String.valueOf(UserInfo.password))
                    + "&id=" + encodeParam(userId);
            // Posts the form to the contact path. The reply is handled in the contactRequest
            // branch of onHttpResponse.
            contactRequest.request(ServerConfig.baseUrl + "/cx/lxfs", 1, postData, null, null, true,
                    null, 0, 5000, 0);
        }
        return 0;
    }

    /**
     * Form-encodes a value as UTF-8, turning a space into "+" and "&" into "%26". For example, "a
     * b&c" becomes "a+b%26c".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this checked exception is
            // wrapped unchecked instead of being declared by callers.
            throw new IllegalStateException(e);
        }
    }
}
