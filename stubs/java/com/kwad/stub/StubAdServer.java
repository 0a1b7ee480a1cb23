// Stand-in for the ad service: a small HTTP server on 127.0.0.1 that answers each ad request
// with as many templates as the request's adNum asks for, or with an error for a bad slot.
package com.kwad.stub;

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
import java.nio.charset.StandardCharsets;

public final class StubAdServer {
    public static final int BAD_SLOT = 40100;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] answer;
            try {
                answer = answer(readAll(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
            } catch (JSONException e) {
                answer = e.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(400, answer.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static String answer(String request) throws JSONException {
        JSONObject scene = new JSONObject(request);
        long posId = scene.getLong("posId");
        if (posId <= 0) {
            return new JSONObject().put("result", BAD_SLOT).put("errorMsg", "bad posId " + posId).toString();
        }
        JSONArray templates = new JSONArray();
        for (int i = 0; i < scene.optInt("adNum", 1); i++) {
            templates.put(new JSONObject().put("tkTemplateId", "tk_" + posId + "_" + i));
        }
        return new JSONObject().put("result", 1).put("adTemplateList", templates).toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getAddress().getPort();
        System.out.println("ad server on http://127.0.0.1:" + port + "/");
    }
}
