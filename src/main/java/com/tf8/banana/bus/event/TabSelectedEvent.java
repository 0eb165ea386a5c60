/*
 * Bus event payload holding one integer position, set at construction.
 */
package com.tf8.banana.bus.event;

public class TabSelectedEvent {
    public int pos;

    public TabSelectedEvent(int pos) {
        this.pos = pos;
    }
}
