// Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry): how QQ reports the
// outcome of a share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
