/*
 * Shows a full-screen splash, makes sure four runtime permissions (external storage write and
 * read, camera, phone call) are held, then opens HomeActivity after a 2000 ms delay. onStart
 * either requests all four at once or, when they are already held or the SDK is below M, calls
 * openHomeAfterDelay directly. onRequestPermissionsResult then walks the results: it re-requests
 * denied ones that still allow a rationale, shows a settings dialog for the rest, and opens home
 * once all four are held. The pending launch sits on launchHandler, which onStop clears, so
 * leaving the screen cancels it and the next onStart decides again.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.zenmevan.whatswebstatussaver.R;

public class SplashScreen extends AppCompatActivity {

    /**
     * Stays empty unless openHomeAfterDelay finds the package named by
     * R.string.whatsapp_packagename installed. VideoPlayer passes it to shareVideo, where an empty
     * value leaves the share intent without a target package.
     */
    public static String whatsappPackageName = "";
    /**
     * Set to this in onCreate. The permission callbacks and the delayed runnables use it as the
     * Context, and the lifecycle runs onCreate before onStart, where it is first read.
     */
    private Activity activity;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to the
     * main looper and its runnables run on the UI thread. Keeping every pending launch on this one
     * handler lets onStop cancel them all in a single call.
     */
    private final Handler launchHandler = new Handler();

    /**
     * Asks PackageManager for the package's info and discards it; only whether the lookup succeeds
     * matters, with NameNotFoundException meaning not installed.
     */
    private boolean isPackageInstalled(String possible_packagename) {
        PackageManager packageManager = getPackageManager();
        boolean is_installed;
        try {
            packageManager.getPackageInfo(possible_packagename, PackageManager.GET_ACTIVITIES);
            is_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            is_installed = false;
        }
        return is_installed;
    }

    /**
     * Both branches schedule the same launch of HomeActivity followed by finish. The installed
     * case stores the package name first, and the missing case shows a long toast instead.
     */
    private void openHomeAfterDelay() {
        if (isPackageInstalled(getResources().getString(R.string.whatsapp_packagename))) {
            whatsappPackageName = getResources().getString(R.string.whatsapp_packagename);
            // The posted runnable fires 2000 ms later unless onStop cancels it first.
            launchHandler.postDelayed(() -> {
                startActivity(new Intent(activity, HomeActivity.class));
                finish();
            }, 2000);

        } else {

            Toast.makeText(this, "You have not installed Whatsapp !", Toast.LENGTH_LONG).show();

            launchHandler.postDelayed(() -> {
                startActivity(new Intent(activity, HomeActivity.class));
                finish();
            }, 2000);

        }

    }

    /**
     * requestWindowFeature has to run before setContentView, which is why the title bar is removed
     * and fullscreen is set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // The ad SDK is initialised here, before any later screen calls AdHelper.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        activity = this;

    }

    /**
     * Only request code 1 is handled, which is the code every request in this class uses. The loop
     * checks one result at a time and returns once it shows the dialog or opens home; other
     * branches fire a new request and keep looping. Example: READ denied with a rationale still
     * allowed re-requests the storage pair, then a granted CAMERA entry finds storage still
     * missing and requests the pair again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                        }
                        // A false rationale means the user chose not to be asked again; before M
                        // the check is skipped and the value stays false. In both cases only the
                        // settings dialog remains, and the method stops there.
                        if (!showRationale) {
                            showPermissionDialog();
                            return;
                        } else {
                            // A denied WRITE_EXTERNAL_STORAGE entry matches none of these three
                            // checks and fires no request by itself. The READ entry is the one
                            // that re-requests both storage permissions together.
                            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                            else if (Manifest.permission.CAMERA.equals(permission)) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                            } else if (Manifest.permission.CALL_PHONE.equals(permission)) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        }
                    } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // This branch is reached for a granted entry only when all four
                        // permissions are now held.
                        openHomeAfterDelay();
                        // everything is granted, open the home screen only once
                        return;
                    } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Storage is held but something else is missing. Camera is asked for
                        // before phone call, one permission per request.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    } else {
                        // Storage is still missing, so the storage pair is requested again,
                        // whatever this entry was.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }

                }
            }
        }
    }


    /**
     * Below M, permissions are granted at install time, so home is scheduled right away. From M
     * on, any one missing permission triggers a request for all four, and
     * onRequestPermissionsResult takes over. Because onStart runs on every return to this screen
     * and onStop clears the handler, both the check and the 2000 ms wait start over each time.
     */
    @Override
    protected void onStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            ) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE},
                        1);

            } else {
                openHomeAfterDelay();
            }

        } else {
            openHomeAfterDelay();
        }
        super.onStart();
    }

    /**
     * Cancels a pending launch of home; onStart schedules it again when the user comes back.
     */
    @Override
    protected void onStop() {
        // A null token matches every posted runnable and message, not just one.
        launchHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps do not close it. The positive
     * button opens this app's details page in system settings. Cancel dismisses the dialog and
     * then builds and shows a fresh one, so the dialog returns.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("You need to enable permissions to use this feature");

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package: URI carrying this app's package name tells the settings screen which
                // app's details to open.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                showPermissionDialog();
            }
        });

        alertDialogBuilder.show();
    }

}
