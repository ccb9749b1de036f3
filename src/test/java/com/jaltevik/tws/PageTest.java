/*
 * Tests of the WebView's clients, each calling the callbacks directly as the WebView would. They
 * cover which links stay in the app, load and certificate errors, ad blocking through request
 * interception, the cache mode when offline, and the three outcomes of the file chooser.
 */
package com.jaltevik.tws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PageTest extends AppTest {
    private static final String VILLAS = "https://www.realty-portal.example/en/property-type/villa/";

    @Test
    public void siteLinksStayInTheAppOthersGoOutside() {
        start();
        WebViewClient client = shadowOf(MainActivity.WV).getWebViewClient();
        // Hidden first, so seeing it visible afterwards proves that the link load showed it.
        MainActivity.spinner.setVisibility(View.GONE);
        // A site link returns true and is loaded in the app's own WebView.
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.WV, VILLAS));
        assertEquals(VILLAS, loadedUrl());
        assertEquals(View.VISIBLE, MainActivity.spinner.getVisibility());
        // The second link has the site name only in its query, so these check that the decision
        // goes by host, not by text anywhere in the URL.
        String[] outsideLinks = {"https://www.facebook.com/realtyportal", "https://www.example.org/?from=realty-portal"};
        for (String outside : outsideLinks) {
            installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(outside)));
            client.shouldOverrideUrlLoading(MainActivity.WV, outside);
            assertEquals(outside, nextStarted().getDataString());
        }
        // Outside links are handed on without changing the page the WebView last loaded.
        assertEquals(VILLAS, loadedUrl());
        // From here on, Robolectric throws ActivityNotFoundException for intents that nothing
        // resolves. The whatsapp: link has no handler, so the client must still return true
        // without starting anything or failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(MainActivity.WV, "whatsapp://send?text=villa"));
        assertNull(nextStarted());
        client.onLoadResource(MainActivity.WV, VILLAS);
        // Loading a site resource triggers a javascript: URL that mentions zsiq_floatmain.
        assertTrue(loadedUrl().startsWith("javascript:") && loadedUrl().contains("zsiq_floatmain"));
    }

    @Test
    public void loadErrorHidesThePageAndSslErrorStopsIt() {
        start();
        WebViewClient client = shadowOf(MainActivity.WV).getWebViewClient();
        client.onPageStarted(MainActivity.WV, VILLAS, null);
        // An error between the start and finish of a page means the finished page is hidden and a
        // connection toast is shown.
        client.onReceivedError(MainActivity.WV, WebViewClient.ERROR_HOST_LOOKUP, "no host", VILLAS);
        client.onPageFinished(MainActivity.WV, VILLAS);
        assertEquals(View.GONE, MainActivity.WV.getVisibility());
        assertEquals("Please check your Internet connection", ShadowToast.getTextOfLatestToast());

        final List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // SSL_EXPIRED is the primary error here, which selects the expired-certificate wording
        // that the dialog must show.
        SslError error = new SslError(SslError.SSL_EXPIRED, new SslCertificate("site", "ca", "2020", "2021"), VILLAS);
        // Both buttons are tried in turn. The test expects cancel from each, so no choice lets an
        // expired certificate load.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            client.onReceivedSslError(MainActivity.WV, handler, error);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("The certificate has expired. The page was not loaded.", shadowOf(dialog).getMessage());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[cancel, cancel]", answers.toString());
    }

    @Test
    public void adRequestsGetAnEmptyResponse() throws Exception {
        start();
        WebViewClient client = shadowOf(MainActivity.WV).getWebViewClient();
        // A doubleclick.net subdomain gets the empty response, whose stream ends at once with -1.
        assertEquals(-1, client.shouldInterceptRequest(MainActivity.WV,
                "https://securepubads.g.doubleclick.net/tag/js/gpt.js").getData().read());
        assertNull(client.shouldInterceptRequest(MainActivity.WV, VILLAS));
        // Matching goes by host labels. A host that merely ends in the text, or a name that
        // appears only in the path, passes through as null, which means the WebView loads it
        // itself.
        assertNull(client.shouldInterceptRequest(MainActivity.WV, "https://notdoubleclick.net/doubleclick.net"));
    }

    @Test
    public void offlinePagesComeFromTheCache() {
        MainActivity activity = start();
        assertEquals(WebSettings.LOAD_DEFAULT, MainActivity.WV.getSettings().getCacheMode());
        // A null active network means offline, and loadPage then switches to serving stored pages
        // first.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.loadPage(VILLAS, VILLAS);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, MainActivity.WV.getSettings().getCacheMode());
    }

    @Test
    public void fileChooserGivesThePageThePickedPicture() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        WebChromeClient chrome = shadowOf(MainActivity.WV).getWebChromeClient();
        final List<Uri[]> given = new ArrayList<>();
        ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                given.add(value);
            }
        };
        Uri picked = Uri.parse("content://media/external/images/media/7");
        chrome.onShowFileChooser(MainActivity.WV, page, null);
        // The file chooser is started for a result as an ACTION_CHOOSER intent.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // First round: an OK result carrying a picture gives the page an array holding exactly
        // that URI.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, given.get(0));

        chrome.onShowFileChooser(MainActivity.WV, page, null);
        // Second round: a cancel still answers the page, with null, so that it can ask again
        // later.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(given.get(1));

        // Third round: with a camera app installed and the media store provider in place, an OK
        // result without data gives the page a file: URI for a JPEG_…jpg file.
        installHandler(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        chrome.onShowFileChooser(MainActivity.WV, page, null);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(given.get(2)[0].toString().matches("file:.*/JPEG_.*\\.jpg"));
    }

    /** Turns a file address into a content one when it leaves the app, as a phone's media store does. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded. The other operations store nothing
            // and return empty results.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
