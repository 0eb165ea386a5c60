/*
 * Bus event payload holding two integers, from and result, set together.
 */
package com.tf8.banana.bus.event;

public class ShareEvent {
    public int from;
    public int result;

    public ShareEvent(int from, int result) {
        this.from = from;
        this.result = result;
    }
}
