/*
 * Lets an Activity receive the callback from share2Qzone and forward its activity results to it.
 */
package com.tf8.banana.core;

public interface Shareable {
    void setShareCallback(ShareCallback callback);
}
