/*
 * Holds one debug entry: a method string, a long time and one DebugChild, with a shared
 * pretty-printing Gson.
 */
package com.tf8.banana.debug;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DebugGroup {
    public String method;
    public long time;
    public DebugChild child;

    static Gson gson = new GsonBuilder().setPrettyPrinting().create();
}
