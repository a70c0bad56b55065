// Stand-in for the licensing library: the obfuscator keyed by salt, application and device. No
// licence data is stored here, so it hides nothing.
package com.android.vending.licensing;

public class AESObfuscator implements Obfuscator
{
    public AESObfuscator(byte[] salt, String applicationId, String deviceId)
    {
    }
}
