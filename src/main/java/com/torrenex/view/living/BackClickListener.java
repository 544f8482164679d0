/*
 * Click handler that holds its page and sends it back through LivingStartPage.goBack on every
 * click.
 */
package com.torrenex.view.living;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final LivingStartPage page;

    BackClickListener(LivingStartPage p) {
        this.page = p;
    }

    @Override
    public final void onClick(View view) {
        LivingStartPage.goBack(this.page);
    }
}
