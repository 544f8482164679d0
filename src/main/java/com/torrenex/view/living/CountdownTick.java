/*
 * Runnable that writes remaining minus one into the count view of its listener's page; built with
 * remaining 3, running it shows "2".
 */
package com.torrenex.view.living;

final class CountdownTick implements Runnable {
    final CountdownListener host;
    private final int remaining;

    CountdownTick(CountdownListener listener, int remaining) {
        this.host = listener;
        this.remaining = remaining;
    }

    @Override
    public final void run() {
        host.page.countView.setText(String.valueOf(this.remaining - 1));
    }
}
