/*
 * Wraps the Play licensing library's APK expansion policy behind IExpansionPolicy. The constructor
 * builds that policy with an encrypter keyed by the salt, the package name and the device's
 * ANDROID_ID, then hands it to a license checker along with the licence public key. checkAccess
 * runs a check that fills the policy, and the getters then read expansion URLs, file names and
 * sizes back from it.
 */
package com.dravaren.launcher.google;

import android.content.Context;
import android.provider.Settings;

import com.android.vending.expansion.downloader.IExpansionPolicy;
import com.android.vending.expansion.downloader.IExpansionPolicyCredentials;
import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.APKExpansionPolicy;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.dravaren.security.bfg.Identity;

public class GoogleExpansionPolicy implements IExpansionPolicy
{
	final LicenseChecker        m_LicenseChecker;
	final APKExpansionPolicy    m_AEP;

	public GoogleExpansionPolicy(Context context)
	{
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		
		m_AEP = new APKExpansionPolicy(context, new AESObfuscator(Identity.getSalt(), context.getPackageName(), deviceId));
		// Starts from an empty policy so that expansion data comes only from the next check.
		m_AEP.resetPolicy();
		m_LicenseChecker = new LicenseChecker(context, m_AEP, Identity.getEncodedPublicKey());
	}

	public void checkAccess(LicenseCheckerCallback callback) 
	{
		m_LicenseChecker.checkAccess(callback);
	}

	public int getExpansionURLCount() {
		return m_AEP.getExpansionURLCount();
	}
	
	public String getExpansionURL(int index)
	{
		return m_AEP.getExpansionURL(index);
	}
	
	public String getExpansionFileName(int index)
	{
		return m_AEP.getExpansionFileName(index);
	}
	
	public long getExpansionFileSize(int index)
	{
		return m_AEP.getExpansionFileSize(index);
	}

	public IExpansionPolicyCredentials getCredentials() 
	{
		return null;
	}
}
