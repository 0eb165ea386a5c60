package com.tf8.banana.bc;

/**
 * Result of the Taobao (Baichuan) logout.
 */
public interface LogoutCallback {
    void onSuccess();
    void onFailure(int code, String message);
}
