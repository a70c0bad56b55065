// Stand-in for the licensing library: the policy that keeps the expansion files named by licence
// responses. No licence response arrives here, so it holds none.
package com.android.vending.licensing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class APKExpansionPolicy implements Policy
{
    private final List<String> m_URLs = new ArrayList<String>();
    private final List<String> m_FileNames = new ArrayList<String>();
    private final List<Long> m_FileSizes = new ArrayList<Long>();

    public APKExpansionPolicy(Context context, Obfuscator obfuscator)
    {
    }

    public void resetPolicy()
    {
        m_URLs.clear();
        m_FileNames.clear();
        m_FileSizes.clear();
    }

    public int getExpansionURLCount()
    {
        return m_URLs.size();
    }

    public String getExpansionURL(int index)
    {
        return index < m_URLs.size() ? m_URLs.get(index) : null;
    }

    public String getExpansionFileName(int index)
    {
        return index < m_FileNames.size() ? m_FileNames.get(index) : null;
    }

    public long getExpansionFileSize(int index)
    {
        return index < m_FileSizes.size() ? m_FileSizes.get(index) : -1;
    }
}
