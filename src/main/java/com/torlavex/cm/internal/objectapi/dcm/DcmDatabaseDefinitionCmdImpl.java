/*
 * Abstract fluent base for commands that define a DCM database. Each setter returns this so calls
 * can be chained. String settings go through setAttributeString under fixed keys such as "host" or
 * "db_path". The two enum setters store the enum's attribute value string. Boolean flags and the
 * requested attribute names stay in fields, which subclasses read back through the is/get
 * accessors when the command runs.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.CmObjectCmdImpl;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCmd;

import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: DcmDatabaseDefinitionCmdImpl.java,2:java:BJ#1 %")
public abstract class DcmDatabaseDefinitionCmdImpl extends CmObjectCmdImpl implements DcmDatabaseDefinitionCmd {

	private static final long serialVersionUID = 1L;

	private boolean asynchronousReceive;

	private boolean automaticReceive;

	private boolean compressed;

	private boolean generateAllowed;

	private boolean handoverAllowed;

	private boolean hidden;

	/**
	 * Becomes true on the first setCompressed call and is never reset. Subclasses use it to tell
	 * an explicit false from the default false.
	 */
	private boolean compressedSet;

	/**
	 * Defaults to an immutable empty list, so a command that never sets names still yields a
	 * non-empty-safe, non-null collection.
	 */
	private Collection<String> attributeNames = Collections.emptyList();

	public DcmDatabaseDefinitionCmdImpl() {
		super();
	}

	@Override
	public DcmDatabaseDefinitionCmd setAdminInfo(String adminInfo) {
		setAttributeString("admin_info", adminInfo);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setAsynchronousReceive(boolean asynchronousReceive) {
		this.asynchronousReceive = asynchronousReceive;
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setAttributeNames(Collection<String> attributeNames) {
		// Stores the caller's collection by reference. Later changes to it are seen when the
		// command runs. The create command calls isEmpty on it, so null must not be passed.
		this.attributeNames = attributeNames;
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setAutomaticReceive(boolean automaticReceive) {
		this.automaticReceive = automaticReceive;
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setCcmHome(String ccmHome) {
		setAttributeString("ccm_home", ccmHome);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setCompressed(boolean compressed) {
		this.compressed = compressed;
		// Recording that the value was set is what stops the create command from deriving
		// compression from the transfer mode.
		this.compressedSet = true;
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setDescription(String description) {
		setAttributeString("description", description);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setGenerateAllowed(boolean generateAllowed) {
		this.generateAllowed = generateAllowed;
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setHandoverAllowed(boolean handoverAllowed) {
		this.handoverAllowed = handoverAllowed;
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setHidden(boolean hidden) {
		this.hidden = hidden;
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setHost(String host) {
		setAttributeString("host", host);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setLocation(String location) {
		setAttributeString("location", location);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setOperatingSystem(DcmDatabaseInformation.DcmOperatingSystem operatingSystem) {
		// Dereferences operatingSystem, so a null argument throws NullPointerException.
		setAttributeString("os", operatingSystem.getAttributeValue());
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setPath(String path) {
		setAttributeString("db_path", path);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setTransferMode(DcmDatabaseInformation.TransferMode transferMode) {
		// Stores the mode's attribute string. The create command turns it back into an enum with
		// valueOfAttribute.
		setAttributeString("transfer_mode", transferMode.getAttributeValue());
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setTransferPath(String transferPath) {
		setAttributeString("xfer_path", transferPath);
		return this;
	}

	public boolean isAsynchronousReceive() {
		return asynchronousReceive;
	}

	public boolean isAutomaticReceive() {
		return automaticReceive;
	}

	public boolean isCompressed() {
		return compressed;
	}

	public boolean isGenerateAllowed() {
		return generateAllowed;
	}

	public boolean isHandoverAllowed() {
		return handoverAllowed;
	}

	public boolean isHidden() {
		return hidden;
	}

	public Collection<String> getAttributeNames() {
		return attributeNames;
	}

	public boolean isCompressedSet() {
		return compressedSet;
	}

}
