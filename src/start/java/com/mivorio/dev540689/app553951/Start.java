/*
 * Runs the app end to end without a device, as a JUnit test under Robolectric. It starts a stub
 * server with the served JSON and points Config.JSON_URL at it. It then drives the splash screen
 * through its fetch and timer and builds whichever activity the splash started. main runs the test
 * through JUnitCore so it works as a command, printing the screen's visible texts to standard
 * output and writing a PNG of the screen.
 */
package com.mivorio.dev540689.app553951;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorio.dev540689.app553951.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.server.StubServer;

/**
 * The start command: serves stubs/server/server.json on loopback, launches the launcher activity
 * under Robolectric, runs its looper until the next screen shows, prints that screen's visible
 * texts and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit status 1 on any failure, after each failure's stack trace is printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The address is set before the splash is built so its fetch goes to the stub server.
        StubServer server = new StubServer(StubServer.serverJson());
        Config.JSON_URL = server.url();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // The fetch answers from another thread, so real time must pass, and each round idles the
        // main looper to run what that thread posted. After ten seconds the loop stops waiting and
        // goes on regardless.
        while (ActivitySplash.onlinePlayList.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the looper clock by the splash duration so the splash's delayed start of the
        // next screen fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Config.TIME_SPLASH));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started activity is built from the recorded intent's class name and from the intent
        // itself, so it receives the same extras.
        Activity shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // The decor view has its size after setup; native graphics mode makes draw render real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream fails.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved: " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // A hidden view hides all its children, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // Walks depth-first in child order and prints only non-empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
