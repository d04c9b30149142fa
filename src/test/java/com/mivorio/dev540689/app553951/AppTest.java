/*
 * Base of the Robolectric tests. Before each test it empties the static lists the screens share
 * and zeroes the ad counter. It also points the bundled list at tracks.json and starts a fresh
 * stub server whose address goes into Config.JSON_URL, and after each test it stops that server.
 * Helpers store served settings, build the list screen, go offline, drive the main looper, and
 * read rows and started activities.
 */
package com.mivorio.dev540689.app553951;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev540689.app553951.Activities.ActivityList;
import com.mivorio.dev540689.app553951.Activities.ActivityListOnline;
import com.mivorio.dev540689.app553951.Activities.ActivitySplash;
import com.mivorio.dev540689.app553951.AdManager.AdManager;
import com.mivorio.dev540689.app553951.Helper.ApplicationPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.server.StubServer;

/**
 * What the tests share: the app's static state reset, the served JSON on loopback, and the host's
 * side of the looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected StubServer server;

    @Before
    public void resetApp() throws Exception {
        // These fields are static, so without this reset a list filled in one test would still be
        // there in the next and a screen would skip its fetch.
        ActivitySplash.onlinePlayList = new ArrayList<>();
        ActivitySplash.playList = new ArrayList<>();
        ActivityList.totalPlayList = new ArrayList<>();
        ActivityListOnline.playList = new ArrayList<>();
        // The interstitial interval counts from this value, so tests that expect the first tap to
        // open the player need it at zero.
        AdManager.counterAdServing = 0;
        Config.ASSET_LIST = "tracks.json";
        // A new server for each test, so setDown and setBody in one test never reach another.
        server = new StubServer(StubServer.serverJson());
        Config.JSON_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The served JSON with some of its settings changed: key, value, key, value...
     */
    protected static JSONObject served(Object... changes) throws Exception {
        // Each call starts from the unchanged served JSON, so changes never pile up across calls.
        JSONObject json = new JSONObject(StubServer.serverJson());
        for (int i = 0; i < changes.length; i += 2) {
            // Pairs are key then value: served("interval", 2) sets settings.interval to 2. Keys
            // must be Strings, and an odd count throws ArrayIndexOutOfBoundsException.
            json.getJSONObject("settings").put((String) changes[i], changes[i + 1]);
        }
        return json;
    }

    /**
     * Stores the settings as a fetch of served(changes) would.
     */
    protected void settings(Object... changes) throws Exception {
        // Tests call this before building a screen, so the screen sees the stored values.
        new ApplicationPrefs(app).setSettings(served(changes).getJSONObject("settings"));
    }

    protected ActivityList list(boolean online) {
        // true makes the list load the served list, false the bundled file.
        Intent intent = new Intent(app, ActivityList.class).putExtra(ActivityList.EXTRA_LIST_STATUS, online);
        return Robolectric.buildActivity(ActivityList.class, intent).setup().get();
    }

    protected void offline() {
        // A null active network makes Utils.connectionChecker report offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void idle() {
        // Runs what is due on the main looper without advancing its clock.
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock, which fires delayed posts such as the list's loading delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds; a fetch answers from its own thread.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of real time, because the fetch thread is not driven by the looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Each round sleeps briefly for the fetch thread and then runs whatever it posted.
            idle();
        }
    }

    protected static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static View row(Activity activity, int recyclerViewId, int position) {
        RecyclerView recyclerView = activity.findViewById(recyclerViewId);
        // Measuring and laying out at 480 by 4000 pixels binds holders for the rows that fit;
        // calling this again picks up adapter changes made since the last call.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        // A position that was not laid out has no holder, and the call then fails with a
        // NullPointerException.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity activity, int recyclerViewId) {
        // The count includes native ad slots as well as tracks.
        return ((RecyclerView) activity.findViewById(recyclerViewId)).getAdapter().getItemCount();
    }

    protected static String started(Activity activity) {
        // Consumes the recorded intent, so each started activity is seen once; the short name is
        // relative to the package, such as ".Activities.ActivityPlayer".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }
}
