// The app's own server can't be had: this is a small working replacement for it, on the JDK's
// HttpServer, bound to 127.0.0.1. It keeps its data in memory, seeded from seed.json, and answers from
// what it stores and what it is sent. Each area of the app registers its routes in its own *Api class.
package backend;

import android.content.Context;

import com.garvolin.examsapp.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class Backend {

    private static final String API_KEY = "local-api-key";

    /** Answers one POST /student/<endpoint>; the student is null when its registerNO is unknown. */
    public interface Endpoint {
        JSONObject answer(Student s, JSONObject body) throws JSONException;
    }

    public final JSONObject seed;
    public final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Student> students = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer server;
    private int nextStudentID = 1;

    private Backend(String databaseUrl) throws IOException, JSONException {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("seed.json")) {
            seed = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        URI uri = URI.create(databaseUrl);
        String base = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
        settings.put("apiurl", base);
        settings.put("apikey", API_KEY);
        settings.put("frontnotice", "<p>Welcome! New mock tests every week.</p>");
        settings.put("banneradid", "banner-unit");
        settings.put("interstitialadid", "interstitial-unit");
        settings.put("rewardedadid", "rewarded-unit");
        settings.put("rectangle", "rectangle-unit");
        settings.put("adcolonybannerid", "adcolony-banner");
        settings.put("adcolonyinterid", "adcolony-inter");
        settings.put("adcolonyvideoid", "adcolony-video");
        settings.put("adcolnyappid", "adcolony-app");

        StartApi.register(this);
        HomeApi.register(this);
        EventsApi.register(this);
        ExamsApi.register(this);
        PointsApi.register(this);
        EncashApi.register(this);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath() + "/settings.json", this::serveSettings);
        server.createContext("/student/", this::serveStudent);
        server.start();
    }

    /** Starts the replacement on the address of the app's firebase_database_url setting. */
    public static Backend start(Context context) {
        try {
            return new Backend(context.getString(R.string.firebase_database_url));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String endpoint, Endpoint e) {
        routes.put(endpoint, e);
    }

    /** The student with this registerNO, created with a new studentID and referral code if new. */
    public synchronized Student student(String registerNO) {
        Student s = students.get(registerNO);
        if (s == null) {
            s = new Student(registerNO, nextStudentID++);
            students.put(registerNO, s);
        }
        return s;
    }

    public static JSONObject ok(Object result) throws JSONException {
        return reply("ok", result);
    }

    public static JSONObject empty(Object result) throws JSONException {
        return reply("empty", result);
    }

    public static JSONObject error(Object result) throws JSONException {
        return reply("error", result);
    }

    private static JSONObject reply(String status, Object result) throws JSONException {
        return new JSONObject().put("status", status).put("result", result);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void serveSettings(HttpExchange ex) throws IOException {
        send(ex, new JSONObject(new HashMap<>(settings)).toString());
    }

    private void serveStudent(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().substring("/student/".length());
        calls.add(endpoint);
        JSONObject reply;
        try {
            Endpoint route = routes.get(endpoint);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            } else if (!API_KEY.equals(body.optString("apikey"))) {
                reply = error("Wrong api key");
            } else {
                Student s;
                synchronized (this) {
                    s = students.get(body.optString("registerNO"));
                }
                reply = route.answer(s, body);
            }
        } catch (JSONException | RuntimeException e) {
            reply = new JSONObject(Collections.singletonMap("status", "error"));
        }
        send(ex, reply.toString());
    }

    private static void send(HttpExchange ex, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }
}
