package com.lorvaria.quan.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for Quan's backend, which cannot be had: a small HTTP server on 127.0.0.1 (JDK httpserver only).
 * It answers the app's requests ({@code <host><service>/common?funid=N}, a JSON body) with one handler per
 * funid, from state seeded by stubs/server-data.json, and the statistics SDK's uploads. Each area registers
 * its funids in a class of its own (see the constructor). Run by hand: {@code java ... StubServer [port]}.
 */
public class StubServer {

    /** Answers one request: the body the app posted, the JSON object to send back. */
    public interface Handler {
        JSONObject handle(JSONObject body) throws Exception;
    }

    /** The seeded state, changed by the handlers. */
    public final JSONObject data;
    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/server-data.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("server-data.json", e);
        }
        StatsHandlers.register(this);
        AccountHandlers.register(this);
        PushHandlers.register(this);
        CouponHandlers.register(this);
        FastFoodHandlers.register(this);
        MainHandlers.register(this);
    }

    public void on(int funid, Handler handler) {
        handlers.put(funid, handler);
    }

    public void onPath(String path, Handler handler) {
        paths.put(path, handler);
    }

    /** Starts on a free port (0) or the given one; returns the base URL, e.g. http://127.0.0.1:40123/ */
    public String start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A body the app's request handlers read as success: {"result":{"status":1}} plus the fields given. */
    public static JSONObject ok() {
        JSONObject result = new JSONObject();
        result.put("status", 1);
        JSONObject response = new JSONObject();
        response.put("result", result);
        return response;
    }

    /** A refusal: {"result":{"status":status,"msg":message}} */
    public static JSONObject fail(int status, String message) {
        JSONObject response = ok();
        response.getJSONObject("result").put("status", status);
        response.getJSONObject("result").put("msg", message);
        return response;
    }

    /** Puts page "page" of the list ("size" a page) under the key, and next_page_no: -1 on the last page. */
    static JSONObject page(JSONObject response, String key, List<Object> list, int size, int page) {
        int from = Math.min(page * size, list.size());
        int to = Math.min(from + size, list.size());
        response.put(key, new JSONArray(list.subList(from, to)));
        response.put("next_page_no", to < list.size() ? page + 1 : -1);
        return response;
    }

    private void serve(HttpExchange exchange) {
        int code = 200;
        JSONObject response;
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                raw = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
            }
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("data=")) { // a web page's POST (business.web.WebSettings.postUrl): data=<json>
                text = java.net.URLDecoder.decode(text.substring(5), "UTF-8");
            }
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            Handler handler = paths.get(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getQuery();
            if (handler == null && query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith("funid=")) {
                        handler = handlers.get(Integer.parseInt(pair.substring(6)));
                    }
                }
            }
            if (handler == null) {
                code = 404;
                response = fail(0, "no handler for " + exchange.getRequestURI());
            } else {
                response = handler.handle(body);
            }
        } catch (Exception e) {
            code = 500;
            response = fail(0, String.valueOf(e));
        }
        try {
            boolean page = response.get("html") instanceof String; // a web page, e.g. the coupon detail
            byte[] out = (page ? response.getString("html") : response.toJSONString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(code, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
