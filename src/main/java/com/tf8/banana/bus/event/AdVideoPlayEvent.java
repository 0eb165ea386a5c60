/*
 * Bus event payload holding one video id string, set at construction.
 */
package com.tf8.banana.bus.event;

public class AdVideoPlayEvent{
    public String videoId;

    public AdVideoPlayEvent(String videoId) {
        this.videoId = videoId;
    }
}
