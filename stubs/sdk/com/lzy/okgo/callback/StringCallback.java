// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served by any registry): a callback
// whose body is the response text; the caller implements onSuccess.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.ResponseBody;

public abstract class StringCallback implements Callback<String> {

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // nothing to prepare by default
    }

    @Override
    public void onError(Response<String> response) {
        // failures are ignored unless the caller overrides this
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
