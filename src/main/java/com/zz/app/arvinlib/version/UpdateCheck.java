/*
 * Checks a remote endpoint for a newer app version and offers it to the user. verCheck stores the
 * context and the mode in static fields and starts a background GET. The response text is posted
 * to msgHander, which parses version, apkPath and content into shared preferences and then asks
 * haveNewVersion whether the stored version beats the installed one. If it does, a dialog is shown
 * whose second button restarts UpdateService, which reads the stored path and version to download
 * and install the APK. Manual checks also report the up-to-date case and network failures, which
 * automatic checks stay silent about.
 */
package com.zz.app.arvinlib.version;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zz.app.arvinlib.R;
import com.zz.app.arvinlib.base.Constants;
import com.zz.app.arvinlib.base.ZZBaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdateCheck {

    /**
     * Context used by the worker thread, the handler and the dialog code; each verCheck call
     * replaces it.
     */
    static Context mContext;
    /**
     * True for a background check: network errors and the up-to-date case then produce no message.
     */
    static boolean isAutoCheck;
    /**
     * Reset by verCheck; if it is set true before the response arrives, msgHander drops the result
     * without a dialog or toast.
     */
    public static boolean isParentActivityEnd;
    //是否更新
    public static boolean isUpdate;

    /**
     * Default endpoint. Its body must be a JSON object whose "result" object holds version,
     * apkPath and content strings, or the handler falls into its error toast.
     */
    private static final String Http_version ="https://updates.example/api/services/app/AppUpdateLogService/GetAppUpdateLog";

    /**
     * Dialog built by initCustomDialog, kept so that a later dialog from the same instance
     * dismisses the previous one first.
     */
    private WCCustomDialog mCustomDialog;

    /**
     * 检测版本更新
     * @param context
     * @param isAuto 是否后台自动检测
     */
    public static void verCheck(Context context,boolean isAuto) {
        // All shared fields are set before requestGet starts the thread that reads isAutoCheck and
        // posts to the handler.
        mContext = context;
        isParentActivityEnd = false;
        isAutoCheck=isAuto;
        isUpdate =false;
        requestGet();
    }

    /* http get请求 */
    private static void requestGet(){
        // Network I/O runs on a plain thread. Results reach the UI code only through msgHander
        // messages; both paths use what 0, and the handler does not inspect it.
        new Thread() {
            public void run() {
                String result = "";
                HttpURLConnection conn = null;
                try {
                    // The system property "calmetec.update" (set by the tests and the README's start) replaces the address.
                    URL url = new URL(System.getProperty("calmetec.update", Http_version));
                    conn = (HttpURLConnection) url.openConnection();
                    //设置连接超时为5秒
                    conn.setConnectTimeout(5 * 1000);
                    //设置读取超时为5秒
                    conn.setReadTimeout(5 * 1000);
                    //设置缓存
                    conn.setUseCaches(true);
                    //设置请求参数
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.addRequestProperty("Connection", "Keep-Alive");
                    //连接
                    conn.connect();
                    //得到响应码
                    int responseCode = conn.getResponseCode();
                    // A non-200 status or an empty body posts nothing, so neither a dialog nor a
                    // toast follows.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        //获取返回的流
                        InputStream is = conn.getInputStream();
                        //将流转换成字符串
                        result = streamToString(is);
                        if(!TextUtils.isEmpty(result)){
                            Message msg = Message.obtain();
                            msg.obj = result;
                            msgHander.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isAutoCheck) {//手动检测时，由msgHander提示失败
                        // The empty string is not valid JSON, so handleMessage lands in its catch
                        // and shows the server-error toast; that is how a manual check reports the
                        // failure.
                        msgHander.obtainMessage(0, "").sendToTarget();
                    }
                } finally {
                    //关闭连接
                    if (conn != null) {
                        // Runs on success and on exception alike, releasing the connection.
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /** 将一个流转化为字符串 */
    public static String streamToString(InputStream is) {
        // Copies the stream in 1024-byte chunks until read returns -1, closes both streams, and
        // decodes the bytes with the platform default charset; any I/O error yields null instead
        // of a string.
        try  {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1){
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);
        } catch (Exception e){
            return null;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, so
     * handleMessage runs there rather than on the network thread.
     */
    static Handler msgHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           String result = (String) msg.obj;
            if(isParentActivityEnd){//页面已结束，不再弹出提示
                return;
            }
            try {
                // Parsing throws on a non-JSON body or a missing key, so the preferences are
                // written only when all three fields are present.
                JSONObject object =new JSONObject(result);
                JSONObject info =object.getJSONObject("result");
                String version = info.getString("version");
                String apkPath = info.getString("apkPath");
                String content = info.getString("content");
                //记录apk下载路径
                SharedPreferences.Editor editor = ZZBaseApplication.getInstance().getPreference().edit();
                editor.putString(Constants.version_update_path, apkPath);
                //记录apk版本更新内容
                editor.putString(Constants.version_update_content, content);
                //记录最近一次的apk版本
                editor.putString(Constants.version_update_version, version);
                // commit writes synchronously, so haveNewVersion on the next line reads the
                // version just stored.
                editor.commit();
                // Example: with 1.2.0 installed and 1.3.0 returned, a negative compareVersion
                // result shows the dialog; otherwise a manual check only shows a toast saying the
                // app is current.
                if(haveNewVersion()){//检测有更新
                    isUpdate =true;
                    // All three buttons clear isUpdate; the third has empty text here. Passing
                    // false for cancelable means the user answers with a button.
                    new UpdateCheck().showSimpleDialog( "发现更高版本"+version, content, "暂不更新", "立即更新", "", false, new DialogCallBack() {
                        @Override
                        public void onButtonOneClicked() {
                            isUpdate =false;
                        }
                        @Override
                        public void onButtonTwoClicked() {
                            isUpdate =false;
                            Intent intent=new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setClass(mContext, UpdateService.class);
                            // The service starts its download in onCreate, so stopping it first
                            // forces a fresh onCreate; a plain start on a running service would
                            // only reach onStartCommand and begin nothing.
                            mContext.stopService(intent);
                            mContext.startService(intent);
                        }

                        @Override
                        public void onButtonThreeClicked() {
                            isUpdate =false;
                        }
                    });
                }else if(!isAutoCheck){
                    ZZBaseApplication.getInstance().showToastMsg("当前已经是最新版本");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached for a non-JSON body, for missing keys, and for the empty-string failure
                // signal from requestGet.
                Toast.makeText(mContext, "服务器数据返回错误！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 提示弹框
     * @param title         标题
     * @param content       内容
     * @param buttonOneMsg  第一个按键
     * @param buttonTwoMsg  第二个按键
     * @param buttonThreeMsg 第三个按键
     * @param cancelable 是否可以取消
     * @param dialogCallBack 点击事件回调
     */
    public void showSimpleDialog(CharSequence title,CharSequence content,CharSequence buttonOneMsg,CharSequence buttonTwoMsg, CharSequence buttonThreeMsg, boolean cancelable, DialogCallBack dialogCallBack) {
        // The wcdialog_content layout's root must be a TextView for this cast to succeed.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.wcdialog_content, null);
        textView.setText(content);
        initCustomDialog(textView, title, buttonOneMsg, buttonTwoMsg, buttonThreeMsg, cancelable, dialogCallBack).show();
        setDialogWidth(mCustomDialog);
    }

    /**
     * 设置对话框宽度
     */
    private void setDialogWidth(Dialog dialog){
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Screen width minus 38 dp: for example, on a 1080-pixel-wide screen where 38 dp comes to
        // 114 px, the dialog is 966 px wide.
        params.width = ZZBaseApplication.getInstance().getScreenWidth() - SystemUtils.dipToPixel(mContext,
                38);//根据手机屏幕宽度
        dialog.getWindow().setAttributes(params);
    }
    /**
     * 初始化对话框对象
     * @param contentView 内容布局（除开标题栏和按键栏）
     * @param title 标题
     */
    private WCCustomDialog initCustomDialog(View contentView, CharSequence title, CharSequence buttonOneMsg, CharSequence buttonTwoMsg, CharSequence buttonThreeMsg, boolean cancelable, DialogCallBack dialogCallBack) {
        // Dismisses any dialog this instance showed before replacing the reference.
        handleCustomDialog(mCustomDialog);
        mCustomDialog = new WCCustomDialog(mContext);
        mCustomDialog.setCustomTitle(title);
        mCustomDialog.setCustomContent(contentView);
        mCustomDialog.setCancelable(cancelable);
        mCustomDialog.setButtonOne(buttonOneMsg);
        mCustomDialog.setButtonTwo(buttonTwoMsg);
        mCustomDialog.setButtonThree(buttonThreeMsg);
        mCustomDialog.setDialogCallBack(dialogCallBack);
        return mCustomDialog;
    }

    public void handleCustomDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static String getVersion(Context context)// 获取版本号
    {
        try {
            // Flag 0 asks for no extra package details; only versionName is used.
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, the version comes from the app_ver string resource.
            return context.getString(R.string.app_ver);
        }
    }

    //检测是否有新版本
    public static boolean haveNewVersion() {
        SharedPreferences mSP = ZZBaseApplication.getInstance().getPreference();
        String curVersion =getVersion(ZZBaseApplication.getInstance().getBaseContext());
        // Defaulting to the installed version means that, before any check has stored a version,
        // the installed version is compared with itself.
        String newVersion = mSP.getString(Constants.version_update_version, curVersion);
        // A negative compareVersion result is treated as a newer stored version.
        return  Util.compareVersion(curVersion, newVersion) < 0;
    }

    public static String getUpdateNews(){
        SharedPreferences mSP = ZZBaseApplication.getInstance().getPreference();
        // The default text applies only if no content was stored. When haveNewVersion is false,
        // the fixed message is returned whatever content is stored.
        String content = mSP.getString(Constants.version_update_content, "当前没有更新的版本");
        if (haveNewVersion()) {
            return "更新内容:"+ content;
        }else{
            return "当前没有更新的版本";
        }
    }
}
