/*
 * Builds, signs and sends form requests to the server through Volley, then turns each reply into a
 * WebResult or an error message. commonRequest is the static entry point: it creates an instance
 * and calls sendRequest. sendRequest adds device and session fields in initParams, signs the
 * sorted map in addSign, builds a BaseStringRequest in getRequest and queues it on one static
 * RequestQueue shared by all instances. Replies pass through getSuccessListener or
 * getErrorListener to an OnJobFinishListener, which commonRequest maps onto a WebCallback.
 */
package com.dalvanex.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvanex.R;
import com.dalvanex.utils.OurBase64;
import com.dalvanex.utils.OurMD5;
import com.dalvanex.utils.Session;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class XYBaseWebRequest {
    private Context mContext;

    /** 请求队列，所有请求共用一个 **/
    private static RequestQueue mQueue;

    private Gson mGson;
    /**
     * 默认http请求超时时间
     */
    private int mTimeOut = 10000;

    public XYBaseWebRequest(Context context) {
        this.mContext = context;
    }

    /**
     * Built once from the application context rather than the passed Context; later calls from any
     * instance reuse it.
     */
    protected RequestQueue initQueue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }

        return mQueue;
    }

    /**
     * Lazy per instance; commonRequest makes a new instance on each call.
     */
    private Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }

        return mGson;
    }

    public Request sendRequest(String methodName, Map<String, Object> params,
                               OnJobFinishListener listener) {
        return sendRequest(Request.Method.POST, methodName, params, listener);
    }

    public Request sendRequest(int methodType, String methodName, Map<String, Object> params,
                               OnJobFinishListener listener) {
        // initParams runs before the request is built, so both the GET URL and the form body carry
        // the common fields and the sign.
        Request rep = getRequest(methodType, methodName, initParams(methodName, params), listener, getErrorListener(listener));
        initQueue().add(rep);
        return rep;
    }

    /**
     * 初始化公共参数集
     * 添加签名
     * @param methodName 接口路径
     * @param questParams 请求参数
     * @return 带签名的参数集
     */
    protected Map<String, Object> initParams(String methodName, Map<String, Object> questParams) {
        Session mSession = Session.getInstance(mContext);

        // Writes into the caller's map, so the map must be mutable; a caller key with one of these
        // names is overwritten.
        questParams.put("platform", "Android");
        questParams.put("version", mSession.getVersionCode());
        questParams.put("packageName", mContext.getPackageName());
        questParams.put("os_name", android.os.Build.MODEL);
        questParams.put("os_version", android.os.Build.VERSION.RELEASE);
        questParams.put("UMENG_CHANNEL", mSession.getChannelID());
        questParams.put("width_height", mSession.getScreenWidth() + "#" + mSession.getScreenHeight());
        questParams.put("openid", mSession.getUUID());
        questParams.put("token", mSession.getUUID());
        questParams.put("gps", mSession.getLocationInfo());
        // cookie is sent only when the session holds a non-empty one.
        if (!TextUtils.isEmpty(mSession.getCookie())) {
            questParams.put("cookie", mSession.getCookie());
        }
        // 添加签名
        return addSign(methodName, questParams);
    }

    private BaseStringRequest getRequest(int methodType, String methodName, Map<String, Object> params,
                                         OnJobFinishListener listener, Response.ErrorListener errorListener) {
        // The path is appended as is, e.g. BASE_URL + "/app/login".
        String requestUrl = APIConstants.BASE_URL + methodName;

        // 如果请求方式是GET，参数需要附在URL后边
        if (methodType == Request.Method.GET && params != null && !params.isEmpty()) {
            requestUrl = assembleGetParams(requestUrl, params);
        }
        BaseStringRequest rep = new BaseStringRequest(methodType, requestUrl, params,
                getSuccessListener(listener), getErrorListener(listener));

        // BaseStringRequest.getHeaders returns this map instead of Volley's defaults, so
        // Accept-Encoding gzip is the only header set here.
        rep.setExtraHeaders(getHeaders());
        rep.setShouldCache(false);
        // One attempt (0 retries), timing out after mTimeOut, 10000 ms.
        rep.setRetryPolicy(new DefaultRetryPolicy(mTimeOut, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return rep;
    }

    protected Response.Listener<String> getSuccessListener(final OnJobFinishListener listener) {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // For a null or empty body the listener is never called.
                if (response != null && !TextUtils.isEmpty(response)) {
                    VolleyLog.d("request response: %s", response);
                    if (listener != null) {
                        try {
                            WebResult webResult = getGson().fromJson(response, new TypeToken<WebResult>(){}.getType());
                            if(webResult.isOpSuccess()) {
                                listener.onWebCallFinish(null, webResult);
                            } else {
                                // On failure, a retMsg inside data wins over info; e.g. data
                                // {retMsg: "x"} with info "y" yields "x".
                                if (webResult.data != null && webResult.data.containsKey("retMsg")) {
                                    listener.onWebCallFinish((String) webResult.data.get("retMsg"), null);
                                } else {
                                    listener.onWebCallFinish(webResult.info, null);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the try, such as malformed JSON or a retMsg that is
                            // not a String, is reported with the service_error text.
                            if (e != null) {
                                listener.onWebCallFinish(mContext.getString(R.string.service_error), null);
                            }
                        }
                    }
                }
            }
        };
    }
    protected Response.ErrorListener getErrorListener(final OnJobFinishListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including a timeout, reaches the listener as
                // service_error; the detail only goes to the log.
                if (listener != null) {
                    listener.onWebCallFinish(mContext.getString(R.string.service_error), null);
                }

                if (!TextUtils.isEmpty(error.getMessage())) {
                    VolleyLog.e(error.getMessage());
                }
            }
        };
    }

    /**
     * Appends entries in the map's iteration order, which is key order for the TreeMap from
     * addSign; the first entry uses "?" unless the URL already has one. E.g. {a=1, b=x y} gives
     * BASE_URL + path + "?a=1&b=x%20y".
     */
    private String assembleGetParams(String originalUrl, Map<String, Object> params) {
        Set<Map.Entry<String, Object>> entrySet = params.entrySet();
        for (Map.Entry entry : entrySet) {
            if (!originalUrl.contains("?")){
                originalUrl = originalUrl + "?" + Uri.encode(String.valueOf(entry.getKey())) + "=" + Uri.encode(String.valueOf(entry.getValue()));
            } else {
                originalUrl = originalUrl + "&" + Uri.encode(String.valueOf(entry.getKey())) + "=" + Uri.encode(String.valueOf(entry.getValue()));
            }
        }
        return originalUrl;
    }

    protected Map<String, String> getHeaders() {
        Map<String, String> header = new HashMap<>();
        header.put("Accept-Encoding", "gzip");
        return header;
    }

    /**
     * 调用的回调接口
     *
     */
    public interface OnJobFinishListener {

        /**
         * 回调方法
         * @param errorMessage 出错时的提示信息，成功时为null
         * @param resultFromServer 成功时的返回结果
         */
        void onWebCallFinish(String errorMessage, WebResult resultFromServer);
    }

    /**
     * 添加签名：按key排序拼接 key=value&，末尾加上接口路径，Base64编码后取MD5
     * @param methodName 接口路径
     * @param params 请求参数
     * @return 带sign的有序参数集
     */
    private TreeMap<String, Object> addSign(String methodName, Map<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder();

        // The TreeMap sorts keys, so the signed string does not depend on the caller's map order;
        // each value must be non-null because toString is called on it.
        TreeMap<String, Object> map = new TreeMap<>(params);
        for (String key : map.keySet()) {
            String value = map.get(key).toString();// 得到每个key对应value的值
            stringBuilder.append(key).append("=").append(value).append("&");
        }
        // Example: {b=2, a=1} with path /app/login gives a=1&b=2&/app/login, which is
        // Base64-encoded and then MD5-hashed.
        stringBuilder.append(methodName);

        String paramString = OurBase64.encode(stringBuilder.toString());
        String realSign = new OurMD5().getMD5ofStr(paramString);
        // sign is added after hashing, so it is not part of its own input; this sorted map is what
        // gets sent.
        map.put("sign", realSign);

        return map;
    }

    public static void commonRequest(Context mContext, String api, Map<String, Object> params,
                                     final WebCallback<WebResult> callback){
        // A null params becomes an empty HashMap, because initParams writes into the map.
        Map questParams = params;
        if (params == null) {
            questParams = new HashMap<String, Object>();
        }
        XYBaseWebRequest xyBaseWebRequest = new XYBaseWebRequest(mContext);
        xyBaseWebRequest.sendRequest(api, questParams,
                new OnJobFinishListener() {

                    @Override
                    public void onWebCallFinish(String errorMessage, WebResult resultFromServer) {
                        // errorMessage decides the outcome: callback gets (null, result) on
                        // success and (message, null) otherwise, and callback must be non-null.
                        if (errorMessage == null) {
                            callback.onResultReceived(null, resultFromServer);
                        } else {
                            callback.onResultReceived(errorMessage, null);
                        }

                    }
                });
    }

}
