/*
 * Supplies the salt and the licence public key that the expansion policy uses for its encrypter
 * and its license checker.
 */
package com.dravaren.security.bfg;

public class Identity
{
	/**
	 * Builds a new 20-byte array on each call, so a caller may change the result without affecting
	 * later calls.
	 */
	public static byte[] getSalt()
	{
		return new byte[] 
		{ (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
		};
	}
	
	public static String getEncodedPublicKey()
	{
		String p1 = "YOUR_BASE64_ENCODED_LICENSE_PUBLIC_KEY"; 
		// the stored key is completed with eight characters taken from itself
		return new StringBuilder(p1).append(new char[]{p1.charAt(311), p1.charAt(17), p1.charAt(228), p1.charAt(120), p1.charAt(381), p1.charAt(21), p1.charAt(381), p1.charAt(3)}).toString();
	}
}
