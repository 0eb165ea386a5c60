// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served by any registry): the outcome of a
// request; body() is the converted response body (null when the request failed).
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
