package com.calmetec.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calmetec.app.activity.LoginActivity;
import com.calmetec.backend.BackendServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the launcher under Robolectric against the backend stand-in and writes a
 * screenshot of its screen to target/start.png. Not part of the test run (its name ends in no Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = TestSupport.startBackend();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            View v = login.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("target/start.png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        } finally {
            server.stop();
        }
    }
}
