package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.awt.event.MouseAdapter;

/**
 * <p>Shared instance of the MouseAdapter class, so that a single MouseAdapter
 * can be added to each table/tree.</p>
 */
@Version( "%full_filespec: SingletonMouseAdapter.java,6:java:J#1 %" )
public class SingletonMouseAdapter extends MouseAdapter
{
	private static SingletonMouseAdapter INSTANCE = null;
	
	/**
	 * Created on the first call and reused afterwards, so every component given this listener
	 * shares one object.
	 */
	public static SingletonMouseAdapter getInstance()
	{
		if(INSTANCE == null)
		{
			INSTANCE = new SingletonMouseAdapter();
		}
		return INSTANCE;
	}
}
