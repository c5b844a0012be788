package com.torlavex.cm.httpserver;

import com.torlavex.cm.cacheservice.server.CacheServer;
import com.torlavex.cm.cacheservice.server.CacheServerFileService;
import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.nio.charset.StandardCharsets;

/**
 * A client of the cache server, in a JVM of its own (a JVM registers with the router once), as the
 * work-area code reaches it: through the server's /HTTPSocket tunnel to its CacheServer service.
 * {@code CacheServerProbe <server url> <database id> <cvid> <text>} sends the text as the contents of
 * the object to the cache server and prints the files that the cache server then holds for the
 * database, {@code cached=[...]}.
 */
public final class CacheServerProbe {

	private CacheServerProbe() {
	}

	public static void main(String[] args) throws Exception {
		HttpRemote.ConnectionHandler connection = HttpRemote.connect(args[0]);
		try {
			CacheServerFileService files = ServiceLocator.locateServiceByInterface(CacheServer.class)
					.getServerFileService(args[1]);
			byte[] data = args[3].getBytes(StandardCharsets.UTF_8);
			VMFileInfo file = new VMFileInfo(args[2] + ".txt", args[2] + ".txt", false, null, null, null, null, false,
					false, false, null);
			file.setObjectId(args[2]);
			file.setFileSize(data.length);
			files.sendFileToCacheServer(file, data);
			System.out.println("cached=" + files.getAllCachedFiles(args[1]));
		} finally {
			connection.close();
		}
		System.exit(0);
	}
}
