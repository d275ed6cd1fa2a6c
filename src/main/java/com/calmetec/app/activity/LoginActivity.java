/*
 * Runs the login screen: a privacy dialog on first launch, a choice between phone-plus-SMS-code
 * and account-plus-password login, input checks, and a two-step network login. Either mode posts
 * to the login endpoint. On success reqLoginListener stores the response in preferences and calls
 * getInfoReq, whose listener saves the user record and opens HomeSecActivity with a role index. If
 * login data is already stored, onCreate goes straight to getInfoReq. The active mode is read from
 * the visibility of the phone input container, and a Handler-driven 60-second countdown locks the
 * SMS-code button after a code is sent.
 */
package com.calmetec.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoResultInfo;
import com.mingyuechunqiu.recordermanager.feature.record.RecorderManagerFactory;
import com.calmetec.app.R;
import com.calmetec.app.activity.sec.HomeSecActivity;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.data.UserDataManager;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.zz.app.arvinlib.base.ZZBaseActivity;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.utils.PreferenceHelper;
import com.zz.app.arvinlib.view.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives clicks for the SMS-code button and the login button through onClick below; the other
 * views get their own anonymous listeners in initView.
 */
public class LoginActivity extends ZZBaseActivity implements View.OnClickListener {

    /**
     * The message code the countdown Handler sends to itself; handleMessage never checks it, so
     * any message posted to that handler counts as one tick.
     */
    private final static int COUNTDOWN = 2;
    /**
     * Set to true when an SMS code request succeeds, and set back to false when the countdown ends
     * or initData runs.
     */
    private boolean isCodeFlag = false;

    //    手机号登录容器、账户登录容器
    private RelativeLayout phoneContainer, accountContainer;
    private View phoneInputContainer, accountInputContainer, passwordInputContainer, verifyInputContainer;
    //    协议选框
    private CheckBox agreement;
    //    账号登录
    private ClearableEditText et_account_account, et_password, et_message_auth;
    private View display_text;
    //    手机号登录
    private ClearableEditText et_account;
    //    验证码登录
    private TextView tv_verifycode;
    //登录按钮
    private Button btn_login;
    //错误信息
    private TextView errorMsg;

