/*
 * Shows a dialog of three social networks and, on a tap, asks the system to open that network's
 * page in whatever app views links.
 */
package com.jaltevik.tws;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class FragNewSocial extends DialogFragment {
    /**
     * Kept in the same order as the labels passed to setItems, because the tapped position indexes
     * this array directly.
     */
    private static final String[] PAGES = {
            "https://www.facebook.com/realtyportal",
            "https://twitter.com/realtyportal",
            "https://www.linkedin.com/company/realtyportal"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.menu_Social)
                .setItems(new String[]{"Facebook", "Twitter", "LinkedIn"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no installed app can view the link, startActivity throws
                        // ActivityNotFoundException.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGES[which])));
                    }
                })
                .create();
    }
}
