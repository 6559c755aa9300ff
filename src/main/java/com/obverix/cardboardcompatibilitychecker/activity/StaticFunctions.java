package com.obverix.cardboardcompatibilitychecker.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obverix.cardboardcompatibilitychecker.R;

import java.util.Collections;

/**
 * Helpers shared by the sensor screens' back handling.
 */
public final class StaticFunctions {

    private StaticFunctions() {
    }

    /**
     * True only when the string set stored under group holds type. Nothing stored means no ad.
     */
    public static boolean isAdEnabled(SharedPreferences prefs, String group, String type) {
        return prefs.getStringSet(group, Collections.emptySet()).contains(type);
    }

    /**
     * Shows dialog as the wait dialog with text as its message. It cannot be cancelled by the user.
     */
    public static void showWaitDialog(Dialog dialog, String text) {
        dialog.setContentView(R.layout.inter_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        TextView waitText = dialog.findViewById(R.id.wait_text);
        waitText.setText(text);
        dialog.show();
    }
}
