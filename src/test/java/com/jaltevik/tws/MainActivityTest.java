package com.jaltevik.tws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.NavigationView;
import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void firstStartLoadsEnglishHomeAndOpensChooser() {
        MainActivity activity = start();
        assertEquals("https://www.realty-portal.example/en/", loadedUrl());
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof Fraglang);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.Properties1).isVisible());
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getResources().getConfiguration().getLayoutDirection());
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
