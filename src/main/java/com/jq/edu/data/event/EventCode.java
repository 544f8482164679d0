/*
 * Integer event codes offset from a shared base; EVENT_USER_INFO is 0x0100 + 0x08 = 0x0108,
 * decimal 264.
 */
package com.jq.edu.data.event;

public class EventCode {
    public static final int EVENT_BASE = 0x0100;

    public static final int EVENT_USER_INFO = EVENT_BASE + 0x08;
}
