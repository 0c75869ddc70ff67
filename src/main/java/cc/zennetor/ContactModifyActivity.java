package cc.zennetor;

import android.content.Intent;
import android.voldp.StatusBarUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import anzh.mm.address.ProgressDialogHelper;
import anzh.mm.zqzb.rg_yygjl;

import hsh.Java.gn.JSON.rg_JSONgjl;
import hsh.Java.jb.rg_wbxl;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_anzhwlczl;
import hsh.anzh.jb.rg_anzhzdychkzj;
import hsh.anzh.jb.rg_bjk;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.rg_fgx;
import hsh.anzh.jb.rg_tpk;
import hsh.anzh.jb.rg_wbk;
import hsh.anzh.jb.rg_xxbjq;
import hsh.anzh.jb.rg_zhbjq;
import app.toast.ToastHelper;



public class ContactModifyActivity extends BaseActivity  {






    /**
     * The response handler is registered here, not in onInitAndroidActivity. Field initializers
     * run before the constructor body, so HttpClient is already non-null at this point.
     */
    public  ContactModifyActivity() {



        {
            // Route network responses to onHttpResponse
            HttpClient.rl_anzhwlczl_n12310(new rg_anzhwlczl.re_n12310() {
                @Override
                public int dispatch(rg_anzhwlczl client, int responseCode, byte[] responseBody, String url, String error, int view_this) {
                    return onHttpResponse(client, responseCode, responseBody, url, error, view_this);
                }
            }, 0);
        }
    }

    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return rootLayout;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        // If the base class fails to initialize, the layout is never inflated and every view field
        // stays null.
        if (!super.onInitAndroidActivity())
            return false;
        setContentView(R.layout.rg_ljfsh );
        rootLayout = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_ljfsh ));
        rootLayout.onInitControlContent(this, null);
        AndComActivity.setStatusBarColor(this, -1);
        titleBarLayout = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n407));
        titleBarLayout.onInitControlContent(this, null);
        titleBarFrame = new rg_zhbjq(this, (FrameLayout) findViewById(R.id.rg_n408));
        titleBarFrame.onInitControlContent(this, null);
        titleText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n409));
        titleText.onInitControlContent(this, null);
        {
            // The title, the notice text and both inputs share onSaveClick with the save button.
            // onSaveClick ignores every view except saveButton, so clicking these does nothing.
            titleText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView view, int view_this) {
                    return onSaveClick((rg_wbk) view, view_this);
                }
            }, 0);
        }
        backButton = new rg_tpk(this, (ImageView) findViewById(R.id.rg_n410));
        backButton.onInitControlContent(this, null);
        backButton.rg_n8054(R.drawable.fanhuian);
        backButton.rg_n7251(true);
        {
            backButton.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView view, int view_this) {
                    return onBackClick((rg_tpk) view, view_this);
                }
            }, 0);
        }
        divider = new rg_fgx(this, (rg_anzhzdychkzj) findViewById(R.id.rg_n411));
        divider.onInitControlContent(this, null);
        divider.rg_n8000(0xFFececec);
        divider.rg_n8006(1.0);
        noticeText = new rg_wbk(this, (TextView) findViewById(R.id.rg_n412));
        noticeText.onInitControlContent(this, null);
        noticeText.rg_n8855("设置联系方式后，切勿直接与陌生人进行金钱交友,私下转账出现问题本平台无法为您追回！请保护好直接的财产。");
        {
            noticeText.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView view, int view_this) {
                    return onSaveClick((rg_wbk) view, view_this);
                }
            }, 0);
        }
        wechatInputLayout = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n413));
        wechatInputLayout.onInitControlContent(this, null);
        wechatInputLayout.rg_n7471(R.drawable.lxfsbjbk);
        wechatInput = new rg_bjk(this, (EditText) findViewById(R.id.rg_n414));
        wechatInput.onInitControlContent(this, null);
        wechatInput.rg_n8844(true);
        wechatInput.rg_n8923("请输入微信号");
        wechatInput.rg_n8926(0xFF888888);
        wechatInput.rg_n8911(0xFF000000);
        wechatInput.rg_n7475(0);
        wechatInput.rg_n8864(true);
        {
            wechatInput.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView view, int view_this) {
                    return onSaveClick((rg_wbk) view, view_this);
                }
            }, 0);
        }
        {
            wechatInput.rl_wbk_n8836(new rg_wbk.re_n8836() {
                @Override
                public int dispatch(rg_wbk textView, int view_this) {
                    return limitInputLength((rg_bjk) textView, view_this);
                }
            }, 0);
        }
        qqInputLayout = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n415));
        qqInputLayout.onInitControlContent(this, null);
        qqInputLayout.rg_n7471(R.drawable.lxfsbjbk);
        qqInput = new rg_bjk(this, (EditText) findViewById(R.id.rg_n416));
        qqInput.onInitControlContent(this, null);
        qqInput.rg_n8844(true);
        qqInput.rg_n8923("请输入QQ号");
        qqInput.rg_n8926(0xFF888888);
        qqInput.rg_n8911(0xFF000000);
        qqInput.rg_n7475(0);
        qqInput.rg_n8852(2);
        qqInput.rg_n8864(true);
        {
            qqInput.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView view, int view_this) {
                    return onSaveClick((rg_wbk) view, view_this);
                }
            }, 0);
        }
        {
            qqInput.rl_wbk_n8836(new rg_wbk.re_n8836() {
                @Override
                public int dispatch(rg_wbk textView, int view_this) {
                    return limitInputLength((rg_bjk) textView, view_this);
                }
            }, 0);
        }
        saveButtonLayout = new rg_xxbjq(this, (LinearLayout) findViewById(R.id.rg_n417));
        saveButtonLayout.onInitControlContent(this, null);
        saveButton = new rg_wbk(this, (TextView) findViewById(R.id.rg_n418));
        saveButton.onInitControlContent(this, null);
        saveButton.rg_n7471(R.drawable.lxfsbcbj);
        saveButton.rg_n7251(true);
        {
            saveButton.rl_AndroidView_n7229(new AndroidView.re_n7229() {
                @Override
                public int dispatch(AndroidView view, int view_this) {
                    return onSaveClick((rg_wbk) view, view_this);
                }
            }, 0);
        }
        return true;
    }

    protected String phoneNum = "";
    protected String phonePWD = "";
    protected rg_anzhwlczl HttpClient = new rg_anzhwlczl();;

    @Override
    public void onCreateActivity(Intent intent, Object[] EventData, int view_this) {
        super.onCreateActivity(intent, EventData, view_this);
        // A missing key gives "" rather than null. Both values are sent unchanged with every save
        // request.
        phoneNum = intent.getExtras().getString( "手机号", "");
        phonePWD = intent.getExtras().getString( "密码", "");
        // Prefills the inputs before the user edits them, so saving unchanged fields resends these
        // values.
        wechatInput.rg_n8855( SignatureTexts.textValue15);
        qqInput.rg_n8855(SignatureTexts.textValue16);
        qqInput.rg_n9046();
        wechatInput.rg_n9046();
                StatusBarUtil.setTranslucent(this,0);
                AndComActivity.setLightStatusBar(this,true);
    }
    protected rg_xxbjq rootLayout;
    protected rg_xxbjq titleBarLayout;
    protected rg_zhbjq titleBarFrame;
    protected rg_wbk titleText;
    protected rg_tpk backButton;
    protected rg_fgx divider;
    protected rg_wbk noticeText;
    protected rg_xxbjq wechatInputLayout;
    protected rg_bjk wechatInput;
    protected rg_xxbjq qqInputLayout;
    protected rg_bjk qqInput;
    protected rg_xxbjq saveButtonLayout;
    protected rg_wbk saveButton;
    /**
     * Acts only on backButton. Any other view passed in returns 0 without closing the screen.
     */
    protected int onBackClick(rg_tpk view, int view_this) {
        if(view == backButton){
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

    protected int onSaveClick(rg_wbk view, int view_this) {
        // Only the save button triggers a request, even though several views route their clicks
        // here.
        if(view == saveButton){
            // Both fields must not be empty together. Leaving one of them empty is accepted and
            // sends "" for it.
            if(String.valueOf(wechatInput.GetTextView().getText()).equals("")&&String.valueOf(qqInput.GetTextView().getText()).equals("")){
                ToastHelper.showError("请留下微信或者QQ", false);
            }else {
                ProgressDialogHelper.show(this, "提示：", "正在修改联系方式");
                String url = ServerConfig.baseUrl + "/api/zck/xglxfs";
                // Values are form-encoded, but the keys are sent as written. For example, a WeChat
                // ID of "a b" goes out as "微信=a+b".
                String pwd = "手机号="+encodeFormValue(phoneNum)+"&密码="+encodeFormValue(phonePWD)+"&微信="+encodeFormValue(String.valueOf(wechatInput.GetTextView().getText()))+"&QQ="+encodeFormValue(String.valueOf(qqInput.GetTextView().getText()));
                HttpClient.rg_n12289(url, 1, pwd, null, null, true, null, 0, 5000, 0);
            }

        }
        return 0;
    }

    static String encodeFormValue(String value) {
        try {
            // Every Java platform must support UTF-8, so the catch below is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    protected int onHttpResponse(rg_anzhwlczl client, int responseCode,  byte[] responseBody, String url, String error, int view_this){

        String content = rg_wbxl.rg_n55589(responseBody);
        // Responses from any other client are ignored.
        if(client==HttpClient){
            // Called before the body is checked, so it also runs when the response is empty.
            ProgressDialogHelper.dismiss();
            // An empty body, such as one from a failed request, shows a network error.
            if(!content.equals("")){
                // On success the server message is shown and the screen is closed with the same
                // call the back button uses.
                if(rg_JSONgjl.rg_n61070(content, "stat", false) ){
                            ToastHelper.showSuccess(rg_JSONgjl.rg_n61034(content, "message", ""), false);
                            AndComActivity.finishActivity(ContactModifyActivity.this);
                }else{
                    ToastHelper.showError(rg_JSONgjl.rg_n61034(content, "message", ""), false);
                    // Only code -9 triggers the extra rg_yygjl call. Every other failure just
                    // shows the server message.
                    if(rg_JSONgjl.rg_n61052(content, "code", 0)==-9)
                    {
                        rg_yygjl.rg_n65223(ContactModifyActivity.this);
                    }
                }
            }else{
                ToastHelper.showError("网络连接失败请重新尝试", false);
            }
        }
        return 0;
    }
    // Caps the WeChat ID at 20 and the QQ number at 12 characters
    protected int limitInputLength(rg_bjk view, int view_this) {
                // Both inputs share this handler, so each branch checks which view fired. A
                // 25-character WeChat ID is cut to its first 20 characters.
                if(view==wechatInput&&(String.valueOf(wechatInput.GetTextView().getText()).length()>20)){
                    wechatInput.rg_n8855(String.valueOf(wechatInput.GetTextView().getText()).substring(0,20));
                    wechatInput.rg_n9046();
                }
                if(view==qqInput&&(String.valueOf(qqInput.GetTextView().getText()).length()>12)){
                    qqInput.rg_n8855(String.valueOf(qqInput.GetTextView().getText()).substring(0,12));
                    qqInput.rg_n9046();
                }
        return 0;
    }
}
