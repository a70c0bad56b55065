/*
 * Keeps the Activity passed to its constructor, as InternalBrowser does.
 */
package com.dravaren.featurepack.google;

import android.app.Activity;

public class PurchaseObserver
{
    private Activity m_Activity = null;

    public PurchaseObserver(Activity activity)
    {
        m_Activity = activity;
    }
}
