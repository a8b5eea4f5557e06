/*
 * Checks the splash screen's start-up. It covers the permission request, the route to the system
 * settings after a denial, the new request after a denial with rationale, and the timed jump to
 * the home screen. Every test starts a fresh splash activity. whatsappPackageName is a static
 * field the splash writes, so tests that read it set it first.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The four permissions in the order the splash requests them, as asserted on its first
     * request.
     */
    private static final String[] ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE};
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent homeAfterStart() {
        // Granting all four before start lets the timed path run.
        shadowOf(app).grantPermissions(ALL);
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // At 1800 ms nothing has started and at 2000 ms home has, so the delay lies between the
        // two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withTheMessagingAppHomeOpensAfterTwoSeconds() {
        PackageInfo messaging = new PackageInfo();
        messaging.packageName = "com.whatsapp";
        // Installing a package under this name is how the splash finds the messaging app;
        // afterwards the splash stores that name in the static field.
        shadowOf(app.getPackageManager()).installPackage(messaging);
        SplashScreen.whatsappPackageName = "";
        assertEquals(HomeActivity.class.getName(), homeAfterStart().getComponent().getClassName());
        assertEquals("com.whatsapp", SplashScreen.whatsappPackageName);
    }

    @Test
    public void withoutTheMessagingAppAToastShowsAndHomeStillOpens() {
        // Nothing is installed here, so the splash shows a toast, leaves the name empty and still
        // opens home.
        SplashScreen.whatsappPackageName = "";
        assertEquals(HomeActivity.class.getName(), homeAfterStart().getComponent().getClassName());
        assertEquals("You have not installed Whatsapp !", ShadowToast.getTextOfLatestToast());
        assertEquals("", SplashScreen.whatsappPackageName);
    }

    @Test
    public void aDenialWithoutRationaleLeadsToTheSettings() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(ALL, request.requestedPermissions);

        // Code 1 matches the request. PERMISSION_GRANTED is 0, so only the first permission is
        // denied, and with no rationale set the settings dialog appears.
        splash.onRequestPermissionsResult(1, ALL, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to enable permissions to use this feature",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The negative button does not end the flow; it shows a new dialog instance.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);

        // The positive button opens this app's details page in the system settings.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    @Test
    public void theMissingPermissionsAreAskedAgainOneByOne() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // With a rationale set for READ, the denial is answered by a new request instead of the
        // settings dialog, and that request covers WRITE and READ only.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The results array reports every entry granted, yet CAMERA, which the shadow has not
        // granted, is the next and only permission asked.
        splash.onRequestPermissionsResult(1, ALL, new int[]{0, 0, PackageManager.PERMISSION_GRANTED, 0});
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // No settings dialog is shown at any point in this flow.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
