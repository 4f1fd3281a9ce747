package com.rentafen.android.gatherer.testing;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentafen.android.framework.http.data.CombineUserData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs the seeded agent in the way the login screen does after a successful login: the backend
 * answers /user/login, and the answer goes to the app's UserReceiver (ACTION_UPDATE_COMBINE_USER),
 * which stores the user and tokens. For tests whose job starts after login.
 */
public final class Session {

    public static final long COMPANY_ID = 1001;
    public static final String COMPANY_NAME = "城东房产经纪有限公司";
    public static final String ACCOUNT = "agent01";
    public static final String PASSWORD = "pass1234";

    private Session() {
    }

    public static CombineUserData signIn() {
        JsonObject body = new JsonObject();
        body.addProperty("company_id", COMPANY_ID);
        body.addProperty("company_name", COMPANY_NAME);
        body.addProperty("username", ACCOUNT);
        body.addProperty("password", PASSWORD);
        JsonObject answer = post("/user/login", body);
        CombineUserData user = new Gson().fromJson(answer.get("data"), CombineUserData.class);
        Intent intent = new Intent("ACTION_UPDATE_COMBINE_USER");
        intent.putExtra("KEY_COMBINE_USER", user);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        AppDriver.waitUntil(() -> false, 50);
        return user;
    }

    /**
     * The SMS code the backend last sent to the telephone, as the agent reads it on the phone (read
     * from the shell's handler of the running backend).
     */
    public static String smsCode(String telephone) {
        try {
            Object auth = backend.Backend.get().store.handlers.get("auth");
            java.lang.reflect.Field codes = auth.getClass().getDeclaredField("smsCodes");
            codes.setAccessible(true);
            return (String) ((java.util.Map<?, ?>) codes.get(auth)).get(telephone);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A POST of a JSON body straight to the stand-in backend; its JSON answer. */
    public static JsonObject post(String path, JsonObject body) {
        return call("POST", path, body, null);
    }

    /**
     * A request straight to the stand-in backend as a signed-in client with that access token
     * (body null for a GET, whose parameters go in the path); its JSON answer.
     */
    public static JsonObject call(String method, String path, JsonObject body, String accessToken) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("stub.backend.url") + path).openConnection();
            c.setRequestMethod(method);
            if (accessToken != null) {
                c.setRequestProperty("AuthToken", accessToken);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
