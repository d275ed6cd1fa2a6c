/*
 * Downloads the APK announced by the last update check and hands it to the system installer,
 * showing progress in a notification. UpdateService obtains the singleton, which posts
 * CREATE_NOTIFICATION to its handler. The handler builds an ongoing notification and starts an
 * xUtils download, whose callbacks post DOWNLOAD, INSTALL_APK or DOWNLOAD_FAIL back to the same
 * handler. The URL and version come from preferences written by UpdateCheck, and the version also
 * names the saved file. The finish and failure paths both cancel the notification, reset progress
 * and stop the service.
 */
package com.zz.app.arvinlib.version;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zz.app.arvinlib.R;
import com.zz.app.arvinlib.base.Constants;
import com.zz.app.arvinlib.base.ZZBaseApplication;

import java.io.File;
import java.net.URL;

public final class UpdateManager {

    /**
     * The service that owns the current download; getInstance replaces it each time, and it is
     * stopped when the download ends.
     */
    private Service mService;
    private Activity activity;
    /**
     * Message codes for mHandler. Download callbacks never touch the notification directly; they
     * post one of these codes.
     */
    private static final int DOWNLOAD = 1;
    private static final int INSTALL_APK = 2;
    private static final int CREATE_NOTIFICATION = 3;
    private static final int NONEUPDATE = 4;
    private static final int LATEST_STATUS = 9;
    private static final int DOWNLOAD_FAIL = 11;
    /**
     * Last whole percent shown. It is reset to 0 after success or failure, so a later download on
     * the reused singleton starts from zero.
     */
    private int progress;
    /**
     * A fixed id, so progress updates replace the same notification and cancel removes it.
     */
    private final int notificationId = 1235;
    private Notification notification;
    private NotificationManager notificationMrg;
    private String mSavePath;

    /**
     * Shared across service starts; instanceSync guards its creation and the service swap.
     */
    private static UpdateManager instance;
    private static final Object instanceSync = new Object();

    private String version;

    /**
     * 以单例模式使用更新
     * 参数为UpdateService，这样就可以后台更新
     */
    public static UpdateManager getInstance(Service service) {
        synchronized (instanceSync) {
            if(instance !=null) {
                // An existing instance keeps its handler and fields but points at the newest
                // service, so toasts and stopSelf target that service.
                instance.mService = service;
                return instance;
            } else {
                instance = new UpdateManager(service);
                return instance;
            }
        }
    }

    //创建下载通知并开始下载
    public void isUpdate(){
        // Posted rather than called directly, so notification setup and the download start run on
        // the handler's thread.
        mHandler.sendEmptyMessage(CREATE_NOTIFICATION);
    }

    private UpdateManager(Service service) {
        this.mService = service;
    }

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public UpdateManager() {
    }

