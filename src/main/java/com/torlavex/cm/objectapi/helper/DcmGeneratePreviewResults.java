package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Holds the results of a dcm generate preview run: the controlled objects and the preview time,
 * plus an optional database id and transfer set name.
 */
@Version("%full_filespec: DcmGeneratePreviewResults.java,2:java:BJ#1 %")
public class DcmGeneratePreviewResults implements Serializable {
	private static final long serialVersionUID = 1L;
    
	private List<ControlledObject> controlledObjects;
	private Date previewTime;
	
	private String dbid;
	private String transferSetName;
	
    /**
     * Constructs an instance.
     * @param controlledObjects The files/folders generated in this dcm generate/preview run.
     * @param previewTime The time of this dcm generate/preview run; a copy is stored.
     */
	public DcmGeneratePreviewResults(
			List<ControlledObject> controlledObjects, Date previewTime) {
		super();
		// The list is kept by reference, unlike the date, so changes made through either side are
		// visible to both.
		this.controlledObjects = controlledObjects;
		// Date is mutable, so a copy is kept. A null previewTime throws NullPointerException here.
		this.previewTime = (Date) previewTime.clone();
	}
	
	public List<ControlledObject> getControlledObjects() {
		return controlledObjects;
	}
	
	public Date getPreviewTime() {
		// Returns a copy so callers cannot change the stored time.
		return (Date) previewTime.clone(); 
	}

	/**
	 * Null unless setDbid was called.
	 */
	public String getDbid() {
		return dbid;
	}

	public String getTransferSetName() {
		return transferSetName;
	}

	public void setDbid(String dbid) {
		this.dbid = dbid;
	}

	public void setTransferSetName(String transferSetName) {
		this.transferSetName = transferSetName;
	}
}
