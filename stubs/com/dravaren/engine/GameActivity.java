// Plain stand-in for the game engine: the game activity that the launcher starts. It makes the
// feature pack, hands its lifecycle on, and loads the engine's native library (stubs/native).
package com.dravaren.engine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dravaren.featurepack.FeaturePack;

public class GameActivity extends Activity
{
    private static final String LOG_TAG = "Engine";

    static
    {
        System.loadLibrary("engine");
    }

    private FeaturePack m_FeaturePack;

    /**
     * Called by the native library when a message box button is pressed.
     */
    static void onMessageBoxButtonPressed(Object messageBox, int buttonIndex)
    {
        Log.i(LOG_TAG, "message box " + messageBox + " button " + buttonIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_FeaturePack = new FeaturePack(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        m_FeaturePack.start();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        m_FeaturePack.resume();
    }

    @Override
    protected void onPause()
    {
        m_FeaturePack.pause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        m_FeaturePack.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        m_FeaturePack.destroy();
        super.onDestroy();
    }
}