    /**
     * Listener for the SMS code request. Both callbacks post their work through runOnUiThread, so
     * the progress view, toast and countdown are handled on the main thread whatever thread
     * HttpManager calls back on.
     */
    private HttpResponseListener reqListener = new HttpResponseListener() {
        @Override
        public void onFail(String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    ZZBaseApplication.getInstance().
                            showToastMsg(str);
                }
            });
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success hides the progress view, shows a toast and starts the 60-second lock
                    // on the code button; failure only hides the progress view and shows the
                    // server's message.
                    isCodeFlag = true;
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg("验证码已发送您的手机");
                    startCountDown();
                }
            });
        }
    };
    /**
     * Listener for the login request, shared by the phone and account modes, since both post to
     * FinalData.appLogin.
     */
    private HttpResponseListener reqLoginListener = new HttpResponseListener() {
        @Override
        public void onFail(String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg(str);
                }
            });
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The whole login response is saved as a string under sp_login_data. initData
                    // checks this same key on the next launch to decide whether to skip the login
                    // form.
                    PreferenceHelper.write(LoginActivity.this, FinalData.sp_app_ab, FinalData.sp_login_data, jsonObject.toString());
                    hidProgressView();
                    // Login is complete only after a second request: the current-user call, whose
                    // response decides which home screen opens.
                    getInfoReq();
                }
            });
        }
    };
    /**
     * Listener for the current-user request. It ends the flow either from a fresh login or from
     * the automatic path in initData.
     */
    private HttpResponseListener reqInfoListener = new HttpResponseListener() {
        @Override
        public void onFail(String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    ZZBaseApplication.getInstance().
                            showToastMsg(str);
                }
            });
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    try {
                        // The user id, position id and role permission list are written to
                        // preferences from nested objects. Any exception in this block, such as a
                        // missing nested object, is only printed, and the activity stays open.
                        UserDataManager.getInstance().setUserData(jsonObject);
                        PreferenceHelper.write(LoginActivity.this, FinalData.sp_app_ab, "user-id", jsonObject.optString("id"));//用户id
                        PreferenceHelper.write(LoginActivity.this, FinalData.sp_app_ab, "role-id", jsonObject.optJSONObject("position").optString("id"));//岗位id
                        PreferenceHelper.write(LoginActivity.this, FinalData.sp_app_ab, "permissionList", jsonObject.optJSONObject("role").optString("permissionList"));//权限列表
                        // The role index passed to HomeSecActivity defaults to 2. The checks run
                        // in order and later matches win, so a position id of "9" gives 3 even
                        // when the position name matches one of the first two cases.
                        int sel = 2;
                        if (TextUtils.equals(jsonObject.optJSONObject("position").optString("name"), "管理员")) {
                            sel = 0;
                        }
                        if (TextUtils.equals(jsonObject.optJSONObject("position").optString("name"), "队长")) {
                            sel = 1;
                        }
                        if (TextUtils.equals(jsonObject.optJSONObject("position").optString("id"), "9")) {
                            sel = 3;
                        }
                        // finish removes the login screen so that back navigation from the home
                        // screen does not return here.
                        HomeSecActivity.startActivity(LoginActivity.this, sel);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
        initView();
        isFirstStart();
    }

    /**
     * Runs before initView. A non-empty sp_login_data value from an earlier successful login
     * triggers getInfoReq right away, so a returning user goes to the home screen without filling
     * in the form.
     */
    private void initData() {
        isCodeFlag = false;
        if (!TextUtils.isEmpty(PreferenceHelper.readString(ZZBaseApplication.getInstance().getApplicationContext(), FinalData.sp_app_ab, FinalData.sp_login_data))) {
            getInfoReq();
        }
    }

    /**
     * Shows the non-cancelable privacy dialog until the user accepts it. The flag lives in its own
     * "NB_FIRST_START" preferences file, not the sp_app_ab store used elsewhere.
     */
    public void isFirstStart() {
        SharedPreferences share = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        boolean firstStart = share.getBoolean("FIRST_START", true);
        if (firstStart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // 获取R.layout.dialog_privacy_show文件编译得到的View实例
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
            // 设置对话框的内容为dialogView
            builder.setView(dialogView);
            // Without cancel, the only ways out are the two buttons, so the user must accept or
            // leave.
            builder.setCancelable(false);
            builder.create();
            AlertDialog dialog = builder.show();
            // Clearing the decor view's background removes the default dialog frame, so only the
            // inflated layout's own background shows.
            dialog.getWindow().getDecorView().setBackground(null);
            TextView but_ok = dialogView.findViewById(R.id.but_ok);
            TextView but_return = dialogView.findViewById(R.id.but_return);
            TextView YongHu = dialogView.findViewById(R.id.YongHu);
            YongHu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            YongHu.getPaint().setAntiAlias(true);//抗锯齿
            TextView YinSi = dialogView.findViewById(R.id.YinSi);
            YinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            YinSi.getPaint().setAntiAlias(true);//抗锯齿
            // Only accepting writes FIRST_START = false. Declining closes the activity without
            // writing, so the dialog appears again on the next start.
            but_ok.setOnClickListener(view -> {
                share.edit().putBoolean("FIRST_START", false).apply();
                dialog.dismiss();
            });
            but_return.setOnClickListener(view -> {
                dialog.dismiss();
                finish();
            });
            YongHu.setOnClickListener(view -> {
                ParamEntity entity = new ParamEntity();
                entity.setUrl("https://portal.example:8085/user.html");
                entity.setTitle("用户协议");
                ZZBaseWebActivity.startActivity(LoginActivity.this, entity);
            });
            YinSi.setOnClickListener(view -> {
                ParamEntity entity = new ParamEntity();
                entity.setUrl("https://portal.example:8085/priv.html");
                entity.setTitle("隐私政策");
                ZZBaseWebActivity.startActivity(LoginActivity.this, entity);
            });
        }
    }

    /**
     * Binds the views, sets up the agreement text with a clickable link, opens the screen in phone
     * mode, and attaches the listeners that recompute whether the login button is enabled.
     */
    private void initView() {
        accountContainer = findViewById(R.id.accountContainer);
        phoneContainer = findViewById(R.id.phoneContainer);
        accountInputContainer = findViewById(R.id.accountInputContainer);
        passwordInputContainer = findViewById(R.id.passwordInputContainer);
        phoneInputContainer = findViewById(R.id.phoneInputContainer);
        verifyInputContainer = findViewById(R.id.verifyInputContainer);
//        协议复选框
        agreement = findViewById(R.id.protocol_cb);
        SpannableString spannableString = new SpannableString("已阅读并同意《隐私协议》");
        // Indices 6 to 12 cover the last six characters of the 12-character string: index 6 is the
        // opening bracket and index 11 the closing one. That bracketed title becomes the link,
        // which needs LinkMovementMethod on the next lines to respond to taps.
        spannableString.setSpan(new AgreementURLSpan(), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(spannableString);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // detectIfCanSubmit also reads agreement.isChecked, so the result is the same
                // either way.
                btn_login.setEnabled(isChecked && detectIfCanSubmit());
            }
        });

        // Phone mode is the starting state. isLoginByPhone reads it back from
        // phoneInputContainer's visibility, so that container must stay VISIBLE only in phone
        // mode.
        phoneContainer.setSelected(true);
        accountContainer.setSelected(false);
        accountInputContainer.setVisibility(View.GONE);
        passwordInputContainer.setVisibility(View.GONE);
        phoneInputContainer.setVisibility(View.VISIBLE);
        verifyInputContainer.setVisibility(View.VISIBLE);
