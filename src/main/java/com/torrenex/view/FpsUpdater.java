/*
 * Posted through the handler by updateFps to copy the FPS text into fpsView.
 */
package com.torrenex.view;

final class FpsUpdater implements Runnable {
    final BaseCameraPreview owner;

    FpsUpdater(BaseCameraPreview owner) { this.owner = owner; }

    @Override
    public final void run() {
        owner.fpsView.setText(owner.fpsBuffer.toString());
    }
}
