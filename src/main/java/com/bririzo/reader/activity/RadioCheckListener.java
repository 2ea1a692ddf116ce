/*
 * Receives radio group check changes for a TestActivity; the handler body is empty, so a new
 * selection triggers nothing here.
 */
package com.bririzo.reader.activity;

import android.widget.RadioGroup;

final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TestActivity activity;

    RadioCheckListener(TestActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
    }
}
