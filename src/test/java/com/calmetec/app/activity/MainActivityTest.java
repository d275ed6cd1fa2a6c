/*
 * Tests MainActivity, which hosts a role-specific home fragment and tabs, under Robolectric
 * against a backend started per test. Each test first logs in through LoginActivity with a stored
 * login so user data is loaded, then starts MainActivity through its static startActivity with a
 * role number and builds it from the resulting intent. The checks cover which home each role gets,
 * tab switching by hiding and showing fragments, recreation, the unread badge, home counters, and
 * what every tile opens. They also cover back-to-exit, the logout broadcast, and replies that
 * arrive after the activity is destroyed. Results that depend on HTTP replies are polled with
 * TestSupport.waitFor.
 */
package com.calmetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calmetec.app.R;
import com.calmetec.app.TestSupport;
import com.calmetec.app.base.SCApplication;
import com.calmetec.app.data.UserDataManager;
import com.calmetec.app.fragment.LeaderHomeFragment;
import com.calmetec.app.fragment.ManagerHomeFragment;
import com.calmetec.app.fragment.MessageFragment;
import com.calmetec.app.fragment.MineFragment;
import com.calmetec.app.fragment.OtherFragment;
import com.calmetec.app.fragment.TeamerHomeFragment;
import com.calmetec.app.http.HttpManager;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.entity.ParamEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Besides serving requests, its data is edited directly through server.data() to change task
     * status between clicks.
     */
    private BackendServer server;

    /** The app, but exit() only counts: the real one ends the process (System.exit). */
    public static class CountingExitApp extends SCApplication {
        /**
         * Zero after the first back press, one after the second; read by
         * backTwiceExitsAndLogoutOpensLogin.
         */
        int exits;

        @Override
        public void exit() {
            exits++;
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the launcher with a stored login, which loads the user's data. */
    private static void loginAs(String account, String password) {
        TestSupport.login(account, password);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen finishes only once the user data has been loaded.
        TestSupport.waitFor(login::isFinishing);
        // Drops the home start it made, so later reads of started activities see only what the
        // test itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static ActivityController<MainActivity> main(int role) {
        // A plain Activity serves as caller, so MainActivity.startActivity builds its real intent
        // with the role extra, which is recorded rather than launched.
        Activity caller = Robolectric.setupActivity(Activity.class);
        MainActivity.startActivity(caller, role);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        // Drains posted work such as fragment transactions before the caller inspects the
        // fragments.
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static Fragment home(MainActivity a) {
        // Fragments are listed in the order they were added, and the home is added first, so it
        // sits at index 0.
        return a.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void roleHomesTabsBadgeAndAlias() throws Exception {
        loginAs("zhangwei", "Zw123456");
        // Indexed by role number; roles 1 to 3 are checked in the loop, and role 0 is checked
        // afterwards and kept for the rest of the test.
        Class<?>[] homes = {ManagerHomeFragment.class, LeaderHomeFragment.class, TeamerHomeFragment.class, OtherFragment.class};
        for (int role = 1; role < 4; role++) {
            ActivityController<MainActivity> c = main(role);
            assertSame(homes[role], home(c.get()).getClass());
            // Each one is destroyed before the next role starts, so only one MainActivity is
            // alive.
            c.pause().stop().destroy();
        }
        ActivityController<MainActivity> c = main(0);
        MainActivity a = c.get();
        Fragment home = home(a);
        assertSame(ManagerHomeFragment.class, home.getClass());
        // The alias field is private and static, so it is read by reflection; it holds the user id
        // 1001 set on home start.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals("1001", alias.get(null));
        // Open messages of all types: 301 to 308, 310 and 311.
        TextView badge = a.findViewById(R.id.tv_msg_num);
        // The badge is filled only after a reply, so the test waits until it becomes visible.
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("10", badge.getText().toString());

        // Tab 2 adds the messages fragment and hides the home rather than removing it.
        a.findViewById(R.id.id_tab_2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isHidden());
        assertTrue(a.getSupportFragmentManager().getFragments().get(1) instanceof MessageFragment);
        a.findViewById(R.id.id_tab_3).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = a.getSupportFragmentManager().getFragments().get(2);
        assertTrue(mine instanceof MineFragment && !mine.isHidden());
        a.findViewById(R.id.id_tab_1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());
        // Going back to tab 1 adds nothing new, so there are three fragments in total.
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());

        // Recreated (as on rotation), it reuses the three restored tabs and shows one at a time.
        a = c.recreate().get();
        a.findViewById(R.id.id_tab_3).performClick();
        ShadowLooper.idleMainLooper();
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        assertTrue(tabs.get(0).isHidden() && tabs.get(1).isHidden() && !tabs.get(2).isHidden());
    }

    @Test
    public void repliesThatComeAfterTheHomeClosesAreDropped() throws Exception {
        loginAs("zhangwei", "Zw123456");
        ActivityController<MainActivity> c = main(0);
        // Opening the messages tab adds a second fragment that sends its own requests.
        c.get().findViewById(R.id.id_tab_2).performClick();
        ShadowLooper.idleMainLooper();
        // The stand-in holds its replies to the home and messages tabs until the screen has closed.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on any thread are collected instead of ending the run; the previous handler
        // is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The server's monitor is released only after destroy(), so the replies reach an
            // activity that is already destroyed.
            synchronized (server) {
                c.get().findViewById(R.id.id_tab_1).performClick();
                c.pause().stop().destroy();
            }
            Field client = HttpManager.class.getDeclaredField("mClient");
            client.setAccessible(true);
            // HttpManager keeps its OkHttpClient in a private field; its dispatcher tells when no
            // calls are still running.
            Dispatcher calls = ((OkHttpClient) client.get(HttpManager.getInstance())).dispatcher();
            TestSupport.waitFor(() -> calls.runningCallsCount() == 0);
            // Gives an exception thrown right after the last call completes time to reach the
            // collecting handler.
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // An empty list means no late reply threw.
        assertEquals(List.of(), crashes);
    }

    @Test
    @Config(application = CountingExitApp.class)
    public void backTwiceExitsAndLogoutOpensLogin() {
        loginAs("zhangwei", "Zw123456");
        MainActivity a = main(0).get();
        CountingExitApp app = (CountingExitApp) a.getApplication();
        // The first back press only shows a toast; pressed again right away, the app's exit() runs
        // once.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.exits);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, app.exits);

        // The logout broadcast opens the login screen, once.
        app.sendBroadcast(new Intent("b_loginout_msg"));
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second logout broadcast starts nothing, so the login screen opens only once.
        app.sendBroadcast(new Intent("b_loginout_msg"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** What clicking the view opens: a web page's title and address, a screen, a dial or a toast. */
    private static String opens(MainActivity a, int id) {
        // The toast count is taken before the click, so a new toast is noticed even when its text
        // matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null) {
            return "toast " + ShadowToast.getTextOfLatestToast();
        }
        ParamEntity page = next.getParcelableExtra("intent_param_object");
        // A web page gives "title url", a component gives its short class name such as
        // ".activity.NFCActivity", and anything else gives action and data, such as
        // "android.intent.action.DIAL tel:13800000002".
        return page != null ? page.getTitle() + " " + page.getUrl()
                : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData();
    }

    private static List<String> tiles(MainActivity a, int... ids) {
        List<String> opened = new ArrayList<>();
        for (int id : ids) {
            opened.add(opens(a, id));
        }
        return opened;
    }

    /**
     * The twelve menu tiles of the manager and other homes, in the order their results are
     * expected.
     */
    private static final int[] TWELVE = {R.id.fl_menu_01, R.id.fl_menu_02, R.id.fl_menu_03, R.id.fl_menu_04, R.id.fl_menu_05,
            R.id.fl_menu_06, R.id.fl_menu_07, R.id.fl_menu_08, R.id.fl_menu_09, R.id.fl_menu_10, R.id.fl_menu_11, R.id.fl_menu_12};

    @Test
    public void managerAndOtherHomesShowCountersAndOpenTheirTiles() {
        loginAs("zhangwei", "Zw123456");
        // One row per entry of roles: the manager home (role 0) opens pages by name, and the other
        // home (role 3) opens .html pages, with the same titles.
        String[][] expected = {
                {"数据大屏 DataPage", ".activity.MapBigScreenActivity", "在岗监控 OnjobMonitor", "监控预警 MonitorWarning",
                        "任务视频 TaskVideo", "失枪追踪 MissGun", "审批记录 ExamineRecord", "隐私记录 PrivacyRecord", "toast 暂未开放",
                        "超速记录 SpeedRecord", "人员更换记录 Newpage", "隐私记录 PrivacyRecord"},
                {"数据大屏 data-page.html", ".activity.MapBigScreenActivity", "在岗监控 onjob-monitor.html",
                        "监控预警 monitor-warning.html", "任务视频 task-video.html", "失枪追踪 miss-gun.html",
                        "审批记录 examine-record.html", "隐私记录 privacy-record.html", "toast 暂未开放", "超速记录 speed-record.html",
                        "人员更换记录 newpage.html", "隐私记录 privacy-record.html"}};
        int[] roles = {0, 3};
        for (int i = 0; i < 2; i++) {
            MainActivity a = main(roles[i]).get();
            TextView employees = a.findViewById(R.id.tv_employeeNum);
            // Once the employee count reads 5, the warning and car counters are asserted without
            // another wait.
            TestSupport.waitFor(() -> employees.getText().toString().equals("5"));
            assertEquals("10", ((TextView) a.findViewById(R.id.tv_warningMessages)).getText().toString());
            assertEquals("3", ((TextView) a.findViewById(R.id.tv_carsNum)).getText().toString());
            assertEquals(List.of(expected[i]), tiles(a, TWELVE));
        }
    }

    @Test
    public void leaderAndTeamerHomesOpenTheirTilesAndTheTaskByItsStatus() throws Exception {
        // 李强's task 601 is under way (status 1); once it is finished there is none.
        loginAs("liqiang", "Lq123456");
        MainActivity leader = main(1).get();
        assertEquals(List.of("打卡 PushClock", "人员互换 PersonChange", "路况导航 Navigation", "审批记录 ExamineRecord",
                "失枪追踪 MissGun", "请假 AskLeave", "上传视频 UploadVideo", "任务详情 task-going.html"),
                tiles(leader, R.id.fl_menu_01, R.id.fl_menu_02, R.id.fl_menu_03, R.id.fl_menu_04, R.id.fl_menu_05,
                        R.id.fl_menu_06, R.id.fl_menu_07, R.id.fl_menu_08));
        // The task status is changed on the server's data, and the next click on tile 8 reads it,
        // opening task-start with notask=true.
        server.data().getJSONArray("subTasks").getJSONObject(0).put("status", 2);
        assertEquals("开始任务 task-start.html?notask=true", opens(leader, R.id.fl_menu_08));

        // 王磊's task 602 has not started (status 0); then it is under way.
        loginAs("wanglei", "Wl123456");
        // wanglei as role 2; the help tile dials the emergency phone from the user data.
        MainActivity teamer = main(2).get();
        assertEquals(List.of("开始任务 taskStart", "打卡 PushClock", "请假 AskLeave", "路况导航 Navigation",
                "上传视频 UploadVideo", ".activity.NFCActivity", "android.intent.action.DIAL tel:13800000002"),
                tiles(teamer, R.id.fl_menu_01, R.id.fl_menu_02, R.id.fl_menu_03, R.id.fl_menu_04, R.id.fl_menu_05,
                        R.id.fl_menu_06, R.id.fl_help));
        // With task 602 set to status 1, tile 1 opens the under-way page instead of the start
        // page.
        server.data().getJSONArray("subTasks").getJSONObject(1).put("status", 1);
        assertEquals("任务详情 taskGoing", opens(teamer, R.id.fl_menu_01));
        // Without exigentPhone in the cached user data, the help tile shows a toast instead of
        // dialling.
        UserDataManager.getInstance().getUserData().remove("exigentPhone");
        assertEquals("toast 暂无紧急电话信息", opens(teamer, R.id.fl_help));
    }
}
