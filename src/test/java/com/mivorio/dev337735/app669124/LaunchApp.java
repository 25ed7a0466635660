/*
 * Boots the app under Robolectric with native graphics and starts the activity that the package
 * manager reports as the launcher. It runs the main looper for about five seconds, draws the
 * window's decor view into a bitmap, and writes it as a PNG under target, printing the file's
 * absolute path.
 */
package com.mivorio.dev337735.app669124;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Start command: launches the manifest's launcher activity and saves its screen to target/launch.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves this package's launcher activity from the manifest, so the test follows
        // whatever activity is declared there. With no launcher entry this is null and the next
        // statement throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so the window exists
        // before the wait.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // This is a wall-clock wait of about 5 s, roughly 100 rounds of 50 ms. Each round idles
        // the main looper so work posted back to it gets to run.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        // A width of zero means no layout pass sized the decor view. It is then measured and laid
        // out at exactly the display size, so createBitmap gets non-zero dimensions.
        if (decor.getWidth() == 0) {
            android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target is absent.
        File out = new File("target/launch.png").getAbsoluteFile();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println(out);
    }
}
