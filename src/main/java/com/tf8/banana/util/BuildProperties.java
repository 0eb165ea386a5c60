/*
 * Loads the system build.prop into a Properties object at construction and answers lookups from
 * that copy; newInstance is the only way to create one.
 */
package com.tf8.banana.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build.prop, read once per instance.
 */
public class BuildProperties {

    private final Properties properties = new Properties();

    /**
     * Reads build.prop under Environment.getRootDirectory(). A read failure propagates out of
     * newInstance.
     */
    private BuildProperties() throws IOException {
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // Closed in finally so a failed load does not leave the file open.
            in.close();
        }
    }

    /**
     * Throws IOException when the file is missing or unreadable.
     */
    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    /**
     * No further file access happens here: a missing key gives defaultValue.
     */
    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
