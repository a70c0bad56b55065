/*
 * Bundles the helpers one host Activity uses and exposes the latest bundle through a static
 * accessor. The constructor registers itself as the shared instance, then builds the utilities,
 * purchase observer, splash screen and internal browser for that activity. Building the
 * SplashScreen shows its dialog at once. destroy only clears the shared reference, and the
 * lifecycle methods forward straight to bfgLib.
 */
package com.dravaren.featurepack;

import android.app.Activity;
import android.content.Intent;

import com.dravaren.featurepack.google.PurchaseObserver;
import com.bigfishgames.bfglib.bfgLib;

public class FeaturePack
{
    /**
     * Holds the most recently constructed FeaturePack; getInstance returns null before any
     * construction and after destroy.
     */
    private static FeaturePack m_Instance = null;
    private final Activity m_Activity;
    private final Utilities m_Utilities;
    private final PurchaseObserver m_Observer;
    private final SplashScreen m_SplashScreen;
    private final InternalBrowser m_InternalBrowser;
    
    public FeaturePack(Activity activity)
    {
        // A second FeaturePack replaces the first as the shared instance without destroying it.
        m_Instance = this;
        
        m_Activity = activity;
        m_Utilities = new Utilities(m_Activity);
        m_Observer = new PurchaseObserver(m_Activity);
        // Constructing SplashScreen shows its dialog immediately, so the activity must already be
        // able to show dialogs.
        m_SplashScreen = new SplashScreen(m_Activity);
        m_InternalBrowser = new InternalBrowser(m_Activity);
    }

    /**
     * Only drops the static reference; it neither dismisses the splash dialog nor releases the
     * helpers.
     */
    public void destroy()
    {
        m_Instance = null;
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data)
    {
    
    }
    
    public void start()
    {
        bfgLib.start(m_Activity);
    }

    public void stop()
    {
        bfgLib.stop();
    }

    public void pause()
    {
        bfgLib.pause();
    }

    public void resume()
    {
        bfgLib.resume();
    }
    
    static public FeaturePack getInstance()
    {
        return m_Instance;
    }
    
    public SplashScreen getSplashScreen()
    {
        return m_SplashScreen;
    }

    public InternalBrowser getInternalBrowser()
    {
        return m_InternalBrowser;
    }

    public PurchaseObserver getObserver()
    {
        return m_Observer;
    }
    
    public Utilities getUtilities()
    {
        return m_Utilities;
    }

}
