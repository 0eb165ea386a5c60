/*
 * Bus event payload that pairs a scoop id and a step id with the ImageView reference passed at
 * construction.
 */
package com.tf8.banana.bus.event;

import android.widget.ImageView;

public class OpenGalleryEvent {
    public String scoopId;
    public String stepId;
    public ImageView target;

    public OpenGalleryEvent(String scoopId, String stepId, ImageView target) {
        this.scoopId = scoopId;
        this.stepId = stepId;
        this.target = target;
    }
}
