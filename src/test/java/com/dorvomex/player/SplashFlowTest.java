/*
 * Tests the start of the app against the local server: the splash opening the home screen with the
 * update list, falling back to a cached list without a server, stopping at the expired-session
 * dialog, and the signing client renewing a rejected session. The last tests call the response
 * decoder and the request signer directly, with a session opened in the native bridge by session
 * and expected values built by envelope, hmac and hex. setUp clears the static session and client
 * state as a new process would have it.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiServer;

import okhttp3.Request;
import okhttp3.Response;

/** The start: session, update list and the way into the app, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    @Rule
    public final Screens screens = new Screens();
    private ApiServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // a new process: no session, no client
        MediaKit.clearSession();
        // Cleared along with appContext; unlike afterSplash, the splash is left to hand the client
        // the app context.
        AdSessionHelper.sessionExpired = false;
        AdSessionHelper.httpClient = null;
        AdSessionHelper.appContext = null;
        StartApp.freshInstall();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Retries a start that fails with an IOException every 200 ms, giving up after 602 tries,
     * about two minutes; the tab tests use it too.
     */
    static ApiServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return ApiServer.start();
            } catch (IOException busy) {
                if (i > 600) throw busy;
                Thread.sleep(200);
            }
        }
    }

    /** Runs a splash until it opens the next screen; returns that screen's intent. */
    private Intent runSplashUntilHome() throws Exception {
        screens.open(SplashActivity.class, null);
        // Skips started intents with no component, such as requests sent to the system, and
        // returns the first app screen.
        return StartApp.nextAppActivity();
    }

    @Test
    public void splashOpensHomeWithTheServersUpdateList() throws Exception {
        server = startServer();
        Intent home = runSplashUntilHome();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        String served = new String(Files.readAllBytes(Paths.get("stubs/server/data/single_update.json")), StandardCharsets.UTF_8);
        // Both sides are parsed with Gson, so the extra a80 must carry the same list as the served
        // file, whatever its spacing.
        assertEquals(new Gson().fromJson(served, List.class), new Gson().fromJson(home.getStringExtra("a80"), List.class));
    }

    @Test
    public void withoutServerItRetriesThenFallsBackToTheCachedList() throws Exception {
        // commit writes synchronously, so the cached list is in place before the splash reads it.
        app.getSharedPreferences("otto_cache", 0).edit()
                .putString("newup_json", "[{\"recent_version\":\"1.9.0\"}]").commit();
        Intent home = runSplashUntilHome();
        // With no server every fetch fails, so the list can only come from this cache.
        assertTrue(home.getStringExtra("a80").contains("1.9.0"));
    }

    @Test
    public void expiredDeviceShowsTheExpiredSessionScreen() throws Exception {
        server = startServer();
        // A device id the server answers with an expired session.
        app.getSharedPreferences("otto_secure_prefs_v2", Context.MODE_PRIVATE).edit()
                .putString("device_id", "expired-device-0001").commit();
        screens.open(SplashActivity.class, null);
        StartApp.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.session_expired), shadowOf(dialog).getMessage().toString());
        // no screen of the app opens
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    @Test
    public void rejectedSignatureRenewsTheSessionOnceAndResends() throws Exception {
        AdSessionHelper.appContext = app;
        server = startServer();
        // ensureSession must succeed here so the client holds a session that the next server then
        // rejects.
        assertTrue(AdSessionHelper.ensureSession(app));
        server.stop();
        server = startServer(); // a new server knows no session: the first answer is 401
        int epoch = AdSessionHelper.sessionEpoch;
        Request.Builder b = new Request.Builder();
        b.url(AdSessionHelper.baseUrl + "?action=single&target=update");
        try (Response response = AdSessionHelper.getHttpClient().newCall(b.build()).execute()) {
            // A 200 shows the client renewed the session after the 401 and sent the request again.
            assertEquals(200, response.code());
        }
        // The epoch counts renewals; exactly one more means the resend did not renew again.
        assertEquals(epoch + 1, AdSessionHelper.sessionEpoch);
    }

    @Test
    public void decodeResponseAcceptsPayloadsUpToFifteenMinutesPastExpiry() throws Exception {
        byte[] secret = session();
        long now = System.currentTimeMillis() / 1000L;
        // 890 s past expiry is inside the 900 s grace and decodes; 910 s is past it and yields
        // null, as does an unencrypted envelope.
        assertNotNull(AdSessionHelper.decodeResponse(envelope(secret, now - 890)));
        assertNull(AdSessionHelper.decodeResponse(envelope(secret, now - 910)));
        assertNull(AdSessionHelper.decodeResponse("{\"enc\":false,\"data\":[]}"));
    }

    @Test
    public void signRequestSignsTheCanonicalQuery() throws Exception {
        byte[] secret = session();
        Request.Builder b = new Request.Builder();
        b.url("http://127.0.0.1/api.php?b=2&a=x%20y&a=z");
        Request signed = AdSessionHelper.SigningInterceptor.signRequest(b.build());
        String time = signed.header("X-OTTO-TIME");
        String nonce = signed.header("X-OTTO-NONCE");
        String emptyHash = hex(MessageDigest.getInstance("SHA-256").digest(new byte[0]));
        // The signed string joins method, canonical query, time, nonce and the SHA-256 of the
        // empty body with newlines; the query is sorted by name with its encoding kept, and of the
        // two a values only x%20y appears.
        String expected = hex(hmac(secret, "GET\na=x%20y&b=2\n" + time + "\n" + nonce + "\n" + emptyHash));
        assertEquals(expected, signed.header("X-OTTO-SIG"));
    }

    /** Opens a session in the native bridge as a server would grant it; returns its secret. */
    private static byte[] session() {
        // hsPrepare gives the secret as Base64 text; hsCommit then binds it to a session id and an
        // expiry an hour ahead.
        byte[] secret = Base64.getDecoder().decode(new String(MediaKit.hsPrepare(), StandardCharsets.US_ASCII));
        assertTrue(MediaKit.hsCommit("0123456789abcdef0123456789abcdef", System.currentTimeMillis() / 1000L + 3600));
        return secret;
    }

    private static String envelope(byte[] secret, long expiresAt) throws Exception {
        byte[] plain = ("{\"data\":[],\"expires_at\":" + expiresAt + "}").getBytes(StandardCharsets.UTF_8);
        // Encrypts the JSON with the session secret as the server does and wraps it as the
        // encrypted payload decodeResponse expects.
        return new JSONObject().put("enc", true).put("payload", ApiServer.encrypt(secret, plain)).toString();
    }

    private static byte[] hmac(byte[] key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Two lowercase hex digits per byte; a negative byte such as -1 formats as ff, not as a
        // signed value.
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
