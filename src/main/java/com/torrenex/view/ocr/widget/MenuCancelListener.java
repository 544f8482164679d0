package com.torrenex.view.ocr.widget;

import android.view.View;

/**
 * Closes the menu when its cancel row is tapped.
 */
final class MenuCancelListener implements View.OnClickListener {
    final MenuPopWin menu;

    MenuCancelListener(MenuPopWin menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        menu.dismiss();
    }
}
