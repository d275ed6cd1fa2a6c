/*
 * Drives the update check end to end against a local BackendServer that is started before each
 * test and stopped after it. After login, opening the home screen brings up a dialog offering the
 * newer version. Declining it starts nothing, while confirming a repeated check starts
 * UpdateService. The service shows a progress notification, saves the APK in the external download
 * folder, removes the notification and starts an install activity through the file provider. The
 * second test covers a reply with the same version and a reply that is not the update log.
 */
package com.zz.app.arvinlib.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calmetec.app.TestSupport;
import com.calmetec.app.activity.sec.HomeSecActivity;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.R;
import com.zz.app.arvinlib.base.ZZBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The backend the check talks to; its data() JSON can be edited during a test to change the
     * reply.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        TestSupport.login("zhangwei", "Zw123456");
        // Building the home activity after login brings up the update dialog without any explicit
        // call, and the dialog is awaited because the reply arrives later.
        HomeSecActivity home = Robolectric.buildActivity(HomeSecActivity.class).setup().get();
        WCCustomDialog dialog = waitForUpdateDialog();
        assertEquals("发现更高版本1.0.2", text(dialog, R.id.wcdialog_title));
        // The release notes are the first child of the dialog's content frame, not a view with an
        // id of its own.
        TextView content = (TextView) ((FrameLayout) dialog.findViewById(R.id.wcdialog_content_frame)).getChildAt(0);
        assertEquals("1. 地图显示优化\n2. 修复消息数量不刷新的问题", content.getText().toString());
        assertEquals("暂不更新", text(dialog, R.id.wcdialog_button_one));

        dialog.findViewById(R.id.wcdialog_button_one).performClick();
        assertFalse(dialog.isShowing());
        // Declining must not start the download service.
        assertNull(shadowOf(app).getNextStartedService());

        // With true, the dialog still appears when a newer version exists; the second test shows
        // that true stays silent when the version is the same.
        UpdateCheck.verCheck(home, true);
        dialog = waitForUpdateDialog();
        assertEquals("立即更新", text(dialog, R.id.wcdialog_button_two));
        dialog.findViewById(R.id.wcdialog_button_two).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        // Resolving the intent through the package manager shows the service is declared, so the
        // system could start it.
        assertNotNull(app.getPackageManager().resolveService(started, 0));

        // The service downloads into the external storage's download folder (Robolectric reports
        // it unmounted unless told), then asks to install.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only onCreate is run, and that is enough for the download to begin and post notification
        // 1235.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, started).create();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // One task at a time, so the quick download cannot also finish before the notification is seen.
        while (notifications.getNotification(1235) == null) {
            // runOneTask runs a single queued main-looper task, so the loop stops at the first
            // moment the notification exists.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Notification notification = notifications.getNotification(1235);
        // An install activity appears only after the download has ended, and the progress
        // notification is expected to be gone by then.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNull(notifications.getNotification(1235));
        // The notification captured while it was shown is inflated into a throwaway FrameLayout so
        // its final text and bar can be read.
        View progress = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("当前进度：100% ", ((TextView) progress.findViewById(R.id.n_text)).getText().toString());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.n_progress)).getProgress());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open the FileProvider content URI; without it the
        // installer could not read the file.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The saved file name ends with the offered version, here 1.0.2.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/rcxf1.0.2.apk");
        assertEquals(FileProvider.getUriForFile(app, "com.calmetec.app.fileProvider", apk), install.getData());
        // Reading the first zip entry shows that the saved file is the server's archive and not an
        // error page or an empty file.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("release-notes.txt", zip.getNextEntry().getName());
        }
    }

    @Test
    public void latestVersionAndBadReply() throws Exception {
        TestSupport.login("zhangwei", "Zw123456");
        HomeSecActivity home = Robolectric.buildActivity(HomeSecActivity.class).setup().get();
        waitForUpdateDialog().dismiss();

        // Same version: the automatic check stays silent, a manual one says so.
        server.data().getJSONObject("update").put("version", "1.0.1.0");
        // Toasts are reset so the test can show that the automatic check produced none.
        ShadowToast.reset();
        UpdateCheck.verCheck(home, true);
        // The stored version is the only sign that the silent check has handled the reply, so the
        // test waits on that.
        TestSupport.waitFor(() -> "1.0.1.0".equals(ZZBaseApplication.getInstance().getPreference()
                .getString("version_update_version", null)));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The dismissed dialog from earlier may still be the latest one, so only a showing
        // WCCustomDialog counts as a new offer.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WCCustomDialog && ShadowDialog.getLatestDialog().isShowing());
        UpdateCheck.verCheck(home, false);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Versions compare part by part as numbers: 9 < 10, so 1.9 is older than 1.10, which a
        // plain string comparison would get wrong.
        assertTrue(Util.compareVersion("1.9", "1.10") < 0);

        // A reply that is not the update log.
        System.setProperty("calmetec.update", server.url() + "/download/app-1.0.2.apk");
        UpdateCheck.verCheck(home, false);
        // The test waits for a count of two, because the earlier toast stays the latest until the
        // new one is shown.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("服务器数据返回错误！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls the shown dialogs until a WCCustomDialog is showing, and the last showing one wins.
     * The one-element array lets the lambda store its find, because a lambda can only capture
     * effectively final locals.
     */
    private static WCCustomDialog waitForUpdateDialog() {
        WCCustomDialog[] found = new WCCustomDialog[1];
        TestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof WCCustomDialog && d.isShowing()) {
                    found[0] = (WCCustomDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
