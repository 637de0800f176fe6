/*
 * Declares a per-plugin store of binary streams, where plugin name plus key address each entry and
 * a plugin's keys can be listed or removed one by one or all together.
 */
package com.melmetra.xpro.api.plugin;

import com.melmetra.xpro.api.DataException;

import java.io.InputStream;

public interface PluginStore {
	public boolean put(String pluginName, String key, InputStream inStream);
	/**
	 * Only reading declares DataException.
	 */
	public InputStream get(String pluginName, String key) throws DataException;
	public String[] getKeys(String pluginName);
	public void remove(String pluginName, String key);
	public void removeAll(String pluginName);
}
