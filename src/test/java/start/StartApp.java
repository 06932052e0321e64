/*
 * Follows the app from SplashMain through up to ten screens, each started from the intent the
 * previous one fired. For each screen it prints the class and the visible texts and saves a PNG
 * under target/screens. Native graphics mode is set so that drawing the decor view into a bitmap
 * gives real pixels. The run ends at the first screen that starts nothing within forty settle
 * rounds.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import support.AppRun;
import welnetec.SplashMain;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its launcher does it: SplashMain under Robolectric against the stand-in
 * backend. Follows the screens it starts, prints each one's class and texts and saves a
 * screenshot under target/screens/. Run: mvn -q test -Dtest=StartApp (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppRun {

    @Test
    public void start() throws Exception {
        Activity screen = start(SplashMain.class, null);
        for (int n = 1; screen != null && n <= 10; n++) {
            settle();
            show(screen, n);
            Intent next = null;
            // Forty settle rounds of about 300 ms each give a screen roughly twelve seconds of
            // real time to start the next one.
            for (int i = 0; i < 40 && next == null; i++) {
                settle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            // The next screen is built from the class named in the intent and gets the intent
            // itself, as the system would start it.
            screen = next == null ? null
                    : start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    private static void show(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + screen.getClass().getName());
        for (String text : texts(root)) {
            System.out.println("   " + text);
        }
        // Before a layout pass the decor view can measure 0 by 0, so 480 by 800 is used in that
        // case.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
        // Creates target/screens the first time it is needed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }
}
