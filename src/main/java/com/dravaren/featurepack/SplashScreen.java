/*
 * Shows a non-cancelable splash dialog as soon as it is constructed and lets callers dismiss it
 * later; the dialog field doubles as the shown flag.
 */
package com.dravaren.featurepack;

import android.app.Activity;
import android.app.Dialog;

public class SplashScreen
{
    private Activity m_Activity = null;
    private Dialog m_SplashDialog = null;

    public SplashScreen(Activity activity)
    {
        m_Activity = activity;
        showSplashScreen();
    }
    
    public void showSplashScreen()
    {
        // Repeated calls do nothing while a dialog is up; after removeSplashScreen, the next call
        // builds a fresh dialog.
        if (m_SplashDialog == null)
        {
            m_SplashDialog = new Dialog(m_Activity, R.style.SplashScreen);
            m_SplashDialog.setContentView(R.layout.splashscreen);
            m_SplashDialog.setCancelable(false);
            m_SplashDialog.show(); 
        }
    }

    public void removeSplashScreen()
    {
        if (m_SplashDialog != null)
        {
            m_SplashDialog.dismiss();
            m_SplashDialog = null;
        }
    }
}
