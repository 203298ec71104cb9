/*
 * Runs the app's update check and its HTTP client against a server that answers with the current
 * contents of a temporary file. Each test rewrites the file with serve, then starts a check or a
 * request. The callbacks arrive asynchronously, so the helpers wait with TestHost.await until a
 * result field is set. Version answers are compared with the app's version code to decide between
 * reporting an update and failing with a code. The network state set through Robolectric's
 * connectivity shadow decides the HTTP client's return codes.
 */
package cc.pelbedor.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cc.pelbedor.http.HttpClient;
import cc.pelbedor.http.ResultCallback;
import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.activitys.SettingsMainActivity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import updateserver.UpdateServer;

/** The app's update check against the stand-in update server on this machine (port 443). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private File versionFile;
    private UpdateServer server;

    /** What a check ended with. */
    static final class Outcome implements UpdateCallback {
        UpdateInfo info;
        /**
         * Boxed so that null means no failure yet; check waits until either this field or info is
         * set.
         */
        Integer failure;

        @Override
        public void onNewVersion(UpdateInfo updateInfo) {
            info = updateInfo;
        }

        @Override
        public void onVersionCheckFail(int ret, String msg, String rawData) {
            failure = ret;
        }
    }

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() throws Exception {
        versionFile = File.createTempFile("version", ".json");
        // A new server is started for each test; it answers for that host name on port 443 with
        // whatever the file holds when the request arrives.
        server = UpdateServer.start("sapi.appvendor.example", 443, versionFile);
    }

    @After
    public void tearDown() {
        server.stop();
        versionFile.delete();
    }

    private void serve(String json) throws IOException {
        // Overwrites the whole file, so the next request sees only this answer.
        Files.write(versionFile.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static Outcome check() {
        Outcome outcome = new Outcome();
        UpdateChecker.checkUpdate(outcome);
        // The check calls back asynchronously, so this polls until either the update or the
        // failure has arrived.
        TestHost.await(() -> outcome.info != null || outcome.failure != null);
        return outcome;
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws IOException {
        serve("{\"code\":160300,\"name\":\"1.6.3\",\"summary\":\"Faster covers\",\"type\":2,"
                + "\"url\":\"https://example.org/a.apk\",\"link\":\"https://example.org/a\"}");
        // The settings screen runs its own check when it is created. Its updateInfo field fills in
        // once an update is found, and the dialog shows the summary as its message.
        SettingsMainActivity activity = Robolectric.buildActivity(SettingsMainActivity.class).setup().get();
        TestHost.await(() -> activity.updateInfo != null);
        assertEquals("1.6.3", activity.updateInfo.name);
        assertEquals("Faster covers", activity.updateInfo.summary);
        assertEquals(2, activity.updateInfo.type);
        assertEquals("https://example.org/a.apk", activity.updateInfo.url);
        assertEquals("https://example.org/a", activity.updateInfo.link);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster covers", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void versionCodesDecideWhetherThereIsAnUpdate() throws IOException {
        // The app is 160204.
        serve("{\"code\":160204}");
        // Equal, lower and missing codes all fail with 2; only a code above the app's counts as an
        // update.
        assertEquals(Integer.valueOf(2), check().failure);
        serve("{\"code\":160100}");
        assertEquals(Integer.valueOf(2), check().failure);
        serve("{}");
        assertEquals(Integer.valueOf(2), check().failure);
        // code1 and code2 bound the app versions that the update applies to. The range 160204 to
        // 160204 includes the app, so the update is reported, and type, absent from the JSON,
        // reads 0.
        serve("{\"code\":160300,\"code1\":160204,\"code2\":160204}");
        assertEquals("bounds are inclusive", 0, check().info.type);
        // A range lying wholly above the app (160205 to 160299) or wholly below it (150000 to
        // 160203) fails with 2, even though the code is newer.
        serve("{\"code\":160300,\"code1\":160205,\"code2\":160299}");
        assertEquals(Integer.valueOf(2), check().failure);
        serve("{\"code\":160300,\"code1\":150000,\"code2\":160203}");
        assertEquals(Integer.valueOf(2), check().failure);
    }

    @Test
    public void brokenAnswersAndNoServerGiveTheirCodes() throws IOException {
        // An empty body gives RET_NO_DATA, a cut-off JSON gives RET_PARSE_ERROR, and a stopped
        // server gives RET_SERVER_ERROR.
        serve("");
        assertEquals(Integer.valueOf(HttpClient.RET_NO_DATA), check().failure);
        serve("{\"code\":");
        assertEquals(Integer.valueOf(HttpClient.RET_PARSE_ERROR), check().failure);
        server.stop();
        assertEquals(Integer.valueOf(HttpClient.RET_SERVER_ERROR), check().failure);
    }

    private static void network(int type, boolean connected) {
        // Sets the active network to a connected one of the given type, or to none when connected
        // is false.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Maps the JSON key text. The POST to echo sends it and expects the same text back, while the
     * GET to version reads it from the served file.
     */
    static final class Echo {
        @Expose
        @SerializedName("text")
        String text;
    }

    /** Each request has its own address, as the app's update check does, so no cache answers it. */
    private static Object[] request(boolean post, boolean wifiOnly) {
        // The slots hold the return code, the parsed data and the message, in that order. request
        // waits until the code slot is set.
        Object[] result = new Object[3];
        ResultCallback<Echo> callback = (ret, msg, data, raw) -> {
            result[0] = ret;
            result[1] = data;
            result[2] = msg;
        };
        Echo body = new Echo();
        body.text = "hello";
        if (post) {
            HttpClient.post("https://sapi.appvendor.example/echo?" + System.nanoTime(), body, Echo.class, callback, wifiOnly);
        } else {
            HttpClient.get("https://sapi.appvendor.example/version?" + System.nanoTime(), Echo.class, callback, wifiOnly);
        }
        TestHost.await(() -> result[0] != null);
        return result;
    }

    @Test
    public void httpClientCodesFollowTheNetwork() throws IOException {
        serve("{\"text\":\"served\"}");
        network(ConnectivityManager.TYPE_WIFI, true);
        // On Wi-Fi, a Wi-Fi-only POST succeeds and gets back the text it sent.
        Object[] posted = request(true, true);
        assertEquals(HttpClient.RET_SUCCESS, posted[0]);
        assertEquals("hello", ((Echo) posted[1]).text);
        assertEquals("served", ((Echo) request(false, false)[1]).text);

        // Off Wi-Fi a Wi-Fi-only request asks the cache alone, and with none it says why.
        network(ConnectivityManager.TYPE_MOBILE, true);
        Object[] notWifi = request(false, true);
        assertEquals(-11, notWifi[0]);
        assertEquals("NETWORK IS NOT WIFI.", notWifi[2]);
        // Without the Wi-Fi limit, the same GET still goes out over mobile data and succeeds.
        assertEquals(HttpClient.RET_SUCCESS, request(false, false)[0]);

        // With no network, the plain request fails with RET_NO_NETWORK and no data, while the
        // Wi-Fi-only one still gets -11, so the Wi-Fi test is made first. The update check passes
        // RET_NO_NETWORK on to its callback.
        network(0, false);
        Object[] offline = request(false, false);
        assertEquals(HttpClient.RET_NO_NETWORK, offline[0]);
        assertEquals("NETWORK NOT CONNECTED.", offline[2]);
        assertNull(offline[1]);
        assertEquals(-11, request(false, true)[0]);
        assertEquals(Integer.valueOf(HttpClient.RET_NO_NETWORK), check().failure);
    }
}
