/*
 * Keeps the Activity passed to its constructor in a private field.
 */
package com.dravaren.featurepack;

import android.app.Activity;

public class InternalBrowser
{
    private Activity m_Activity = null;

    public InternalBrowser(Activity activity)
    {
        m_Activity = activity;
    }
}
