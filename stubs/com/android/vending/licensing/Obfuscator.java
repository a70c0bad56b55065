// Stand-in for the licensing library: what hides a policy's stored licence data.
package com.android.vending.licensing;

public interface Obfuscator
{
}
