/*
 * Pairs a url string with its result string for one debug entry.
 */
package com.tf8.banana.debug;

public class DebugChild {
    public String url;
    public String result;

}
