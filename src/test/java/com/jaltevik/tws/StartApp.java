/*
 * Starts MainActivity on a 360 by 640 dp mdpi screen drawn with native graphics. It prints the
 * title, the loaded URL, whether the chooser is up, and the visible drawer and bottom bar titles,
 * then saves the window as a picture. It asserts nothing.
 */
package com.jaltevik.tws;

import android.graphics.Bitmap;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start example (README): launches the app as the launcher would and prints what its screen holds. */
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void run() throws Exception {
        MainActivity activity = start();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("WebView loaded: " + loadedUrl());
        System.out.println("Language chooser showing: "
                + (activity.getFragmentManager().findFragmentByTag("dialog") instanceof Fraglang));
        System.out.println("Drawer: " + visibleTitles(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()));
        System.out.println("Bottom bar: "
                + visibleTitles(((BottomNavigationView) activity.findViewById(R.id.navigationView)).getMenu()));
        View window = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so the view's dp and bitmap pixels agree. A zero width or
        // height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: target/start.png");
    }

    private static List<CharSequence> visibleTitles(Menu menu) {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items, such as those of a folded group, are left out, so the lists show only
            // what the screen offers.
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle());
            }
        }
        return titles;
    }
}
