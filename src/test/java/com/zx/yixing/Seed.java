/*
 * Logs one phone user into the backend and then sends requests as that user, returning each JSON
 * answer. Every call goes through send. It joins the backend's base URL with the path, adds the
 * token header when there is one, and posts when a body is given. It fails the test unless the
 * answer's code is 0.
 */
package com.zx.yixing;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/**
 * Test helper: another client of the backend stand-in, which makes the data that a test's screens
 * then show (other users, their profiles, notices, nearby entries), through the same endpoints the
 * app uses.
 */
public final class Seed {
    /**
     * One client is shared by every Seed, while each instance calls Backend.start() for its own
     * backend handle.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Backend backend = Backend.start();
    public final String token;

    /** Logs a user in by phone with the code the stand-in issued. */
    public Seed(String phone) {
        get(null, "app/verify?account=" + phone);
        FormBody body = new FormBody.Builder().add("account", phone).add("code", backend.codeFor(phone)).build();
        // send has already checked that code is 0, so data.token is read straight from the login
        // answer.
        token = send(null, "app/login", body).getAsJsonObject("data").get("token").getAsString();
    }

    /** POSTs a bean as JSON for this user and returns the whole answer. */
    public JsonObject json(String path, Object bean) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
        return send(token, path, body);
    }

    /** POSTs form fields for this user. */
    public JsonObject form(String path, Map<String, String> fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.add(field.getKey(), field.getValue());
        }
        return send(token, path, body.build());
    }

    public JsonObject get(String path) {
        return get(token, path);
    }

    private JsonObject get(String token, String path) {
        return send(token, path, null);
    }

    private JsonObject send(String token, String path, RequestBody body) {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path);
        // The token is null only for the constructor's verify and login calls.
        if (token != null) {
            request.header("token", token);
        }
        // A null body leaves OkHttp's default GET method.
        if (body != null) {
            request.post(body);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The whole answer text is the failure message, so a non-zero code shows what the
            // backend replied.
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer;
        } catch (IOException e) {
            // Network failures become AssertionError, so callers need not declare IOException.
            throw new AssertionError(e);
        }
    }
}
