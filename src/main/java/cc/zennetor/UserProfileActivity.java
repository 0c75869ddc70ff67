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
import anzh.mm.strings.rg_wbczgjl;
import anzh.mm.zqzb.rg_yygjl;

import hsh.Java.gn.JSON.rg_JSONgjl;
import hsh.Java.jb.rg_wbxl;
import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_anzhwlczl;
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

public class UserProfileActivity extends BaseActivity {
    protected rg_xxbjq rootContainer;

    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return rootContainer;
    }

    protected rg_zhbjq frameTop;
    protected rg_wbk titleText;
    protected rg_tpk backIcon;
    protected rg_fgx dividerTop;
    protected rg_zxgdrq scrollView;
    protected rg_xxbjq avatarRow;
    protected rg_xxbjq avatarBox;
    protected rg_tpk avatarImage;
    protected rg_xxbjq nicknameRow;
    protected rg_wbk nicknameText;
    protected rg_wbk signatureText;
    protected rg_xxbjq signatureRow;
    protected rg_xxbjq typeRow;
    protected rg_tpk typeIcon;
    protected rg_wbk typeText;
    protected rg_xxbjq offlineRow;
    protected rg_tpk offlineIcon;
    protected rg_wbk offlineText;
    protected rg_xxbjq hobbyRow;
    protected rg_tpk hobbyIcon;
    protected rg_wbk hobbyText;
    protected rg_xxbjq starRow;
    protected rg_tpk starIcon;
    protected rg_wbk starText;
    protected rg_xxbjq locationRow;
    protected rg_tpk locationIcon;
    protected rg_wbk locationText;
    protected rg_xxbjq wechatRow;
    protected rg_tpk wechatIcon;
    protected rg_wbk wechatText;
    protected rg_wbk wechatStatusText;
    protected rg_fgx dividerBottom;
    protected rg_xxbjq qqRow;
    protected rg_tpk qqIcon;
    protected rg_wbk qqText;
    protected rg_wbk qqStatusText;
    protected rg_xxbjq footerRow;
    protected rg_zhbjq footerFrame;
    protected rg_xxbjq editRow;
    protected rg_tpk editIcon;
    protected rg_wbk editText;
    protected rg_xxbjq contactRow;
    protected rg_tpk contactIcon;
    protected rg_wbk contactText;

    protected rg_anzhwlczl profileRequest = new rg_anzhwlczl();
    protected rg_anzhwlczl contactRequest = new rg_anzhwlczl();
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
            rootContainer = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_yhzl));
            rootContainer.onInitControlContent(this, null);
            AndComActivity.setStatusBarColor(this, -1);
            frameTop = new rg_zhbjq(this, (FrameLayout) findViewById(R.id.rg_n773));
            frameTop.onInitControlContent(this, null);
            titleText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n774));
            titleText.onInitControlContent(this, null);
            titleText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            backIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n775));
            backIcon.onInitControlContent(this, null);
            backIcon.rg_n8054(R.drawable.fanhuian);
            backIcon.rg_n7251(true);
            backIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
