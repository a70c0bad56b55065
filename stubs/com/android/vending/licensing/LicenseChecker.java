// Stand-in for the licensing library and its licence server: every check is refused.
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey)
    {
    }

    public void checkAccess(LicenseCheckerCallback callback)
    {
        callback.dontAllow(Policy.NOT_LICENSED);
    }
}
