// Stand-in for the expansion-file downloader library: a client's proxy whose calls travel to the
// download service as messages.
package com.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class DownloaderServiceMarshaller
{
    static final int MSG_REQUEST_PAUSE_DOWNLOAD = 1;
    static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 2;
    static final int MSG_SET_DOWNLOAD_FLAGS = 3;
    static final int MSG_REQUEST_CLIENT_UPDATE = 4;

    public static IDownloaderService CreateProxy(final Messenger messenger)
    {
        return new IDownloaderService()
        {
            private void send(int what, int arg, Messenger replyTo)
            {
                // Flags travel in arg1 and the client's Messenger in replyTo, whereas the
                // library's proxy puts each in the message's data Bundle.
                Message msg = Message.obtain(null, what, arg, 0);
                msg.replyTo = replyTo;
                try
                {
                    messenger.send(msg);
                }
                catch (RemoteException e)
                {
                    Log.e("DownloaderService", "The download service is gone", e);
                }
            }

            @Override
            public void requestPauseDownload()
            {
                send(MSG_REQUEST_PAUSE_DOWNLOAD, 0, null);
            }

            @Override
            public void requestContinueDownload()
            {
                send(MSG_REQUEST_CONTINUE_DOWNLOAD, 0, null);
            }

            @Override
            public void setDownloadFlags(int flags)
            {
                send(MSG_SET_DOWNLOAD_FLAGS, flags, null);
            }

            @Override
            public void onClientUpdated(Messenger clientMessenger)
            {
                send(MSG_REQUEST_CLIENT_UPDATE, 0, clientMessenger);
            }
        };
    }
}
