/*
 * Event object that carries one int trackTime, set at construction and changeable later through
 * setTrackTime.
 */
package com.jq.edu.data.event;

public class TrackTimeEvent {
    private int trackTime;

    public TrackTimeEvent(int trackTime) {
        this.trackTime = trackTime;
    }

    public int getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(int trackTime) {
        this.trackTime = trackTime;
    }
}
