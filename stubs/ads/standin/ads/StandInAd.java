/*
 * Stand-in ad network, not an ad SDK: it contacts no server. The app's AdMob, Facebook and AppLovin
 * managers all load and show their units through it. A unit loads when the device has a connection
 * and fails with a message when it has none; a loaded unit shows as a plain coloured placeholder
 * naming its network, format and unit id.
 */
package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandInAd {

    public interface LoadListener {
        void onLoaded(StandInAd ad);

        void onFailed(String message);
    }

    private final String label;
    private final int colour;

    private StandInAd(String label, int colour) {
        this.label = label;
        this.colour = colour;
    }

    /**
     * Answers on the main thread's next turn, as a network would after its request.
     */
    public static void load(Activity activity, String network, String format, String unitId,
                            LoadListener listener) {
        String label = network + " " + format + " ad · " + unitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                listener.onLoaded(new StandInAd(label, colourOf(format)));
            } else {
                listener.onFailed(label + " did not load: no connection");
            }
        });
    }

    private static int colourOf(String format) {
        switch (format) {
            case "banner":
                return 0xFF1565C0;
            case "native":
                return 0xFF2E7D32;
            case "interstitial":
                return 0xFF6A1B9A;
            default:
                return 0xFFBF360C;
        }
    }

    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /**
     * Shows the unit full screen until it is tapped or backed out of; then onClosed runs, if given.
     */
    public void show(Activity activity, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = createView(activity);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        if (onClosed != null) {
            dialog.setOnDismissListener(d -> onClosed.run());
        }
        dialog.show();
    }
}
