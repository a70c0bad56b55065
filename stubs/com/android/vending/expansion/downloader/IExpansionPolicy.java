// Stand-in for the expansion-file downloader library: the licence policy a download service checks.
package com.android.vending.expansion.downloader;

import com.android.vending.licensing.LicenseCheckerCallback;

public interface IExpansionPolicy
{
    void checkAccess(LicenseCheckerCallback callback);

    int getExpansionURLCount();

    String getExpansionURL(int index);

    String getExpansionFileName(int index);

    long getExpansionFileSize(int index);

    IExpansionPolicyCredentials getCredentials();
}
