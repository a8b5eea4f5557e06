/*
 * Sets up OneSignal push notifications once, when the application process starts.
 */
package com.zenmevan.whatswebstatussaver.Util;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.Builder n = OneSignal.startInit(this);
        // Messages that arrive while the app is in the foreground are shown as system
        // notifications.
        n.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        n.unsubscribeWhenNotificationsAreDisabled(true);
        // init() comes last so that the options set above apply.
        n.init();

    }
}
