package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.service.util.FileReceiveService;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.ReadProtectionException;

import java.io.File;
import java.io.IOException;

/**
 * The CVMContext is registered once through registerCVMContext. getCacheFile also takes a context
 * explicitly as a parameter.
 */
@Version("%full_filespec: SVM.java,13:java:J#1 %")
public interface SVM {
	/**
	 * Registers the CVMContext.
	 */
	void registerCVMContext(final CVMContext context);
	
	/**
	 * Returns the server file receiver.
	 */
	public FileReceiveService getServerFileReceiver();
	
	/**
	 * Returns the RFC address of the SVM.
	 */
	public String getRFCAddress();
	
	/**
	 * Fetches the cache file at cacheFilePath for the given project member.
	 */
	public void getCacheFile(
			ProjectMemberInfo projectMemberInfo, 
			String cacheFilePath, 
			WorkAreaPreferences workAreaPreferences,
			WorkAreaProperties wap,
			CVMContext cvmContext) throws ReadProtectionException, IOException;
	
	
	/**
	 * Reports progress for a named object on behalf of a user. Both are passed as plain strings.
	 */
	public void updateProgress(String userName, String objectName);
	
	/**
	 * Moves the srcFile to the cache file destPath using the SVM implementation.
	 */
	public boolean moveFileToCacheFile(File srcFile, 
			File destPath);
}
