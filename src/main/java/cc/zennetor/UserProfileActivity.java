package cc.zennetor;

import android.content.Intent;
import android.os.Bundle;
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

public class UserProfileActivity extends BaseActivity {
    protected LinearLayoutView rootContainer;

    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return rootContainer;
    }

    protected FrameContainerView frameTop;
    protected TextItemView titleText;
    protected ImageHolder backIcon;
    protected DividerView dividerTop;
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
    protected LinearLayoutView wechatRow;
    protected ImageHolder wechatIcon;
    protected TextItemView wechatText;
    protected TextItemView wechatStatusText;
    protected DividerView dividerBottom;
    protected LinearLayoutView qqRow;
    protected ImageHolder qqIcon;
    protected TextItemView qqText;
    protected TextItemView qqStatusText;
    protected LinearLayoutView footerRow;
    protected FrameContainerView footerFrame;
    protected LinearLayoutView editRow;
    protected ImageHolder editIcon;
    protected TextItemView editText;
    protected LinearLayoutView contactRow;
    protected ImageHolder contactIcon;
    protected TextItemView contactText;

    protected HttpClient profileRequest = new HttpClient();
    protected HttpClient contactRequest = new HttpClient();
    protected ConfirmDialog contactDialog = new ConfirmDialog();
    protected ConfirmDialog contactInfoDialog = new ConfirmDialog();
    protected String userId = "";
    protected String avatarUrl = "";
    protected String nickname = "";
    protected String signature = "";
    protected String wechatId = "";
    protected String qqNumber = "";

    @Override
    protected boolean onInitAndroidActivity() {
        boolean result = false;
        if (super.onInitAndroidActivity()) {
            result = true;
            setContentView(R.layout.rg_yhzl);
            rootContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_yhzl));
            rootContainer.onInitControlContent(this, null);
            AndComActivity.setStatusBarColor(this, -1);
            frameTop = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n773));
            frameTop.onInitControlContent(this, null);
            titleText = new TextItemView(this, (TextView) findViewById(R.id.rg_n774));
            titleText.onInitControlContent(this, null);
            titleText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            backIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n775));
            backIcon.onInitControlContent(this, null);
            backIcon.setImageResource(R.drawable.fanhuian);
            backIcon.setClickable(true);
            backIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
