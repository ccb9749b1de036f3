/*
 * Dialog that switches the app between Arabic and English. A tap applies and saves the language
 * through LocalHelper, also records it under "language" in Paper's default book, and then rebuilds
 * the activity.
 */
package com.jaltevik.tws;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jaltevik.tws.Helper.LocalHelper;

import io.paperdb.Paper;

public class Fraglang extends DialogFragment {
    /**
     * Index-aligned with the labels below: 0 is Arabic and 1 is English.
     */
    private static final String[] LANGUAGES = {"ar", "en"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.language)
                .setItems(new String[]{"العربية", "English"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocalHelper.setLocale(getActivity(), LANGUAGES[which]);
                        Paper.book().write("language", LANGUAGES[which]);
                        // Comes after both writes, so the rebuilt activity finds the new choice
                        // already saved.
                        getActivity().recreate();
                    }
                })
                .create();
    }
}
