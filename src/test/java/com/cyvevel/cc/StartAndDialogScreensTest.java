/*
 * Builds the free edition's start screen and its rate-app and expired dialogs through the full
 * activity lifecycle under Robolectric, then checks their titles, texts and the intents a click
 * starts. Every check reads views by position through the child helper, so each screen's root
 * layout must hold its text at child 0 and, where there is one, its button at child 1.
 */
package com.cyvevel.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvevel.cc.expireddialog.CCFreeExpiredDialogActivity;
import com.cyvevel.cc.ratedialog.CCFreeRateAppDialogActivity;
import com.cyvevel.cc_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Jobs 2 and 14: the start screen and the rate-app and expired dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndDialogScreensTest {

    /** The i-th view of the screen's built layout. */
    private static TextView child(Activity activity, int i) {
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // screen's own root layout.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Both casts throw ClassCastException if the root is not a ViewGroup or the chosen child
        // is not a TextView.
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(i);
    }

    @Test
    public void startScreenShowsInstructionsAndOpensTheWallpaperChooser() {
        // setup() runs create, start, resume and visible, so the layout exists before the views
        // are looked up.
        Activity activity = Robolectric.buildActivity(StartActivityFREE.class).setup().get();
        assertEquals(activity.getString(R.string.usage_instructions_title), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.usage_instructions_text), child(activity, 0).getText().toString());

        // performClick runs the button's listener at once; the shadow records the started intent
        // instead of launching it.
        child(activity, 1).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The extra names the wallpaper component, so the system chooser opens on this wallpaper
        // rather than on the general list.
        assertEquals(new ComponentName(activity, CCFreeWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void rateDialogOpensTheStorePage() {
        Activity activity = Robolectric.buildActivity(CCFreeRateAppDialogActivity.class).setup().get();
        assertEquals(activity.getString(R.string.rate_dialog_text), child(activity, 0).getText().toString());
        TextView rate = child(activity, 1);
        assertEquals(activity.getString(R.string.rate_dialog_positive), rate.getText().toString());

        rate.performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link carries the free edition's package name, the same package as the R class
        // imported above.
        assertEquals("market://details?id=com.cyvevel.cc_free", intent.getDataString());
        // The dialog finishes itself once it has sent the user to the store.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredDialogSaysTheTrialIsOver() {
        Activity activity = Robolectric.buildActivity(CCFreeExpiredDialogActivity.class).setup().get();
        assertEquals(activity.getString(R.string.expired_dialog_title), activity.getTitle().toString());
        // Only the title and text are checked; no button of this dialog is clicked.
        assertEquals(activity.getString(R.string.expired_dialog_text), child(activity, 0).getText().toString());
    }
}
