package com.ralbevan.doctor.nurse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test support for the nurse screens: the shared backend, a nurse account of the test's own
 * registered straight on it, and waiting for the app's requests to come back.
 */
final class NurseApp {
    static final String PWD = "nurse123";
    private static final AtomicInteger COUNT = new AtomicInteger();

    /** A nurse's session on the backend, for a test's own rows. */
    static final class Account {
        final String phone;
        final String uuid;
        final String token;

        Account(String phone, String uuid, String token) {
            this.phone = phone;
            this.uuid = uuid;
            this.token = token;
        }

        /** Calls the backend as this nurse; form is "k=v&..." (values already plain text). */
        JsonObject call(String method, String path, String form) throws Exception {
            return http(method, path, form, this);
        }
    }

    private NurseApp() {
    }

    static BackendServer server() throws Exception {
        return BackendServer.shared();
    }

    /** Registers a nurse with a fresh phone number through the backend's SMS code. */
    static Account newNurse(String name) throws Exception {
        String phone = String.format("137%04d%04d", (System.currentTimeMillis() / 1000) % 10000, COUNT.incrementAndGet());
        http("GET", "1.0/mp/nurse/getverfyNursecode/?type=1&phone=" + phone, null, null);
        String code = server().lastCode(phone);
        JsonObject data = http("POST", "1.0/mp/userNurse/reg/", "phone=" + phone + "&pwd=" + Constants.getPwdMd5(PWD)
                + "&verify_code=" + code + "&real_name=" + URLEncoder.encode(name, "UTF-8"), null).getAsJsonObject("resp_data");
        return new Account(phone, data.get("user_id").getAsString(), data.get("token").getAsString());
    }

    static JsonObject http(String method, String path, String form, Account as) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (as != null) {
            c.setRequestProperty("UKEY", as.uuid);
            c.setRequestProperty("UTOKEN", as.token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        JsonObject answer = new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
        if (!"OK".equals(answer.get("resp_status").getAsString())) fail(path + " refused: " + answer);
        return answer;
    }

    /** Runs the main looper until the condition holds (the app's requests run on io threads). */
    static void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }
}
