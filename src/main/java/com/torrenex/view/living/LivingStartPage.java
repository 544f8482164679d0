/*
 * Page that shows the page_living_start layout and, after the inherited presentWith setup, binds
 * its navigation-left view to a back listener and its start text view to a listener that opens
 * page_living. Those listeners call the static goBack and open helpers, which pass null as the
 * last argument to navigateBack and navigateTo.
 */
package com.torrenex.view.living;

import com.torrenex.frame.FrameContext;
import com.torrenex.view.R;
import com.torrenex.view.ViewFrame;

final class LivingStartPage extends ViewFrame {

    LivingStartPage() {
        super((byte) 0);
    }

    // Lets the click listeners reach the inherited navigation methods.
    static void goBack(LivingStartPage page) {
        page.navigateBack(null);
    }

    static void open(LivingStartPage page, int layoutId) {
        page.navigateTo(layoutId, null);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.page_living_start;
    }

    @Override
    public final void presentWith(FrameContext frameContext) {
        super.presentWith(frameContext);
        this.findView(R.id.fv_common_navi_left)
                .setOnClickListener(new BackClickListener(this));
        this.findView(R.id.livingStartTV)
                .setOnClickListener(new StartClickListener(this));
    }
}
