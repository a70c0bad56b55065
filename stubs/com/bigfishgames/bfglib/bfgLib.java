// Plain stand-in for the publisher's service library: each call is only logged.
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.util.Log;

public class bfgLib
{
    private static final String LOG_TAG = "bfgLib";

    public static void start(Activity activity)
    {
        Log.i(LOG_TAG, "start " + activity.getClass().getName());
    }

    public static void stop()
    {
        Log.i(LOG_TAG, "stop");
    }

    public static void pause()
    {
        Log.i(LOG_TAG, "pause");
    }

    public static void resume()
    {
        Log.i(LOG_TAG, "resume");
    }
}
