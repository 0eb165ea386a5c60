/*
 * Bus event payload holding one integer delay, set at construction.
 */
package com.tf8.banana.bus.event;

public class SigninEvent {
    public int delay;

    public SigninEvent(int delay) {
        this.delay = delay;
    }
}
