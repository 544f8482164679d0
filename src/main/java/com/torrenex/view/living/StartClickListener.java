/*
 * Click handler that, on every click, asks its page through LivingStartPage.open to navigate to
 * the page_living layout.
 */
package com.torrenex.view.living;

import android.view.View;

import com.torrenex.view.R;

final class StartClickListener implements View.OnClickListener {
    final LivingStartPage page;

    StartClickListener(LivingStartPage p) {
        this.page = p;
    }

    @Override
    public final void onClick(View view) {
        LivingStartPage.open(this.page, R.layout.page_living);
    }
}
