/*
 * Event carrying one int index, fixed at construction and read through getIndex.
 */
package com.jq.edu.data.event;

/**
 * 题库状态：1 题库已就绪（各科目页刷新题数），2 请求重新检查题库。
 */
public class LogoEvent {
    private int index;

    public LogoEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
