// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served by any registry): what a request
// reports to; convertResponse turns the raw okhttp3 response into the body type.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    T convertResponse(okhttp3.Response response) throws Throwable;
}
