/*
 * Tests HomeActivity under Robolectric. It checks the intent each home button starts, and the web
 * store fallback when no market app resolves. It also checks the promo image rotation on the main
 * looper and the exit dialog with its smiley rating and yes/no buttons. The no-connection dialog
 * is driven by connectivity broadcasts. Started activities are taken from the shadow activity one
 * at a time, so each read uses up one intent.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.hsalf.smilerating.SmileRating;
import com.zenmevan.whatswebstatussaver.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

    /**
     * Clicks the view, then takes the next intent the activity started, or null if none was
     * started.
     */
    private Intent tap(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theButtonsOpenTheirScreensAndPages() {
        assertEquals(MainActivity.class.getName(), tap(R.id.Layout_Start).getComponent().getClassName());

        // Sharing goes through a chooser, so the actual send intent is the one wrapped in
        // EXTRA_INTENT.
        Intent chooser = tap(R.id.Layout_SHARE);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Status Saver", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start of the share text is checked; the rest is not fixed by this test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Status Saver.Would you like to try?"));

        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), tap(R.id.Layout_RATE).getData());
        assertEquals(Uri.parse("https://policy.example/privacy.html"), tap(R.id.Layout_PRIVACY).getData());

        Intent tab = tap(R.id.img_qbads);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://promo.example/"), tab.getData());
        // The customtabs session extra marks this view intent as a Custom Tabs launch rather than
        // a plain browser view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void withoutAMarketAppTheStoreOpensOnTheWeb() {
        // With checkActivities on, starting an intent that nothing resolves fails. The market
        // intent therefore can't start, and only the web intent registered below can.
        shadowOf(app).checkActivities(true);
        // The web store address is the rate string resource followed by the package name.
        String web = app.getString(R.string.rate) + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        HomeActivity.rateApp(home);
        assertEquals(Uri.parse(web), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void thePromoImageCyclesEveryTwoSeconds() {
        View promo = home.findViewById(R.id.img_qbads);
        // Each wait moves the promo one image on through a cycle of five. The fifth wait wraps to
        // small1 and the sixth lands on small2 again.
        int[] expected = {R.drawable.small2, R.drawable.small3, R.drawable.small4, R.drawable.small5, R.drawable.small1, R.drawable.small2};
        for (int drawable : expected) {
            // The looper clock is advanced by the same constant the activity uses, so each wait
            // should produce exactly one image change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeActivity.SPLASH_DELAY));
            assertEquals(drawable, shadowOf(promo.getBackground()).getCreatedFromResId());
        }
        ActivityController<HomeActivity> closed = Robolectric.buildActivity(HomeActivity.class).setup();
        View closedPromo = closed.get().findViewById(R.id.img_qbads);
        // After this second activity is destroyed and the delay passes, its promo view is expected
        // to have no background at all.
        closed.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeActivity.SPLASH_DELAY));
        assertNull(closedPromo.getBackground());
    }

    private Dialog exitDialog() {
        home.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Uses the rating constant as a child index inside the SmileRating view and clicks that child
     * to pick the smiley.
     */
    private void rate(Dialog dialog, int smiley) {
        ((SmileRating) dialog.findViewById(R.id.smile_rating)).getChildAt(smiley).performClick();
    }

    @Test
    public void theExitDialogRatesTheApp() {
        Dialog dialog = exitDialog();
        assertTrue(dialog.isShowing());
        // A bad rating shows a thanks toast and starts no activity.
        rate(dialog, SmileRating.BAD);
        assertTrue(ShadowToast.showedCustomToast("Thanks For Your FeedBack", R.id.idtextView));
        assertNull(shadowOf(home).getNextStartedActivity());

        rate(dialog, SmileRating.GOOD);
        assertTrue(ShadowToast.showedCustomToast("GOOD", R.id.idtextView));
        // A good rating shows its own toast and, unlike a bad one, opens the store page through
        // the market scheme.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(home).getNextStartedActivity().getData());
        rate(dialog, SmileRating.GREAT);
        assertTrue(ShadowToast.showedCustomToast("GREAT", R.id.idtextView));
    }

    @Test
    public void noClosesTheExitDialogAndYesClosesTheApp() {
        Dialog dialog = exitDialog();
        // No closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.NO).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        dialog = exitDialog();
        // A second back press builds a fresh dialog. Yes closes that dialog and finishes the
        // activity.
        dialog.findViewById(R.id.YES).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineAConnectivityBroadcastShowsTheNoInternetDialog() {
        // A broadcast flagged as having no connectivity, sent again later once the network is
        // gone.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow manager still reports an active network here, so the no-connectivity extra
        // alone brings up no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // With no active network but a plain broadcast, still no dialog appears. The dialog only
        // appears once both conditions hold together.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection Please Try Again....!!", shadowOf(dialog).getMessage().toString());

        // The positive button dismisses this dialog. The latest dialog afterwards is still
        // showing, so it must be a new one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
