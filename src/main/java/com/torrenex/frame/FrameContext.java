package com.torrenex.frame;

/**
 * 页面之间传递的状态: a page's listener receives what another page hands over when it is presented or returned to.
 */
public abstract class FrameContext {

    public final void receive(FrameContext param) {
        update(param);
    }

    public abstract void update(FrameContext param);
}
