/*
 * Drives one start-up run. The loop builds each activity the app starts, advances the main looper
 * in 100 ms steps, and stops once 50 steps pass with no new start. The last built activity's decor
 * view is then drawn into a bitmap and written out as a PNG.
 */
package cn.ixdador.kids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its host (README: start command). It launches the manifest's launcher activity
 * under Robolectric, follows the screens the app opens by itself until one stays, prints which screen
 * that is and saves a PNG of it under target/. The backend stand-in is started by the build's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity aty = null;
        // quiet counts consecutive steps with no new activity; resetting it on each start means
        // the loop ends only after 50 idle steps, about five seconds of looper time.
        for (int quiet = 0; quiet < 50; quiet++) {
            if (intent != null) {
                // The class named in the started intent's component is built, so only explicit
                // intents are followed.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                aty = Robolectric.buildActivity(cls, intent).setup().get();
                quiet = 0;
            }
            // The real sleep gives background threads time to post their results before the looper
            // is advanced.
            Thread.sleep(100);
            shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the recorded start, so each started activity is
            // built only once.
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = aty.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects zero sizes when the
        // view was never laid out.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The relative path puts the file in target/ under the working directory, named after the
        // activity.
        File png = new File("target/" + aty.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + aty.getClass().getName() + " (" + png.getPath() + ")");
    }
}
