/*
 * Runs the app from its launcher intent inside Robolectric and lets the launcher's routing pick
 * the next screen. It opens that screen, or keeps the launcher if nothing was started. It then
 * waits for server replies and prints the screen's class and visible texts, and renders its decor
 * view into a PNG. The server and proxy setup come from AppTestCase before the test runs.
 */
package com.lanridor.dcej;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (mvn -q test -Dtest=StartApp): the stand-in server, then the launcher activity as the
 * home screen would start it; prints the screen that shows after the start-up delay and its texts,
 * and writes a picture of it to target/StartApp.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity startup = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Moves the looper's virtual clock rather than real time, so a delayed post of up to 1.5 s
        // fires at once.
        idleFor(1500);
        Intent next = shadowOf(startup).getNextStartedActivity();
        // visible() adds the window, so the decor view is laid out and has a size; createBitmap
        // below needs a width and height above zero.
        Activity shown = next == null ? startup : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        long settled = System.currentTimeMillis() + 1500;
        // Real time, unlike idleFor, lets replies on server threads arrive while waitFor keeps
        // idling the main looper.
        waitFor(() -> System.currentTimeMillis() > settled);

        View screen = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        List<String> texts = texts(screen);
        System.out.println(texts.isEmpty() ? "  (no text)" : "  " + String.join("\n  ", texts));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/StartApp.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
