/*
 * Bus event payload holding one label id string, set at construction.
 */
package com.tf8.banana.bus.event;

public class SetCurLabelIdEvent {
    public String curLabelId;

    public SetCurLabelIdEvent(String curLabelId) {
        this.curLabelId = curLabelId;
    }
}
