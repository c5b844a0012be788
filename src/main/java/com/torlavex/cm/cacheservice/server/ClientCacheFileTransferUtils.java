package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.client.ClientCacheContext;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.service.util.RemoteInputStream;
import com.torlavex.cm.util.io.FileUtils;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

@Version("%full_filespec: ClientCacheFileTransferUtils.java,J#9:java:BJ#1 %")
public final class ClientCacheFileTransferUtils {
	private ClientCacheFileTransferUtils() {
		// Throwing here also blocks instantiation through reflection, not just through ordinary
		// calls.
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}

	/**
	 * This method returns the CacheServerFileService so that clients can
	 * register their custom receive implementation.
	 * 
	 * @param fileReceiveHandler
	 *            Custom implementation responsible for receiving the file.
	 * @param dbName
	 *            Name of the database.
	 * @return CacheServerFileService implementation.
	 * @throws ServiceCreateException
	 * @throws ServiceNotFoundException
	 */
	public static CacheServerFileService createCustomFileReceiveService(CacheFileReceiveHandler fileReceiveHandler, String dbName)
			throws ServiceCreateException, ServiceNotFoundException {
		return new CacheFileReceiveServiceImpl(fileReceiveHandler, dbName);
	}

	static Logger getLog() {
		// Logger.getLogger returns the same named logger on each call, so looking it up every time
		// does not create new loggers.
		return Logger.getLogger(ClientCacheFileTransferUtils.class.getName());
	}

	/**
	 * This class is responsible for receiving files from ccm client
	 * 
	 */
	private static final class CacheFileReceiveServiceImpl implements CacheServerFileService {
		private static final long serialVersionUID = 1L;
		// Keeps all mapping between FileReceiverService and its id's.
		private static Map<String, CacheFileReceiveHandler> fileReceiveHandlers = new ConcurrentHashMap<String, CacheFileReceiveHandler>();
		// Name under which the internal receive service is registered in the service container.
		private static String uniqueServiceName = "FileReceiveService" + new UID().toString();
		private static InternalFileReceiveService localService;
		/**
		 * Each instance gets a fresh id, so handlers of several instances never overwrite one
		 * another in the static map.
		 */
		private final String fileReceiverId = new UID().toString();
		private final String associatedDBName;
		/**
		 * Transient, so a copy of this object deserialized on a remote side has a null handler.
		 * stopService relies on that null to tell a remote copy from the local one.
		 */
		private final transient CacheFileReceiveHandler localFileReceiver;
		@com.torlavex.cm.annotations.SuppressWarnings(value = "Se", justification = "FileTransferReceiverService is an object get from service lookup")
		private final InternalFileReceiveService fileReceiverService;

		/**
		 * @param fileReceiveReceiver
		 */
		private CacheFileReceiveServiceImpl(CacheFileReceiveHandler fileReceiveReceiver, String dbName)
				throws ServiceCreateException, ServiceNotFoundException {
			localFileReceiver = fileReceiveReceiver;
			associatedDBName = dbName;
			// Registration and lookup are done at most once per JVM under the class lock, so
			// concurrent constructors share one internal service. Every later instance reuses
			// localService and skips the container.
			synchronized (CacheFileReceiveServiceImpl.class) {
				if (localService == null) {
					try {
						ServiceContainer.getContainer().addService(InternalFileReceiveServiceImpl.class, InternalFileReceiveService.class, "1",
								uniqueServiceName);
					} catch (ServiceAlreadyExistException e) {
					}
					localService = (InternalFileReceiveService) ServiceLocator.locateServiceByName(uniqueServiceName, "1");
				}
			}
			// The instance keeps its own reference to the shared service. A deserialized copy then
			// calls the service that was located when the original was constructed.
			fileReceiverService = localService;
			// The shared service finds this instance's handler only through this id. The handler
			// stays reachable until stopService removes it.
			fileReceiveHandlers.put(fileReceiverId, fileReceiveReceiver);
		}

		/**
		 * Transfers the file to cache server.
		 */
		public void sendFileToCacheServer(VMFileInfo file, InputStream is) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
				ServiceNotFoundException {
			// The stream is wrapped so it can be passed to the service. The handler reads it
			// through getInputStream.
			fileReceiverService.startReceive(fileReceiverId, associatedDBName, file, new RemoteInputStream(is, 4000000));
		}

		/**
		 * Transfers the file to cache server.
		 */
		public void sendFileToCacheServer(VMFileInfo file, byte[] data) throws IOException {
			fileReceiverService.startReceive(fileReceiverId, associatedDBName, file, data);
		}

