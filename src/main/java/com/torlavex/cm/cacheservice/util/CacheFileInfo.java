/*
 * Serializable pair of a file path and its VMFileInfo record, set together by the constructor and
 * each replaceable through its own setter.
 */
package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.VMFileInfo;

import java.io.Serializable;

@Version("%full_filespec: CacheFileInfo.java,2:java:BJ#1 %")
public class CacheFileInfo implements Serializable {

	/**
	 * A fixed serial version keeps stored forms readable as long as the field layout stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	
	private String filePath = null;
	private VMFileInfo vmInfo = null;
	
	public CacheFileInfo(String filePath,VMFileInfo vmInfo) {
		super();
		this.filePath = filePath;
		this.vmInfo = vmInfo;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public VMFileInfo getVmInfo() {
		return vmInfo;
	}
	public void setVmInfo(VMFileInfo vmInfo) {
		this.vmInfo = vmInfo;
	}
	
	
}
