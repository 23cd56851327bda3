package net.lorvovex.dongman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.lorvovex.dongman.MainActivity;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.TestSupport;
import net.lorvovex.dongman.manager.ApkManager;
import net.lorvovex.dongman.utils.ReadSharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static final String NEW_VERSION = "1.1.0";

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity main;

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void openSettingsAndWaitForUpdateCheck() {
        TestSupport.startServer();
        main = TestSupport.startMain();
        MainActivity.getInstance().setCurrentItem(3);
        TestSupport.waitFor("newer version shown", () -> text(R.id.new_version_tv).endsWith(NEW_VERSION));
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_version_ll).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.last_version_tv).getVisibility());
    }

    private void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
    }

    @Test
    public void showsCacheAndVersionAndClearsCache() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.jpg"))) {
            out.write(new byte[2048]);
        }
        ReadSharedPreferencesUtil.getInstance().putString("read_record", "1;2");
        openSettingsAndWaitForUpdateCheck();
        TestSupport.waitFor("cache size", () -> text(R.id.cache_size_tv).endsWith("(2.00K)"));
        assertEquals(":1.0.0", text(R.id.old_version_tv));

        main.findViewById(R.id.clear_cache_rl).performClick();
        confirmLatestDialog();
        TestSupport.waitFor("cache cleared", () -> text(R.id.cache_size_tv).endsWith("(0.00K)"));
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("1;2", ReadSharedPreferencesUtil.getInstance().getString("read_record"));
    }

    @Test
    public void updateDownloadsWithProgressAndOpensInstaller() {
        openSettingsAndWaitForUpdateCheck();
        main.findViewById(R.id.update_version_rl).performClick();
        confirmLatestDialog();
        Intent[] started = new Intent[1];
        TestSupport.waitFor("install intent", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("net.lorvovex.dongman.fileprovider", install.getData().getAuthority());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
        assertEquals(64 * 1024, apk.length());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("下载完成", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void compareVersionGoesPartByPart() {
        ApkManager apk = ApkManager.getInstance();
        assertTrue(apk.compareVersion("1.10.0", "1.9.2") > 0);
        assertTrue(apk.compareVersion("1.9.2", "1.10.0") < 0);
        assertEquals(0, apk.compareVersion("1.0.0", "1.0.0"));
    }
}
