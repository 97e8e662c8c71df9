package com.fenvoro.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric as Android does (the Application first, then the
 * launcher activity, under the engine stand-in) and writes a picture of its window to
 * target/app-window.png. With -Durl=... the app is opened with that link instead.
 *
 * <pre>mvn -B test -Dtest=AppLauncher [-Durl=https://example.com/]</pre>
 *
 * Its name does not end in Test, so the ordinary test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // With no -Durl the property is empty, and the app starts from the launcher intent, as
        // from the home screen.
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try (ActivityController<NormalActivity> controller =
                Robolectric.buildActivity(NormalActivity.class, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            View window = controller.get().getWindow().getDecorView();
            // The qualifiers give a 360x640dp screen at xhdpi, 2 pixels a dp, so a full-screen
            // window is 720x1280 pixels.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // The path is relative to the working directory, which is the project directory under
            // Maven.
            File out = new File("target/app-window.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument is ignored.
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Window written to " + out.getAbsolutePath());
        }
    }
}
