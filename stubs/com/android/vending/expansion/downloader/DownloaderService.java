// Stand-in for the expansion-file downloader library: the download service. It checks the licence
// through its policy and reports each state to its client; it fetches nothing, as no download
// server stands behind it.
package com.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.licensing.LicenseCheckerCallback;

public abstract class DownloaderService extends Service implements LicenseCheckerCallback
{
    private static final String LOG_TAG = "DownloaderService";

    private int m_State = IDownloaderClient.STATE_IDLE;
    private int m_Flags;
    private Messenger m_Client;

    private final Messenger m_ServiceMessenger = new Messenger(new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
                    setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
                    checkLicense();
                    break;
                case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
                    m_Flags = msg.arg1;
                    Log.i(LOG_TAG, "Download flags: " + m_Flags);
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                    m_Client = msg.replyTo;
                    setState(m_State);
                    break;
            }
        }
    });

    /**
     * The licence policy for this application's expansion files.
     */
    public abstract IExpansionPolicy getExpansionPolicy();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        checkLicense();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return m_ServiceMessenger.getBinder();
    }

    private void checkLicense()
    {
        setState(IDownloaderClient.STATE_FETCHING_URL);
        IExpansionPolicy policy;
        try
        {
            policy = getExpansionPolicy();
        }
        catch (RuntimeException e)
        {
            // A policy that cannot be made has no valid key, so the licence counts as refused.
            Log.e(LOG_TAG, "Cannot make the licence policy", e);
            setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
            return;
        }
        policy.checkAccess(this);
    }

    private void setState(int state)
    {
        m_State = state;
        if (m_Client != null)
        {
            try
            {
                m_Client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, 0));
            }
            catch (RemoteException e)
            {
                m_Client = null;
            }
        }
    }

    @Override
    public void allow(int reason)
    {
        // Nothing here can fetch the files the policy names.
        setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
    }

    @Override
    public void dontAllow(int reason)
    {
        setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
    }

    @Override
    public void applicationError(int errorCode)
    {
        setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
    }
}