    public void createDownloadNotification() {
        notificationMrg = (NotificationManager) this.mService.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId ="rcxf1235";
        NotificationCompat.Builder builder;
        // Android 8.0 and later require a channel before a notification can be posted; creating an
        // existing channel id again is accepted by the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "rcxf";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            //将属性传到NotificationChannel 初始化
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            notificationMrg.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(mService.getApplicationContext(),channelId);
        } else {
            builder = new NotificationCompat.Builder(mService.getApplicationContext());
        }
        // The update layout must contain n_text and n_progress, which the DOWNLOAD case later
        // fills through notification.contentView.
        notification = builder
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(mService.getString(R.string.app_name) + "更新")
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(new RemoteViews(mService.getPackageName(), R.layout.update))
                .setContentIntent(PendingIntent.getActivity(mService, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT))
                .build();
        // An ongoing notification cannot be swiped away while the download runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationMrg.notify(notificationId, notification);
        // The download starts only after the notification exists, because DOWNLOAD messages update
        // it.
        downloadAPK();
    }

    private void downloadAPK() {

        DownloadAPK();
    }

    /**
     * HTTP接口下载
     */
    public void DownloadAPK() {
        try {
            // 判断是否挂载了SD卡
            String storageState = Environment.getExternalStorageState();
            // Without mounted external storage, the download fails at once.
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                String savePath = Environment.getExternalStorageDirectory()
                        + "/";
                // installAPK also reads mSavePath, so it must be set before INSTALL_APK arrives.
                mSavePath = savePath + "download";
                SharedPreferences mSP = ZZBaseApplication.getInstance().getPreference();

                // With no stored path, the empty default makes new URL throw, and the catch turns
                // that into DOWNLOAD_FAIL.
                URL url = new URL(mSP.getString(Constants.version_update_path, ""));
                // Example: a URL ending in file{1}.apk becomes file%7B1%7D.apk; the replacements
                // apply to the whole URL string.
                String encodedUrl = url.toString().replace("\"","%22").replace("{","%7B").replace("}","%7D");//对引号和花括号进行URL编码

                System.out.println("url==="+url);

                File file = new File(mSavePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    // mkdir creates only the last directory; its parent is the external storage
                    // root.
                    file.mkdir();
                }
                version = mSP.getString(Constants.version_update_version, "");
                // The name joins the fixed prefix, the stored version and .apk, so version 2.1
                // gives rcxf2.1.apk; installAPK rebuilds the same name.
                File apkFile = new File(mSavePath, "rcxf" + version + ".apk");
                /* 用xUtils进行http下载 */
                HttpUtils http=new HttpUtils();
                http.download(encodedUrl, apkFile.getPath(), new RequestCallBack<File>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.v("updater", "updater----onFailure");
                        mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.v("updater", "updater----onSuccess");
                        mHandler.sendEmptyMessage(INSTALL_APK);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        Log.v("updater", "updater----total = "+total);
                        Log.v("updater", "updater----current = "+current);
                        // Example: 3,500,000 of 10,000,000 bytes gives 35; the product is computed
                        // as a long before the cast.
                        int progressTemp = (int) ((current * 100) / total);
                        // Whole-percent steps mean the notification is refreshed at most about 100
                        // times per download.
                        if (progressTemp - progress >= 1) {//每增长1%，更新1次
                            progress = progressTemp;
                            mHandler.sendEmptyMessage(DOWNLOAD);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.v("updater", "updater----onStart");
                    }
                });

            } else {
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // 更新进度
                    notification.contentView.setTextViewText(R.id.n_text, "当前进度：" + progress + "% ");
                    notification.contentView.setProgressBar(R.id.n_progress, 100, progress,
                            false);
                    notificationMrg.notify(notificationId, notification);
                    break;
                case INSTALL_APK:
                    // 关闭通知
                    progress = 0;
                    // The notification is removed before the installer starts. stopSelf comes
                    // after installAPK because installAPK still uses mService to start the
                    // activity.
                    notificationMrg.cancel(notificationId);
                    //启动安装程序
                    installAPK();
                    mService.stopSelf();
                    break;
                case CREATE_NOTIFICATION:
                    createDownloadNotification();
                    break;
                case NONEUPDATE:
                    Toast.makeText(mService.getApplicationContext(),
                            "程序已经是最新状态！谢谢使用", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case LATEST_STATUS:
                    Toast.makeText(mService.getApplicationContext(),
                            "当前版本已更新至最新", Toast.LENGTH_LONG).show();
                    break;
                case DOWNLOAD_FAIL:
                    // Reached on a download error, on missing storage, or on any exception during
                    // setup; it cleans up like success and adds a toast.
                    progress = 0;
                    notificationMrg.cancel(notificationId);
                    mService.stopSelf();
                    Toast.makeText(mService.getApplicationContext(),
                            "下载失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private void installAPK() {
        SharedPreferences mSP = ZZBaseApplication.getInstance().getPreference();
        version = mSP.getString(Constants.version_update_version, "");
        File apkFile = new File(mSavePath, "rcxf"+version+".apk");
        // If the file is missing, for example because the stored version changed after the
        // download, no installer is launched.
        if (!apkFile.exists())
            return;
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags, so it must come before addFlags below or NEW_TASK would
            // be lost; the read grant lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //7.0之后获取uri要用FileProvider
            uri  = FileProvider.getUriForFile(mService.getApplicationContext(), mService.getApplicationContext().getPackageName()+".fileProvider", apkFile);
        }else {
            uri = Uri.fromFile(apkFile);
        }
        // The APK MIME type routes the view intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the activity is started from a Service context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mService.startActivity(intent);
    }
}
