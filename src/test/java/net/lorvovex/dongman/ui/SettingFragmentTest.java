/*
 * Robolectric tests cover the settings tab: the cache size and its clearing, the update check
 * against the stub server, the update download with notification progress and an install intent
 * through FileProvider, and ApkManager's version comparison. openSettingsAndWaitForUpdateCheck
 * starts the server and the main activity, switches to tab index 3 and waits until NEW_VERSION is
 * shown; the cache and update tests begin from that state. The download tests read the extras of
 * the notification at index 0 and the DOWNLOAD_STATUS preference. One of them runs UpdateDataTask
 * directly against a local HttpServer whose reply has no length. tearDown clears FileProvider's
 * static root cache after the shared cleanup.
 */
package net.lorvovex.dongman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import net.lorvovex.dongman.MainActivity;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.TestSupport;
import net.lorvovex.dongman.manager.ApkManager;
import net.lorvovex.dongman.service.UpdateDataTask;
import net.lorvovex.dongman.utils.ReadSharedPreferencesUtil;
import net.lorvovex.dongman.utils.SharedPreferencesUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * The newer version the update check must report; the current version shown is 1.0.0.
     */
    private static final String NEW_VERSION = "1.1.0";

    /**
     * Robolectric's application, used for the cache files, the started intents and the
     * notification service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity main;

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
        // FileProvider keeps each authority's roots in a static cache, which outlives this test's files
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void openSettingsAndWaitForUpdateCheck() {
        TestSupport.startServer();
        main = TestSupport.startMain();
        MainActivity.getInstance().setCurrentItem(3);
        // The awaited version text, the visible update row and the invisible last-version label
        // together show that a newer version was found.
        TestSupport.waitFor("newer version shown", () -> text(R.id.new_version_tv).endsWith(NEW_VERSION));
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_version_ll).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.last_version_tv).getVisibility());
    }

    private void confirmLatestDialog() {
        // Confirms the most recently opened dialog; callers click the row that opens it just
        // before.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
    }

    @Test
    public void showsCacheAndVersionAndClearsCache() throws Exception {
        // A 2048-byte cache file should be shown as 2.00K, since 2048 / 1024 = 2.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.jpg"))) {
            out.write(new byte[2048]);
        }
        // A read record stored beforehand must survive clearing the cache.
        ReadSharedPreferencesUtil.getInstance().putString("read_record", "1;2");
        openSettingsAndWaitForUpdateCheck();
        TestSupport.waitFor("cache size", () -> text(R.id.cache_size_tv).endsWith("(2.00K)"));
        assertEquals(":1.0.0", text(R.id.old_version_tv));

        main.findViewById(R.id.clear_cache_rl).performClick();
        confirmLatestDialog();
        TestSupport.waitFor("cache cleared", () -> text(R.id.cache_size_tv).endsWith("(0.00K)"));
        // The cache directory ends up empty, while the preference still holds 1;2.
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("1;2", ReadSharedPreferencesUtil.getInstance().getString("read_record"));
    }

    @Test
    public void updateDownloadsWithProgressAndOpensInstaller() {
        openSettingsAndWaitForUpdateCheck();
        main.findViewById(R.id.update_version_rl).performClick();
        confirmLatestDialog();
        Intent[] started = new Intent[1];
        // The one-slot array keeps the polled intent, because getNextStartedActivity removes it
        // from the queue and a lambda can't assign a local variable.
        TestSupport.waitFor("install intent", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("net.lorvovex.dongman.fileprovider", install.getData().getAuthority());
        // The download directory plus the URI's last path segment locate the APK shared under this
        // authority.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
        // 64 * 1024 = 65536 bytes, the full stub download.
        assertEquals(64 * 1024, apk.length());

        Notification n = lastNotification();
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("下载完成", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    private Notification lastNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the notification at index 0 of those Robolectric recorded.
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** A download sent without its length still ends and installs; a failed one says so and can start again. */
    @Test
    public void updateDownloadEndsWithoutLengthAndOnFailure() throws Exception {
        // Port 0 on the loopback address lets the system pick a free port, which is read back in
        // the URL below.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            // A length of 0 makes the JDK server send a chunked body with no Content-Length, so
            // the client can't know the total in advance.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[8 * 1024]);
            // Closing the exchange ends the chunked body after 8 KB.
            exchange.close();
        });
        chunked.start();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        try {
            // DOWNLOAD_STATUS is set true first and reads false once the download ends, whether it
            // succeeded or failed.
            prefs.putBoolean("DOWNLOAD_STATUS", true);
            new UpdateDataTask(app, "chunked.apk").execute("http://127.0.0.1:" + chunked.getAddress().getPort() + "/chunked.apk");
            TestSupport.waitFor("install intent", () -> shadowOf(app).getNextStartedActivity() != null);
            assertEquals(100, lastNotification().extras.getInt(Notification.EXTRA_PROGRESS));
            assertEquals("下载完成", lastNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertFalse(prefs.getBoolean("DOWNLOAD_STATUS", true));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            chunked.stop(0);
        }

        prefs.putBoolean("DOWNLOAD_STATUS", true);
        // The base URL from startServer, plus a path the stub can't serve, makes this download
        // fail.
        new UpdateDataTask(app, "missing.apk").execute(TestSupport.startServer() + "download/missing.apk");
        TestSupport.waitFor("failure", () -> !prefs.getBoolean("DOWNLOAD_STATUS", true));
        assertEquals("下载失败", lastNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // A failed download starts no installer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void compareVersionGoesPartByPart() {
        ApkManager apk = ApkManager.getInstance();
        // 1.10.0 ranks above 1.9.2 because the middle parts compare as numbers, 10 > 9.
        assertTrue(apk.compareVersion("1.10.0", "1.9.2") > 0);
        assertTrue(apk.compareVersion("1.9.2", "1.10.0") < 0);
        assertEquals(0, apk.compareVersion("1.0.0", "1.0.0"));
    }
}
