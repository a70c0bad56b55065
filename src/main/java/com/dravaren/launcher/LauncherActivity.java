/*
 * Serves as the entry activity that decides between starting the game and fetching expansion
 * files. It reads the expected main and patch files from the bundled game.json and checks that
 * each exists with its exact size. If all are present, the download service reports nothing to do,
 * or any check throws, it starts the game activity named in manifest meta-data and finishes.
 * Otherwise it shows a download dashboard and connects to the downloader service through a client
 * stub, connecting in onResume and disconnecting in onStop. It then drives the views from state
 * and progress callbacks until STATE_COMPLETED launches the game.
 */
package com.dravaren.launcher;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.expansion.downloader.DownloadProgressInfo;
import com.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.android.vending.expansion.downloader.Helpers;
import com.android.vending.expansion.downloader.IDownloaderClient;
import com.android.vending.expansion.downloader.IDownloaderService;
import com.android.vending.expansion.downloader.IStub;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends Activity implements IDownloaderClient 
{
    /**
     * Tag for the errors logged in onCreate before the game is launched anyway.
     */
    private static final String LOG_TAG = "AMGameLauncher";
    
    /**
     * One expected expansion file: IsMain selects main or patch naming, FileVersion is part of the
     * file name, and FileSize must match exactly.
     */
    private static class ExpansionFile
    {
        public final boolean IsMain;
        public final int FileVersion;
        public final long FileSize;
        
        ExpansionFile(boolean isMain, int fileVersion, long fileSize)
        {
            IsMain = isMain;
            FileVersion = fileVersion;
            FileSize = fileSize;
        }
    };
    
    /**
     * Created only in initializeDownloadUI, so it stays null when no download is needed and the
     * lifecycle hooks skip it.
     */
    private IStub m_DownloaderClientStub;
    /**
     * Set in onServiceConnected; the dashboard buttons send their requests through it.
     */
    private IDownloaderService m_RemoteService;

    /**
     * The last state shown, compared in setState so the status text is rewritten only when the
     * state changes.
     */
    private int m_State;
    /**
     * Whether the pause button currently offers Resume; a click flips it at once, and the next
     * state callback overwrites it.
     */
    private boolean m_StatePaused;

    // Views
    private ProgressBar m_ProgressBar;

    private TextView m_StatusText;
    private TextView m_ProgressFraction;
    private TextView m_ProgressPercent;
    private TextView m_AverageSpeed;
    private TextView m_TimeRemaining;

    private View m_Dashboard;
    private View m_CellMessage;

    private Button m_PauseButton;
    private Button m_WiFiSettingsButton;    
    
    private void setState(int newState) 
    {
        if (m_State != newState)
        {
            m_State = newState;
            m_StatusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));
        }
    }

    private void setButtonPausedState(boolean paused) 
    {
        m_StatePaused = paused;
        int stringResourceID = paused ? R.string.text_button_resume : R.string.text_button_pause;
        m_PauseButton.setText(stringResourceID);
    }
    
    /**
     * Reads until read returns -1, decoding each chunk of up to 4096 bytes with the platform
     * default charset; an empty stream yields "".
     */
    private String readInputStream(InputStream is) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        byte[] buff = new byte[1024 * 4];
        int size = 0;
        while ((size = is.read(buff)) != -1) 
        {
            sb.append(new String(buff, 0, size));
        }
        return sb.toString();
    }
    
    /**
     * Missing keys default to 0, and a file is listed only when both its version and size are
     * positive. For example, {"obb_main_version":3,"obb_main_size":1048576} yields one main entry
     * and no patch. When neither file qualifies, the array is empty.
     */
    private ExpansionFile[] getExpansionFiles() throws Exception
    {
        // try-with-resources closes the asset stream; I/O and parse failures are rethrown as plain
        // Exceptions, which onCreate logs before launching the game.
        try (InputStream gameJson = getAssets().open("game.json"))
        {
            String sGameJson = readInputStream(gameJson);
            JSONObject game = new JSONObject(sGameJson);
            // Read file descriptions.
            int mainVersion = game.optInt("obb_main_version", 0);
            long mainSize = game.optLong("obb_main_size", 0);
            int patchVersion = game.optInt("obb_patch_version", 0);
            long patchSize = game.optLong("obb_patch_size", 0);
            // Fill up the file array.
            List<ExpansionFile> expansionFiles = new ArrayList<ExpansionFile>();
            if (mainVersion > 0 && mainSize > 0)
            {
                expansionFiles.add(new ExpansionFile(true, mainVersion, mainSize));
            }
            if (patchVersion > 0 && patchSize > 0)
            {
                expansionFiles.add(new ExpansionFile(false, patchVersion, patchSize));
            }
            return expansionFiles.toArray(new ExpansionFile[0]);
        }
        catch (IOException e) 
        {
            throw new Exception("Failed to open game.json. Please check you assets.", e);
        }
        catch (JSONException e) 
        {
            throw new Exception("Failed to parse game.json.", e);
        }
    }
    
    /**
     * Returns false at the first listed file that is missing or the wrong size; an empty list
     * counts as delivered.
     */
    private boolean expansionFilesDelivered() throws Exception  
    {
        // Check all expansion files.
        ExpansionFile[] expansionFiles = getExpansionFiles();
        for(ExpansionFile expansionFile : expansionFiles)
        {
            String fileName = Helpers.getExpansionAPKFileName(this, expansionFile.IsMain, expansionFile.FileVersion);
            if (!Helpers.doesFileExist(this, fileName, expansionFile.FileSize, false))
                return false;
        }
        return true;
    }
    
    
    /**
     * The stub is created here but connected only in onResume, which runs after onCreate, so the
     * views below exist before any callback arrives.
     */
    private void initializeDownloadUI() 
    {
        m_DownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, LauncherDownloaderService.class);
        setContentView(R.layout.main);

        m_ProgressBar = findViewById(R.id.progressBar);
        m_StatusText = findViewById(R.id.statusText);
        m_ProgressFraction = findViewById(R.id.progressAsFraction);
        m_ProgressPercent = findViewById(R.id.progressAsPercentage);
        m_AverageSpeed = findViewById(R.id.progressAverageSpeed);
        m_TimeRemaining = findViewById(R.id.progressTimeRemaining);
        m_Dashboard = findViewById(R.id.downloaderDashboard);
        m_CellMessage = findViewById(R.id.approveCellular);
        m_PauseButton = findViewById(R.id.pauseButton);
        m_WiFiSettingsButton = findViewById(R.id.wifiSettingsButton);

        // The request goes to the service and the label flips without waiting for confirmation;
        // the following state callback sets the final label.
        m_PauseButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View view) 
            {
                if (m_StatePaused) 
                {
                    m_RemoteService.requestContinueDownload();
                } 
                else 
                {
                    m_RemoteService.requestPauseDownload();
                }
                setButtonPausedState(!m_StatePaused);
            }
        });

        m_WiFiSettingsButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        Button resumeOnCell = findViewById(R.id.resumeOverCellular);
        resumeOnCell.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View view) 
            {
                // Permits cellular transfers, resumes, and hides the cellular prompt, which
                // onDownloadStateChanged shows only for the need-cellular states.
                m_RemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
                m_RemoteService.requestContinueDownload();
                m_CellMessage.setVisibility(View.GONE);
            }
        });
    }    

    /**
     * Reads meta-data from this activity's manifest entry and returns the value's toString, or
     * null when the key is absent or the component is not found.
     */
    private String getMetaDataString(String key)
    {
        try
        {
            ActivityInfo info = getPackageManager().getActivityInfo(getIntent().getComponent(), PackageManager.GET_META_DATA);
            if (info.metaData != null)
            {
                Object val = info.metaData.get(key);
                if (val != null)
                    return val.toString();
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return null;
    }
    
    /**
     * The target class comes from SPARK_GAME_ACTIVITY meta-data; finish keeps the launcher off the
     * back stack, and overridePendingTransition(0,0) suppresses the switch animation.
     */
    private void launchGameActivity()
    {
        Intent intent = new Intent();
        intent.setClassName(this, getMetaDataString("SPARK_GAME_ACTIVITY"));
        startActivity(intent);
        finish();
        overridePendingTransition(0,0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // This is our universal launcher activity. It simply checks if the
        // expansion files are there and loads/calls the game activity.

        // Remove title and hide status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen and RGBA_8888 apply to both the download dashboard and the brief launcher
        // window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.RGBA_8888);

        try
        {
            // Check if the expansion files are delivered.
            if (!expansionFilesDelivered())
            { 
                // Build an intent that we can use to remove the notification and restart the activity.
                Intent launchIntent = getIntent();
                // Points back at this activity with the original action and categories, so
                // reopening it from the download notification repeats the same check; CLEAR_TOP
                // reuses an existing instance.
                Intent intentToLaunchThisActivityFromNotification = new Intent(this, getClass());
                intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());
                if (launchIntent.getCategories() != null) 
                {
                    for (String category : launchIntent.getCategories()) 
                    {
                        intentToLaunchThisActivityFromNotification.addCategory(category);
                    }
                }
     
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras on each launch.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                    int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent, LauncherDownloaderService.class);
                // Any result other than NO_DOWNLOAD_REQUIRED means a download is pending, so the
                // dashboard is shown and the early return skips launching the game.
                if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) 
                {
                    // This is where we show the downloader UI because
                    // expansions need to be acquired.
                    initializeDownloadUI();
                    return;
                }
            }            
        }
        catch (PackageManager.NameNotFoundException e) 
        {
            // Like the general catch below, this falls through to launching the game, so a failed
            // check never blocks startup.
            Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
            e.printStackTrace();
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, e.getMessage());
            e.printStackTrace();
        }
        
        // Start the game.
        launchGameActivity();
    }
    
    protected void onResume() 
    {
        if (null != m_DownloaderClientStub) 
        {
            m_DownloaderClientStub.connect(this);
        }
        super.onResume();
    }

    protected void onStop() 
    {
        if (null != m_DownloaderClientStub) {
            m_DownloaderClientStub.disconnect(this);
        }
        super.onStop();
    }

    public void onServiceConnected(Messenger m) 
    {
        m_RemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        // Handing over the stub's messenger is what lets the service deliver state and progress
        // callbacks to this activity.
        m_RemoteService.onClientUpdated(m_DownloaderClientStub.getMessenger());
    }

    /**
     * Maps each state to dashboard and cellular-prompt visibility, the paused label and
     * progress-bar mode. For example, STATE_PAUSED_NEED_CELLULAR_PERMISSION hides the dashboard,
     * shows the cellular prompt and offers Resume. STATE_COMPLETED launches the game and returns
     * before touching any view, and unknown states show the dashboard with an indeterminate bar
     * and Resume.
     */
    public void onDownloadStateChanged(int newState) 
    {
        setState(newState);
        boolean showDashboard = true;
        boolean showCellMessage = false;
        boolean paused;
        boolean indeterminate;
        switch (newState) 
        {
            case IDownloaderClient.STATE_IDLE:
                paused = false;
                indeterminate = true;
                break;
            case IDownloaderClient.STATE_CONNECTING:
            case IDownloaderClient.STATE_FETCHING_URL:
                showDashboard = true;
                paused = false;
                indeterminate = true;
                break;
            case IDownloaderClient.STATE_DOWNLOADING:
                paused = false;
                showDashboard = true;
                indeterminate = false;
                break;

            // Failure and setup problems hide the dashboard and leave the button on Resume; the
            // status text set above still names the cause.
            case IDownloaderClient.STATE_PAUSED_NETWORK_SETUP_FAILURE:
            case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
            case IDownloaderClient.STATE_FAILED_SDCARD_FULL:
                paused = true;
                showDashboard = false;
                indeterminate = false;
                break;
            case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
            case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
                showDashboard = false;
                paused = true;
                indeterminate = false;
                showCellMessage = true;
                break;

            // These paused states keep the dashboard visible, because showDashboard keeps its
            // initial true.
            case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
                paused = true;
                indeterminate = false;
                break;

            case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED:
            case IDownloaderClient.STATE_PAUSED_ROAMING:
                paused = true;
                indeterminate = false;
                break;
            case IDownloaderClient.STATE_COMPLETED:
                launchGameActivity();
                return;

            default:
                paused = true;
                indeterminate = true;
                showDashboard = true;
        }
        
        int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
        // Visibility is written only when it differs, avoiding needless relayouts on repeated
        // callbacks.
        if (m_Dashboard.getVisibility() != newDashboardVisibility) 
        {
            m_Dashboard.setVisibility(newDashboardVisibility);
        }
    
        int cellMessageVisibility = showCellMessage ? View.VISIBLE : View.GONE;
        if (m_CellMessage.getVisibility() != cellMessageVisibility) 
        {
            m_CellMessage.setVisibility(cellMessageVisibility);
        }

        m_ProgressBar.setIndeterminate(indeterminate);
        setButtonPausedState(paused);
    }

    public void onDownloadProgress(DownloadProgressInfo progress) 
    {
        m_AverageSpeed.setText(getString(R.string.kilobytes_per_second, Helpers.getSpeedString(progress.mCurrentSpeed)));
        m_TimeRemaining.setText(getString(R.string.time_remaining, Helpers.getTimeRemaining(progress.mTimeRemaining)));
    
        // Byte counts are shifted right by 8 (divided by 256) so that large totals fit in an int;
        // for example, 3221225472 bytes becomes 12582912.
        m_ProgressBar.setMax((int) (progress.mOverallTotal >> 8));
        m_ProgressBar.setProgress((int) (progress.mOverallProgress >> 8));
        // Computed in long arithmetic before dividing, so 512000 of 2048000 bytes gives 51200000 /
        // 2048000 = 25%.
        m_ProgressPercent.setText(Long.toString(progress.mOverallProgress * 100 / progress.mOverallTotal) + "%");
        m_ProgressFraction.setText(Helpers.getDownloadProgressString(progress.mOverallProgress, progress.mOverallTotal));
    }
}
