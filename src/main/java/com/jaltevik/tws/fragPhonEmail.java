/*
 * Contact dialog that lists the phone number and e-mail address from string resources. A tap opens
 * the dialer, or a mail app addressed to that value.
 */
package com.jaltevik.tws;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class fragPhonEmail extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String phone = getString(R.string.phone);
        final String email = getString(R.string.email);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.contact)
                .setItems(new String[]{phone, email}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 is the phone row and any other position is taken as e-mail.
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                        startActivity(which == 0
                                ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                                : new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                    }
                })
                .create();
    }
}