// 顶部分割线，颜色 #ececec
            dividerTop = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n776));
            dividerTop.onInitControlContent(this, null);
            dividerTop.setColor(0xffececec);
            dividerTop.setLineWidth(1.0);
            scrollView = new ScrollContainerView(this, (ScrollView) findViewById(R.id.rg_n777));
            scrollView.onInitControlContent(this, null);
            avatarRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n778));
            avatarRow.onInitControlContent(this, null);
            avatarBox = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n779));
            avatarBox.onInitControlContent(this, null);
            avatarBox.setBackgroundResource(R.drawable.trzltxbjt);
            avatarImage = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n780));
            avatarImage.onInitControlContent(this, null);
            avatarImage.setClickable(true);
            avatarImage.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            nicknameRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n781));
            nicknameRow.onInitControlContent(this, null);
            nicknameText = new TextItemView(this, (TextView) findViewById(R.id.rg_n782));
            nicknameText.onInitControlContent(this, null);
            nicknameText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            signatureText = new TextItemView(this, (TextView) findViewById(R.id.rg_n783));
            signatureText.onInitControlContent(this, null);
            signatureText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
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
            typeIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            typeText = new TextItemView(this, (TextView) findViewById(R.id.rg_n787));
            typeText.onInitControlContent(this, null);
            typeText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            offlineRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n788));
            offlineRow.onInitControlContent(this, null);
            offlineIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n789));
            offlineIcon.onInitControlContent(this, null);
            offlineIcon.setImageResource(R.drawable.zl3);
            offlineIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            offlineText = new TextItemView(this, (TextView) findViewById(R.id.rg_n790));
            offlineText.onInitControlContent(this, null);
            offlineText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            hobbyRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n791));
            hobbyRow.onInitControlContent(this, null);
            hobbyIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n792));
            hobbyIcon.onInitControlContent(this, null);
            hobbyIcon.setImageResource(R.drawable.zl4);
            hobbyIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            hobbyText = new TextItemView(this, (TextView) findViewById(R.id.rg_n793));
            hobbyText.onInitControlContent(this, null);
            hobbyText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            starRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n794));
            starRow.onInitControlContent(this, null);
            starIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n795));
            starIcon.onInitControlContent(this, null);
            starIcon.setImageResource(R.drawable.zl2);
            starIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            starText = new TextItemView(this, (TextView) findViewById(R.id.rg_n796));
            starText.onInitControlContent(this, null);
            starText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            locationRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n797));
            locationRow.onInitControlContent(this, null);
            locationIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n798));
            locationIcon.onInitControlContent(this, null);
            locationIcon.setImageResource(R.drawable.zl5);
            locationIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            locationText = new TextItemView(this, (TextView) findViewById(R.id.rg_n799));
            locationText.onInitControlContent(this, null);
            locationText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            wechatRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n800));
            wechatRow.onInitControlContent(this, null);
            wechatIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n801));
            wechatIcon.onInitControlContent(this, null);
            wechatIcon.setImageResource(R.drawable.weixinglog);
            wechatIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            wechatText = new TextItemView(this, (TextView) findViewById(R.id.rg_n802));
            wechatText.onInitControlContent(this, null);
            wechatText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            wechatStatusText = new TextItemView(this, (TextView) findViewById(R.id.rg_n803));
            wechatStatusText.onInitControlContent(this, null);
            wechatStatusText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            dividerBottom = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n804));
            dividerBottom.onInitControlContent(this, null);
            dividerBottom.setColor(0xffc0c0c0);
            dividerBottom.setLineWidth(1.0);
            qqRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n805));
            qqRow.onInitControlContent(this, null);
            qqIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n806));
            qqIcon.onInitControlContent(this, null);
            qqIcon.setImageResource(R.drawable.qqlog);
            qqIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            qqText = new TextItemView(this, (TextView) findViewById(R.id.rg_n807));
            qqText.onInitControlContent(this, null);
            qqText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            qqStatusText = new TextItemView(this, (TextView) findViewById(R.id.rg_n808));
            qqStatusText.onInitControlContent(this, null);
            qqStatusText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            footerRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n809));
            footerRow.onInitControlContent(this, null);
            footerFrame = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n810));
            footerFrame.onInitControlContent(this, null);
            footerFrame.setBackgroundResource(R.drawable.czcdbjt);
            editRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n811));
            editRow.onInitControlContent(this, null);
            editIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n812));
            editIcon.onInitControlContent(this, null);
            editIcon.setClickable(true);
            editIcon.setImageResource(R.drawable.dazhaohuann);
            editIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            editText = new TextItemView(this, (TextView) findViewById(R.id.rg_n813));
            editText.onInitControlContent(this, null);
            editText.setClickable(true);
            editText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
            contactRow = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n814));
            contactRow.onInitControlContent(this, null);
            contactIcon = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n815));
            contactIcon.onInitControlContent(this, null);
            contactIcon.setImageResource(R.drawable.ckzllog);
            contactIcon.setClickable(true);
            contactIcon.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((ImageHolder) param1, param2);
                }
            }, 0);
            contactText = new TextItemView(this, (TextView) findViewById(R.id.rg_n816));
            contactText.onInitControlContent(this, null);
            contactText.setClickable(true);
            contactText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((TextItemView) param1, param2);
                }
            }, 0);
        }
        return result;
    }

    public UserProfileActivity() {
        // 监听资料请求的返回结果
        profileRequest.setHttpListener(new HttpClient.HttpListener() {
            @Override
            public int dispatch(HttpClient param1, int param2,
                                byte[] param3, String param4, String param5, int param6) {
                return onProfileResponse(param1, param2, param3, param4, param5, param6);
            }
        }, 0);
        // 监听联系方式请求的返回结果
        contactRequest.setHttpListener(new HttpClient.HttpListener() {
            @Override
            public int dispatch(HttpClient param1, int param2,
                                byte[] param3, String param4, String param5, int param6) {
                return onProfileResponse(param1, param2, param3, param4, param5, param6);
            }
        }, 0);
        contactDialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public int dispatch(ConfirmDialog param1, int param2, Object param3,
                                int param4) {
                return onContactConfirm(param1, param2, param3, param4);
            }
        }, 0);
        contactInfoDialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public int dispatch(ConfirmDialog param1, int param2, Object param3,
                                int param4) {
                return onContactConfirm(param1, param2, param3, param4);
            }
        }, 0);
    }

    @Override
    public void onCreateActivity(Intent intent, Object[] extras, int flags) {
        super.onCreateActivity(intent, extras, flags);
        userId = intent.getExtras().getString("ID", "");
        String requestUrl = ServerConfig.baseUrl + "/cx/zl/tr";
        String requestParams = "ID=" + encodeParam(userId);
        profileRequest.request(requestUrl, 1, requestParams, null, null, true,
                null, 0, 5000, 0);
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setLightStatusBar(this, true);
    }

    protected void showProfile(String json) {
        if (json.equals("")) {
            AndComActivity.finishActivity(this);
        }
        // 头像与昵称（服务器返回相对路径，加上基础地址后加载图片）
        String avatarPath = JsonUtils.getString(json, "头像", "");
        avatarUrl = ServerConfig.baseUrl + avatarPath;
        ImageLoader.loadCircleImage(this, avatarUrl, 0, avatarImage);
        nickname = JsonUtils.getString(json, "昵称", "");
        nicknameText.setText(nickname);
        // 个性签名，不为空时才设置
        signature = JsonUtils.getString(json, "签名", "");
        if (!signature.equals("")) {
            signatureText.setText(signature);
        }
        // 用户标签信息，依次填充到对应文本项
        typeText.setText("我是" + JsonUtils.getString(json, "类型", ""));
        offlineText.setText("#" + JsonUtils.getString(json, "线下", ""));
        hobbyText.setText("喜欢" + JsonUtils.getString(json, "喜欢", ""));
        // 星座信息，为空时隐藏该行
        String star = JsonUtils.getString(json, "星座", "");
        if (!star.equals("")) {
            starText.setText(star);
        } else {
            starRow.setVisibility(8);
        }
        locationText.setText(JsonUtils.getString(json, "坐标", ""));
        wechatId = JsonUtils.getString(json, "微信", "");
        qqNumber = JsonUtils.getString(json, "QQ", "");
        // 微信与QQ有内容时显示可查看提示
        if (!wechatId.equals("")) {
            wechatStatusText.setText("可查看！");
        }
        if (!qqNumber.equals("")) {
            qqStatusText.setText("可查看！");
        }
    }

    protected int onProfileResponse(HttpClient oSender, int taskId,
                                    byte[] data, String requestUrl, String requestParams, int resultCode) {
        String json = TextHelper.bytesToString(data);
        if (oSender == profileRequest) {
            showProfile(json);
        }
        if (oSender == contactRequest) {
            // 查看联系方式的结果
            String statement = JsonUtils.getString(json, "message", "");
            boolean success = JsonUtils.getBoolean(json, "stat", false);
            if (success) {
                // 查询成功，显示联系方式（微信/QQ 在同一条消息里）
                String contentString = "微信：" + StringUtils.getPart(statement, "/n", 1) + StringUtils.getDelimiter(1, true)
                        + "QQ：" + StringUtils.getSplitPart(statement, "/n", -1);
                contactInfoDialog.showDialog(this, "联系方式", contentString, "确认", "", null, 0, true);
            } else {
                ToastHelper.showError(statement, false);
                int code = JsonUtils.getInt(json, "code", 0);
                if (code == -9) {
                    LoginHelper.relogin(this);
                }
            }
        }
        return 0;
    }

    protected int onIconClick(ImageHolder oSender, int val) {
        if (oSender == backIcon) {
            AndComActivity.finishActivity(this);
        }
        if (oSender == editIcon) {
// 打开聊天界面，传入 ID、头像地址与昵称
            Bundle bundle = new Bundle();
            bundle.putString("ID", userId);
            bundle.putString("头像地址", avatarUrl);
            bundle.putString("昵称", nickname);
            AndComActivity.sStartNewActivity(this, ChatActivity.class, bundle, 0, 0);
            AndComActivity.finishActivity(this);
        }
        if (oSender == contactIcon) {
            contactDialog.showDialog(this, "提示", "查询联系方式需要消耗50颗钻石", "确认查看", "取消", null, 0, true);
            contactDialog.resizePopup();
        }
        if (oSender == avatarImage) {
            Bundle bundle = new Bundle();
            bundle.putString("图片地址", avatarUrl);
            AndComActivity.sStartNewActivity(this, ImagePreviewActivity.class, bundle, 0, 0);
        }
        return 0;
    }

    protected int onTextClick(TextItemView oSender, int val) {
        if (oSender == editText) {
// 打开聊天界面，传入 ID、头像地址与昵称
            Bundle bundle = new Bundle();
            bundle.putString("ID", userId);
            bundle.putString("头像地址", avatarUrl);
            bundle.putString("昵称", nickname);
            AndComActivity.sStartNewActivity(this, ChatActivity.class, bundle, 0, 0);
            AndComActivity.finishActivity(this);
        }
        if (oSender == contactText) {
            contactDialog.showDialog(this, "提示", "查询联系方式需要消耗50颗钻石", "确认查看", "取消", null, 0, true);
            contactDialog.resizePopup();
        }
        return 0;
    }

    protected int onContactConfirm(ConfirmDialog oSender, int index, Object data, int source) {
        if (oSender == contactDialog) {
            // 正式查看联系方式
            String requestUrl = ServerConfig.baseUrl + "/cx/lxfs";
            String requestParams = "手机号=" + encodeParam(String.valueOf(UserInfo.phone))
                    + "&密码=" + encodeParam(String.valueOf(UserInfo.password))
                    + "&id=" + encodeParam(userId);
            contactRequest.request(requestUrl, 1, requestParams, null, null, true,
                    null, 0, 5000, 0);
        }
        return 0;
    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
