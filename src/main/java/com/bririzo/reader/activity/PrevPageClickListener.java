/*
 * Steps back one page. onPageTurned counts the turn even on the first page, where the index clamps
 * to 0 and the page does not reload.
 */
package com.bririzo.reader.activity;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
    final ReaderController controller;

    PrevPageClickListener(ReaderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.pageIndex--;
        controller.onPageTurned();
        if (controller.pageIndex < 0) {
            controller.pageIndex = 0;
        } else {
            controller.loadCurrentPage();
        }
    }
}
