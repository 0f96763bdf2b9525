/*
 * The class runs with NATIVE graphics, so that decor.draw paints real pixels into the bitmap. Its
 * qualifiers fix the window at 360 × 640 dp at xhdpi, which makes the screen 720 × 1280 px, so
 * every PNG it writes has the same size. All output goes to standard out except the image.
 */
package com.garvolin.examsapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * The start command (kept out of the normal test run): starts the backend replacement, launches
 * MainActivity, follows it to HomeActivity, waits for login/, prints the texts on screen and writes
 * target/screens/home.png. Run with: mvn -B test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(RuntimeEnvironment.getApplication());
        try {
            HomeActivity home = TestApp.launch();
            // The condition only turns true after 2 s, so until keeps idling the looper for that
            // long and work still queued after launch can finish before anything is printed.
            long settled = System.currentTimeMillis() + 2000;
            TestApp.until(() -> System.currentTimeMillis() > settled);
            System.out.println("Backend calls: " + backend.calls);
            System.out.println("Screen:");
            // true skips views that are not shown; the drawer header is printed with false so that
            // its texts appear whether or not the drawer is open.
            print(home.getWindow().getDecorView(), true);
            System.out.println("Drawer header:");
            print(((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0), false);

            View decor = home.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, which is the project root under
            // Maven.
            new File("target/screens").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screens/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/screens/home.png");
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks depth first, and isShown also checks every ancestor, so with shownOnly a hidden group
     * drops its whole subtree.
     */
    private static void print(View view, boolean shownOnly) {
        if (shownOnly && !view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), shownOnly);
    }
}
