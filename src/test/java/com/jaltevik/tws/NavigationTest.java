/*
 * Tests the ways of moving around the app. They cover drawer items that load pages, fold a group,
 * share or rate, and the bottom bar and toolbar menu. They also cover the contact and social
 * dialogs, and the back key's order: drawer first, then page history, then the exit dialog.
 */
package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class NavigationTest extends AppTest {
    /**
     * The store page that share text ends with, and that both rating and declining to exit open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.realtyportal";

    @Test
    public void drawerItemsLoadPagesFoldGroupsAndShare() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu menu = drawerMenu(activity);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, a page item loads its URL and then closes the drawer.
        menu.performIdentifierAction(R.id.Properties3, 0);
        assertEquals("https://www.realty-portal.example/en/property-type/villa/", loadedUrl());
        assertTrue(closes(drawer));

        // OuerSer_Head toggles its group. The first tap shows OuerSer2 and swaps the title to
        // OuerSer_Down; the second hides it and restores the title.
        menu.performIdentifierAction(R.id.OuerSer_Head, 0);
        assertTrue(menu.findItem(R.id.OuerSer2).isVisible());
        assertEquals(activity.getString(R.string.OuerSer_Down), menu.findItem(R.id.OuerSer_Head).getTitle());
        menu.performIdentifierAction(R.id.OuerSer_Head, 0);
        assertFalse(menu.findItem(R.id.OuerSer2).isVisible());
        assertEquals(activity.getString(R.string.OuerSer_Head), menu.findItem(R.id.OuerSer_Head).getTitle());

        // Share goes through a chooser (see sharedText), while rate opens the store page directly.
        menu.performIdentifierAction(R.id.Share, 0);
        assertTrue(sharedText(nextStarted()).endsWith(STORE));
        menu.performIdentifierAction(R.id.ratee, 0);
        assertEquals(STORE, nextStarted().getDataString());
    }

    @Test
    public void bottomBarAndToolbarMenu() {
        MainActivity activity = start();
        BottomNavigationView bar = activity.findViewById(R.id.navigationView);
        // Another page is loaded first, so Home is seen to change the URL rather than leave it as
        // it was.
        MainActivity.WV.loadUrl("https://www.realty-portal.example/en/contact-us/");
        bar.setSelectedItemId(R.id.Home_navv);
        assertEquals("https://www.realty-portal.example/en/", loadedUrl());
        bar.setSelectedItemId(R.id.Share_navv);
        // The shared text ends with two spaces and then the home URL that Home has just loaded.
        assertTrue(sharedText(nextStarted()).endsWith("  https://www.realty-portal.example/en/"));

        MainActivity.WV.loadUrl("https://www.realty-portal.example/en/contact-us/");
        // The toolbar's own home and share items behave like the bottom bar's, and home also sets
        // the toolbar title.
        shadowOf(activity).clickMenuItem(R.id.homee);
        assertEquals("https://www.realty-portal.example/en/", loadedUrl());
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        shadowOf(activity).clickMenuItem(R.id.shareid);
        assertTrue(sharedText(nextStarted()).endsWith("  https://www.realty-portal.example/en/"));
    }

    @Test
    public void contactDialogHandsOnPhoneAndEmail() {
        MainActivity activity = start();
        // The contact item both loads the contact page and opens the phone/e-mail dialog. The
        // bottom bar's contact item opens that dialog too.
        drawerMenu(activity).performIdentifierAction(R.id.calllingus, 0);
        assertEquals("https://www.realty-portal.example/en/contact-us/", loadedUrl());
        clickDialogItem(0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.phone), dial.getDataString());
        ((BottomNavigationView) activity.findViewById(R.id.navigationView)).setSelectedItemId(R.id.Contact_navv);
        clickDialogItem(1);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@realty-portal.example", mail.getDataString());
    }

    @Test
    public void socialDialogOpensThePageOutside() {
        MainActivity activity = start();
        drawerMenu(activity).performIdentifierAction(R.id.Social, 0);
        // Position 2 is the third page in FragNewSocial's order.
        clickDialogItem(2);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://www.linkedin.com/"));
    }

    @Test
    public void backClosesDrawerThenGoesBackThenAsksToExit() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Each press does one thing: it closes the open drawer, or else goes back in the WebView
        // if it can, or else asks whether to exit.
        activity.onBackPressed();
        assertTrue(closes(drawer));
        shadowOf(MainActivity.WV).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(MainActivity.WV).getGoBackInvocations());

        shadowOf(MainActivity.WV).setCanGoBack(false);
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exittQwes), shadowOf(exit).getMessage());
        // The exit dialog's negative button opens the store page, and its positive button finishes
        // the activity.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(STORE, nextStarted().getDataString());
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static boolean closes(DrawerLayout drawer) {
        // Idling for a second lets the drawer's close animation run out before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that would draw the end of the slide
        shadowOf(Looper.getMainLooper()).idle();
        return !drawer.isDrawerOpen(GravityCompat.START);
    }

    private static String sharedText(Intent chooser) {
        // The chooser wraps the original share intent under EXTRA_INTENT, and that intent's
        // EXTRA_TEXT holds the message.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
