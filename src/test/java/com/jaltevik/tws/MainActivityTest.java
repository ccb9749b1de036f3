/*
 * End-to-end tests of MainActivity's start-up and app-wide behaviour. They cover the first-run
 * language choice and how it persists, footer links fed from the stubbed database, logging of a
 * failed instance-id request, and a push message that becomes a notification whose tap loads its
 * link.
 */
package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {
    @Test
    public void firstStartLoadsEnglishHomeAndOpensChooser() {
        // No language is saved yet, so start-up loads the English home page and shows the chooser
        // under the tag "dialog". It also uses left-to-right layout and the English header
        // picture.
        MainActivity activity = start();
        assertEquals("https://www.realty-portal.example/en/", loadedUrl());
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof Fraglang);
        assertTrue(drawerMenu(activity).findItem(R.id.Properties1).isVisible());
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getResources().getConfiguration().getLayoutDirection());
        assertEquals(R.drawable.navdlpds, headerPicture(activity));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void chosenLanguageIsKeptAndBringsItsPages() {
        start();
        // Position 0 is Arabic (see Fraglang). The pick recreates the activity, so the controller
        // now holds a new instance.
        clickDialogItem(0);
        MainActivity arabic = controller.get();
        assertEquals("https://www.realty-portal.example/", loadedUrl());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getResources().getConfiguration().getLayoutDirection());
        assertEquals(R.drawable.navdlpdsar, headerPicture(arabic));
        assertEquals("الرئيسية", drawerMenu(arabic).findItem(R.id.homeeee).getTitle().toString());
        drawerMenu(arabic).performIdentifierAction(R.id.Properties3, 0);
        // Arabic pages sit at the site root without /en/, with the path segment percent-encoded as
        // the test spells it.
        assertEquals("https://www.realty-portal.example/property-type/%d9%81%d9%8a%d9%84%d8%a7/", loadedUrl());

        // A full teardown and a fresh start check that the choice outlives the activity: the
        // Arabic home page loads again and no chooser appears.
        controller.pause().stop().destroy();
        MainActivity later = start();
        assertEquals("https://www.realty-portal.example/", loadedUrl());
        assertNull(later.getFragmentManager().findFragmentByTag("dialog"));
        ((BottomNavigationView) later.findViewById(R.id.navigationView)).setSelectedItemId(R.id.Language_navv);
        // The bottom bar's language item opens the same chooser, and position 1 switches back to
        // English.
        clickDialogItem(1);
        assertEquals("https://www.realty-portal.example/en/", loadedUrl());
        assertEquals("Home", drawerMenu(controller.get()).findItem(R.id.homeeee).getTitle().toString());
    }

    @Test
    public void footerLinksFollowTheDatabase() {
        // The stubbed database is an in-memory tree, so values written before start() are there
        // when the activity first reads them. Slash paths and chained child() calls name the same
        // node.
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child("FooterLinks_EN/Company/AboutUs").setValue("https://www.realty-portal.example/en/about/");
        root.child("FooterLinks_AR").child("Support").child("Legal").setValue("https://www.realty-portal.example/legal/");
        MainActivity activity = start();
        assertEquals("https://www.realty-portal.example/en/about/", activity.AboutUsLink);
        assertEquals("https://www.realty-portal.example/legal/", activity.LegalLink_ar);
        // While the activity is started, a write reaches its field at once through its listener.
        root.child("FooterLinks_EN").child("Company").child("AboutUs").setValue("https://www.realty-portal.example/en/us/");
        assertEquals("https://www.realty-portal.example/en/us/", activity.AboutUsLink);
        // The test expects listening to stop with the activity: the write made while stopped shows
        // only after restart.
        controller.stop();
        root.child("FooterLinks_EN/Company/AboutUs").setValue("https://www.realty-portal.example/en/team/");
        assertEquals("https://www.realty-portal.example/en/us/", activity.AboutUsLink);
        controller.restart();
        assertEquals("https://www.realty-portal.example/en/team/", activity.AboutUsLink);
    }

    @Test
    public void instanceIdFailureIsLogged() throws InterruptedException {
        start();
        // The instance-id request ends off the main thread and posts back. This loop therefore
        // polls at most 100 times at 100 ms, about 10 s, until the tag has a log. The test expects
        // the first entry to be the failure message.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("MainActivity").isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("getInstanceId failed", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    }

    @Test
    public void pushMessageEndsInNotificationThatOpensItsLink() {
        MainActivity activity = start();
        String link = "https://www.realty-portal.example/en/property-type/villa/";
        // The service is built and fed directly, the way the messaging system would deliver a
        // push.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender").addData("url", link).build());
        // LocalBroadcastManager delivers on the main looper, so the activity's receiver runs only
        // once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(link, shadowOf(notification).getContentText().toString());

        // Replays the intent that tapping the notification would send; it arrives through
        // onNewIntent.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(link, loadedUrl());
        String outside = "https://www.example.org/news";
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(outside)));
        // A "link" extra pointing off the site is handed to the installed viewer instead of the
        // WebView. "tel:123" has no handler, so nothing starts and the page stays as it was.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("link", outside));
        assertEquals(outside, nextStarted().getDataString());
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("link", "tel:123"));
        assertNull(nextStarted());
        assertEquals(link, loadedUrl());
    }

    /**
     * Resource id of the drawable behind the drawer header view, which tells the English picture
     * from the Arabic one.
     */
    private static int headerPicture(MainActivity activity) {
        return shadowOf(activity.findViewById(R.id.viewside).getBackground()).getCreatedFromResId();
    }
}
