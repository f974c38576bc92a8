/*
 * Sends real HTTP requests through the app's header interceptor to a local HttpServer and inspects
 * what arrives. The server's handler records the last request's URI and headers and always answers
 * OK. get builds a client carrying only that interceptor. checkSignedQuery parses the appended
 * timestamp and sign and checks them against a time window and an MD5 of the timestamp. The test
 * sets MyApplication.timeOffset, and stopServer resets it so no later test inherits the shift.
 */
package com.ralbevan.doctor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.utils.MD5Util;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request interceptor against a loopback server: session headers from the stored prefs, and
 * timestamp and sign appended to the query.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceModuleTest {
    /**
     * Filled by the handler on the server's thread and read only after execute has returned the
     * response.
     */
    private HttpServer server;
    private URI lastUri;
    private Headers lastHeaders;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress when building
        // URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastUri = exchange.getRequestURI();
            lastHeaders = exchange.getRequestHeaders();
            byte[] body = "{\"resp_status\":\"OK\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        MyApplication.timeOffset = 0;
    }

    /**
     * The interceptor is an inner class of the module's singleton, hence the instance-qualified
     * new.
     */
    private void get(String pathAndQuery) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ApiServiceModule.getmInstance().new AddHeadersInterceptor(MyApplication.mContext))
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + pathAndQuery;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    private static long checkSignedQuery(String query, String expectedPrefix, long before, long after) {
        // The query must be exactly the prefix followed by timestamp and sign, with the sign as 32
        // lowercase hex digits, so any reordering or extra parameter fails the match.
        Matcher m = Pattern.compile(Pattern.quote(expectedPrefix) + "timestamp=(\\d+)&sign=([0-9a-f]{32})").matcher(query);
        assertTrue("query was " + query, m.matches());
        long ts = Long.parseLong(m.group(1));
        // Example: with the clock at t before the call and t+5 after it, plus the 60000 offset,
        // the timestamp must lie in [t+60000, t+60005].
        assertTrue(ts >= before && ts <= after);
        // The sign is the lowercase MD5 of the timestamp's decimal digits and nothing else.
        assertEquals(MD5Util.MD5(ts + "").toLowerCase(), m.group(2));
        return ts;
    }

    @Test
    public void interceptorSendsStoredSessionAndSignsTheQuery() throws Exception {
        MyShareprefrence.getInstance().setStringData("42", "UUID");
        MyShareprefrence.getInstance().setStringData("tok-abc", "TOKEN");
        // The interceptor must add this offset to the local clock, so both window bounds are
        // shifted by the same amount.
        MyApplication.timeOffset = 60000;

        long before = System.currentTimeMillis() + 60000;
        get("/1.0/mp/param/ids/list/");
        long ts = checkSignedQuery(lastUri.getRawQuery(), "", before, System.currentTimeMillis() + 60000);
        assertEquals("/1.0/mp/param/ids/list/", lastUri.getPath());
        assertEquals("42", lastHeaders.getFirst("UKEY"));
        assertEquals("tok-abc", lastHeaders.getFirst("UTOKEN"));
        String auth = lastHeaders.getFirst("Authorization");
        // Authorization repeats the sign's hash: "Basic " followed by its Base64 encoding without
        // line wraps.
        assertEquals("Basic " + android.util.Base64.encodeToString(
                MD5Util.MD5("" + ts).toLowerCase().getBytes(), android.util.Base64.NO_WRAP), auth);
        // Only checked as non-empty, since its value depends on the device.
        assertTrue(lastHeaders.getFirst("IMEI").length() > 0);

        // An existing query keeps its parameters and gets the two appended.
        before = System.currentTimeMillis() + 60000;
        get("/1.0/mp/getverfycode/?phone=13800000000&type=1");
        checkSignedQuery(lastUri.getRawQuery(), "phone=13800000000&type=1&", before, System.currentTimeMillis() + 60000);

        // Signed out: the session headers go out empty.
        MyShareprefrence.getInstance().setStringData("", "UUID");
        MyShareprefrence.getInstance().setStringData("", "TOKEN");
        get("/soft/newest/");
        assertEquals("", lastHeaders.getFirst("UKEY"));
        assertEquals("", lastHeaders.getFirst("UTOKEN"));
    }
}
