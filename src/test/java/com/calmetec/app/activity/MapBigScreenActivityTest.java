/*
 * Drives the big-screen map screen and the gun map screen under Robolectric, with a local test
 * backend started before each test and stopped after it. The first test waits for the big screen's
 * first poll and counts the markers it places. It then advances the clock so the next poll adds a
 * newly positioned person, and taps each chosen marker and its popup to see which marker types
 * open a detail dialog. The second test checks that both map screens hold exactly one location
 * listener while started, follow the fixes it receives, and drop it when stopped. Marker lookup,
 * tapping, info-window and text helpers come from GunMapActivityTest, and markers are identified
 * by the serialized info each one carries.
 */
package com.calmetec.app.activity;

import static com.calmetec.app.activity.GunMapActivityTest.field;
import static com.calmetec.app.activity.GunMapActivityTest.infoWindow;
import static com.calmetec.app.activity.GunMapActivityTest.markers;
import static com.calmetec.app.activity.GunMapActivityTest.tap;
import static com.calmetec.app.activity.GunMapActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.calmetec.app.R;
import com.calmetec.app.TestSupport;
import com.calmetec.app.base.SCApplication;
import com.calmetec.app.map.MarkerInfoUtil;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.view.MapInfoDialog;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapBigScreenActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
        // Runs before every test, so each screen built below starts with this account logged in.
        TestSupport.login("zhangwei", "Zw123456");
    }

    @After
    public void tearDown() {
        // The tests change server.data() in place, so each test gets its own server, started in
        // setUp and stopped here.
        server.stop();
    }

    @Test
    public void bigScreenPollsShowsEverythingAndDetailsOfTaskItems() throws Exception {
        // setup() takes the activity through create, start and resume, so the screen is live and
        // polling when the test starts reading it.
        MapBigScreenActivity a = Robolectric.buildActivity(MapBigScreenActivity.class).setup().get();
        MapView mapView = a.findViewById(R.id.map_view);
        BaiduMap map = mapView.getMap();
        // The same list is checked again after the next poll, so markers added later must show up
        // in it.
        List<Marker> markers = markers(map);
        TextView num = a.findViewById(R.id.tv_num);
        // tv_num reaching 5 is the sign that the first poll's results are on screen; waitFor
        // blocks until then.
        TestSupport.waitFor(() -> num.getText().toString().equals("5"));
        assertEquals(View.VISIBLE, mapView.getVisibility());
        // 3 cars, 4 people (陈静 has no position) and 4 guns.
        assertEquals(11, markers.size());

        // The next poll, five seconds later, brings 陈静's position.
        server.data().getJSONArray("users").getJSONObject(4).put("latitude", 32.07).put("longitude", 118.80);
        // Moves the main looper's clock five seconds ahead, so the screen's next poll comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.waitFor(() -> markers.size() == 12);

        // Task cars, task people and guns open their details from the popup; the others only show it.
        Object[][] cases = {{1, "c1", new String[]{"车辆详情", "示A10001", "李强", "赵敏", "QZ-0003", "张伟"}},
                {1, "c3", null}, {2, "1002", new String[]{"人员详情", "李强", "押运一队", "队长", "是"}},
                {2, "1001", null}, {3, "g2", new String[]{"枪械详情", "王磊", "13800000003", "枪械丢失"}}};
        // Each case gives the marker type, the item id, and either the texts its detail dialog
        // must contain or null when tapping the popup must open no new dialog.
        for (Object[] c : cases) {
            Marker marker = find(markers, (Integer) c[0], (String) c[1]);
            // Zoomed in on the marker, as a user would, so that no neighbour covers it.
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(marker.getPosition()).zoom(24f).build()));
            Point p = mapView.toScreen(marker.getPosition());
            // Tapping one pixel above the marker's anchor hits the marker itself and opens its
            // info window.
            tap(mapView, p.x, p.y - 1);
            assertNotNull(c[1] + "", infoWindow(map));
            // Remembers the latest dialog, so that a popup which opens nothing can be recognised
            // by identity.
            Dialog before = ShadowDialog.getLatestDialog();
            // 28 pixels above the anchor lands on the popup drawn over the marker.
            tap(mapView, p.x, p.y - 28);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (c[2] == null) {
                // For this type no dialog may open, so the latest dialog must still be the one
                // from before the tap.
                assertSame(c[1] + "", before, dialog);
            } else {
                assertTrue(dialog instanceof MapInfoDialog && dialog != before && dialog.isShowing());
                String texts = texts(dialog.getWindow().getDecorView());
                for (String text : (String[]) c[2]) {
                    assertTrue(texts, texts.contains(text));
                }
                // Dismissed so that the next case starts with no detail dialog showing.
                dialog.dismiss();
            }
            // 40 pixels below the anchor is off both marker and popup, and such a tap must close
            // the info window.
            tap(mapView, p.x, p.y + 40);
            assertNull(infoWindow(map));
        }
    }

    /**
     * Finds the marker whose extra info holds a MarkerInfoUtil under "info" with the given type
     * and a JSON id equal to the given one; a marker without that info makes the cast or getString
     * throw.
     */
    private static Marker find(List<Marker> markers, int type, String id) throws Exception {
        for (Marker m : markers) {
            MarkerInfoUtil info = (MarkerInfoUtil) m.getExtraInfo().getSerializable("info");
            if (info.getMarkerType() == type && new JSONObject(info.getJsonData()).getString("id").equals(id)) {
                return m;
            }
        }
        // Fails with the id that was not found, instead of returning null to the caller.
        throw new AssertionError("no marker " + id);
    }

    @Test
    public void mapScreensFollowTheLocationWhileStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted first so that the screens can register for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        // Seeds the GPS last-known location, which each screen is expected to read when it starts.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(32.01, 118.71));
        // The application's location service keeps its listeners in this list, read by reflection
        // so that registrations can be counted.
        List<?> listeners = (List<?>) field(((SCApplication) app).locationService, "mListeners");
        // The gun map screen needs an item JSON in its intent; id 304 only serves to open it.
        Intent gunMap = GunMapActivityTest.intentFor("{\"id\":\"304\"}");
        for (ActivityController<? extends Activity> c : List.of(Robolectric.buildActivity(MapBigScreenActivity.class),
                Robolectric.buildActivity(GunMapActivity.class, gunMap))) {
            Activity a = c.setup().get();
            // Exactly one listener while started; a stale registration from the previous screen
            // would make this 2.
            assertEquals(1, listeners.size());
            // The last known location arrives at start, later ones as they come.
            assertEquals(32.01, (Double) field(a, "mCurLat"), 1e-9);
            // A new fix is delivered to the registered listener; idling the main looper lets the
            // screen apply it.
            shadowOf(lm).simulateLocation(location(32.02, 118.72));
            ShadowLooper.idleMainLooper();
            assertEquals(32.02, (Double) field(a, "mCurLat"), 1e-9);
            assertEquals(118.72, (Double) field(a, "mCurLon"), 1e-9);
            // Pausing and stopping must unregister the listener, so the list is empty even before
            // destroy.
            c.pause().stop();
            assertTrue(listeners.isEmpty());
            c.destroy();
            // Restores the seeded last-known location, because the next screen again expects 32.01
            // at start.
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(32.01, 118.71));
        }
    }

    /**
     * Builds a GPS-provider fix at the given coordinates, stamped with the current time.
     */
    private static Location location(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }
}
