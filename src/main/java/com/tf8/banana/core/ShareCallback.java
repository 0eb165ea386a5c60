/*
 * A Tencent IUiListener that also receives forwarded activity results.
 */
package com.tf8.banana.core;

import android.content.Intent;

import com.tencent.tauth.IUiListener;

public interface ShareCallback extends IUiListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
