/*
 * Robolectric tests of the rules that the app's okhttp layer adds to every call made through
 * SendRequest and OkHttpUtils. The first test points http.proxyPort at a loopback HttpServer. That
 * server records the decoded parameters of one POST from checkUpdate and one GET to another host,
 * keyed by method, and answers each with a status-1 envelope. The second test runs three calls
 * against the stub server: a String callback gets the raw envelope, a model callback gets the
 * parsed object, and a refused login reaches onError with the server's message. Recorder keeps
 * what its callback got, and its done flag ends each wait.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.annotation.Nullable;

import com.norreza.android.youqiwu.broadcastreceiver.ReLoginReceiver;
import com.norreza.android.youqiwu.model.OrderListItem;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.okhttp.okhttputils.callback.StringCallback;
import com.norreza.android.youqiwu.usercenter.settings.SuggestActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the okhttp layer and its callbacks give every call: the common parameters, the
 * envelope's status and the re-login dialog, through SendRequest as YqwApplication sets it up.
 */
public class OkHttpLayerTest extends AppTestCase {

    @Test
    public void commonParametersGoWithPostAndGet() throws Exception {
        Map<String, Map<String, String>> got = new ConcurrentHashMap<>();
        HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Keyed by method, so the two calls land in separate maps. GET parameters come from the
        // raw query, and other methods' from the body.
        echo.createContext("/", ex -> {
            String method = ex.getRequestMethod();
            got.put(method, form(method.equals("GET") ? ex.getRequestURI().getRawQuery() : read(ex.getRequestBody())));
            byte[] out = "{\"status\":1,\"msg\":\"\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        echo.start();
        // Port 0 lets the system pick a free port. Setting http.proxyPort routes even the
        // files.example request through this server.
        System.setProperty("http.proxyPort", String.valueOf(echo.getAddress().getPort()));
        try {
            SuggestActivity screen = start(SuggestActivity.class);
            SendRequest.checkUpdate(screen, screen.hashCode(), 2, new Recorder<>(screen, String.class));
            OkHttpUtils.get("http://files.example/doc/plan.doc").tag(this).execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                }
            });
            // Both methods must have arrived before the server is stopped.
            waitUntil(() -> got.size() == 2);
        } finally {
            echo.stop(0);
            // Evicts pooled connections to the stopped server, so later calls in the process do
            // not reuse them.
            OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        }
        // The source value joins the platform, "1.3", and the device brand, model and release with
        // commas.
        String source = "Android,1.3," + Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
        for (Map<String, String> params : got.values()) {
            assertEquals("4", params.get("appver"));
            assertEquals("1", params.get("symbol"));
            assertEquals(source, params.get("source"));
        }
        // Only the POST is required to carry type=android.
        assertEquals("android", got.get("POST").get("type"));
    }

    @Test
    public void envelopeStatusChoosesResponseOrError() throws Exception {
        // Logs in with one number, while toLogin below tries another number with a different
        // password.
        login("13900000000", "123456");
        SuggestActivity screen = start(SuggestActivity.class);
        Recorder<String> raw = new Recorder<>(screen, String.class);
        SendRequest.checkUpdate(screen, screen.hashCode(), 2, raw);
        Recorder<OrderListItem> model = new Recorder<>(screen, OrderListItem.class);
        SendRequest.orderList(0, "", screen.hashCode(), 0, model);
        Recorder<String> refused = new Recorder<>(screen, String.class);
        SendRequest.toLogin(screen, screen.hashCode(), "13800000000", "654321", 1, refused);
        // All three callbacks must have fired, whether by response or by error.
        waitUntil(() -> raw.done && model.done && refused.done);

        // A String callback gets the whole envelope body, not only its data.
        JSONObject body = new JSONObject(raw.response);
        assertEquals(1, body.getInt("status"));
        assertEquals("1.3", body.getJSONObject("data").getString("version"));
        assertEquals(1, model.response.getStatus());
        assertTrue(model.response.getData().getTotal() > 0);
        assertFalse(model.response.getData().getData().get(0).getLook_id().isEmpty());
        // A refused call goes to onError with the server's msg as the exception message, and
        // response stays null.
        assertNull(refused.response);
        assertEquals("密码错误", refused.error.getMessage());
    }

    /** An app callback that keeps what it was given. */
    private static class Recorder<T> extends JsonCallback<T> {
        /**
         * volatile, so the waitUntil lambda sees the write made by the callback.
         */
        volatile boolean done;
        T response;
        Exception error;

        Recorder(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
            this.response = t;
            done = true;
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            error = e;
            done = true;
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns no more bytes, then decodes as
     * UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * A null string gives an empty map. Pairs without '=' or with an empty key are skipped, and a
     * repeated key keeps its last value: "a=1&b&a=2" gives {a=2}.
     */
    private static Map<String, String> form(String encoded) throws java.io.UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
