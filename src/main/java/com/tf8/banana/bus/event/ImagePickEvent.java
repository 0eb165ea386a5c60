/*
 * Bus event payload holding one step id string, set at construction.
 */
package com.tf8.banana.bus.event;

public class ImagePickEvent {
    public String stepId;

    public ImagePickEvent(String stepId) {
        this.stepId = stepId;
    }
}
