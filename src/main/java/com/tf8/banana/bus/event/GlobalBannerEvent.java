/*
 * Bus event payload holding one integer delay, set at construction.
 */
package com.tf8.banana.bus.event;

public class GlobalBannerEvent {
    public int delay;

    public GlobalBannerEvent(int delay) {
        this.delay = delay;
    }
}
