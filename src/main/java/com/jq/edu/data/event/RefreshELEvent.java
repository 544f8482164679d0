/*
 * Event object that carries one refresh flag, given at construction and changeable later through
 * setRefresh.
 */
package com.jq.edu.data.event;

public class RefreshELEvent {
    private boolean isRefresh;

    public RefreshELEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
