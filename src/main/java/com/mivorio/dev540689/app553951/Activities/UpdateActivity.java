/*
 * Shows a screen whose toolbar carries a custom title, with two tappable areas. The update area
 * reads a link from ApplicationPrefs on each tap and opens it through an ACTION_VIEW intent, but
 * only when some activity can handle that intent; otherwise it shows a short toast with
 * Config.NotAvailableMessage. The close area just finishes the activity.
 */
package com.mivorio.dev540689.app553951.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.mivorio.dev540689.app553951.Config;
import com.mivorio.dev540689.app553951.Helper.ApplicationPrefs;
import com.mivorio.dev540689.app553951.R;

import java.util.List;

public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is turned off so that only the separate toolbar_title TextView shows
        // the text.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView textView = findViewById(R.id.toolbar_title);
            textView.setText(R.string.update_version_text);
        }

        // Built with the application context, so the preferences helper does not keep this
        // activity alive.
        ApplicationPrefs prefSettings = new ApplicationPrefs(getApplicationContext());

        ConstraintLayout updateLayout = findViewById(R.id.update);
        RelativeLayout closeLayout = findViewById(R.id.close);

        updateLayout.setOnClickListener(view -> {
            // The link is read when the tap happens, not in onCreate, so a value stored after the
            // screen opened is still used. An empty link makes the tap do nothing.
            if (!prefSettings.getDeepLink().isEmpty())
                openLink(prefSettings.getDeepLink());
        });

        closeLayout.setOnClickListener(view -> finish());
    }

    //--------------------------------------------------------------------------
    //Open Custom URL
    //--------------------------------------------------------------------------
    private void openLink(String link) {
        // Uri.parse does not check the string. A link that no app can handle is caught by the
        // availability check below.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setFlags replaces every flag on the intent, and the addFlags call after it ORs CLEAR_TOP
        // in, so all three flags end up set.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Checking first avoids the ActivityNotFoundException that startActivity throws when
        // nothing resolves the intent.
        if (isIntentAvailable(i)) {
            startActivity(i);
        } else {
            Toast.makeText(getApplicationContext(), Config.NotAvailableMessage, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity answers the intent under MATCH_DEFAULT_ONLY, so the
        // result is false when the list is empty.
        return list.size() > 0;
    }

    //---------------------------------------------------------------------------
    //Hide navigation bar
    //---------------------------------------------------------------------------
    private void hideUIFeature() {
        // Configure the behavior of the hidden system bars
        final WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        );
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, windowInsets) -> {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            return view.onApplyWindowInsets(windowInsets);
        });
    }
}
