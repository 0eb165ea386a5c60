/*
 * Bus event payload holding one integer position, set at construction.
 */
package com.tf8.banana.bus.event;

public class RefreshEvent {
    public int pos;

    public RefreshEvent(int pos) {
        this.pos = pos;
    }
}
