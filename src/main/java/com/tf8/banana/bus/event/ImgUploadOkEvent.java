/*
 * Event with no fields, so its type alone is the whole message.
 */
package com.tf8.banana.bus.event;

public class ImgUploadOkEvent {
}
