package com.lanridor.dcej;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanridor.dcej.server.StubServer;
import com.lanridor.dcej.utils.LocalStorage;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;

/** Base of the job tests: a fresh stand-in server per test (the app reaches it through the proxy settings) and a fresh app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer().start();
        System.setProperty("http.proxyHost", server.host());
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", server.host());
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.tls().getSocketFactory());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads); fails after 10 s. */
    protected void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the server has answered a request for the path and the app has had its reply. */
    protected void waitForReply(String path) {
        waitFor(() -> server.requests.stream().anyMatch(r -> r.path.equalsIgnoreCase(path)));
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Lets the main looper's clock run on (delayed posts). */
    protected void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens a screen; started(...) then tells the screens started since. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        shadowOf(app).clearNextStartedActivities();
        return Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent.setClass(app, cls))
                .setup().get();
    }

    /** The screen that activity started last (not consumed), asserted to exist. */
    protected Intent started(Activity from) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    /** Opens the screen that activity started last, as the system would. */
    protected Activity follow(Activity from) throws Exception {
        Intent i = started(from);
        return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    protected StubServer.User login() {
        StubServer.User u = server.newUser("13800000001", "123456");
        UserUtils.save(app, u.id, u.token, u.phone);
        return u;
    }

    protected void guideSeen() {
        LocalStorage.getIntance(app).setItem("key_splash_page", Utils.getVersionName(app));
    }

    /** Stores a community of the data file (and its city) as the app does once one is chosen. */
    protected void chooseCommunity(String id) {
        JsonObject c = server.find("communities", "id", id);
        JsonObject city = server.find("cities", "id", c.get("cityID").getAsString());
        UserUtils.saveCity(app, city.get("id").getAsString(), city.get("name").getAsString());
        UserUtils.saveCommunity(app, id, c.get("name").getAsString(), c.get("address").getAsString());
    }

    /** A location fix from the network provider. */
    protected void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** n pictures (PNG files) added to the media store's camera album, where the picker finds them. */
    protected List<File> pictures(int n) throws Exception {
        List<File> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, "pic" + i + ".png");
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                File f = new File(c.getString(0));
                f.getParentFile().mkdirs();
                ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "png", f);
                out.add(f);
            }
        }
        return out;
    }

    /** The texts of the shown TextViews under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the text's nearest clickable view, as a user taps a labelled item. */
    protected void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
