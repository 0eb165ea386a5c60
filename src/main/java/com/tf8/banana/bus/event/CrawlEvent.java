package com.tf8.banana.bus.event;

/**
 * Event bus message posted when the user comes back from the Taobao page. It carries no data.
 */
public class CrawlEvent {
}
