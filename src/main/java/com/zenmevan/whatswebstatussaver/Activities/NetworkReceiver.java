/*
 * Reacts to broadcasts whose intent carries extras by checking connectivity through NetworkUtils.
 * When there is no connection, it shows an alert that cannot be dismissed by back or outside taps.
 * The alert's OK button checks again, so a fresh alert appears every time OK is pressed while the
 * device is still offline.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenmevan.whatswebstatussaver.R;

public class NetworkReceiver extends BroadcastReceiver {

    public NetworkReceiver() {
    }

    public void checkConnection(Context context) {
        if (!NetworkUtils.isConnected(context))
            showAlert(context, "Error", "No Internet Connection Please Try Again....!!");
    }


    public void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The check runs before this dialog is cancelled, so a new alert is
                        // already showing when this one goes away if the connection is still
                        // missing.
                        checkConnection(context);
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents without extras are ignored and never trigger a check.
        if (intent.getExtras() != null) {
            checkConnection(context);
        }

    }
}
