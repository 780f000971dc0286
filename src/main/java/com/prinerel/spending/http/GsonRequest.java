/*
 * Volley POST request that sends a prebuilt string body and parses the reply with Gson into one
 * fixed class. The content type follows the json flag. parseNetworkResponse runs on Volley's
 * worker thread, and deliverResponse hands the parsed object to the listener.
 */
package com.prinerel.spending.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends JsonRequest<T> {
    private final Gson            gson = new Gson();
    private Response.Listener<T>      listener;
    private boolean   jsonBody;
    private Class<T>  responseClass;
    String            body;

    public GsonRequest(String url, String body, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener,
            boolean json) {
        // Always POST; JsonRequest encodes the body string as UTF-8 bytes.
        super(Request.Method.POST, url, body, listener, errorListener);
        this.body = body;
        this.jsonBody = json;
        this.listener = listener;
        this.responseClass = responseClass;
    }

    @Override
    public String getBodyContentType() {
        // With true the body is declared JSON; with false it is declared form-encoded even though
        // the same string is sent.
        if (jsonBody) {
            return "application/json;charset=UTF-8";
        }
        else {
            return "application/x-www-form-urlencoded;charset=UTF-8";
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // Decodes with the charset named in the Content-Type header, or Volley's default when
            // none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // An empty body makes Gson return null, which still counts as success here;
            // SuccessListener then turns that null into a failure message.
            result = Response.success(gson.fromJson(json, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e) {
            // Both decoding and JSON syntax failures become a ParseError, which Volley passes to
            // the error listener.
            result = Response.error(new ParseError(e));
        }
        catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

}
