/*
 * Abstract Page base that gives subclasses a Handler and returns no FrameContext listener; the
 * byte constructor passes false upward.
 */
package com.torrenex.view;

import android.os.Handler;

import com.torrenex.frame.FrameContext;
import com.torrenex.frame.Page;

public abstract class ViewFrame extends Page {
    protected Handler handler = new Handler();

    public ViewFrame() {
    }

    public ViewFrame(byte variant) {
        super(false);
    }

    @Override
    protected FrameContext createListener() {
        return null;
    }
}
