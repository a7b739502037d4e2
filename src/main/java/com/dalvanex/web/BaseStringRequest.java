package com.dalvanex.web;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalvanex.utils.TranslateUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class BaseStringRequest extends Request<String> {
    private Response.Listener<String> mListener;
    private Map<String, String> extraHeaders;
    private Map<String, Object> requestBody;

    /**
     * Creates a new request with the given method.
     *
     * @param method  the request {@link Method} to use
     * @param url     URL to fetch the string at
     * @param params  request parameters sent as the form body
     * @param listener Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public BaseStringRequest(int method, String url, Map<String, Object> params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        this.requestBody = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return TranslateUtils.som2ssm(requestBody);
    }

    public void setExtraHeaders(Map<String, String> headers) {
        extraHeaders = headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        try {
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            result = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    // 设置了额外头部时使用额外头部
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return extraHeaders != null ? extraHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=utf-8";
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        mListener = null;
    }
}
