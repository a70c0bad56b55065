/*
 * Robolectric tests for LauncherActivity's choice between starting GameActivity and starting
 * LauncherDownloaderService, and for the download screen it drives from the service's states and
 * progress. Expansion files are made on Robolectric's external storage, and getAssets overrides
 * swap game.json. LauncherHost binds the stub service, and these tests expect its licence check to
 * end in the unlicensed state. Started activities and services are read from the application
 * shadow. The main looper is idled wherever a message must cross the Messenger link between the
 * activity and the service.
 */
package com.dravaren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.expansion.downloader.DownloadProgressInfo;
import com.android.vending.expansion.downloader.IDownloaderClient;
import com.dravaren.engine.GameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest
{
    /** A launcher whose assets hold no game.json. */
    public static class NoGameJsonLauncher extends LauncherActivity
    {
        @Override
        public AssetManager getAssets()
        {
            // The system AssetManager holds only framework assets, so opening game.json fails; the
            // launcher is expected to log that and start the game anyway.
            return AssetManager.getSystem();
        }
    }

    /** A launcher whose game.json lists a main file of 3 GB. */
    public static class LargeFileLauncher extends LauncherActivity
    {
        @Override
        public AssetManager getAssets()
        {
            try
            {
                // getAssets builds a fresh APK-shaped zip on every call. addAssetPath, reached by
                // reflection, makes the new AssetManager read assets/game.json from it.
                File apk = File.createTempFile("large", ".apk");
                // The file stays on disk until the JVM exits, which the AssetManager needs for
                // reading it after this method returns.
                apk.deleteOnExit();
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
                {
                    zip.putNextEntry(new ZipEntry("assets/game.json"));
                    // 3000000000 is above Integer.MAX_VALUE (2147483647), so the size only fits in
                    // a long; the test expects the launcher to still ask for the download service.
                    zip.write("{\"obb_main_version\": 1, \"obb_main_size\": 3000000000}".getBytes());
                }
                AssetManager assets = ReflectionHelpers.callConstructor(AssetManager.class);
                ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
                return assets;
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Started activities and services are recorded on this application's shadow, whichever context
     * started them.
     */
    private final Application m_App = RuntimeEnvironment.getApplication();

    private String text(LauncherActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(LauncherActivity activity, int id)
    {
        return activity.findViewById(id).getVisibility();
    }

    private void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertGameStarted(LauncherActivity launcher)
    {
        // getNextStartedActivity takes the oldest unread start off the queue, so each call checks
        // a different start.
        Intent started = shadowOf(m_App).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void expansionFilePresentStartsGame() throws Exception
    {
        // The path matches Helpers.doesFileExist: external storage, then
        // Android/obb/<package>/main.<version>.<package>.obb.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.dravaren.launcher/main.1.com.dravaren.launcher.obb");
        obb.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(obb, "rw"))
        {
            // doesFileExist needs an exact length match, so the file is given exactly 1048576
            // bytes, the size the launcher must expect for main version 1.
            file.setLength(1048576);
        }
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, LauncherHost.launchIntent()).create().get();
        assertGameStarted(launcher);
        // With the file in place, no download service may be started.
        assertEquals(null, shadowOf(m_App).getNextStartedService());
    }

    @Test
    public void wrongSizeStartsDownloadService() throws Exception
    {
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.dravaren.launcher/main.1.com.dravaren.launcher.obb");
        obb.getParentFile().mkdirs();
        // A new empty file has length 0, a size mismatch, so the launcher must ask for the
        // download instead of starting the game.
        obb.createNewFile();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, LauncherHost.launchIntent()).create().get();
        Intent service = shadowOf(m_App).getNextStartedService();
        assertEquals(LauncherDownloaderService.class.getName(), service.getComponent().getClassName());
        assertNotNull(launcher.findViewById(R.id.downloaderDashboard));
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void fileOver2GbIsExpected()
    {
        // Only create() runs here and nothing binds the service; the test checks just that the
        // service was asked for.
        Robolectric.buildActivity(LargeFileLauncher.class, LauncherHost.launchIntent()).create();
        Intent service = shadowOf(m_App).getNextStartedService();
        assertEquals(LauncherDownloaderService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void missingGameJsonIsLoggedAndStartsGame()
    {
        LauncherActivity launcher = Robolectric.buildActivity(NoGameJsonLauncher.class, LauncherHost.launchIntent()).create().get();
        assertGameStarted(launcher);
        // The first log entry under "AMGameLauncher" must be the failure to open game.json.
        assertTrue(ShadowLog.getLogsForTag("AMGameLauncher").get(0).msg.startsWith("Failed to open game.json"));
    }

    @Test
    public void refusedLicenceEndsOnUnlicensedText()
    {
        // After launch, the bound stub service has already finished its licence check, so the
        // screen shows the unlicensed state: failure text, a Resume label, the dashboard shown and
        // the cellular prompt hidden.
        LauncherActivity launcher = LauncherHost.launch().get();
        assertEquals("Download failed: licence not verified", text(launcher, R.id.statusText));
        assertEquals("Resume", text(launcher, R.id.pauseButton));
        assertEquals(View.VISIBLE, visibility(launcher, R.id.downloaderDashboard));
        assertEquals(View.GONE, visibility(launcher, R.id.approveCellular));
    }

    @Test
    public void stateChangesSetScreen()
    {
        LauncherActivity launcher = LauncherHost.launch().get();
        ProgressBar bar = (ProgressBar) launcher.findViewById(R.id.progressBar);

        // The need-cellular-permission state swaps the dashboard for the cellular prompt and
        // labels the button Resume.
        launcher.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
        assertEquals("Download paused: Wi-Fi unavailable", text(launcher, R.id.statusText));
        assertEquals(View.GONE, visibility(launcher, R.id.downloaderDashboard));
        assertEquals(View.VISIBLE, visibility(launcher, R.id.approveCellular));
        assertEquals("Resume", text(launcher, R.id.pauseButton));

        launcher.onDownloadStateChanged(IDownloaderClient.STATE_CONNECTING);
        assertEquals("Connecting to the download server", text(launcher, R.id.statusText));
        // Only the connecting state is expected to make the bar indeterminate.
        assertTrue(bar.isIndeterminate());

        launcher.onDownloadStateChanged(IDownloaderClient.STATE_DOWNLOADING);
        assertEquals(View.VISIBLE, visibility(launcher, R.id.downloaderDashboard));
        assertEquals(View.GONE, visibility(launcher, R.id.approveCellular));
        assertFalse(bar.isIndeterminate());
        assertEquals("Pause", text(launcher, R.id.pauseButton));

        // A failed state hides both the dashboard and the cellular prompt.
        launcher.onDownloadStateChanged(IDownloaderClient.STATE_FAILED_SDCARD_FULL);
        assertEquals(View.GONE, visibility(launcher, R.id.downloaderDashboard));
        assertEquals(View.GONE, visibility(launcher, R.id.approveCellular));

        // The completed state starts GameActivity and finishes the launcher.
        launcher.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
        assertGameStarted(launcher);
    }

    @Test
    public void progressSetsTextsAndBar()
    {
        LauncherActivity launcher = LauncherHost.launch().get();
        launcher.onDownloadStateChanged(IDownloaderClient.STATE_DOWNLOADING);
        // Worked numbers: 1073741824 bytes is 1024 MB and 536870912 is 512 MB, giving 50%; 3723000
        // ms is 3723 s, or 1 h 2 min 3 s; 512.5 KB/s prints with two decimals.
        launcher.onDownloadProgress(new DownloadProgressInfo(1073741824L, 536870912L, 3723000L, 512.5f));
        assertEquals("512.50 KB/s", text(launcher, R.id.progressAverageSpeed));
        assertEquals("Time remaining: 1:02:03", text(launcher, R.id.progressTimeRemaining));
        assertEquals("512.00MB / 1024.00MB", text(launcher, R.id.progressAsFraction));
        assertEquals("50%", text(launcher, R.id.progressAsPercentage));
        ProgressBar bar = (ProgressBar) launcher.findViewById(R.id.progressBar);
        // The bar holds bytes divided by 256: 1073741824 / 256 = 4194304 and 536870912 / 256 =
        // 2097152, which keeps a total over 2 GB within the bar's int range.
        assertEquals(4194304, bar.getMax());
        assertEquals(2097152, bar.getProgress());
    }

    @Test
    public void pauseAndResumeReachService()
    {
        LauncherActivity launcher = LauncherHost.launch().get();
        launcher.onDownloadStateChanged(IDownloaderClient.STATE_DOWNLOADING);
        // The label flips as soon as the button is clicked. The status text changes only after
        // idling, since the pause request and the resulting state each travel as a message.
        launcher.findViewById(R.id.pauseButton).performClick();
        assertEquals("Resume", text(launcher, R.id.pauseButton));
        idle();
        assertEquals("Download paused", text(launcher, R.id.statusText));

        // Resuming makes the service run its licence check again, which ends once more in the
        // unlicensed text.
        launcher.findViewById(R.id.pauseButton).performClick();
        assertEquals("Pause", text(launcher, R.id.pauseButton));
        idle();
        assertEquals("Download failed: licence not verified", text(launcher, R.id.statusText));
    }

    @Test
    public void wifiSettingsButtonOpensSettings()
    {
        LauncherActivity launcher = LauncherHost.launch().get();
        launcher.findViewById(R.id.wifiSettingsButton).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(m_App).getNextStartedActivity().getAction());
    }

    @Test
    public void resumeOverCellularContinuesAndHidesPrompt()
    {
        LauncherActivity launcher = LauncherHost.launch().get();
        // The download is paused first. The need-cellular-permission state is then pushed straight
        // to the activity, so the cellular prompt is up when its button is clicked.
        launcher.findViewById(R.id.pauseButton).performClick();
        idle();
        launcher.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
        launcher.findViewById(R.id.resumeOverCellular).performClick();
        // The prompt hides at once on click, before any message reaches the service.
        assertEquals(View.GONE, visibility(launcher, R.id.approveCellular));
        idle();
        // After idling, the service must have received download flags of 1 and then a continue
        // request, whose licence check ends in the unlicensed text.
        assertTrue(ShadowLog.getLogsForTag("DownloaderService").stream().anyMatch(log -> log.msg.equals("Download flags: 1")));
        assertEquals("Download failed: licence not verified", text(launcher, R.id.statusText));
    }

    @Test
    public void connectsOnResumeAndDisconnectsOnStop()
    {
        ActivityController<LauncherActivity> controller = LauncherHost.launch();
        // After launch exactly one service connection is bound; pausing and stopping must unbind
        // it, leaving none bound.
        assertEquals(1, shadowOf(m_App).getBoundServiceConnections().size());
        assertEquals("Download failed: licence not verified", text(controller.get(), R.id.statusText));
        controller.pause().stop();
        assertEquals(1, shadowOf(m_App).getUnboundServiceConnections().size());
        assertEquals(0, shadowOf(m_App).getBoundServiceConnections().size());
    }
}
