package com.fenvavex.salesforceautomation.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvavex.salesforceautomation.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one JSON request to the base URL (string resource base_url) plus the given relative path,
 * on a background thread named HttpRequest. Requests run one at a time, in the order they are
 * sent (as AsyncTask.execute runs its tasks), so the screens get their replies in the order they
 * asked for them. The reply reaches the Handler on the main thread as
 * msg.getData().getString("message"): the body of a 2xx answer ("" when empty), or no "message"
 * at all when the request fails or the status is not 2xx. Every call but postAPILogIn sends
 * "Authorization: <tokenType> <token>" from the stored session.
 */
public class HttpRequest {

    /**
     * Product images are loaded from imageUrl + product id. Comman's constructor sets it to
     * base_url + "product/image/".
     */
    public static String imageUrl = "";

    /** The request sent last; the next one starts when it has ended. */
    private static Thread last;

    private String url;
    private JSONObject params;
    private JSONArray arrayParams;
    private Handler handler;
    private Context ctx;

    public HttpRequest(String url, JSONObject params, Handler handler, Context ctx) {
        this.url = url;
        this.params = params;
        this.handler = handler;
        this.ctx = ctx;
    }

    public HttpRequest(String url, JSONArray params, Handler handler, Context ctx) {
        this.url = url;
        this.arrayParams = params;
        this.handler = handler;
        this.ctx = ctx;
    }

    /**
     * With showProgress, a progress dialog stays up until just before the Handler is called.
     */
    public void getAPI(boolean showProgress) {
        send("GET", null, true, showProgress);
    }

    public void postAPI() {
        send("POST", params.toString(), true, false);
    }

    public void putAPI() {
        send("PUT", params.toString(), true, false);
    }

    public void deleteAPI() {
        send("DELETE", null, true, false);
    }

    public void postAPIWithArrayParams() {
        send("POST", arrayParams.toString(), true, false);
    }

    public void putAPIWithArrayParams() {
        send("PUT", arrayParams.toString(), true, false);
    }

    public void postAPILogIn() {
        send("POST", params.toString(), false, false);
    }

    private void send(final String method, final String body, boolean auth, boolean showProgress) {
        final String address = ctx.getString(R.string.base_url) + url;
        Comman cmn = new Comman(ctx);
        final String authorization = auth ? cmn.getTokenType() + " " + cmn.getToken() : null;
        final ProgressDialog dialog = showProgress ? ProgressDialog.show(ctx, "", "Please wait...", true, false) : null;
        synchronized (HttpRequest.class) {
            final Thread previous = last;
            last = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (previous != null) {
                            previous.join();
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    final String response = request(method, address, body, authorization);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Message msg = handler.obtainMessage();
                            Bundle bundle = new Bundle();
                            if (response != null) {
                                bundle.putString("message", response);
                            }
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    });
                }
            }, "HttpRequest");
            last.start();
        }
    }

    /**
     * Returns the body of a 2xx answer, or null on any other status or on an I/O error.
     */
    private static String request(String method, String address, String body, String authorization) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json");
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
