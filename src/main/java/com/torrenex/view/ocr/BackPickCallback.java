/*
 * Picker callback for the second slot on the identify page. Whichever menu entry is chosen, it
 * marks the shared IdentifyState as the back side and opens the scan page, handing over that same
 * state object.
 */
package com.torrenex.view.ocr;

import com.torrenex.view.R;
import com.torrenex.view.ocr.widget.SelectPicView;

final class BackPickCallback implements SelectPicView.CallBack {
    final IdentifyPage page;

    BackPickCallback(IdentifyPage page) {
        this.page = page;
    }

    @Override
    public final String[] onMenuItem() {
        return new String[]{"前端采集", "系统相册"};
    }

    @Override
    public final void onSelect(String text, int position) {
        ((IdentifyPage.IdentifyState) page.listener).isBack = true;
        page.navigateTo(R.layout.page_ocr_scan, page.listener);
    }
}
