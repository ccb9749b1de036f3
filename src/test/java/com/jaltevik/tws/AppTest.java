/*
 * Base for the Robolectric tests. Before each test it starts Firebase through its init provider,
 * and after each it drops the Firebase apps. start() brings MainActivity up to resumed. The other
 * helpers read what the activity did: the drawer menu, the WebView's last URL, the next activity
 * started, and dialog item clicks with the main looper run around them.
 */
package com.jaltevik.tws;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays the host: starts what the manifest declares for Firebase, then MainActivity as the launcher would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set by start(). Tests drive the lifecycle through it, and call get() again after a recreate,
     * which swaps in a new activity.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.jaltevik.tws.firebaseinitprovider");
    }

    @After
    public void clearFirebase() {
        // Drops the Firebase app instances so that the next test's provider sets up its own
        // default app.
        FirebaseApp.clearInstancesForTest();
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Forgets activities started during setup, so nextStarted() reports only what the test
        // itself causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return controller.get();
    }

    static Menu drawerMenu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    static String loadedUrl() {
        // WV is static, so after a recreate this reads the newest activity's WebView.
        return shadowOf(MainActivity.WV).getLastLoadedUrl();
    }

    static Intent nextStarted() {
        // Posted work runs first, so any start it makes is counted. A null result means nothing
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Installs an app that handles the intent, as a phone's browser or camera would. */
    static void installHandler(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler";
        handler.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    static void clickDialogItem(int index) {
        // A DialogFragment is shown through a posted transaction. The looper therefore runs before
        // the latest dialog is looked up, and again after the click so the listener's effects are
        // in place.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
