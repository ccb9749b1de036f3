/*
 * Hosts a single WebView that shows the portal site, with a drawer menu, a bottom navigation bar
 * and a toolbar menu that all turn a choice into a loadPage call. loadPage sets up the WebView and
 * installs a client that blocks ad requests, keeps site links inside the app and strips page
 * chrome. While the activity is started, twenty Firebase listeners keep the English and Arabic
 * footer-link fields current. Local broadcasts received between onResume and onPause become system
 * notifications. Tapping a notification carries a "link" extra back through onNewIntent, which
 * either loads the link in the WebView or opens it externally. Uploads from a page's file input go
 * through a chooser that offers the camera and the gallery, and onActivityResult passes the result
 * back to the page.
 */
package com.jaltevik.tws;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jaltevik.tws.Helper.LocalHelper;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shared view state lives in static fields such as WV, spinner and isPageError, which the nested
 * WebViewClient subclasses read directly. It also implements the drawer's item listener, while the
 * bottom bar gets its own listener instance.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity";
    /**
     * Pending Lollipop-and-later upload callback. onShowFileChooser sets it, and onActivityResult
     * answers it exactly once and then clears it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * A "file:"-prefixed absolute path to the camera output file. onActivityResult uses it when
     * the picker returns OK with no data, which is what the camera path produces.
     */
    private String mCameraPhotoPath;
    public static final String USER_AGENT_FAKE="Mozilla/5.0 (Linux; <Android Version>; <Build Tag etc.>) AppleWebKit/<WebKit Rev> (KHTML, like Gecko) Chrome/<Chrome Rev> Mobile Safari/<WebKit Rev>";
     public static final String COMPLETED_ONBOARDING_PREF_NAME = "Onboarding Completed";
    /**
     * Static fields here outlive any single instance. Callbacks written as inner classes reach
     * them without holding a MainActivity reference.
     */
    public static ProgressDialog dialog;
    public static ImageView imgNotNet;
    NavigationView navigationView;
    public static String notifyLink ;
    public static boolean isPageError;
    public static String lang;
    public static String title;
    /**
     * Both request codes equal 1, so onActivityResult cannot tell them apart by code. It chooses
     * the upload path by SDK level instead: Lollipop and later use mFilePathCallback, older
     * versions use mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Creates an empty, uniquely named JPEG in the public Pictures directory to serve as the
     * camera's output target. createTempFile inserts generated characters between the prefix and
     * the ".jpg" suffix, so two calls within the same second still get different names. An
     * IOException propagates to the caller, for example when storage is unavailable or the storage
     * permission requested in onCreate was not granted.
     */
    private File createImageFile() throws IOException {
        // The timestamp uses the default locale and the pattern yyyyMMdd_HHmmss, giving a prefix
        // of the form JPEG_<date>_<time>_.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    SharedPreferences prefs;
    SharedPreferences.Editor prefEditor;
    private SharedPreferences sharedPreferences;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context that
        // LocalHelper.onAttach returns for the incoming base and the "en" argument. That is why
        // the layout-direction work in onCreate runs against getResources() afterwards.
        super.attachBaseContext(LocalHelper.onAttach(newBase, "en"));
    }

    View viewside;
    /**
     * Maps each registered listener to the reference it was added to, so onStop can detach each
     * one from the right node. Keys are listener objects, so a new anonymous listener in every
     * onStart never collides with a stale one.
     */
    private final Map<ValueEventListener, DatabaseReference> listeners = new HashMap<>();

    @Override
    public void onStart() {
        // Registers twenty value listeners: ten nodes under the English footer tree and the same
        // ten under the Arabic tree. Each callback writes one String field. A field stays null
        // until its first snapshot arrives, and getValue(String.class) yields null when the node
        // is absent. Errors are ignored, so a field keeps its last value.
        super.onStart();

        // The same pattern repeats for every node: listen() attaches the listener and records it,
        // and onDataChange overwrites the matching *Link field on each server change, not just
        // once.
        listen(AboutUs, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                AboutUsLink = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(CommunityBlog, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                CommunityBlogLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        listen(Rewards, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                RewardsLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(WorkWithUS, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                WorkWithUSLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(MeetTeam, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                MeetTeamLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(Account, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                AccountLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        listen(Legal, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                LegalLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(ContactSupport, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ContactSupportLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        listen(AffiliateProgram, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                AffiliateProgramLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        listen(PrivacyPolicy, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                PrivacyPolicyLink = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        // The _ar listeners mirror the English ones above, but they read the FooterLinks_AR
        // subtree into the *_ar fields.
        listen(AboutUs_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                AboutUsLink_ar = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(CommunityBlog_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                CommunityBlogLink_ar = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        listen(Rewards_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                RewardsLink_ar = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(WorkWithUS_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                WorkWithUSLink_ar = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(MeetTeam_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                MeetTeamLink_ar = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(Account_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                AccountLink_ar = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        listen(Legal_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                LegalLink_ar = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        listen(ContactSupport_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ContactSupportLink_ar = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        listen(AffiliateProgram_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                AffiliateProgramLink_ar = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        listen(PrivacyPolicy_ar, new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                PrivacyPolicyLink_ar = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * addValueEventListener returns the listener it was given, so that listener becomes the map
     * key and ref the value. This is the only place the map grows, and it keeps registration and
     * later removal paired.
     */
    private void listen(DatabaseReference ref, ValueEventListener listener) {
        listeners.put(ref.addValueEventListener(listener), ref);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches every listener that onStart attached, so no snapshot callbacks run while the
        // activity is stopped. Clearing the map afterwards stops the next onStart from removing
        // already-detached listeners and keeps the map at twenty entries per start.
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : listeners.entrySet()) {
            entry.getValue().removeEventListener(entry.getKey());
        }
        listeners.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Routes a finished picker back to whichever WebView callback is pending. Results for
        // other request codes go to super. After a callback is answered it is set to null, so a
        // late or repeated result is passed to super instead of reaching a callback that has
        // already been answered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // results starts as null. A cancelled or failed pick delivers null to the page, which
            // lets the file input be used again.
            if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
                Uri[] results = null;

                // Check that the response is a good one
                if(resultCode == RESULT_OK) {
                    // With RESULT_OK and no data URI, the result is taken to be the camera
                    // capture. The photo path saved by onShowFileChooser is sent as a
                    // single-element array. If no path was saved, null is sent.
                    if(intent == null || intent.getData() == null) {
                        // If there is not data, then we may have taken a photo
                        if(mCameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    } else {
                        // A gallery or document pick returns its content URI as the data string,
                        // which becomes the single result.
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }

                // The callback is answered before it is cleared, so the page always gets a reply
                // for the chooser it opened.
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else {
            // Older WebView versions use the single-Uri callback set by openFileChooser. Unrelated
            // request codes, or a missing callback, go to super.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if (requestCode != FILECHOOSER_RESULTCODE || mUploadMessage == null) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }

                if (requestCode == FILECHOOSER_RESULTCODE) {

                    if (null == mUploadMessage) {

                        return;

                    }

                    Uri result = null;

                    try {

                        // A non-OK result yields null. On OK, a null intent means the camera wrote
                        // to mCapturedImageURI. Otherwise the picked item's data URI is used. Any
                        // exception here is shown as a long toast, and the callback still receives
                        // whatever result held, possibly null.
                        if (resultCode != RESULT_OK) {

                            result = null;

                        } else {

                            // retrieve from the private variable if the intent is null
                            result = intent == null ? mCapturedImageURI : intent.getData();


                        }

                    } catch (Exception e) {

                        Toast.makeText(getApplicationContext(), "activity :"+e,

                                Toast.LENGTH_LONG).show();

                    }

                    // Answers the legacy callback once and clears it, like the Lollipop branch.
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;

                }
                return;
            }
        }
    }

    private NotificationManager notifManager;
    public NotificationManager notificationManager;
    public ConstraintLayout container;
    RelativeLayout containerr;
    /**
     * Framework FragmentManager taken when the instance is built. The language, contact and social
     * dialogs are shown through it.
     */
    public static Fragment fragment;
    FragmentManager manager = getFragmentManager();
    Menu menu;
    RelativeLayout relativeLayout;
    int color =   0xffffff;
    public static ProgressBar spinner;
    /**
     * The single WebView. It is static so the nested clients and ClickEventCode can reach it. It
     * is assigned in onCreate before any loadPage call.
     */
    public static WebView WV;
    /**
     * Legacy single-Uri upload callback used below Lollipop, along with mCapturedImageURI, the
     * file the camera intent was told to write.
     */
    private ValueCallback<Uri> mUploadMessage;
    private Uri mCapturedImageURI = null;
    public static PackageManager packageManager;
    /**
     * These references are built when the activity object is constructed, before onCreate. The
     * English paths are FooterLinks_EN/Company/<name> and FooterLinks_EN/Support/<name>.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference reference = firebaseDatabase.getReference();
    private DatabaseReference footerLinks = reference.child("FooterLinks_EN");
    private DatabaseReference Company = footerLinks.child("Company");
    private DatabaseReference AboutUs = Company.child("AboutUs");
    private DatabaseReference CommunityBlog = Company.child("CommunityBlog");
    private DatabaseReference Rewards = Company.child("Rewards");
    private DatabaseReference WorkWithUS = Company.child("WorkWithUS");
    private DatabaseReference MeetTeam = Company.child("MeetTeam");
    private DatabaseReference Support = footerLinks.child("Support");
    private DatabaseReference Account = Support.child("Account");
    private DatabaseReference Legal = Support.child("Legal");
    private DatabaseReference ContactSupport = Support.child("ContactSupport");
    private DatabaseReference AffiliateProgram = Support.child("AffiliateProgram");
    /**
     * The privacy-policy reference reads the key "PrivacyPolicyNewww", not "PrivacyPolicy". A
     * change to the database key has to be matched here and in the Arabic counterpart.
     */
    private DatabaseReference PrivacyPolicy = Support.child("PrivacyPolicyNewww");

    /**
     * The Arabic tree repeats the English structure under FooterLinks_AR, with the same child
     * keys.
     */
    private DatabaseReference footerLinks_ar = reference.child("FooterLinks_AR");
    private DatabaseReference Company_ar = footerLinks_ar.child("Company");
    private DatabaseReference AboutUs_ar = Company_ar.child("AboutUs");
    private DatabaseReference CommunityBlog_ar = Company_ar.child("CommunityBlog");
    private DatabaseReference Rewards_ar = Company_ar.child("Rewards");
    private DatabaseReference WorkWithUS_ar = Company_ar.child("WorkWithUS");
    private DatabaseReference MeetTeam_ar = Company_ar.child("MeetTeam");
    private DatabaseReference Support_ar = footerLinks_ar.child("Support");
    private DatabaseReference Account_ar = Support_ar.child("Account");
    private DatabaseReference Legal_ar = Support_ar.child("Legal");
    private DatabaseReference ContactSupport_ar = Support_ar.child("ContactSupport");
    private DatabaseReference AffiliateProgram_ar = Support_ar.child("AffiliateProgram");
    private DatabaseReference PrivacyPolicy_ar = Support_ar.child("PrivacyPolicyNewww");
    /**
     * Filled only by the onStart listeners, and null until the first snapshot for each node
     * arrives.
     */
    String AboutUsLink, CommunityBlogLink, RewardsLink, WorkWithUSLink, MeetTeamLink
            , AccountLink, LegalLink, ContactSupportLink, AffiliateProgramLink, PrivacyPolicyLink
            , AboutUsLink_ar, CommunityBlogLink_ar, RewardsLink_ar, WorkWithUSLink_ar,
            MeetTeamLink_ar, AccountLink_ar, LegalLink_ar, ContactSupportLink_ar, AffiliateProgramLink_ar
            , PrivacyPolicyLink_ar;
    /**
     * Decides which of loadPage's two URLs is loaded. onCreate sets it from the default locale
     * near its end, so a loadPage call earlier in the first onCreate sees whatever value the field
     * held before.
     */
    public static String language ;
    public static Date currentTime;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated views pick it
        // up.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        relativeLayout = findViewById(R.id.activity_main);
        // WV must be assigned before loadPage runs, because loadPage dereferences it
        // unconditionally.
        WV = findViewById(R.id.webView1);
        WV.setScrollbarFadingEnabled(true);
        imgnonet = findViewById(R.id.imgnonet);
        currentTime = Calendar.getInstance().getTime();
        findViewById(R.id.drawer_layout).requestFocus();

        // Cookies are accepted globally. Third-party cookies per WebView exist only from Lollipop,
        // hence the version check.
        CookieManager.getInstance().setAcceptCookie(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().setAcceptThirdPartyCookies(WV, true);
        }
        navigation = findViewById(R.id.navigationView);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        spinner = findViewById(R.id.circular_progress);

        packageManager = this.getPackageManager();
        // Turns off checkable state for the bottom bar's second item, at index 1, so selecting it
        // does not leave it highlighted.
        navigation.getMenu().getItem(1).setCheckable(false);
        viewside=findViewById(R.id.viewside);

        // Picks the side-panel drawable and the layout direction from the default locale. Arabic
        // gets the "ar" drawable and a right-to-left layout. English and every other language get
        // the default drawable and left-to-right. setBackgroundDrawable is used only below Jelly
        // Bean, where setBackground does not exist.
        if (Locale.getDefault().getLanguage().equals("ar")){

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                viewside.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.navdlpdsar)); }
            else {
                viewside.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.navdlpdsar)); }

            // The direction is written into the shared resource Configuration and pushed back with
            // updateConfiguration, so views inflated later in this activity are laid out in that
            // direction.
            Configuration newConf = getResources().getConfiguration();
            newConf.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(newConf, getResources().getDisplayMetrics());

        }
        else if (Locale.getDefault().getLanguage().equals("en")){

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                viewside.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.navdlpds)); }
            else {
                viewside.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.navdlpds)); }

            Configuration newConf = getResources().getConfiguration();
            newConf.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(newConf, getResources().getDisplayMetrics());

        }else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                viewside.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.navdlpds)); }
            else {
                viewside.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.navdlpds)); }

            Configuration newConf = getResources().getConfiguration();
            newConf.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(newConf, getResources().getDisplayMetrics());

        }

        // Requests the Firebase instance ID. Failure is logged as a warning and success only as a
        // debug line. The token itself is not read here.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                Log.d("tokkenn", "tokkenn received");

            }
        });

        // The toggle links the toolbar's hamburger icon to the drawer. syncState updates the icon
        // to match the drawer's current open state.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Loads the home page for the locale. Both arguments are the same URL in each branch, so
        // the outcome does not depend on language, which has not yet been set from the locale at
        // this point.
        if (Locale.getDefault().getLanguage().equals("ar")){
            loadPage("https://www.realty-portal.example/" ,"https://www.realty-portal.example/" );

        }else if (Locale.getDefault().getLanguage().equals("en")){
            loadPage("https://www.realty-portal.example/en/" ,"https://www.realty-portal.example/en/" );

        }else {
            loadPage("https://www.realty-portal.example/en/" ,"https://www.realty-portal.example/en/" );

        }
        // These settings are applied after the first loadPage call has started. loadPage sets DOM
        // storage and app cache itself, so the initial load does not depend on these lines.
        WV.clearCache(true);
        WV.getSettings().setDomStorageEnabled(true);
        WV.getSettings().setAppCacheEnabled(true);
        WV.getSettings().setLoadsImagesAutomatically(true);
        // Resizing the window for the soft keyboard keeps focused page inputs above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The receiver acts only on the "pushNotification" action, even though onResume also
        // registers it for "registrationComplete". The broadcast's "message" extra is stored in
        // the static field and passed as createNotification's link argument, so it becomes the
        // "link" that tapping the notification delivers back to onNewIntent.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    message = intent.getStringExtra("message");
                    try {
                        createNotification("Realty Portal"
                                , getApplicationContext(), message);
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        try {
            // The launch intent is handled like a later one, so a notification tap that starts a
            // fresh activity still opens its link. Any exception from that handling is swallowed,
            // so a bad link cannot abort onCreate.
            onNewIntent(getIntent());
        }catch (Exception e){

        }

        // Asks for storage write permission on Marshmallow and later, which the camera upload path
        // needs in order to create files in public Pictures. The result is not awaited, and
        // onCreate continues immediately.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        }
        // Handles file inputs on web pages. onShowFileChooser serves Lollipop and later, and the
        // openFileChooser overloads serve older WebView versions. Both build a chooser offering a
        // camera capture and an image picker.
        WV.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A pending callback from an earlier chooser is answered with null before being
                // replaced, so that page input is released and not left waiting.
                if(mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                // The camera option is offered only when some app can handle image capture and its
                // output file could be created. Otherwise takePictureIntent ends up null and only
                // the picker is shown.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if(takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e(TAG, "Unable to create Image File", ex);
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The "file:" path is kept for onActivityResult. EXTRA_OUTPUT tells the
                        // camera app to write the full image into that file instead of returning a
                        // thumbnail.
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                // The picker side is limited to openable image content, so only streams the page
                // can read are offered.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                // An empty array rather than null keeps EXTRA_INITIAL_INTENTS valid when the
                // camera is unavailable.
                if(takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The chooser lists the picker as its main intent and the camera as an extra
                // entry. Returning true tells WebView that this app will answer filePathCallback.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
                return true;
            }
            // These overloads carry no @Override because the public WebChromeClient API does not
            // declare them. The one- and three-argument forms delegate here, and acceptType and
            // capture are not used to filter anything.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
            {

                mUploadMessage = uploadMsg;

                // The camera target folder under public Pictures is created on demand. mkdirs
                // reports failure only through its ignored return value.
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");



                if (!imageStorageDir.exists()) {

                    imageStorageDir.mkdirs();
                }



                // Naming the file with System.currentTimeMillis keeps it unique per call.
                // mCapturedImageURI remembers it for the null-intent case in onActivityResult.
                File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");



                mCapturedImageURI = Uri.fromFile(file);



                final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);



                Intent i = new Intent(Intent.ACTION_GET_CONTENT);

                i.addCategory(Intent.CATEGORY_OPENABLE);

                i.setType("image/*");



                Intent chooserIntent = Intent.createChooser(i, "Image Chooser");



                // createChooser wraps the picker. The capture intent, added as an initial intent,
                // appears as an extra option in the same list.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});



                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);



            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg)

            {

                openFileChooser(uploadMsg, "");

            }



            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)

            {

                openFileChooser(uploadMsg, acceptType);

            }

        });

        // Consuming long clicks and disabling them stops WebView's text-selection and context
        // handling on press-and-hold.
        WV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WV.setLongClickable(false);



        //paper
        Paper.init(this);

        // Paper must be initialised before book() is used. A missing stored language is seeded
        // with "en". The in-memory value is then always overwritten from the default locale: "ar"
        // for Arabic, "en" for everything else.
        language = Paper.book().read("language");
        if (language == null)
            Paper.book().write("language", "en");

        if (Locale.getDefault().getLanguage().equals("ar")){
            language = "ar" ;

        }else if (Locale.getDefault().getLanguage().equals("en")){
            language = "en" ;
        }else {
            language = "en" ;
        }

        // Both first-start helpers depend on views set up above. chooseLanguageOnFirstStart needs
        // manager, and showPropertiesOnFirstStart needs navigationView.
        chooseLanguageOnFirstStart();
        showPropertiesOnFirstStart();
    }

    /**
     * Runs once per install. The presence of the "FirstTime222" key, not its value, is the flag.
     * On that first run the Properties header and its eight entries are made visible. commit
     * writes synchronously, so a crash right after cannot replay the step.
     */
    private void showPropertiesOnFirstStart() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (!settings.contains("FirstTime222")){
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("FirstTime222", true);
            editor.commit();
            menu = navigationView.getMenu();
            menu.findItem(R.id.Properties_Head).setVisible(true);

            menu.findItem(R.id.Properties1).setVisible(true);
            menu.findItem(R.id.Properties2).setVisible(true);
            menu.findItem(R.id.Properties3).setVisible(true);
            menu.findItem(R.id.Properties4).setVisible(true);
            menu.findItem(R.id.Properties5).setVisible(true);
            menu.findItem(R.id.Properties6).setVisible(true);
            menu.findItem(R.id.Properties7).setVisible(true);
            menu.findItem(R.id.Properties8).setVisible(true);

        }
    }

    @Override
    protected void onNewIntent(Intent intent)  {
        // Only a non-null "link" extra is acted on. Hosts of the site are loaded in the WebView,
        // with the same URL for both language slots. Other http or https links open in an external
        // viewer when one can handle them. Any other scheme is ignored.
        String link = intent.getStringExtra("link");
        if (!(link==null)){
            Uri linkUri = Uri.parse(link);
            if (isSiteUri(linkUri)) {
                loadPage(link, link);
            } else if (isWebUri(linkUri)) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, linkUri);
                if (viewIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(viewIntent);
                }
            }

        }
    }

    /**
     * Case-insensitive check that the scheme is http or https. A relative or scheme-less URI has a
     * null scheme and returns false.
     */
    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return scheme != null
                && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"));
    }

    /**
     * Accepts only web URIs whose host is exactly the site's domain or a dot-separated subdomain
     * of it. Requiring the leading dot means a host that merely ends with the same letters, with
     * no dot before them, does not match.
     */
    private static boolean isSiteUri(Uri uri) {
        String host = uri.getHost();
        if (!isWebUri(uri) || host == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language. This matters for
        // characters like I, which lowercase differently in some locales.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("realty-portal.example") || host.endsWith(".realty-portal.example");
    }
    /**
     * Shows the language dialog only on the first launch, keyed on the presence of "FirstTime22".
     * The key is written before the dialog is shown, so dismissing it or crashing still counts as
     * shown.
     */
    public void chooseLanguageOnFirstStart(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (!settings.contains("FirstTime22")){
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("FirstTime22", true);
            editor.commit();
            new Fraglang().show(manager,"dialog");
        }
    }
    /**
     * Intercepts only key-down events for the back key. With WebView history, the current URL's
     * substrings decide between the exit dialog, a toast and stepping back one page. Without
     * history, the exit dialog shows. Returning true consumes the key in every back case.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        String url = WV.getUrl();
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (WV.canGoBack() == true) {

                if (url.contains("url")) {
                    showExitDialog();
                } else if (url.contains("url")) {
                    Toast.makeText(this , "Press the X button.", Toast.LENGTH_SHORT).show();
                } else if (url.contains("url")
                        || url.contains("file:///android_asset/error_page.html")
                        || url.contains("url")) {
                    showExitDialog();
                } else {
                    WV.goBack();
                }
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public static String jss;
    /**
     * Enables JavaScript and replaces the WebView's client with one that runs jss after every
     * finished page, on KitKat and later. Because a WebView has only one client, this drops the
     * HelloWebViewClient behaviour that loadPage installed until loadPage runs again.
     */
    public void ClickEventCode(){
        WV.getSettings().setJavaScriptEnabled(true);
        // The script clicks the first element with class btn-active-modal. The evaluation result
        // passed to the empty callback is discarded.
        jss = "javascript:document.getElementsByClassName('btn-active-modal').value='android';" +
                "document.getElementsByClassName('btn-active-modal')[0].click()";
        WV.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(jss, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps site navigation inside the app, sends every other link out, hides injected page
     * chrome, tracks load errors and blocks pages with certificate problems. loadPage installs a
     * subclass of it, adding ad filtering, on every call.
     */
    private  class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Site URLs are loaded in this WebView with the spinner shown, unless they contain one
            // of the four social-site substrings. Matching URLs, and any URL off the site, are
            // offered to an external app when one resolves. Returning true in every case means
            // WebView never follows a link by itself.
            if (isSiteUri(Uri.parse(url)) && !url.contains("facebook") && !url.contains("twitter") && !url.contains("plus.google.com") && !url.contains("linkedin")) {
                spinner.setVisibility(View.VISIBLE);
                view.loadUrl(url);
            } else if (url.contains("facebook") || url.contains("twitter") || url.contains("plus.google.com") || url.contains("linkedin")) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (marketIntent.resolveActivity(getPackageManager()) != null) {
                    view.getContext().startActivity(marketIntent);
                }
            } else {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (marketIntent.resolveActivity(getPackageManager()) != null) {
                    view.getContext().startActivity(marketIntent);
                }
            }
            return true;
        }

        /**
         * Re-enables JavaScript and hides the spinner. If an error was recorded since the page
         * started, the WebView is hidden and a connectivity toast shown. Only loadPage makes it
         * visible again.
         */
        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            WV.getSettings().setJavaScriptEnabled(true);
            spinner.setVisibility(View.GONE);
            if (isPageError == true){
                WV.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Please check your Internet connection"
                        , Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Records the failure for onPageFinished. onPageStarted resets the flag, so an error
         * affects only the load during which it happened.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isPageError = true;
        }

        /**
         * Runs on every resource load, so the removal scripts are reapplied as the page fills in.
         * Each script removes the first match for its selector. When nothing matches, the script
         * fails inside the page, and the Java catch only covers exceptions thrown by loadUrl
         * itself.
         */
        @Override
        public void onLoadResource(WebView view, String url){
            try
            {
                WV.loadUrl("javascript:(function() { " +
                        "var head = document.getElementsByClassName('bravo_header')[0];" +
                        "head.parentNode.removeChild(head);" +
                        "})()");
                WV.loadUrl("javascript:(function() { " +
                        "var head = document.getElementsByTagName('header')[0];" +
                        "head.parentNode.removeChild(head);" +
                        "})()");
                WV.loadUrl("javascript:(function() { " +
                        "var head = document.getElementsByTagName('footer')[0];" +
                        "head.parentNode.removeChild(head);" +
                        "})()");
                WV.loadUrl("javascript:(function() { " +
                        "var head = document.getElementsByClassName('zsiq_floatmain zsiq_theme1 siq_bR zsiq_seasonal')[0];" +
                        "head.parentNode.removeChild(head);" +
                        "})()");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        /**
         * Clears the error flag for the new load and schedules a fallback that hides the spinner
         * after 2000 ms, even if onPageFinished has not run yet. The Handler is created on the
         * calling main thread, so the runnable runs there too.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isPageError = false;
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    spinner.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, 2000);
        }

        /**
         * Shows the reason for a certificate problem and always cancels the load. Both buttons
         * call cancel, so proceed is never reached. An unlisted primary error keeps the generic
         * text. For example, SSL_EXPIRED produces "The certificate has expired. The page was not
         * loaded."
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            String message = "SSL Certificate error.";
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page was not loaded.";

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * Posts or replaces the single notification. aMessage becomes the title and ticker, and link
     * goes into the tap intent's "link" extra for onNewIntent. The content text comes from the
     * static MyFirebaseMessagingService.url, not from any argument.
     */
    public void createNotification(String aMessage, Context context
            , String link) {
        // A fixed ID of 0 means each call replaces the previous notification instead of adding
        // another.
        final int NOTIFY_ID = 0;
        String NOTIFICATION_CHANNEL_ID ;
        String channelName ;

        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NOTIFICATION_CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
        channelName = context.getString(R.string.default_notification_channel_title);

        // The manager is looked up once and cached for later calls.
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); }

            NotificationCompat.Builder builder = null;
            // From Oreo on, notifications need a channel. It is created with high importance and
            // vibration only if it does not already exist, because importance and vibration cannot
            // be changed by later code once the channel exists.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mNotificationChannel = notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
                if (mNotificationChannel == null) {
                    mNotificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                    mNotificationChannel.enableVibration(true);
                    mNotificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notifManager.createNotificationChannel(mNotificationChannel);
                }
                builder =
                        new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
                final Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front
                // and delivers the intent to onNewIntent instead of stacking a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("link", link);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras. Tapping an older notification therefore delivers the newest link.
                final PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentTitle(aMessage)
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentText(MyFirebaseMessagingService.url)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setSound(defaultRingtoneUri)
                        .setContentIntent(pendingIntent)
                        .setTicker(aMessage)
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            }else {
                // Before Oreo there are no channels. The channel ID is ignored by the system, and
                // setPriority(PRIORITY_HIGH) plays the role that channel importance plays above.
                builder =
                        new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
                final Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("link", link);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentTitle(aMessage)
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentText(MyFirebaseMessagingService.url)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setTicker(aMessage)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setSound(defaultRingtoneUri)
                        .setVibrate(new long[]{100, 200, 300, 400,
                                500, 400, 300, 200, 400})
                        .setPriority(Notification.PRIORITY_HIGH);

            }
            notifManager.notify(NOTIFY_ID, builder.build());

    }


    /**
     * Back handling in priority order: close an open start drawer, then an open end drawer, then
     * step back in WebView history, and only then offer the exit dialog.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else if (WV.canGoBack() == true) {
            WV.goBack();
        } else {
            showExitDialog();
        }
    }
    /**
     * Requires the whole sequence to match the platform's email pattern, not just a substring of
     * it.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Positive button finishes the activity. Negative button opens the app's store listing through
     * a VIEW intent. Dismissing the dialog leaves the activity as it is.
     */
    public void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.exitt);
        alertDialogBuilder.setIcon(R.drawable.exit);
        alertDialogBuilder.setMessage(R.string.exittQwes);
        alertDialogBuilder.setPositiveButton(R.string.exitt,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton(R.string.rateapp,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +
                        "com.example.realtyportal");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        alertDialogBuilder.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The toolbar home item loads the site root for the current language. Share sends the page
     * title and original URL as plain text through a chooser.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.homee) {

            getSupportActionBar().setTitle(R.string.HomeNew);
            loadPage("https://www.realty-portal.example/en/" ,"https://www.realty-portal.example/" );
            return  true;

        } else if (id == R.id.shareid) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, WV.getTitle()+"  "+ WV.getOriginalUrl()
            );
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share App using"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Bottom-bar handling. Each item is made non-checkable before acting, so the bar does not keep
     * it highlighted. Returning true marks the selection as handled, and unknown IDs return false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.Home_navv:
                    item.setCheckable(false);

                    loadPage("https://www.realty-portal.example/en/" ,"https://www.realty-portal.example/" );

                    return true;
                case R.id.Contact_navv:
                    item.setCheckable(false);
                    new fragPhonEmail().show(manager,"dialog");

                    return true;

                case R.id.Language_navv:

                    item.setCheckable(false);

                    new Fraglang().show(manager,"dialog");

                    return true;
                case R.id.Share_navv:
                    item.setCheckable(false);

                // Sends the current page's title and original URL, two spaces apart, as a text
                // share.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, WV.getTitle()+"  "+ WV.getOriginalUrl()
                );
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share the page using : ▼"));
                    return true;
            }
            return false;
        }
    };

    BottomNavigationView navigation;
    ImageView imgnonet ;

    /**
     * Sets up the WebView and loads url when language is "en" or anything other than "ar", and
     * url_ar when it is "ar". It also reinstalls a fresh ad-filtering client each time. Any
     * exception during setup results in an "Error!!" toast instead of a load.
     */
    @SuppressWarnings({"unused", "deprecation"})
    @SuppressLint("SetJavaScriptEnabled")
    public void loadPage(String url,String url_ar) {
        // The WebView is made visible again here because onPageFinished hides it after a failed
        // load.
        spinner.setVisibility(View.VISIBLE);
        try {
            WV.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            WebSettings mWebViewSettings = WV.getSettings();
            mWebViewSettings.setJavaScriptEnabled(true);
            mWebViewSettings.setLoadWithOverviewMode(true);
            WV.getSettings().setLoadsImagesAutomatically(true);
            WV.getSettings().setDomStorageEnabled(true);
            WV.getSettings().setDatabaseEnabled(true);
            WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // WebSQL databases go to a private app directory, and the application cache goes to
            // the app's cache directory.
            String parentPath = getDir("database", Context.MODE_PRIVATE).getPath();
            WV.getSettings().setDatabasePath(parentPath);
            // The app-cache ceiling is 1024 × 1024 × 5 = 5,242,880 bytes, which is 5 MiB.
            WV.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
            File appCacheDir = getApplicationContext().getCacheDir();
            String appCachePath = appCacheDir.getAbsolutePath();
            WV.getSettings().setAppCachePath(appCachePath);
            WV.getSettings().setAllowFileAccess(true);
            WV.getSettings().setAppCacheEnabled(true);
            // A new client subclass per call also means a new loadedUrls memo, so verdicts are
            // remembered only until the next loadPage.
            WV.setWebViewClient(new HelloWebViewClient() {
                // shouldInterceptRequest runs off the main thread and may be called concurrently,
                // hence the synchronized map.
                private Map<String, Boolean> loadedUrls = Collections.synchronizedMap(new HashMap<String, Boolean>());
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    boolean ad;
                    // Each URL is classified once by AdBlocker.isAd, and later requests for it
                    // reuse the stored answer. Ads get the empty resource. Anything else falls
                    // through to super, which lets WebView load it normally.
                    if (!loadedUrls.containsKey(url)) {
                        ad = AdBlocker.isAd(url);
                        loadedUrls.put(url, ad);
                    } else {
                        ad = loadedUrls.get(url);
                    }
                    return ad ? AdBlocker.createEmptyResource() : super.shouldInterceptRequest(view, url);
                }
            });
            // Cache mode is reset to default on every call and then switched to cache-first when
            // there is no connection, so offline loads can be served from cache.
            WV.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            if(!isNetworkAvailable()){
                WV.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            if(language =="ar"){
                WV.loadUrl(url_ar);
            }else if(language =="en"){
                WV.loadUrl(url);
            }else {
                WV.loadUrl(url);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Error!!",
                    Toast.LENGTH_SHORT).show();

            if (Locale.getDefault().getLanguage().equals("ar")){

            }else if (Locale.getDefault().getLanguage().equals("en")){

            }

        }
    }

    /**
     * Reports a connection only when an active network exists and is connected. No active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    boolean flag;
    /**
     * Shows a long toast once, keyed on the presence of "FirstTime2". It follows the same
     * write-before-show pattern as the other first-start helpers.
     */
    public void alert2(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (!settings.contains("FirstTime2")){
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("FirstTime2", true);
            editor.commit();
            Toast.makeText(this , "من فضلك تأكد من تسجيل دخولك حتى تتمكن من تشغيل الصفحات الخاصة بحسابك", Toast.LENGTH_LONG).show();
        }
    }
    public static String message;
    public static boolean sign=false;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    public static boolean login=false;
    /**
     * Unregistering in onPause pairs with registering in onResume. Broadcasts sent while the
     * activity is paused are not delivered here.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * The same receiver is registered under two filters, and a single unregisterReceiver call in
     * onPause removes both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

    }
    /**
     * Drawer handling. Plain items load a page or show a dialog. The three header items toggle
     * their group's entries and swap the header title. The drawer closes after every item except
     * those headers, so a group can be expanded without losing the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        menu = navigationView.getMenu();
        int id = item.getItemId();

        // This check stands apart from the chain below. The home ID matches nothing there, so it
        // only loads the home page and then reaches the drawer close.
        if (id == R.id.homeeee) {
            loadPage("https://www.realty-portal.example/en/" ,"https://www.realty-portal.example/" );
        }

        if (id == R.id.AboutUsss) {
            loadPage("https://www.realty-portal.example/en/%d8%ad%d9%88%d9%84-%d9%81%d9%8a%d8%b1%d8%b3%d8%aa-%d8%a7%d8%b3%d8%b7%d9%86%d8%a8%d9%88%d9%84/" ,"https://www.realty-portal.example/%d8%ad%d9%88%d9%84-%d9%81%d9%8a%d8%b1%d8%b3%d8%aa-%d8%a7%d8%b3%d8%b7%d9%86%d8%a8%d9%88%d9%84/" );
        } else if (id == R.id.Properties_Head) {
            // The new state is the opposite of Properties_Main's current visibility, and all
            // entries are set to it. For example, a hidden Properties_Main gives show = true:
            // every entry appears and the header title becomes Properties_Down.
            // showPropertiesOnFirstStart makes the header and entries 1 to 8 visible but not
            // Properties_Main, so the toggle state follows Properties_Main alone.
            boolean show = !menu.findItem(R.id.Properties_Main).isVisible();
            try {
                menu.findItem(R.id.Properties_Main).setVisible(show);
                menu.findItem(R.id.Properties1).setVisible(show);
                menu.findItem(R.id.Properties2).setVisible(show);
                menu.findItem(R.id.Properties3).setVisible(show);
                menu.findItem(R.id.Properties4).setVisible(show);
                menu.findItem(R.id.Properties5).setVisible(show);
                menu.findItem(R.id.Properties6).setVisible(show);
                menu.findItem(R.id.Properties7).setVisible(show);
                menu.findItem(R.id.Properties8).setVisible(show);
            } catch (Exception e) {
            }
            if (show) {
                menu.findItem(R.id.Properties_Head).setTitle(R.string.Properties_Down);

            } else {
                menu.findItem(R.id.Properties_Head).setTitle(R.string.Properties_Head);

            }
        } else if (id == R.id.Properties_Main) {
            loadPage("https://www.realty-portal.example/en/first-properties/" ,"https://www.realty-portal.example/%d8%ac%d9%85%d9%8a%d8%b9-%d8%a7%d9%84%d8%b9%d9%82%d8%a7%d8%b1%d8%a7%d8%aa/" );

        }else if (id == R.id.Properties1) {
            loadPage("https://www.realty-portal.example/en/property-type/compound/" ,"https://www.realty-portal.example/property-type/%d9%85%d8%ac%d9%85%d8%b9-%d8%b3%d9%83%d9%86%d9%8a/" );

        }else if (id == R.id.Properties2) {
            loadPage("https://www.realty-portal.example/en/property-type/apartment/" ,"https://www.realty-portal.example/property-type/%d8%b4%d9%82%d8%a9-%d8%b3%d9%83%d9%86%d9%8a%d8%a9/" );

        }else if (id == R.id.Properties3) {
            loadPage("https://www.realty-portal.example/en/property-type/villa/" ,"https://www.realty-portal.example/property-type/%d9%81%d9%8a%d9%84%d8%a7/" );

        }else if (id == R.id.Properties4) {
            loadPage("https://www.realty-portal.example/en/property-type/office/" ,"https://www.realty-portal.example/property-type/%d9%85%d9%83%d8%aa%d8%a8/" );

        }else if (id == R.id.Properties5) {
            loadPage("https://www.realty-portal.example/en/property-type/shop/" ,"https://www.realty-portal.example/property-type/%d9%85%d8%ad%d9%84-%d8%aa%d8%ac%d8%a7%d8%b1%d9%8a/" );

        }else if (id == R.id.Properties6) {
            loadPage("https://www.realty-portal.example/en/property-type/officehouse/" ,"https://www.realty-portal.example/property-type/%d9%85%d9%83%d8%aa%d8%a8-%d9%85%d9%86%d8%b2%d9%84%d9%8a/" );

        }else if (id == R.id.Properties7) {
            loadPage("https://www.realty-portal.example/en/property-type/agricultural-land/" ,"https://www.realty-portal.example/property-type/%d8%a3%d8%b1%d8%b6-%d8%b2%d8%b1%d8%a7%d8%b9%d9%8a%d8%a9/" );

        }else if (id == R.id.Properties8) {
            loadPage("https://www.realty-portal.example/en/property-type/land-with-a-building-permit/" ,"https://www.realty-portal.example/property-type/%d8%a3%d8%b1%d8%b6-%d9%85%d8%b9-%d8%b1%d8%ae%d8%b5%d8%a9-%d8%a8%d9%86%d8%a7%d8%a1/" );

        }else if (id == R.id.GoldenChances) {
            loadPage("https://www.realty-portal.example/en/property-type/golden-chances/" ,"https://www.realty-portal.example/property-type/%d9%81%d8%b1%d8%b5-%d8%b0%d9%87%d8%a8%d9%8a%d8%a9/" );

        }else if (id == R.id.OuerSer_Head) {
            // Same toggle for the services group, keyed on the first entry's visibility because
            // this group has no main entry.
            boolean show = !menu.findItem(R.id.OuerSer1).isVisible();
            try {
                menu.findItem(R.id.OuerSer1).setVisible(show);
                menu.findItem(R.id.OuerSer2).setVisible(show);
                menu.findItem(R.id.OuerSer3).setVisible(show);
                menu.findItem(R.id.OuerSer4).setVisible(show);
            } catch (Exception e) {
            }
            if (show) {
                menu.findItem(R.id.OuerSer_Head).setTitle(R.string.OuerSer_Down);

            } else {
                menu.findItem(R.id.OuerSer_Head).setTitle(R.string.OuerSer_Head);

            }
        } else if (id == R.id.OuerSer1) {
            loadPage("https://www.realty-portal.example/en/real-estate-consulting/" ,"https://www.realty-portal.example/%d8%a7%d9%84%d8%a7%d8%b3%d8%aa%d8%b4%d8%a7%d8%b1%d8%a7%d8%aa-%d8%a7%d9%84%d8%b9%d9%82%d8%a7%d8%b1%d9%8a%d8%a9/" );

        }else if (id == R.id.OuerSer2) {
            loadPage("https://www.realty-portal.example/en/after-sell-services/" ,"https://www.realty-portal.example/%d8%ae%d8%af%d9%85%d8%a7%d8%aa-%d9%85%d8%a7%d8%a8%d8%b9%d8%af-%d8%a7%d9%84%d8%a8%d9%8a%d8%b9/" );

        }else if (id == R.id.OuerSer3) {
            loadPage("https://www.realty-portal.example/en/legal-consulting/" ,"https://www.realty-portal.example/%d8%a7%d9%84%d8%a7%d8%b3%d8%aa%d8%b4%d8%a7%d8%b1%d8%a7%d8%aa-%d8%a7%d9%84%d9%82%d8%a7%d9%86%d9%88%d9%86%d9%8a%d8%a9/" );

        }else if (id == R.id.OuerSer4) {
            loadPage("https://www.realty-portal.example/en/financial-and-companies-establishment-services/" ,"https://www.realty-portal.example/%d8%a7%d9%84%d8%ae%d8%af%d9%85%d8%a7%d8%aa-%d8%a7%d9%84%d9%85%d8%a7%d9%84%d9%8a%d8%a9-%d9%88%d8%aa%d8%a3%d8%b3%d9%8a%d8%b3-%d8%a7%d9%84%d8%b4%d8%b1%d9%83%d8%a7%d8%aa/" );

        }else if (id == R.id.turkeytoday_Head) {
            // Same toggle for the news group, keyed on its main entry.
            boolean show = !menu.findItem(R.id.turkeytoday_Main).isVisible();
            try {
                menu.findItem(R.id.turkeytoday_Main).setVisible(show);
                menu.findItem(R.id.turkeytoday1).setVisible(show);
                menu.findItem(R.id.turkeytoday2).setVisible(show);
                menu.findItem(R.id.turkeytoday3).setVisible(show);
                menu.findItem(R.id.turkeytoday4).setVisible(show);
            } catch (Exception e) {
            }
            if (show) {
                menu.findItem(R.id.turkeytoday_Head).setTitle(R.string.turkeytoday_Down);

            } else {
                menu.findItem(R.id.turkeytoday_Head).setTitle(R.string.turkeytoday_Head);

            }
        }
        else if (id == R.id.turkeytoday_Main) {
            loadPage("https://www.realty-portal.example/en/category/turkey-today/" ,"https://www.realty-portal.example/category/%d8%aa%d8%b1%d9%83%d9%8a%d8%a7-%d8%a7%d9%84%d9%8a%d9%88%d9%85/"  );

        }
        else if (id == R.id.turkeytoday1) {
            loadPage("https://www.realty-portal.example/en/category/turkey-today/real-estates-news/" ,"https://www.realty-portal.example/category/%d8%aa%d8%b1%d9%83%d9%8a%d8%a7-%d8%a7%d9%84%d9%8a%d9%88%d9%85/%d8%a3%d8%ae%d8%a8%d8%a7%d8%b1-%d8%a7%d9%84%d8%b9%d9%82%d8%a7%d8%b1%d8%a7%d8%aa/"  );

        }
        else if (id == R.id.turkeytoday2) {
            loadPage("https://www.realty-portal.example/en/category/turkey-today/turkish-economy/" ,"https://www.realty-portal.example/category/%d8%aa%d8%b1%d9%83%d9%8a%d8%a7-%d8%a7%d9%84%d9%8a%d9%88%d9%85/%d8%a7%d9%84%d8%a7%d9%82%d8%aa%d8%b5%d8%a7%d8%af-%d8%a7%d9%84%d8%aa%d8%b1%d9%83%d9%8a/"  );

        }
        else if (id == R.id.turkeytoday3) {
            loadPage("https://www.realty-portal.example/en/category/turkey-today/tourism-in-turkey/" ,"https://www.realty-portal.example/category/%d8%aa%d8%b1%d9%83%d9%8a%d8%a7-%d8%a7%d9%84%d9%8a%d9%88%d9%85/%d8%a7%d9%84%d8%b3%d9%8a%d8%a7%d8%ad%d8%a9-%d9%81%d9%8a-%d8%aa%d8%b1%d9%83%d9%8a%d8%a7/"  );

        }
        else if (id == R.id.turkeytoday4) {
            loadPage("https://www.realty-portal.example/en/category/watch-from-turkey/" ,"https://www.realty-portal.example/category/%d8%b4%d8%a7%d9%87%d8%af-%d9%85%d9%86-%d8%aa%d8%b1%d9%83%d9%8a%d8%a7/"  );
        }
        else if (id == R.id.calllingus) {
            // Loads the contact page and also opens the phone and email dialog on top of it.
            loadPage("https://www.realty-portal.example/en/contact-us/" ,"https://www.realty-portal.example/%d8%a7%d8%aa%d8%b5%d9%84-%d8%a8%d9%86%d8%a7/" );
            new fragPhonEmail().show(manager,"dialog");

        }
        else if (id == R.id.Social) {
          new FragNewSocial().show(manager,"dialog");

        }else if (id == R.id.Share) {
            // Shares an invitation text that ends with the store listing link, unlike the bottom
            // bar's share, which sends the current page.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Invite you to download Realty Portal app : " + "https://play.google.com/store/apps/details?id=" +
                    "com.example.realtyportal");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share App using"));
        }else if (id == R.id.ratee) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +
                    "com.example.realtyportal");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        // The non-short-circuit | is enough here, since the comparisons have no side effects.
        // Header toggles leave the drawer open, and every other item closes it from the start
        // edge.
        if (id == R.id.Properties_Head | id == R.id.OuerSer_Head
                | id == R.id.turkeytoday_Head) { }
        else { drawer.closeDrawer(GravityCompat.START); }
        return true;
    }
}
