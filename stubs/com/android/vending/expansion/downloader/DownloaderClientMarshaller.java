// Stand-in for the expansion-file downloader library: starts the download service and gives the
// client its end of the connection, whose Messenger hands the service's messages to the client.
package com.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller
{
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    static final int MSG_ONDOWNLOADPROGRESS = 11;
    static final String EXTRA_PENDING_INTENT = "EPI";

    /**
     * The caller has found its files missing, so the service is started with the intent that
     * reopens the caller.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient, Class<?> serviceClass)
    {
        // This stub starts the service and returns DOWNLOAD_REQUIRED on every call, whereas the
        // library first checks its recorded download state and can return NO_DOWNLOAD_REQUIRED
        // without starting anything.
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        context.startService(intent);
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass)
    {
        final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED)
                {
                    client.onDownloadStateChanged(msg.arg1);
                }
                else if (msg.what == MSG_ONDOWNLOADPROGRESS)
                {
                    Bundle data = msg.getData();
                    client.onDownloadProgress(new DownloadProgressInfo(data.getLong("total"),
                            data.getLong("progress"), data.getLong("remaining"), data.getFloat("speed")));
                }
            }
        });
        final ServiceConnection connection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                client.onServiceConnected(new Messenger(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
            }
        };
        return new IStub()
        {
            private boolean m_Bound;

            @Override
            public Messenger getMessenger()
            {
                return messenger;
            }

            @Override
            public void connect(Context c)
            {
                m_Bound = c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void disconnect(Context c)
            {
                if (m_Bound)
                {
                    c.unbindService(connection);
                    m_Bound = false;
                }
            }
        };
    }
}