//        账户登录输入框
        et_account_account = findViewById(R.id.et_account_account);
        et_password = findViewById(R.id.et_password);
        // Set here so that the identity check in the display_text toggle finds the shared
        // PasswordTransformationMethod instance on the first tap.
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        display_text = findViewById(R.id.display_text);

//        验证码登录输入框
        et_message_auth = findViewById(R.id.et_message_auth);
        et_account = findViewById(R.id.et_account);
        tv_verifycode = findViewById(R.id.tv_verifycode);
        errorMsg = findViewById(R.id.errorMsg);
        btn_login = findViewById(R.id.btn_login);

//        设置监听事件
        tv_verifycode.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The four text watchers all recompute the button state on every keystroke,
                // whichever mode is showing.
                btn_login.setEnabled(detectIfCanSubmit());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_message_auth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                btn_login.setEnabled(detectIfCanSubmit());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_account_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                btn_login.setEnabled(detectIfCanSubmit());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                btn_login.setEnabled(detectIfCanSubmit());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        display_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check compares against the singleton instance: masked text is shown in plain
                // form and display_text is marked selected, and any other state goes back to
                // masked.
                if (et_password.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    display_text.setSelected(true);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    display_text.setSelected(false);
                }
            }
        });
//        设置切换模式监听
        phoneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneContainer.setSelected(true);
                accountContainer.setSelected(false);

                accountInputContainer.setVisibility(View.GONE);
                passwordInputContainer.setVisibility(View.GONE);
                phoneInputContainer.setVisibility(View.VISIBLE);
                verifyInputContainer.setVisibility(View.VISIBLE);
                // Recomputed after switching because the inputs now visible may be empty even if
                // the hidden mode's inputs were filled.
                btn_login.setEnabled(detectIfCanSubmit());
            }
        });
        accountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneContainer.setSelected(false);
                accountContainer.setSelected(true);

                accountInputContainer.setVisibility(View.VISIBLE);
                passwordInputContainer.setVisibility(View.VISIBLE);
                phoneInputContainer.setVisibility(View.GONE);
                verifyInputContainer.setVisibility(View.GONE);
                btn_login.setEnabled(detectIfCanSubmit());
            }
        });
    }

    /*检测是否可以提交*/
    private boolean detectIfCanSubmit() {
        // The check fails whenever the agreement is unchecked. Otherwise it only needs the active
        // mode's two inputs to be non-empty. Text is not trimmed here, so a lone space enables the
        // button, and the login methods then reject it after trimming.
        if (!agreement.isChecked()) return false;
        if (isLoginByPhone()) {
//            通过手机号登录
            String phone = et_account.getText().toString();
            boolean input = et_message_auth.getText().toString().length() > 0;
            return phone.length() > 0 && input;
        } else {
            String account = et_account_account.getText().toString();
            boolean input = et_password.getText().toString().length() > 0;
            return account.length() > 0 && input;
        }
    }

    //手机验证码发送
    void onPhoneCodeRequest() {
        String number = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText("请输入手机号");
            return;
        }
        // Only the length is checked, after trimming. For example, "  1234567890 " trims to 10
        // characters and shows the error without sending a request.
        if (number.length() != 11) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText("手机号输入错误");
            return;
        }
        // Here the error line is collapsed with GONE, while the login methods hide it with
        // INVISIBLE, which keeps its space in the layout.
        if (errorMsg.getVisibility() == View.VISIBLE) errorMsg.setVisibility(View.GONE);
        showProgressView("验证码发送中");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", number);
        // The progress view stays up until reqListener hides it in either callback.
        HttpManager.getInstance().getPostReq(FinalData.getCode, params, reqListener);
    }

    //  账号登录
    private void accountLogin() {
        // Account mode sends the account under the "mobile" key, the same key phone mode uses,
        // with loginType "normal" and the password; phone mode sends smsCode and no loginType.
        String account = et_account_account.getText().toString().trim();
        String pwd = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText("请输入密码");
            return;
        }
        if (errorMsg.getVisibility() == View.VISIBLE) {
            errorMsg.setVisibility(View.INVISIBLE);
        }
