/*
 * Robolectric tests of GunMapActivity, each run against its own backend server and after a login.
 * A test builds the activity from the intent that GunMapActivity.startActivity produces for a
 * lost-gun record JSON. It then drives the activity through clicks, taps and the main looper, and
 * checks the views, toasts and dialogs. Map state is read by reflection from BaiduMap's private
 * fields markers and infoWindow and from Marker's isBlinking. Server data is changed mid-test to
 * check the next poll, and read at the end to check what closing wrote.
 */
package com.calmetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.calmetec.app.R;
import com.calmetec.app.TestSupport;
import com.calmetec.app.dialog.CloseGunDialog;
import com.calmetec.app.service.Utils;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.view.MapInfoDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GunMapActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // The server must be up before login, because login sends its request to the address that
        // startBackend sets.
        server = TestSupport.startBackend();
        TestSupport.login("zhangwei", "Zw123456");
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test can start its own server.
        server.stop();
    }

    /** The intent the web page's screen starts this one with, for a lost-gun record. */
    static Intent intentFor(String record) {
        // A plain activity serves only as the caller whose started intent Robolectric records;
        // getNextStartedActivity returns null if startActivity started nothing.
        Activity caller = Robolectric.setupActivity(Activity.class);
        GunMapActivity.startActivity(caller, record);
        return shadowOf(caller).getNextStartedActivity();
    }

    private GunMapActivity start(String record) {
        // setup() takes the activity through create, start and resume, so its first request is
        // sent before the test goes on.
        return Robolectric.buildActivity(GunMapActivity.class, intentFor(record)).setup().get();
    }

    @Test
    public void lostGunMapPollsShowsPopupsAndClosesWarning() throws Exception {
        // With handled false the open warning view shows and the map polls the server for
        // positions.
        GunMapActivity a = start("{\"id\":\"304\",\"handled\":false}");
        MapView mapView = a.findViewById(R.id.map_view);
        // This is the live list held by the map, so the waitFor lambdas see markers as the replies
        // add them.
        List<Marker> markers = markers(mapView.getMap());
        TestSupport.waitFor(() -> markers.size() == 2);
        // Person 1003 and gun g2, both in the exception state, so both blink.
        assertPosition(Utils.convertGPSToBaidu(new LatLng(32.0455, 118.7721)), markers.get(0));
        assertPosition(Utils.convertGPSToBaidu(new LatLng(32.0521, 118.7633)), markers.get(1));
        for (Marker m : markers) {
            // isBlinking is private on Marker, so it is called by reflection on each of the two
            // markers.
            Method blinking = Marker.class.getDeclaredMethod("isBlinking");
            blinking.setAccessible(true);
            assertTrue((Boolean) blinking.invoke(m));
        }

        // The next poll, five seconds later, shows where the gun has moved to.
        server.data().getJSONArray("guns").getJSONObject(1).put("latitude", 32.0500);
        // Moving the looper clock forward by 5 seconds fires the next poll; its reply then comes
        // back on another thread, so waitFor is still needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Only gun g2, at index 1, moved (latitude 32.0521 to 32.0500), so only its converted
        // latitude is compared.
        TestSupport.waitFor(() -> markers.size() == 2
                && markers.get(1).getPosition().latitude == Utils.convertGPSToBaidu(new LatLng(32.0500, 118.7633)).latitude);

        // A tap on each marker shows its popup, a tap on the popup its details, a tap beside it hides it.
        String[][] expected = {{"人员详情", "王磊", "押运一队"}, {"枪械详情", "王磊", "枪械丢失"}};
        for (int i = 0; i < 2; i++) {
            Point p = mapView.toScreen(markers.get(i).getPosition());
            // The tap 1 pixel above the marker's screen point hits the marker and opens its popup;
            // the tap 28 pixels above it then hits the popup.
            tap(mapView, p.x, p.y - 1);
            assertNotNull(infoWindow(mapView.getMap()));
            tap(mapView, p.x, p.y - 28);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof MapInfoDialog && dialog.isShowing());
            String texts = texts(dialog.getWindow().getDecorView());
            for (String text : expected[i]) {
                assertTrue(texts, texts.contains(text));
            }
            dialog.dismiss();
            // A tap 40 pixels below the marker hits neither marker nor popup, which must clear
            // infoWindow before the next marker is tried.
            tap(mapView, p.x, p.y + 40);
            assertNull(infoWindow(mapView.getMap()));
        }

        // 关闭 asks for a reason; an empty one is refused, a given one closes the warning.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_open_status_view).getVisibility());
        a.findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper();
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close instanceof CloseGunDialog && close.isShowing());
        // With et_reason still empty, the click only shows a toast and leaves the dialog open.
        close.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入关闭理由", ShadowToast.getTextOfLatestToast());
        assertTrue(close.isShowing());
        ((EditText) close.findViewById(R.id.et_reason)).setText("已找回");
        close.findViewById(R.id.btn_sure).performClick();
        // The close request is answered asynchronously, so the test waits until the reply has made
        // the activity finish.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        // The message at index 3 of the server data is checked to be the one for record 304, now
        // closed with the given remark.
        JSONObject message = server.data().getJSONArray("messages").getJSONObject(3);
        assertEquals("304", message.getString("id"));
        assertTrue(message.getBoolean("closed"));
        assertEquals("已找回", message.getString("remark"));
    }

    @Test
    public void handledRecordShowsReasonAndCloser() {
        // With handled true the activity shows the stored remark and closer from the record
        // itself, with no wait on the server.
        GunMapActivity a = start("{\"id\":\"304\",\"handled\":true,\"remark\":\"已找回\",\"closedUserName\":\"张伟\"}");
        assertEquals(View.GONE, a.findViewById(R.id.fl_open_status_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_close_status_view).getVisibility());
        assertEquals("已找回", ((TextView) a.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("张伟", ((TextView) a.findViewById(R.id.tv_close_name)).getText().toString());
    }

    @Test
    public void gunHeldByNoOneStillShowsItsMarkerInTheCentre() throws Exception {
        // Gun g4 is held by no one, so the reply for its record has no employee object.
        server.data().getJSONArray("loseGunRecords").put(new JSONObject("{\"id\":\"312\",\"gunId\":\"g4\"}"));
        MapView mapView = start("{\"id\":\"312\",\"handled\":false}").findViewById(R.id.map_view);
        List<Marker> markers = markers(mapView.getMap());
        TestSupport.waitFor(() -> markers.size() == 1);
        assertPosition(Utils.convertGPSToBaidu(new LatLng(32.06, 118.797)), markers.get(0));
        // The single marker must sit at the view's centre; for example, a 480 by 800 view puts it
        // at (240, 400).
        assertEquals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), mapView.toScreen(markers.get(0).getPosition()));
    }

    private static void assertPosition(LatLng expected, Marker marker) {
        // A tolerance of 1e-9 degrees allows for floating-point rounding in the coordinate
        // conversion.
        assertEquals(expected.latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(expected.longitude, marker.getPosition().longitude, 1e-9);
    }

    /** A finger's tap on the map at (x, y). */
    static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap with no movement; the idle afterwards
        // runs the handlers they posted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(BaiduMap map) throws Exception {
        return (List<Marker>) field(map, "markers");
    }

    static Object infoWindow(BaiduMap map) throws Exception {
        return field(map, "infoWindow");
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so name
        // must be declared directly on that class.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** All texts shown in view and its children. */
    static String texts(View view) {
        if (view instanceof TextView) {
            // Each text ends with "|", so texts of neighbouring views stay apart when the test
            // searches them with contains.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup ends the loop at once and adds the
        // empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
