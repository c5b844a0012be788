/*
 * Holds a copy of one database's information taken from a JDcmDbInfo transport object, so it can
 * be read and serialized on its own. The constructor copies every string field, converts the os
 * and transfer mode strings to enums only when they are not blank, and copies the six flags.
 * Getters just return fields, and no method changes them after construction. equals and hashCode
 * both use all sixteen fields, so objects that are equal also hash equally.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.jrfc.utils.JDcmDbInfo;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;

@Version("%full_filespec: DcmDatabaseInformationImpl.java,3:java:BJ#1 %")
public class DcmDatabaseInformationImpl implements DcmDatabaseInformation, Serializable {

	/**
	 * Fixed serial version; changing or removing fields breaks reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String adminInfo;
	private boolean asynchronousReceive;
	private boolean automaticReceive;
	private String ccmHome;
	private boolean compressed;
	private String databaseId;
	private String description;
	private boolean generateAllowed;
	private boolean handoverAllowed;
	private boolean hidden;
	private String host;
	private String location;
	private String path;
	/**
	 * Null when the source os string was null or blank; otherwise whatever valueOfAttribute
	 * returned.
	 */
	private DcmOperatingSystem operatingSystem;
	private String transferPath;
	private TransferMode transferMode;

	/**
	 * Source names differ from field names: description comes from getDesc, databaseId from
	 * getDbId, transferPath from getXferPath and compressed from getZip.
	 */
	public DcmDatabaseInformationImpl(JDcmDbInfo jDcmDbInfo) {
		this.description = jDcmDbInfo.getDesc();
		this.adminInfo = jDcmDbInfo.getAdminInfo();
		this.ccmHome = jDcmDbInfo.getCcmHome();
		this.databaseId = jDcmDbInfo.getDbId();
		this.host = jDcmDbInfo.getHost();
		this.location = jDcmDbInfo.getLocation();
		this.path = jDcmDbInfo.getPath();
		this.transferPath = jDcmDbInfo.getXferPath();
		// The blank check keeps null or blank input away from valueOfAttribute; for example, an os
		// of "" leaves operatingSystem null.
		String os = jDcmDbInfo.getOs();
		if (!StringUtils.isNullOrBlank(os)) {
			this.operatingSystem = DcmOperatingSystem.valueOfAttribute(os);
		}
		// Same guard for transfer mode, so transferMode stays null when the source string is null
		// or blank.
		String transferMode = jDcmDbInfo.getTransferMode();
		if (!StringUtils.isNullOrBlank(transferMode)) {
			this.transferMode = TransferMode.valueOfAttribute(transferMode);
		}
		// Flags are copied straight across, with no default applied.
		this.asynchronousReceive = jDcmDbInfo.getReceiveAsync();
		this.automaticReceive = jDcmDbInfo.getAutoReceive();
		this.compressed = jDcmDbInfo.getZip();
		this.generateAllowed = jDcmDbInfo.getGenerateAllowed();
		this.handoverAllowed = jDcmDbInfo.getHandoverAllowed();
		this.hidden = jDcmDbInfo.getHidden();
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getAdminInfo()
	 */
	@Override
	public String getAdminInfo() {
		return adminInfo;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getCcmHome()
	 */
	@Override
	public String getCcmHome() {
		return ccmHome;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getDatabaseId()
	 */
	@Override
	public String getDatabaseId() {
		return databaseId;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getDescription()
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getHost()
	 */
	@Override
	public String getHost() {
		return host;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getLocation()
	 */
	@Override
	public String getLocation() {
		return location;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getOperatingSystem()
	 */
	@Override
	public DcmOperatingSystem getOperatingSystem() {
		return operatingSystem;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getPath()
	 */
	@Override
	public String getPath() {
		return path;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getTransferMode()
	 */
	@Override
	public TransferMode getTransferMode() {
		return transferMode;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#getTransferPath()
	 */
	@Override
	public String getTransferPath() {
		return transferPath;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#isAsynchronousReceive()
	 */
	@Override
	public boolean isAsynchronousReceive() {
		return asynchronousReceive;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#isAutomaticReceive()
	 */
	@Override
	public boolean isAutomaticReceive() {
		return automaticReceive;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#isCompressed()
	 */
	@Override
	public boolean isCompressed() {
		return compressed;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#isGenerateAllowed()
	 */
	@Override
	public boolean isGenerateAllowed() {
		return generateAllowed;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#isHandoverAllowed()
	 */
	@Override
	public boolean isHandoverAllowed() {
		return handoverAllowed;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation#isHidden()
	 */
	@Override
	public boolean isHidden() {
		return hidden;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof accepts subclasses, so a subclass instance with the same field values
		// compares equal.
		if (obj == null || !(obj instanceof DcmDatabaseInformationImpl)) {
			return false;
		}
		DcmDatabaseInformationImpl that = (DcmDatabaseInformationImpl) obj;
		// Booleans are compared with ==, and strings and operatingSystem with nullSafeEquals.
		// transferMode is compared inline: the same reference, including both null, matches;
		// otherwise that.transferMode must be non-null and equal to this one.
		return JavaUtils.nullSafeEquals(adminInfo, that.adminInfo)
			&& that.asynchronousReceive == asynchronousReceive
			&& that.automaticReceive == automaticReceive
			&& JavaUtils.nullSafeEquals(ccmHome, that.ccmHome)
			&& that.compressed == compressed
			&& JavaUtils.nullSafeEquals(databaseId, that.databaseId)
			&& JavaUtils.nullSafeEquals(description, that.description)
			&& that.generateAllowed == generateAllowed
			&& that.handoverAllowed == handoverAllowed
			&& that.hidden == hidden
			&& JavaUtils.nullSafeEquals(host, that.host)
			&& JavaUtils.nullSafeEquals(location, that.location)
			&& JavaUtils.nullSafeEquals(operatingSystem, that.operatingSystem)
			&& JavaUtils.nullSafeEquals(path, that.path)
			&& (transferMode == that.transferMode
					|| (that.transferMode != null && that.transferMode.equals(transferMode)))
			&& JavaUtils.nullSafeEquals(transferPath, that.transferPath);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Accumulates with multiplier 31, starting from 1, taking the fields in a fixed order; a
		// null field adds 0, and int overflow wraps silently. For example, with adminInfo null and
		// asynchronousReceive true, result goes 1 → 31*1+0 = 31 → 31*31+1231 = 2192.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((adminInfo == null) ? 0 : adminInfo.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (asynchronousReceive ? 1231 : 1237);
		result = prime * result + (automaticReceive ? 1231 : 1237);
		result = prime * result + ((ccmHome == null) ? 0 : ccmHome.hashCode());
		result = prime * result + (compressed ? 1231 : 1237);
		result = prime * result + ((databaseId == null) ? 0 : databaseId.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + (generateAllowed ? 1231 : 1237);
		result = prime * result + (handoverAllowed ? 1231 : 1237);
		result = prime * result + (hidden ? 1231 : 1237);
		result = prime * result + ((host == null) ? 0 : host.hashCode());
		result = prime * result + ((location == null) ? 0 : location.hashCode());
		// Enum hashCode is identity-based, so this result can differ between JVM runs and should
		// not be persisted.
		result = prime * result + ((operatingSystem == null) ? 0 : operatingSystem.hashCode());
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		result = prime * result + ((transferMode == null) ? 0 : transferMode.hashCode());
		result = prime * result + ((transferPath == null) ? 0 : transferPath.hashCode());
		// Every field compared in equals is mixed in here; any new field must be added to both
		// methods, or equal objects could hash differently.
		return result;
	}
}
