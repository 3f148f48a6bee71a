/*
 * Drives HttpRequest against the restarted test backend and reads what reaches its Handler. A
 * login returns the session JSON, and its token and type, stored through Comman, let a later
 * profile GET through. Refused calls hand the handler a null message instead.
 * Backend.finishRequests runs after each test.
 */
package com.fenvavex.salesforceautomation.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvavex.salesforceautomation.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private Activity activity;
    /**
     * Holds the handler's reply in a one-element array so that a null message still counts as an
     * answer. It is reset at the start of each call.
     */
    private String[] reply;

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    /**
     * Sends one request and waits until the handler has run. login picks postAPILogIn; otherwise
     * "GET" picks getAPI(false), and any other method picks postAPI.
     */
    private String call(String path, JSONObject body, boolean login, String method) {
        reply = null;
        // A separate done flag is needed because the reply itself may be null.
        final boolean[] done = {false};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply = new String[]{msg.getData().getString("message")};
                done[0] = true;
            }
        };
        HttpRequest request = new HttpRequest(path, body, handler, activity);
        if (login) {
            request.postAPILogIn();
        } else if (method.equals("GET")) {
            request.getAPI(false);
        } else {
            request.postAPI();
        }
        Backend.await(() -> done[0]);
        return reply[0];
    }

    private JSONObject credentials(String password) throws Exception {
        return new JSONObject().put("userName", "brand.admin").put("password", password);
    }

    @Test
    public void loginAnswersTheSessionAndTheTokenOpensTheProfile() throws Exception {
        JSONObject session = new JSONObject(call("login", credentials("brand123"), true, "POST"));
        assertEquals("BRAND", session.getString("tenant"));
        Comman cmn = new Comman(activity);
        // Storing the token and token type is what makes the profile request below authorised.
        cmn.setToken(session.getString("authToken"));
        cmn.setTokenType(session.getString("tokenType"));

        JSONObject profile = new JSONObject(call("user/profile", new JSONObject(), false, "GET"));
        assertEquals("brand.admin", profile.getString("userName"));
    }

    @Test
    public void refusedRequestsReachTheHandlerAsNull() throws Exception {
        // A wrong password is refused, and the handler still runs, with null as the message.
        assertNull(call("login", credentials("wrong"), true, "POST"));
        // No session: the token is missing, so the server refuses with 401.
        assertNull(call("user/profile", new JSONObject(), false, "GET"));
    }
}
