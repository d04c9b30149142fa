/*
 * Static helpers shared by the screens: a press animation, a connectivity test that gates online
 * actions, intents that open or share the app's store page built from the package name, and a
 * stream reader.
 */
package com.mivorio.dev540689.app553951.Helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * The package name is appended to this prefix to make the store link that both rating and
     * sharing use.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * A short press animation: the view shrinks a little and comes back.
     */
    public static void setAnimationViews(View view) {
        // Scales to 90% about the view's centre; REVERSE with one repeat plays it back, so the
        // press takes 200 ms in all and ends at full size.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        view.startAnimation(animation);
    }

    public static boolean connectionChecker(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline; the tests go
        // offline this way.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the app's store page; the context may be the application's.
     */
    public static void setRateApplication(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + context.getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK is what lets a context that is not an activity start the viewer.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Shares the app's store link; the context may be the application's.
     */
    public static void setShareApplication(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, STORE_PAGE + context.getPackageName());
        // The chooser wraps the send intent, so the shared text sits inside its EXTRA_INTENT; the
        // flag goes on the chooser because that is the intent actually started.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in blocks of up to 8192 bytes until read returns -1; the stream is left open for
        // the caller to close.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // All bytes are decoded once at the end, so a multi-byte UTF-8 character that straddles a
        // block boundary stays intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
