/*
 * Event that carries one payload, either an order number, a PayAccountInfo or a CoachListInfo,
 * picked by which constructor is called.
 */
package com.jq.edu.data.event;

import com.jq.edu.data.entity.CoachListInfo;
import com.jq.edu.data.entity.PayAccountInfo;

public class MessageEvent {
    private String orderNum;
    private PayAccountInfo accountInfo;
    private CoachListInfo coachInfo;

    /**
     * Each constructor sets only its own field and leaves the other two null; new
     * MessageEvent(null) will not compile, because all three overloads match.
     */
    public MessageEvent(String orderNum) {
        this.orderNum = orderNum;
    }

    public MessageEvent(PayAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public MessageEvent(CoachListInfo coachInfo) {
        this.coachInfo = coachInfo;
    }

    public PayAccountInfo getAccountInfo() {
        return accountInfo;
    }

    public CoachListInfo getCoachInfo() {
        return coachInfo;
    }
}
