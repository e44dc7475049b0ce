/*
 * Checks HeaderInterceptor over a real HTTP exchange. A one-shot server thread on the loopback
 * address records the request's header lines, and an OkHttp client with the interceptor sends one
 * GET to it. The assertions then read what actually arrived on the wire.
 */
package com.dorvevo.infrastructure.infrastructure.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class HeaderInterceptorTest {

    @Test
    public void addsItsHeadersToARequestSentToALoopbackServer() throws Exception {
        // Port 0 lets the system pick a free port, read back with getLocalPort; the backlog of 1
        // is enough for the single call.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            final List<String> received = new ArrayList<>();
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    // Stops at the blank line that ends the headers, or at end of stream. The
                    // first line stored is the request line.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        received.add(line);
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 0 and Connection: close let OkHttp finish the response
                    // without waiting for a body.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serving.start();

            // LinkedHashMap keeps insertion order, so X-App is put before X-Token.
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("X-App", "lights");
            headers.put("X-Token", "second");
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(headers)).build();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getLocalPort() + "/update.json")
                    .header("X-Token", "first")
                    .build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals(200, response.code());
            }
            // Waiting for the thread makes its additions to received visible here. If it takes
            // more than 5 s, the asserts may see a partial list.
            serving.join(5000);

            // OkHttp sends only the path in the request line to a server reached directly.
            assertEquals("GET /update.json HTTP/1.1", received.get(0));
            assertTrue(received.contains("X-App: lights"));
            // addHeader appends: a name the request already has is sent twice.
            assertTrue(received.contains("X-Token: first"));
            assertTrue(received.contains("X-Token: second"));
        }
    }
}
