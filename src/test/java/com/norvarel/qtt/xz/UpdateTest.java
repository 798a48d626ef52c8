package com.norvarel.qtt.xz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.qtt.xz.activity.MainActivity;

import frontapi.FrontApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends Host {

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void newerVersionShowsThePopup() throws Exception {
        Host.next(Host.launch(), MainActivity.class);
        Host.waitFor(() -> popup() != null && popup().isShowing());
    }

    @Test
    public void sameOrEmptyVersionShowsNothing() throws Exception {
        for (String version : new String[]{"8", ""}) {
            server.versionCode = version;
            Host.start();
            Host.idle(1500);
            assertNull(popup());
        }
    }

    @Test
    public void failedCheckShowsTheNetworkError() throws Exception {
        server.stop();
        Host.next(Host.launch(), MainActivity.class);
        Host.waitFor(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void popupDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        MainActivity main = Host.next(Host.launch(), MainActivity.class);
        Host.waitFor(() -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        final TextView label = (TextView) content.findViewById(R.id.tv_downLoad);
        ProgressBar bar = (ProgressBar) content.findViewById(R.id.down_progressBar);
        content.findViewById(R.id.rel_downLoad).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        Host.waitFor(() -> main.getString(R.string.download_complete).equals(label.getText().toString()));
        assertEquals(100, bar.getProgress());
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update_app.apk");
        assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));

        content.findViewById(R.id.rel_downLoad).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void failedDownloadLetsTheUserTryAgain() throws Exception {
        final MainActivity main = Host.next(Host.launch(), MainActivity.class);
        Host.waitFor(() -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        final View button = content.findViewById(R.id.rel_downLoad);
        final TextView label = (TextView) content.findViewById(R.id.tv_downLoad);
        // first no server at all, then one that answers 404
        for (boolean serverUp : new boolean[]{false, true}) {
            if (serverUp) {
                answerAll(404);
            } else {
                server.stop();
            }
            button.performClick();
            assertEquals("", label.getText().toString());
            Host.waitFor(() -> button.isClickable() && main.getString(R.string.update_now).equals(label.getText().toString()));
            assertEquals(View.GONE, content.findViewById(R.id.down_progressBar).getVisibility());
        }
    }
}
