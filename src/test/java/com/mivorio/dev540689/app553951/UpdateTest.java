/*
 * Robolectric tests for UpdateActivity's update and close buttons. update() sets the served
 * deep_link before the activity is created, then clicks update. The link is opened only when the
 * shadow package manager has a ResolveInfo for an ACTION_VIEW intent on it; without one a toast
 * says no app is available, and an empty link does neither.
 */
package com.mivorio.dev540689.app553951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.mivorio.dev540689.app553951.Activities.UpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

    private static final String LINK = "https://apps.example/update";

    /**
     * deep_link is set before setupActivity, so the value is in place when the activity is
     * created.
     */
    private Activity update(String deepLink) throws Exception {
        settings("deep_link", deepLink);
        Activity update = Robolectric.setupActivity(UpdateActivity.class);
        update.findViewById(R.id.update).performClick();
        return update;
    }

    @Test
    public void updateOpensTheDeepLinkWhenAnAppResolvesIt() throws Exception {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "example.viewer";
        viewer.activityInfo.name = "example.viewer.View";
        // The shadow package manager resolves only intents equal to this one, with the same action
        // and data, so this registration makes LINK, and no other URL, resolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), viewer);
        Intent view = shadowOf(update(LINK)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
    }

    @Test
    public void updateToastsWhenNoAppResolvesTheLink() throws Exception {
        // No ResolveInfo is registered in this test, so nothing starts and the toast is the only
        // outcome.
        assertNull(shadowOf(update(LINK)).getNextStartedActivity());
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyLinkDoesNothingAndCloseFinishes() throws Exception {
        Activity update = update("");
        assertNull(shadowOf(update).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        // With an empty link neither an activity nor a toast appears, and close must finish the
        // activity.
        update.findViewById(R.id.close).performClick();
        assertTrue(update.isFinishing());
    }
}
