/*
 * Stand-in for the previous version's server API (the host in com.lanberix.coach.api.Constants, which
 * no run here may call): a small HTTP server on this machine's loopback address, on a free port, that
 * keeps users, their exercises and the leaderboard in memory and answers register, device, auth, user,
 * exercise(s) and leaderboard as com.lanberix.coach.api.API and JSONParser expect. start() sets the
 * system property "lanberix.api.host" that Constants reads for its host, so it must run before
 * Constants is first used (tests and the start program call it first).
 *
 * Requests carry a field "data" holding JSON: form-encoded as "data=<json>", or as a multipart text
 * part; signed-in calls carry the token in X-User-Token. Times ("time", "date") are in seconds.
 * exercises/{date} lists only the exercises with workouts after that date, with those workouts.
 */
package com.lanberix.coach.api.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CoachApiServer {

    /** The system property Constants reads for its host. */
    public static final String HOST_PROPERTY = "lanberix.api.host";
    private static final String PREFIX = "/api/v1/";

    private static CoachApiServer instance;

    private final HttpServer server;
    private final String baseUrl;

    private final Map<String, User> usersByEmail = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> deviceTokens = new HashMap<>();

    private static final class Flow {
        int amount;
        long date;
        int actionId;
    }

    private static final class Exercise {
        final int id;
        int level;
        boolean active = true;
        final List<Flow> workflow = new ArrayList<>();

        Exercise(int id) {
            this.id = id;
        }
    }

    private static final class User {
        final String email;
        final String token;
        String deviceId;
        String fullName = "";
        String avatar = "";
        String fbId = "";
        int hp;
        final Map<Integer, Exercise> exercises = new LinkedHashMap<>();

        User(String email, String token) {
            this.email = email;
            this.token = token;
        }
    }

    private static final class Reply {
        final int code;
        final JSONObject body;

        Reply(int code, JSONObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private CoachApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "coach-api-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Reply reply;
                try {
                    reply = route(exchange);
                } catch (JSONException | RuntimeException e) {
                    reply = error(400, String.valueOf(e.getMessage()));
                }
                byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(reply.code, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/api/";
    }

    /** The running server (started on first call), with the host property pointing at it. */
    public static synchronized CoachApiServer start() {
        if (instance == null) {
            try {
                instance = new CoachApiServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the API stand-in", e);
            }
        }
        System.setProperty(HOST_PROPERTY, instance.baseUrl);
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Forgets every user, device and exercise. */
    public synchronized void reset() {
        usersByEmail.clear();
        usersByToken.clear();
        deviceTokens.clear();
    }

    private synchronized Reply route(HttpExchange exchange) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String[] path = uri.getPath().substring(PREFIX.length()).split("/");
        String resource = path[0];
        String argument = path.length > 1 ? path[1] : null;
        String body = readBody(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        User user = usersByToken.get(exchange.getRequestHeaders().getFirst("X-User-Token"));

        switch (resource) {
            case "register":
                return register(new JSONObject(dataField(contentType, body)));
            case "device":
                return device(new JSONObject(dataField(contentType, body)));
            case "auth":
                return auth(new JSONObject(dataField(contentType, body)));
            case "user":
                if (user == null) {
                    return error(401, "unauthorized");
                }
                return "PUT".equals(method) ? updateUser(user, new JSONObject(dataField(contentType, body))) : getUser(user);
            case "exercise":
                if (user == null) {
                    return error(401, "unauthorized");
                }
                if ("POST".equals(method)) {
                    addFlow(user, new JSONObject(dataField(contentType, body)));
                    return time();
                }
                Exercise exercise = argument == null ? null : user.exercises.get(Integer.parseInt(argument));
                if (exercise == null) {
                    return error(404, "no such exercise");
                }
                if ("DELETE".equals(method)) {
                    exercise.active = false;
                    return new Reply(200, new JSONObject());
                }
                return new Reply(200, new JSONObject().put("data", toJson(exercise, 0)));
            case "exercises":
                if (user == null) {
                    return error(401, "unauthorized");
                }
                if ("POST".equals(method)) {
                    JSONArray flows = new JSONArray(dataField(contentType, body));
                    for (int i = 0; i < flows.length(); i++) {
                        addFlow(user, flows.getJSONObject(i));
                    }
                    return time();
                }
                long since = argument == null ? 0 : Long.parseLong(argument);
                JSONArray data = new JSONArray();
                for (Exercise each : user.exercises.values()) {
                    // Since a sync date, only exercises with workouts after it are listed: the app
                    // reads a listed exercise with an empty workflow as one never done (amount 0, date 0).
                    JSONObject json = toJson(each, since);
                    if (since == 0 || json.getJSONArray("workflow").length() > 0) {
                        data.put(json);
                    }
                }
                return new Reply(200, time().body.put("data", data));
            case "leaderboard":
                if (user == null) {
                    return error(401, "unauthorized");
                }
                return leaderboard(user, query(uri, "limit", 20), query(uri, "skip", 0));
            default:
                return error(404, "no such resource");
        }
    }

    private Reply register(JSONObject data) throws JSONException {
        String email = data.optString("email", "");
        if (email.isEmpty()) {
            return error(422, "email required");
        }
        User user = usersByEmail.get(email);
        int code = 409;
        if (user == null) {
            user = new User(email, UUID.randomUUID().toString());
            usersByEmail.put(email, user);
            usersByToken.put(user.token, user);
            code = 200;
        }
        user.deviceId = data.optString("deviceId", null);
        return new Reply(code, new JSONObject().put("data", new JSONObject().put("token", user.token)));
    }

    private Reply device(JSONObject data) throws JSONException {
        String deviceId = data.optString("deviceId", "");
        if (deviceId.isEmpty()) {
            return error(422, "deviceId required");
        }
        String token = deviceTokens.get(deviceId);
        if (token == null) {
            token = UUID.randomUUID().toString();
            deviceTokens.put(deviceId, token);
        }
        return new Reply(200, new JSONObject().put("data", new JSONObject().put("token", token)));
    }

    private Reply auth(JSONObject data) throws JSONException {
        User user = usersByEmail.get(data.optString("email", ""));
        if (user == null) {
            return error(404, "no such user");
        }
        return new Reply(200, new JSONObject().put("data", new JSONObject().put("token", user.token)));
    }

    private Reply getUser(User user) throws JSONException {
        // "eamil" is the key API.getUser reads
        JSONObject data = new JSONObject()
                .put("code", 200)
                .put("eamil", user.email)
                .put("avatar", user.avatar)
                .put("fullName", user.fullName)
                .put("lat", 0)
                .put("lng", 0)
                .put("country", "")
                .put("city", "");
        return new Reply(200, new JSONObject().put("data", data));
    }

    private Reply updateUser(User user, JSONObject data) throws JSONException {
        user.avatar = data.optString("avatar", user.avatar);
        user.fbId = data.optString("fbId", user.fbId);
        user.fullName = data.optString("fullName", user.fullName);
        return getUser(user);
    }

    private void addFlow(User user, JSONObject data) {
        int id = data.optInt("exerciseId", 0);
        Exercise exercise = user.exercises.get(id);
        if (exercise == null) {
            exercise = new Exercise(id);
            user.exercises.put(id, exercise);
        }
        exercise.active = true;
        exercise.level = data.optInt("level", 0);
        Flow flow = new Flow();
        flow.amount = data.optInt("amount", 0);
        flow.date = data.optLong("date", 0);
        flow.actionId = data.optInt("actionId", 0);
        exercise.workflow.add(flow);
        user.hp += data.optInt("hp", 0);
    }

    private static JSONObject toJson(Exercise exercise, long since) throws JSONException {
        JSONArray workflow = new JSONArray();
        for (Flow flow : exercise.workflow) {
            if (flow.date > since) {
                workflow.put(new JSONObject().put("amount", flow.amount).put("date", flow.date)
                        .put("actionId", flow.actionId));
            }
        }
        return new JSONObject().put("exercise_id", exercise.id).put("level", exercise.level)
                .put("isActive", exercise.active).put("workflow", workflow);
    }

    private Reply leaderboard(User user, int limit, int skip) throws JSONException {
        List<User> ranked = new ArrayList<>(usersByEmail.values());
        Collections.sort(ranked, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Integer.compare(b.hp, a.hp);
            }
        });
        JSONArray list = new JSONArray();
        for (int i = skip; i < ranked.size() && i < skip + limit; i++) {
            User each = ranked.get(i);
            list.put(new JSONObject().put("fullName", each.fullName).put("avatar", each.avatar)
                    .put("country", "").put("city", "").put("hp", each.hp));
        }
        JSONObject data = new JSONObject().put("leaderboard", list)
                .put("currentPosition", ranked.indexOf(user) + 1);
        return new Reply(200, new JSONObject().put("data", data));
    }

    private static Reply time() throws JSONException {
        return new Reply(200, new JSONObject().put("time", System.currentTimeMillis() / 1000L));
    }

    private static Reply error(int code, String message) {
        try {
            return new Reply(code, new JSONObject().put("error", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int query(URI uri, String name, int fallback) {
        String query = uri.getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return Integer.parseInt(pair.substring(name.length() + 1));
                }
            }
        }
        return fallback;
    }

    /** The "data" field: "data=<json>" as sent form-encoded (not escaped), or a multipart part. */
    private static String dataField(String contentType, String body) {
        if (contentType != null && contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"data\"")) {
                    String value = part.substring(headerEnd + 4);
                    return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                }
            }
            throw new IllegalArgumentException("no data part");
        }
        if (!body.startsWith("data=")) {
            throw new IllegalArgumentException("no data field");
        }
        return body.substring("data=".length());
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
