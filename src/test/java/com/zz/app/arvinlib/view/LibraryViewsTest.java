/*
 * Exercises small library views inside a LoginActivity under Robolectric: the bottom photo
 * dialog's three buttons, a marquee text view that scrolls without focus, a web view that reports
 * scroll changes, and the activity's loading dialog with its animated dots and timeout. Timed
 * behaviour is driven by moving the main looper's clock forward with idleFor instead of waiting in
 * real time.
 */
package com.zz.app.arvinlib.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmetec.app.activity.LoginActivity;
import com.zz.app.arvinlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
    /**
     * A fresh activity for each test, built through setup so views get a window to attach to.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void bottomPhotoDialogButtonsCallTheirListener() {
        List<String> calls = new ArrayList<>();
        BottomPhotoDialog.OnClickListener listener = new BottomPhotoDialog.OnClickListener() {
            @Override
            public void onCameraClick(View v) {
                calls.add("camera");
            }

            @Override
            public void onPhotoClick(View v) {
                calls.add("photo");
            }

            @Override
            public void onCancelClick(View v) {
                calls.add("cancel");
            }
        };
        // Ids, expected labels and expected listener calls line up by index. Each pass builds a
        // new dialog because a click dismisses the one it belongs to.
        int[] ids = {R.id.text1, R.id.text2, R.id.text3};
        String[] texts = {"拍照", "相册", "取消"};
        for (int i = 0; i < ids.length; i++) {
            BottomPhotoDialog dialog = new BottomPhotoDialog(activity, listener);
            dialog.show();
            TextView button = dialog.findViewById(ids[i]);
            assertEquals(texts[i], button.getText().toString());
            button.performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("camera", "photo", "cancel"), calls);
    }

    @Test
    public void marqueeRunsWithoutFocus() throws Exception {
        MarqueeTextView view = new MarqueeTextView(activity);
        // Forty copies make the text much wider than the 120-pixel box, so there is something to
        // scroll.
        view.setText(TextUtils.join("", Collections.nCopies(40, "滚动的公告文字")));
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(120, 60));
        activity.setContentView(root);
        // Robolectric leaves the window hidden; the window manager would show it.
        root.getViewRootImpl().dispatchAppVisibility(true);
        // Three seconds of looper time lets any delayed marquee start run.
        idleFor(Duration.ofSeconds(3));
        // TextView runs a marquee only on a focused or selected view; this one is neither.
        assertFalse(view.hasFocus() || view.isSelected());
        // The marquee state is not public, so the private mMarquee field and its isRunning method
        // are read by reflection, which depends on the platform's TextView internals.
        Field field = TextView.class.getDeclaredField("mMarquee");
        field.setAccessible(true);
        Object marquee = field.get(view);
        assertNotNull(marquee);
        Method running = marquee.getClass().getDeclaredMethod("isRunning");
        running.setAccessible(true);
        assertTrue((Boolean) running.invoke(marquee));
    }

    @Test
    public void webViewScrollReachesItsListener() {
        FoundWebView web = new FoundWebView(activity);
        // The array wrapper lets the lambda keep the last arguments it was given.
        int[][] seen = new int[1][];
        web.setOnCustomScroolChangeListener((l, t, oldl, oldt) -> seen[0] = new int[]{l, t, oldl, oldt});
        web.scrollTo(5, 40);
        web.scrollTo(5, 90);
        // New offsets come first, then the old ones, from the second scroll (y 40 to 90).
        assertArrayEquals(new int[]{5, 90, 5, 40}, seen[0]);
    }

    @Test
    public void progressViewHidesWhenItsCountdownRunsOut() {
        activity.showProgressView("加载中");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        TextView text = dialog.findViewById(R.id.text_progress);
        assertEquals("加载中...", text.getText().toString());
        idleFor(Duration.ofMillis(500));
        // After 500 ms the dots have moved on, and the pattern accepts one to three dots followed
        // by one to three spaces.
        assertTrue(text.getText().toString().matches("加载中\\.{1,3} {1,3}"));

        // A second show during the countdown keeps the first deadline, about 31 s after the first.
        idleFor(Duration.ofSeconds(10));
        activity.showProgressView("加载中");
        // At 30 s after the first show the dialog is still up, and at 32 s it is gone; a timer
        // restarted by the second call would have kept it until about 41 s.
        idleFor(Duration.ofSeconds(20));
        assertTrue(dialog.isShowing());
        idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    private static void idleFor(Duration duration) {
        // Moves the paused main looper's clock forward by duration and runs every task that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
