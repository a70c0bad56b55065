// Stand-in for the licensing library: what decides from licence responses.
package com.android.vending.licensing;

public interface Policy
{
    int NOT_LICENSED = 0x0231;
}
