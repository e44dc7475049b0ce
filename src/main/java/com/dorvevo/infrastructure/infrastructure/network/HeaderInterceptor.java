/*
 * Adds the headers from the map given at construction to each outgoing OkHttp request before
 * passing it down the chain. The map is read again on each call, so later changes to it reach
 * later requests.
 */
package com.dorvevo.infrastructure.infrastructure.network;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：header拦截器
 *
 */
public class HeaderInterceptor implements Interceptor {
    private Map<String, String> mHeaders;

    public HeaderInterceptor(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null or empty map sends the original request unchanged, without rebuilding it.
        if (mHeaders == null || mHeaders.size() == 0) {
            return chain.proceed(chain.request());
        }
        Request.Builder builder = chain.request().newBuilder();
        for (String key : mHeaders.keySet()) {
            String value = mHeaders.get(key);
            // addHeader appends, so a header already on the request keeps its old value as well as
            // the new one.
            builder.addHeader(key, value);
        }
        return chain.proceed(builder.build());
    }
}
