package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrolia.market.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StandInServer;

/**
 * Runs the stand-in server around each test, on Wi-Fi; dataCopy() copies its data for a test's own server;
 * until() runs the paused main looper for a condition; menuEntry() and openFromMenu() use the home
 * screen's side menu.
 */
public final class StandIn extends ExternalResource {
    /**
     * One server per rule instance, set in before() and stopped in after().
     */
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(new File("stubs/server/data"));
        // Port 0 lets the system pick a free port. ClassicFragmentTest relies on a start as proxy
        // pointing http.proxyPort at the server that was started.
        server.startAsProxy(0);
        // Each test begins on Wi-Fi; a test that needs a mobile network switches after this.
        onWifi();
    }

    /** Puts the device on Wi-Fi (Robolectric starts it on a mobile network). */
    public static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (IOException e) {
            // after() cannot throw checked exceptions, so a failed stop surfaces as an unchecked
            // error.
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the stand-in's data in a new folder of tmp, for a test to change and serve. */
    public static File dataCopy(TemporaryFolder tmp) throws IOException {
        File data = tmp.newFolder();
        // Copies only the top-level entries into a new, empty folder, so no copy finds its target
        // already there.
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        return data;
    }

    /** Waits at most about 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make about 10 s. The looper runs before each sleep, so results
        // posted from background threads get delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle and check after the loop lets a condition met during the final sleep still
        // pass; otherwise the test fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The side menu's entry with the given text (a string id both R classes share). */
    public static View menuEntry(MainActivity main, int textRes) {
        ViewGroup entries = (ViewGroup) main.findViewById(R.id.menu_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            // Matches the whole text exactly; every child of menu_entries is cast to TextView, so
            // each entry must be one.
            if (main.getString(textRes).equals(((TextView) entry).getText().toString())) {
                return entry;
            }
        }
        throw new AssertionError("no menu entry " + main.getString(textRes));
    }

    /** Clicks the side menu's entry on the home screen and starts the screen it asks for. */
    public static <T extends Activity> T openFromMenu(int textRes, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.action_menu).performClick();
        menuEntry(main, textRes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very Intent the home screen sent, so its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
