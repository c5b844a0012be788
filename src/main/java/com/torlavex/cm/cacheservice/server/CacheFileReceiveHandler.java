package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Handles receiving a file from an input stream.
 */


@Version("%full_filespec: CacheFileReceiveHandler.java,2:java:BJ#1 %")
public interface CacheFileReceiveHandler
{	
	/**
	 * Receive a file for the given database through the given InputStream.
	 */
  void receiveFile(String dbName, VMFileInfo fileInfo, InputStream inputStream) throws IOException;
}