// 顶部分割线，颜色 #ececec
            dividerTop = new rg_fgx(this, (rg_anzhzdychkzj) findViewById(R.id.rg_n776));
            dividerTop.onInitControlContent(this, null);
            dividerTop.rg_n8000(0xffececec);
            dividerTop.rg_n8006(1.0);
            scrollView = new rg_zxgdrq(this, (rg_anzhzxgdrq) findViewById(R.id.rg_n777));
            scrollView.onInitControlContent(this, null);
            avatarRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n778));
            avatarRow.onInitControlContent(this, null);
            avatarBox = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n779));
            avatarBox.onInitControlContent(this, null);
            avatarBox.rg_n7471(R.drawable.trzltxbjt);
            avatarImage = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n780));
            avatarImage.onInitControlContent(this, null);
            avatarImage.rg_n7251(true);
            avatarImage.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            nicknameRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n781));
            nicknameRow.onInitControlContent(this, null);
            nicknameText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n782));
            nicknameText.onInitControlContent(this, null);
            nicknameText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            signatureText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n783));
            signatureText.onInitControlContent(this, null);
            signatureText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            signatureRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n784));
            signatureRow.onInitControlContent(this, null);
            signatureRow.rg_n7471(R.drawable.trzlbjt);
            typeRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n785));
            typeRow.onInitControlContent(this, null);
            typeIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n786));
            typeIcon.onInitControlContent(this, null);
            typeIcon.rg_n8054(R.drawable.zl1);
            typeIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            typeText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n787));
            typeText.onInitControlContent(this, null);
            typeText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            offlineRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n788));
            offlineRow.onInitControlContent(this, null);
            offlineIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n789));
            offlineIcon.onInitControlContent(this, null);
            offlineIcon.rg_n8054(R.drawable.zl3);
            offlineIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            offlineText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n790));
            offlineText.onInitControlContent(this, null);
            offlineText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            hobbyRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n791));
            hobbyRow.onInitControlContent(this, null);
            hobbyIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n792));
            hobbyIcon.onInitControlContent(this, null);
            hobbyIcon.rg_n8054(R.drawable.zl4);
            hobbyIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            hobbyText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n793));
            hobbyText.onInitControlContent(this, null);
            hobbyText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            starRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n794));
            starRow.onInitControlContent(this, null);
            starIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n795));
            starIcon.onInitControlContent(this, null);
            starIcon.rg_n8054(R.drawable.zl2);
            starIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            starText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n796));
            starText.onInitControlContent(this, null);
            starText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            locationRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n797));
            locationRow.onInitControlContent(this, null);
            locationIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n798));
            locationIcon.onInitControlContent(this, null);
            locationIcon.rg_n8054(R.drawable.zl5);
            locationIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            locationText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n799));
            locationText.onInitControlContent(this, null);
            locationText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            wechatRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n800));
            wechatRow.onInitControlContent(this, null);
            wechatIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n801));
            wechatIcon.onInitControlContent(this, null);
            wechatIcon.rg_n8054(R.drawable.weixinglog);
            wechatIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            wechatText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n802));
            wechatText.onInitControlContent(this, null);
            wechatText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            wechatStatusText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n803));
            wechatStatusText.onInitControlContent(this, null);
            wechatStatusText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            dividerBottom = new rg_fgx(this, (rg_anzhzdychkzj) findViewById(R.id.rg_n804));
            dividerBottom.onInitControlContent(this, null);
            dividerBottom.rg_n8000(0xffc0c0c0);
            dividerBottom.rg_n8006(1.0);
            qqRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n805));
            qqRow.onInitControlContent(this, null);
            qqIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n806));
            qqIcon.onInitControlContent(this, null);
            qqIcon.rg_n8054(R.drawable.qqlog);
            qqIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            qqText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n807));
            qqText.onInitControlContent(this, null);
            qqText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            qqStatusText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n808));
            qqStatusText.onInitControlContent(this, null);
            qqStatusText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            footerRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n809));
            footerRow.onInitControlContent(this, null);
            footerFrame = new rg_zhbjq(this, (FrameLayout) findViewById(R.id.rg_n810));
            footerFrame.onInitControlContent(this, null);
            footerFrame.rg_n7471(R.drawable.czcdbjt);
            editRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n811));
            editRow.onInitControlContent(this, null);
            editIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n812));
            editIcon.onInitControlContent(this, null);
            editIcon.rg_n7251(true);
            editIcon.rg_n8054(R.drawable.dazhaohuann);
            editIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            editText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n813));
            editText.onInitControlContent(this, null);
            editText.rg_n7251(true);
            editText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
            contactRow = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n814));
            contactRow.onInitControlContent(this, null);
            contactIcon = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n815));
            contactIcon.onInitControlContent(this, null);
            contactIcon.rg_n8054(R.drawable.ckzllog);
            contactIcon.rg_n7251(true);
            contactIcon.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onIconClick((rg_tpk) param1, param2);
                }
            }, 0);
            contactText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n816));
            contactText.onInitControlContent(this, null);
            contactText.rg_n7251(true);
            contactText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView param1, int param2) {
                    return onTextClick((rg_wbk) param1, param2);
                }
            }, 0);
        }
        return result;
    }

    public UserProfileActivity() {
        // 监听资料请求的返回结果
        profileRequest.rl_anzhwlczl_n12310(new rg_anzhwlczl.re_n12310() {
            @Override
            public int dispatch(rg_anzhwlczl param1, int param2,
                                byte[] param3, String param4, String param5, int param6) {
                return onProfileResponse(param1, param2, param3, param4, param5, param6);
            }
        }, 0);
        // 监听联系方式请求的返回结果
        contactRequest.rl_anzhwlczl_n12310(new rg_anzhwlczl.re_n12310() {
            @Override
            public int dispatch(rg_anzhwlczl param1, int param2,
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
        profileRequest.rg_n12289(requestUrl, 1, requestParams, null, null, true,
                null, 0, 5000, 0);
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setLightStatusBar(this, true);
    }

    protected void showProfile(String json) {
        if (json.equals("")) {
            AndComActivity.finishActivity(this);
        }
        // 头像与昵称（服务器返回相对路径，加上基础地址后加载图片）
        String avatarPath = rg_JSONgjl.rg_n61034(json, "头像", "");
        avatarUrl = ServerConfig.baseUrl + avatarPath;
        ImageLoader.loadCircleImage(this, avatarUrl, 0, avatarImage);
        nickname = rg_JSONgjl.rg_n61034(json, "昵称", "");
        nicknameText.rg_n8855(nickname);
        // 个性签名，不为空时才设置
        signature = rg_JSONgjl.rg_n61034(json, "签名", "");
        if (!signature.equals("")) {
            signatureText.rg_n8855(signature);
        }
        // 用户标签信息，依次填充到对应文本项
        typeText.rg_n8855("我是" + rg_JSONgjl.rg_n61034(json, "类型", ""));
        offlineText.rg_n8855("#" + rg_JSONgjl.rg_n61034(json, "线下", ""));
        hobbyText.rg_n8855("喜欢" + rg_JSONgjl.rg_n61034(json, "喜欢", ""));
        // 星座信息，为空时隐藏该行
        String star = rg_JSONgjl.rg_n61034(json, "星座", "");
        if (!star.equals("")) {
            starText.rg_n8855(star);
        } else {
            starRow.rg_n7278(8);
        }
        locationText.rg_n8855(rg_JSONgjl.rg_n61034(json, "坐标", ""));
        wechatId = rg_JSONgjl.rg_n61034(json, "微信", "");
        qqNumber = rg_JSONgjl.rg_n61034(json, "QQ", "");
        // 微信与QQ有内容时显示可查看提示
        if (!wechatId.equals("")) {
            wechatStatusText.rg_n8855("可查看！");
        }
        if (!qqNumber.equals("")) {
            qqStatusText.rg_n8855("可查看！");
        }
    }

    protected int onProfileResponse(rg_anzhwlczl oSender, int taskId,
                                    byte[] data, String requestUrl, String requestParams, int resultCode) {
        String json = rg_wbxl.rg_n55589(data);
        if (oSender == profileRequest) {
            showProfile(json);
        }
        if (oSender == contactRequest) {
            // 查看联系方式的结果
            String statement = rg_JSONgjl.rg_n61034(json, "message", "");
            boolean success = rg_JSONgjl.rg_n61070(json, "stat", false);
            if (success) {
                // 查询成功，显示联系方式（微信/QQ 在同一条消息里）
                String contentString = "微信：" + rg_wbczgjl.rg_n67005(statement, "/n", 1) + rg_wbczgjl.rg_n67037(1, true)
                        + "QQ：" + rg_wbczgjl.rg_n67016(statement, "/n", -1);
                contactInfoDialog.showDialog(this, "联系方式", contentString, "确认", "", null, 0, true);
            } else {
                ToastHelper.showError(statement, false);
                int code = rg_JSONgjl.rg_n61052(json, "code", 0);
                if (code == -9) {
                    rg_yygjl.rg_n65223(this);
                }
            }
        }
        return 0;
    }

    protected int onIconClick(rg_tpk oSender, int val) {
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

    protected int onTextClick(rg_wbk oSender, int val) {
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
            String requestParams = "手机号=" + encodeParam(String.valueOf(SignatureTexts.textValue02))
                    + "&密码=" + encodeParam(String.valueOf(SignatureTexts.textValue03))
                    + "&id=" + encodeParam(userId);
            contactRequest.rg_n12289(requestUrl, 1, requestParams, null, null, true,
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
