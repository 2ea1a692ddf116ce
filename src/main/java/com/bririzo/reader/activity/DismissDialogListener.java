/*
 * Closes its dialog whichever button is pressed, and does nothing else with the held TestActivity.
 */
package com.bririzo.reader.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final TestActivity activity;

    DismissDialogListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