//        发送请求到服务器
        showProgressView("登录中");
        Map<String, String> params = new HashMap<>();
        params.put("password",pwd);
        params.put("mobile",account);
        params.put("loginType","normal");
        HttpManager.getInstance().getPostReq(FinalData.appLogin,params,reqLoginListener);
        // userMobile is written right after the request is dispatched, before any response, so it
        // holds the last attempted account even when login fails.
        PreferenceHelper.write(this, FinalData.sp_app_ab, "userMobile", account);
    }

    //  手机号登录
    private void phoneLogin() {
        // Uses the same empty and 11-character checks as onPhoneCodeRequest, then also requires a
        // non-blank verification code.
        String number = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText("请输入手机号");
            return;
        }
        if (number.length() != 11) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText("手机号输入错误");
            return;
        }
        String verify = et_message_auth.getText().toString().trim();
        if (TextUtils.isEmpty(verify)) {
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText("请输入验证码");
            return;
        }
        if (errorMsg.getVisibility() == View.VISIBLE) {
            errorMsg.setVisibility(View.INVISIBLE);
        }
//        发送请求到服务器
        showProgressView("登录中");
        Map<String, String> params = new HashMap<>();
        params.put("smsCode",verify);
        params.put("mobile",number);
        HttpManager.getInstance().getPostReq(FinalData.appLogin,params,reqLoginListener);
        PreferenceHelper.write(this, FinalData.sp_app_ab, "userMobile", number);
    }

    /**
     * Posts an empty parameter map to the current-user endpoint; no credentials are passed here.
     */
    void getInfoReq() {
        showProgressView("登录中");
        HashMap<String, String> params = new HashMap<>();
        HttpManager.getInstance().getPostReq(FinalData.currentUser,params,reqInfoListener);
    }

    /**
     * Disables the code button and shows "60s". The first tick comes one second later. Since the
     * button is disabled, its click handler cannot start a second countdown chain while one is
     * running.
     */
    private void startCountDown() {
        tv_verifycode.setEnabled(false);
        tv_verifycode.setText(count+"s");
        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);

    }

    /**
     * Seconds left on the countdown. handleMessage resets it to 60 when it reaches 0, so the next
     * countdown starts full.
     */
    private int count = 60;
    /**
     * Built with the no-argument constructor during activity construction, so it runs on the main
     * thread's looper and may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Trace: the first tick turns 60 into 59 and shows "59s" and queues the next tick. The
            // sixtieth tick, about 60 seconds after sending, reaches 0 and re-enables the button
            // without queuing another.
            count--;
            if(count==0){
                count=60;
                tv_verifycode.setText("验证码");
                tv_verifycode.setEnabled(true);
                isCodeFlag=false;
            }else{
                tv_verifycode.setText(count+"s");
                handler.sendEmptyMessageDelayed(COUNTDOWN,1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping the pending tick stops handleMessage from touching views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Login dispatch follows the mode that is visible when tapped; only the two ids registered
        // with this listener in initView reach here.
        switch (view.getId()) {
            case R.id.tv_verifycode:
                onPhoneCodeRequest();
                break;
            case R.id.btn_login:
                if (isLoginByPhone()) {
                    phoneLogin();
                } else {
                    accountLogin();
                }
                break;
        }
    }

    /**
     * The visibility of the phone input is the only record of the current mode.
     */
    private boolean isLoginByPhone() {
        return phoneInputContainer.getVisibility() == View.VISIBLE;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 144：录制视频的请求码
        if (resultCode == RESULT_OK && requestCode == 144) {
            // Parses the recorder library's result from the returned intent and only logs its
            // duration and file path.
            RecordVideoResultInfo info = RecorderManagerFactory.getRecordVideoResultParser().parseRecordVideoResult(
                    intent);
            if (info != null) {
                Log.e("MainActivity", "onActivityResult:  " + info.getDuration() + " " + info.getFilePath());
            }
        }
    }

    /**
     * Uses the app's internal files directory when external storage is both not mounted and
     * removable; in every other case it uses the app-specific external Pictures directory.
     */
    private String getSystemFilePath(Context context) {
        String path;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            //外部存储不可用，则使用内部存储的私有目录
            path = context.getFilesDir().getAbsolutePath();
        } else {
            //否则使用getExternalFilesDir()
            path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }
        return path;
    }

    /**
     * Link span for the agreement checkbox text. A tap opens the same privacy-policy web page as
     * the first-launch dialog's link.
     */
    private class AgreementURLSpan extends ClickableSpan {

        private AgreementURLSpan() {
        }

        @Override
        public void onClick(View view) {
            ParamEntity entity = new ParamEntity();
            entity.setUrl("https://portal.example:8085/priv.html");
            entity.setTitle("隐私政策");
            ZZBaseWebActivity.startActivity(LoginActivity.this, entity);
        }
    }

    /**
     * Launches this screen from any context with an empty intent and no extra flags.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
