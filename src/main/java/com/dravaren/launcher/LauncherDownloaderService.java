package com.dravaren.launcher;

import com.android.vending.expansion.downloader.DownloaderService;
import com.android.vending.expansion.downloader.IExpansionPolicy;
import com.dravaren.launcher.google.GoogleExpansionPolicy;

/**
 * The download service LauncherActivity starts; its licence policy is GoogleExpansionPolicy.
 */
public class LauncherDownloaderService extends DownloaderService
{
    @Override
    public IExpansionPolicy getExpansionPolicy()
    {
        return new GoogleExpansionPolicy(this);
    }
}