		/**
		 * Asks the cache server to send the cache file to the client.
		 */
		public void receiveFileFromCacheServer(ClientCacheContext clientContext, VMFileInfo file) throws IOException, ServiceCreateException,
				ServiceAlreadyExistException, ServiceNotFoundException {
			// The file info is wrapped so the server sees the caller's original path string.
			fileReceiverService.receiveFileFromCacheServer(clientContext, associatedDBName, new CacheVmFileInfo(file));
		}

		/**
		 * Returns the last modification time of the cache file.
		 */
		public VMDate getCacheFileModificationTime(VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
				ServiceNotFoundException {
			return fileReceiverService.getCacheFileModificationTime(associatedDBName, file);
		}

		/**
		 * Sets the modification time of the cache file.
		 */
		public boolean setCacheFileModificationTime(VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
				ServiceNotFoundException {
			return fileReceiverService.setCacheFileModificationTime(associatedDBName, file);
		}

		/**
		 * Get file size of cache file.
		 */
		public long getCacheFileSize(VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
			return fileReceiverService.getClientCacheFileSize(associatedDBName, file);
		}

		/**
		 * Finds out whether the cache file exists. If the flag is set, a file
		 * that is currently write locked is reported as existing without
		 * doing the actual check.
		 */
		public Boolean fileExistsInClientCache(VMFileInfo file, boolean assumeExistsIfWriteLocked) throws IOException, ServiceCreateException,
				ServiceAlreadyExistException, ServiceNotFoundException {
			return fileReceiverService.fileExistsInClientCache(associatedDBName, file, assumeExistsIfWriteLocked);
		}

		/**
		 * Stop the file receive service.
		 * 
		 * IF YOU CALL THIS METHOD FROM REMOTE CONTEXT IT MAY NOT WORK AS EXPECTED.
		 * 
		 * @throws IOException
		 */
		public void stopService() throws IOException {
			// A null handler means this object is a deserialized remote copy, so there is no local
			// registration it could remove.
			if (localFileReceiver == null) {
				// We can not stop cache service from remote context.
				throw new IOException("Can not stop remote services");
			}
			// After removal, startReceive with this id throws "FileReceiver terminated!" instead
			// of delivering data. Other instances' handlers are untouched.
			fileReceiveHandlers.remove(fileReceiverId);
		}

		/**
		 * This class keeps the file path in its original form instead of the
		 * path derived from the File object.
		 */
		private class CacheVmFileInfo extends com.torlavex.cm.vm_util.VMFileInfo {
			private static final long serialVersionUID = 1L;
			private final String filePath;

			CacheVmFileInfo(VMFileInfo file) {
				// getFilePath below returns the path string exactly as given.
				super(file.getFileName(), file.getFilePath(), file.getOwner(), file.getModifyTime(), file.getIsBinary(), file
						.getServerEncoding(), file.getWinEncoding(), file.getUnixEncoding(), file.getFilePermission(), file.getConvertNewlines(), file
						.getSetModifyTime(), file.getDoBinaryScan(), file.getUseNewline());
				// The object id is copied separately because the server resolves the cache path
				// and the per-object lock from it.
				setObjectId(file.getObjectId());
				filePath = file.getFilePath();
			}

			public String getFilePath() {
				return filePath;
			}
		}

		/**
		 * The real implementation of the FileReceiveService.
		 * 
		 */
		public static class InternalFileReceiveServiceImpl implements InternalFileReceiveService {
			/**
			 * Defines the method that initiates the file transfer to cache server
			 */
			public void startReceive(String fileReceiverId, String dbName, VMFileInfo file, RemoteInputStream in) throws IOException {
				// An unknown or already stopped id is never silently ignored; the caller gets an
				// IOException.
				CacheFileReceiveHandler fileReceiver = fileReceiveHandlers.get(fileReceiverId);
				if (null != fileReceiver) {
					fileReceiver.receiveFile(dbName, file, in.getInputStream());
				} else {
					throw new IOException("FileReceiver terminated!");
				}
			}

			/**
			 * Defines the method that initiates the file transfer to cache server
			 */
			public void startReceive(String fileReceiverId, String dbName, VMFileInfo file, byte[] data) throws IOException {
				CacheFileReceiveHandler fileReceiver = fileReceiveHandlers.get(fileReceiverId);
				if (null != fileReceiver) {
					fileReceiver.receiveFile(dbName, file, new ByteArrayInputStream(data));
				} else {
					throw new IOException("FileReceiver terminated!");
				}
			}

			/**
			 * Sends the cached file to the client's file receiver.
			 */
			public void receiveFileFromCacheServer(ClientCacheContext clientContext, String dbName, VMFileInfo file) throws IOException,
					ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
				String objectAbsoluteFilePath = CacheServerHelper.getCacheServerConfiguration().getObjectAbsoluteFilePath(dbName, file.getObjectId(), false);

				// The path and the lock are resolved before locking, so only the send itself runs
				// under the read lock.
				ReentrantReadWriteLock.ReadLock readLock = CacheServerHelper.getCacheServerLockService().getReadWriteLockForObject(dbName, file.getObjectId()).readLock();
				FileReceiveService clientCacheFileReceiverService = clientContext.getClientCacheFileReceiver();
				CacheFileSender cacheFileSender = new CacheFileSender(clientCacheFileReceiverService);
				// While the read lock is held, a writer of the same object waits, so the client
				// never gets a half-written file.
				readLock.lock();
				try {
					cacheFileSender.sendFile(file, new File(objectAbsoluteFilePath));
				} finally {
					// The lock is released through the lock service rather than by rl.unlock(),
					// even when sending throws.
					CacheServerHelper.getCacheServerLockService().unlockFile(readLock);
				}
			}

			/*
			 * No support at the moment.
			 */
			public VMDate getCacheFileModificationTime(String dbName, VMFileInfo file) throws IOException, ServiceCreateException,
					ServiceAlreadyExistException, ServiceNotFoundException {
				// This always returns null, whatever the file.
				return null;
			}

			/*
			 * No support at the moment, will return true all the time.
			 */
			public boolean setCacheFileModificationTime(String dbName, VMFileInfo file) throws IOException, ServiceCreateException,
					ServiceAlreadyExistException, ServiceNotFoundException {
				// Nothing is changed here; the result is always true.
				return true;
			}

			public long getClientCacheFileSize(String dbName, VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
					ServiceNotFoundException {
				// This always reports 0, whatever the file.
				return 0;
			}

			public Boolean fileExistsInClientCache(String dbName, VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
					ServiceNotFoundException {

				boolean result = false;
				String objectAbsoluteFilePath = CacheServerHelper.getCacheServerConfiguration().getObjectAbsoluteFilePath(dbName, file.getObjectId(), false);
				ReentrantReadWriteLock lock = CacheServerHelper.getCacheServerLockService().getReadWriteLockForObject(dbName, file.getObjectId());
				// This check does not wait for the writer. It reports false at once while the
				// object is being written.
				if (lock.isWriteLocked()) {
					// If some other thread is writing to this file at the moment we can assume that it does not exists yet in
					// local cache.
					return Boolean.FALSE;
				} else {
					// Do the actual check... First,let's lock the file.
					ReentrantReadWriteLock.ReadLock rl = lock.readLock();
					// The read lock keeps a writer from starting between the decision above and
					// the exists() call.
					rl.lock();
					try {
						File f = new File(objectAbsoluteFilePath);
						result = f.exists() ? true : false;
					} catch (Exception ex) {
						// Any failure here is only printed, and the method returns false.
						ex.printStackTrace();
					} finally {
						CacheServerHelper.getCacheServerLockService().unlockFile(rl);
					}
				}
				return result;
			}

			/**
			 * If the flag is set and the file is currently being written, the
			 * file is reported as existing; otherwise the actual check is done.
			 */
			public Boolean fileExistsInClientCache(String dbName, VMFileInfo file, boolean assumeExistsIfWriteLocked) throws IOException,
					ServiceCreateException, ServiceAlreadyExistException, ServiceNotFoundException {
				boolean result = false;
				ReentrantReadWriteLock lock = CacheServerHelper.getCacheServerLockService().getReadWriteLockForObject(dbName, file.getObjectId());
				// For example, with the flag set and a writer active, the result is true. With the
				// flag clear and a writer active, the two-argument check returns false.
				if (assumeExistsIfWriteLocked && lock.isWriteLocked()) {
					// The file can be assumed that it exists if there is someone
					// writing to it.
					result = true;
				} else {
					result = fileExistsInClientCache(dbName, file);
				}
				return result;
			}

			/**
			 * This search for files recursively and return the list of absolute path of all the files.
			 * 
			 * @param dbName
			 *            Name of the database.
			 * @return list of absolute file paths.
			 */
			public List<String> getAllCachedFiles(String dbName) throws IOException {
				// This is the cache directory of this database.
				String dbCacheDir = CacheServerHelper.getCacheServerConfiguration().getDBRoot(dbName);
				getLog().log(Level.FINE, "Cache location of the database '" + dbName + "' is '" + dbCacheDir + "'.");
				List<String> filesObjects = new ArrayList<String>();
				getFilesRecursively(new File(dbCacheDir), filesObjects);
				return filesObjects;
			}

			/**
			 * Recursively collects the absolute paths of all files below the
			 * given directory into the list.
			 * 
			 * @param parentDir
			 * @param fileList
			 */
			private static void getFilesRecursively(File parentDir, List<String> fileList) throws IOException {
				getLog().log(Level.FINEST, "Fetch member files from the parent directory '" + parentDir.getName() + "'.");
				// listFiles returns null when the path is not a directory or cannot be read. In
				// that case nothing is added, and a missing database root yields an empty list.
				File[] files = parentDir.listFiles();
				if (files != null) {
					for (File linkedFile : files) {
						// Directories are descended into, never added, so the list holds only
						// regular files.
						if (linkedFile.isDirectory()) {
							getFilesRecursively(linkedFile, fileList);
						} else {
							getLog().log(Level.FINEST, "Found member file '" + linkedFile.getName() + "'.");
							fileList.add(linkedFile.getAbsolutePath());
						}
					}
				}
			}

			/**
			 * Calculate the checksum of all the files.
			 * 
			 * @param inputFiles
			 *            list of files.
			 * @return a map containing name of file and it's checksum.
			 */
			public Map<String, Long> getChecksum(List<String> inputFiles) throws IOException {
				Map<String, Long> checksumMap = new HashMap<String, Long>();
				for (String filePath : inputFiles) {
					File file = new File(filePath);
					// The map is keyed by bare file name. Two paths with the same name in
					// different directories share one entry, and the one later in the list wins.
					String fileName = file.getName();
					getLog().log(Level.FINEST, "Calculating checksum of '" + fileName + "'.");
					// The CRC32 value is computed over the whole file. An unreadable file makes
					// the entire call fail with the IOException.
					long checksum = FileUtils.checksum(filePath, new CRC32(), 1024 * 4);
					checksumMap.put(fileName, checksum);
				}
				return checksumMap;
			}

			public String getCacheServerPatchLevel() {
				return CacheServerHelper.getCacheServerConfiguration().getCacheServerPatchLevel();
			}
		}

		/**
		 * Both the registered implementation and the lookup use this interface. Methods added here
		 * must also be implemented in InternalFileReceiveServiceImpl.
		 */
		private interface InternalFileReceiveService {
			void startReceive(String fileReceiverId, String dbName, VMFileInfo file, RemoteInputStream in) throws IOException;

			void startReceive(String fileReceiverId, String dbName, VMFileInfo file, byte[] data) throws IOException;

			void receiveFileFromCacheServer(ClientCacheContext clientContext, String dbName, VMFileInfo file) throws IOException, ServiceCreateException,
					ServiceAlreadyExistException, ServiceNotFoundException;

			/**
			 * Returns the last modification time of the cache file.
			 */
			VMDate getCacheFileModificationTime(String dbName, VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
					ServiceNotFoundException;

			/**
			 * Sets the modification time of the cache file.
			 */
			boolean setCacheFileModificationTime(String dbName, VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
					ServiceNotFoundException;

			/**
			 * Get size of the file.
			 */
			long getClientCacheFileSize(String dbName, VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
					ServiceNotFoundException;

			/**
			 * Whether file exists in local cache or not.
			 */
			Boolean fileExistsInClientCache(String dbName, VMFileInfo file) throws IOException, ServiceCreateException, ServiceAlreadyExistException,
					ServiceNotFoundException;

			/**
			 * Whether file exists in local cache or not.
			 */
			Boolean fileExistsInClientCache(String dbName, VMFileInfo file, boolean assumeExistsIfWriteLocked) throws IOException, ServiceCreateException,
					ServiceAlreadyExistException, ServiceNotFoundException;

			/**
			 * This method returns only a list of individual files and not the directory object.
			 * 
			 * @param dbName
			 *            Name of the database.
			 * @return list of all files objects.
			 */
			List<String> getAllCachedFiles(String dbName) throws IOException;

			/**
			 * Calculate the checksum of all the files.
			 * 
			 * @param inputFiles
			 *            list of files.
			 * @return a map containing name of file and it's checksum.
			 */
			Map<String, Long> getChecksum(List<String> inputFiles) throws IOException;

			/**
			 * Returns patch level of the cache server.
			 * 
			 * @return patch level.
			 */
			String getCacheServerPatchLevel();
		}

		public List<String> getAllCachedFiles(String dbName) throws IOException {
			return fileReceiverService.getAllCachedFiles(dbName);
		}

		public Map<String, Long> getChecksum(List<String> inputFiles) throws IOException {
			return fileReceiverService.getChecksum(inputFiles);
		}

		public String getCacheServerPatchLevel() {
			return fileReceiverService.getCacheServerPatchLevel();
		}
	}
}
