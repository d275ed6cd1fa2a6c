/*
 * Tests the home screen shown after login, with a local test backend per test. openHome stores a
 * login, lets LoginActivity finish, and builds HomeSecActivity from the intent it started, so
 * every test reaches the home by the same path as a launch. The helpers work inside the fragment
 * that is not hidden. They turn grid and row counts into a space-separated string with "-" for
 * hidden counts, click grid cells by title, and return the URL of the next web screen started.
 * Tests change backend data, or a user's permissionList, before or after opening the home, then
 * check sections, counts, tab selection and started intents.
 */
package com.calmetec.app.activity.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetec.app.R;
import com.calmetec.app.TestSupport;
import com.calmetec.app.activity.LoginActivity;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.fragment.sec.MinitorSecFragment;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.entity.ParamEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The home after login, from the launcher: its five tabs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeSecActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets its own server because tests write into its data.
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches the launcher with a stored login of the account and opens the home it starts. */
    private ActivityController<HomeSecActivity> openHome(String account, String password) {
        TestSupport.login(account, password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The launcher finishes after starting its next screen; the home is then built from that
        // very intent, so it receives the same extras a real launch passes.
        TestSupport.waitFor(login::isFinishing);
        // getNextStartedActivity removes the intent from the queue, so later checks of started
        // activities see only what the home starts.
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(HomeSecActivity.class, next).setup();
    }

    private static JSONObject user(BackendServer server, int index) throws Exception {
        // Users are picked by their position in the backend's users array.
        return server.data().getJSONArray("users").getJSONObject(index);
    }

    private static <T extends View> T view(View root, int id) {
        // Generic so that callers get the view type they assign to without a cast.
        return root.findViewById(id);
    }

    /** The grid of a HomeTitleView section. */
    private static GridView grid(View root, int sectionId) {
        // Each section holds its own contentGv, so the lookup is limited to that section and never
        // returns another section's grid.
        return view(view(root, sectionId), R.id.contentGv);
    }

    private static TextView text(View root, int index, int id) {
        // Returns the view with the given id inside the child at index; callers pass a grid or a
        // row container whose children each hold such a view.
        return (TextView) ((ViewGroup) root).getChildAt(index).findViewById(id);
    }

    /** Clicks the grid cell with the given title. */
    private static void clickCell(GridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The first cell whose title text matches is the one clicked.
            if (title.equals(text(grid, i, R.id.title).getText().toString())) {
                grid.getChildAt(i).findViewById(R.id.rootView).performClick();
                return;
            }
        }
        // A title that no cell has fails the test by name instead of silently doing nothing.
        throw new AssertionError("no cell " + title);
    }

    private static void click(View v) {
        v.performClick();
        // Runs the work queued on the main looper by the click, so tab switches have taken effect
        // before the caller checks state.
        ShadowLooper.idleMainLooper();
    }

    private static String webUrl() {
        // Takes the next started activity off the application's queue, so repeated calls see
        // successive launches in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZZBaseWebActivity.class.getName(), next.getComponent().getClassName());
        // The web screen receives its page as a ParamEntity extra under intent_param_object; only
        // its URL is returned.
        return next.<ParamEntity>getParcelableExtra("intent_param_object").getUrl();
    }

    private static String numbers(ViewGroup grid, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = text(grid, i, id);
            // Hidden counts appear as "-"; for example, counts 2, hidden and 1 give "2 - 1".
            s.append(t.getVisibility() == View.VISIBLE ? t.getText() : "-").append(' ');
        }
        // trim drops the trailing space, and an empty grid gives an empty string.
        return s.toString().trim();
    }

    /** The fragment shown in id_content. */
    private static Fragment shown(HomeSecActivity home) {
        // Returns the first fragment that is not hidden, which the tests treat as the visible tab;
        // null when every fragment is hidden or none is added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsStandInDataAndOpensItsEntries() throws Exception {
        ActivityController<HomeSecActivity> c = openHome("zhangwei", "Zw123456");
        HomeSecActivity home = c.get();
        View root = shown(home).getView();
        // The home tab is the one selected on open.
        assertTrue(home.findViewById(R.id.id_tab_1).isSelected());
        GridView data = grid(root, R.id.dataHtv);
        GridView audit = grid(root, R.id.auditHtv);
        GridView info = grid(root, R.id.infoHtv);
        // Cars online 2, warning 1; guns borrowed 3, overdue 1; on task 3, absent 1.
        TestSupport.waitFor(() -> numbers(data, R.id.number).equals("2 1 3 1 3 1"));
        // 请假 (type 7) 1, 任务 (type 1) 2, 换班 (type 8) 1.
        TestSupport.waitFor(() -> numbers(audit, R.id.msgNum).equals("1 2 1"));
        // The four newest announcements; 502 is the only one of them zhangwei has read.
        TestSupport.waitFor(() -> info.getChildCount() == 4);
        // Rows run newest first: the first is unread and shows its red dot, while the last, the
        // read one, hides it.
        assertEquals("系统升级", text(info, 0, R.id.title).getText().toString());
        assertEquals(View.VISIBLE, text(info, 0, R.id.reddot).getVisibility());
        assertEquals(View.GONE, text(info, 3, R.id.reddot).getVisibility());
        // All ten shortcuts show for this account, whereas the trimmed permission list in the next
        // test leaves one.
        assertEquals(10, grid(root, R.id.shortHtv).getChildCount());

        // Opening the newest announcement starts the web screen on its detail page, id 505.
        info.getChildAt(0).findViewById(R.id.rootView).performClick();
        assertEquals("NotifyDetail?id=505", webUrl());
        clickCell(audit, "任务审批");
        assertEquals("Approval?type=1", webUrl());
        clickCell(grid(root, R.id.shortHtv), "车载监控");
        assertEquals("MonitorDevice?type=car", webUrl());
        // The first button cell dials the emergency number; ACTION_DIAL opens the dialer and
        // places no call.
        grid(root, R.id.buttonHtv).getChildAt(0).findViewById(R.id.button).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // A pull reloads: one car went offline meanwhile.
        server.data().getJSONArray("cars").getJSONObject(0).put("online", false);
        SwipeRefreshLayout swipe = view(root, R.id.swipeRefreshLayout);
        // A pull reloads every section; waiting for both the first count to drop to 1 and the
        // spinner to stop makes sure this reload has finished.
        pull(swipe);
        TestSupport.waitFor(() -> numbers(data, R.id.number).startsWith("1 ") && !swipe.isRefreshing());
        // A failed announcement request stops the spinner too.
        server.data().remove("announcements");
        // With announcements removed, that request fails, and the spinner must still stop.
        pull(swipe);
        TestSupport.waitFor(() -> !swipe.isRefreshing());

        // The map shortcut switches to the third tab instead of opening a web page; idling lets
        // the switch complete.
        clickCell(grid(root, R.id.shortHtv), "地图监控");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof MinitorSecFragment);
        assertTrue(home.findViewById(R.id.id_tab_3).isSelected());
        assertFalse(home.findViewById(R.id.id_tab_1).isSelected());
    }

    /**
     * Pulls to refresh. Robolectric runs the spinner's animation without View.onAnimationEnd, which
     * is where SwipeRefreshLayout calls its listener, so the listener is called as that would.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is private in SwipeRefreshLayout, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Shows the spinner as a real pull does, so that a test can later wait for it to stop.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void sectionsAndShortcutsFollowPermissionList() throws Exception {
        JSONObject zhangwei = user(server, 0);
        // Narrows the first user's permissions to five codes before login, which leaves the data,
        // audit and info sections out and a single shortcut in.
        zhangwei.getJSONObject("role").put("permissionList", "APP_103000,APP_103009,APP_106000,APP_403000,APP_403001");
        // An empty emergency number makes the call button show a toast instead of starting
        // anything.
        zhangwei.put("exigentPhone", "");
        HomeSecActivity home = openHome("zhangwei", "Zw123456").get();
        View root = shown(home).getView();
        assertEquals(View.GONE, view(root, R.id.dataHtv).getVisibility());
        assertEquals(View.GONE, view(root, R.id.auditHtv).getVisibility());
        assertEquals(View.GONE, view(root, R.id.infoHtv).getVisibility());
        GridView shorts = grid(root, R.id.shortHtv);
        assertEquals(1, shorts.getChildCount());
        assertEquals("打卡", text(shorts, 0, R.id.title).getText().toString());

        // No emergency number: a toast instead of the dialer.
        grid(root, R.id.buttonHtv).getChildAt(0).findViewById(R.id.button).performClick();
        assertEquals("暂无紧急电话信息", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the dialer never opened.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The work tab follows the same list: the monitor and manage sections hide, and daily work
        // keeps one cell.
        click(home.findViewById(R.id.id_tab_2));
        View work = shown(home).getView();
        assertEquals(View.GONE, view(work, R.id.monitor).getVisibility());
        assertEquals(View.GONE, view(work, R.id.manage).getVisibility());
        assertEquals(1, grid(work, R.id.daywork).getChildCount());
    }

    /** Whether the stand-in's messages at these indexes are closed. */
    private boolean closed(int... indexes) {
        // ANDs the closed flags of the listed messages; optBoolean gives false for a missing flag,
        // and with no indexes the result is true.
        boolean all = true;
        for (int i : indexes) {
            all &= server.data().optJSONArray("messages").optJSONObject(i).optBoolean("closed");
        }
        return all;
    }

    @Test
    public void leaderClosesApprovalAndVideoRows() {
        // A team leader account, whose close codes differ from a member's in the last test.
        ActivityController<HomeSecActivity> c = openHome("liqiang", "Lq123456");
        click(c.get().findViewById(R.id.id_tab_4));
        ViewGroup rows = view(shown(c.get()).getView(), R.id.ll_asy_view);
        // Eight rows, one for each message type, each with its open count.
        TestSupport.waitFor(() -> numbers(rows, R.id.tv_item_num).equals("2 2 1 1 1 1 1 1"));
        // A 队长's approval rows 4, 7 and 8 send close code 9, 视频上传提醒 (row 6) sends 7.
        for (int row : new int[]{3, 5, 6, 7}) {
            // Row indexes are zero-based, so 3, 5, 6 and 7 are rows 4, 6, 7 and 8 of the comment
            // above.
            rows.getChildAt(row).findViewById(R.id.ll_task_check).performClick();
        }
        // Messages 6, 7, 9 and 10 of the backend array are the ones those four clicks close.
        TestSupport.waitFor(() -> closed(6, 7, 9, 10));
        // Pause and resume make the tab load its counts again.
        c.pause().resume();
        // The closed rows now hide their counts, at positions 4, 6, 7 and 8.
        TestSupport.waitFor(() -> numbers(rows, R.id.tv_item_num).equals("2 2 1 - 1 - - -"));
    }

    @Test
    public void workMessagesAndMineTabs() throws Exception {
        // A team member account, whose rows open pages as well as closing messages.
        ActivityController<HomeSecActivity> c = openHome("wanglei", "Wl123456");
        HomeSecActivity home = c.get();
        click(home.findViewById(R.id.id_tab_2));
        assertTrue(home.findViewById(R.id.id_tab_2).isSelected());
        clickCell(grid(shown(home).getView(), R.id.daywork), "请假");
        assertEquals("AskLeave", webUrl());

        click(home.findViewById(R.id.id_tab_4));
        ViewGroup rows = view(shown(home).getView(), R.id.ll_asy_view);
        // One row per type 1..8 with its open count.
        TestSupport.waitFor(() -> numbers(rows, R.id.tv_item_num).equals("2 2 1 1 1 1 1 1"));
        assertEquals("充电提醒", text(rows, 4, R.id.tv_title).getText().toString());
        // A 队员's 视频上传提醒 (close code 8) and 充电提醒 (5) open their pages and close their own
        // rows; the counts are gone when the tab is back.
        rows.getChildAt(2).findViewById(R.id.ll_task_check).performClick();
        // Zero-based row 2 is the third type; for a member it opens VideoWarn with role=1.
        assertEquals("VideoWarn?role=1", webUrl());
        rows.getChildAt(4).findViewById(R.id.ll_task_check).performClick();
        assertEquals("ChargeWarn", webUrl());
        // Those two clicks close messages 4 and 5 on the backend.
        TestSupport.waitFor(() -> closed(4, 5));
        c.pause().resume();
        // After the reload, positions 3 and 5 show "-" while the other counts stay.
        TestSupport.waitFor(() -> numbers(rows, R.id.tv_item_num).equals("2 2 - 1 - 1 1 1"));

        click(home.findViewById(R.id.id_tab_5));
        View mine = shown(home).getView();
        // The profile arrives asynchronously; once the name is shown, the other fields are filled
        // too.
        TestSupport.waitFor(() -> "王磊".equals(((TextView) view(mine, R.id.tv_user_name)).getText().toString()));
        // Expected texts in the same order as fields; the id card is empty in the test data.
        String[] values = {"队员", "示例安保服务有限公司", "押运一队", "13800000003", ""};
        int[] fields = {R.id.tv_team_name, R.id.tv_org_name, R.id.department, R.id.phone, R.id.id_card};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], ((TextView) view(mine, fields[i])).getText().toString());
        }
        int[] rowIds = {R.id.ll_setting, R.id.ll_role, R.id.ll_agreement, R.id.ll_private};
        // Settings and detail rows open relative pages, while agreement and privacy open absolute
        // URLs.
        String[] urls = {"Settings", "MineDetail", "https://oa.company.example:8085/user.html",
                "https://oa.company.example:8085/priv.html"};
        for (int i = 0; i < rowIds.length; i++) {
            view(mine, rowIds[i]).performClick();
            assertEquals(urls[i], webUrl());
        }
    }
}
