package com.mivorio.dev540689.app553951.AdManager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.mivorio.dev540689.app553951.R;

import java.util.Objects;

public class DialogAd extends Dialog {

    private final Activity activity;
    public final int alertTime = 2000;
    private OnDialogAdFinish onDialogAdFinish;

    public DialogAd(Activity activity) {
        super(activity);
        this.activity = activity;
        // Handler() binds to the calling thread's looper, so construct this on the UI thread. Any
        // failure here goes to onDismissAlert once the caller has set its listener.
        try {
            setContentView(R.layout.dialog_ad);
            Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.CENTER);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(false);

            //Notify the listener once alertTime milliseconds have passed
            new Handler().postDelayed(() -> activity.runOnUiThread(this::onDismissAlert),
                    alertTime);

            show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(this::onDismissAlert);
        }
    }

    private void onDismissAlert() {
        activity.runOnUiThread(() -> {
            dismiss();
            // The dialog closes either way; the callback is skipped once the activity is
            // finishing. The listener is read when this runs, so one set after construction is
            // used.
            if (!activity.isFinishing()) {
                if (onDialogAdFinish != null)
                    onDialogAdFinish.onDialogAdFinish();
            }
        });
    }

    public interface OnDialogAdFinish {
        void onDialogAdFinish();
    }

    public void setOnDialogAdFinish(OnDialogAdFinish onDialogAdFinish) {
        this.onDialogAdFinish = onDialogAdFinish;
    }
}
