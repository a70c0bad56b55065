// Stand-in for the expansion-file downloader library: download credentials of a policy (none here).
package com.android.vending.expansion.downloader;

public interface IExpansionPolicyCredentials
{
}
