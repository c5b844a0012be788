/*
 * Carries a 24-slot database information record across the RFC interface as a composite.
 * COMPOSITE_TYPES declares the wire type of each slot, writetoRFC sends the fields in that slot
 * order, and readfromRFC reads them back with one seed per slot and casts each result by index.
 * These four lists must stay in the same order: a slot moved in one list but not the others puts a
 * value in the wrong position or makes a cast fail. Instances come from the public constructor or
 * from createfromRFC, and the getters unwrap each field into a plain String, boolean or Date.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Date;

@Version("%full_filespec: JDcmDbInfo.java,BJ#6.1.4:java:J#1 %")
public class JDcmDbInfo extends Acc_Composite implements RfcConstructor<JDcmDbInfo> {

	/**
	 * The read/write model for this type.
	 */
	public static final RfcConstructor<JDcmDbInfo> SEED = new JDcmDbInfo();

	/**
	 * Slot order here is the wire order: index i must match the i-th value in writetoRFC and the
	 * i-th seed in readfromRFC. There are 24 slots: eleven strings, eight booleans, and five times
	 * at 2, 6, 9, 21 and 23. It is declared above RFC_TYPE because createCompType reads it during
	 * static initialization.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
		// 0: databaseId
		Acc_String.getRfcType(),
		// 1: operatingSystem
		Acc_String.getRfcType(),
		// 2: operatingSystemTimeStamp
		Acc_Time.getRfcType(),
		// 3: hostname
		Acc_String.getRfcType(),
		// 4: ccmHomeDirectoryPath
		Acc_String.getRfcType(),
		// 5: databasePath
		Acc_String.getRfcType(),
		// 6: databasePathTimeStamp
		Acc_Time.getRfcType(),
		// 7: exportDirectoryPath
		Acc_String.getRfcType(),
		// 8: description
		Acc_String.getRfcType(),
		// 9: descriptionTimeStamp
		Acc_Time.getRfcType(),
		// 10: autoTransfer
		Acc_Boolean.getRfcType(),
		// 11: autoReceive
		Acc_Boolean.getRfcType(),
		// 12: asyncReceive
		Acc_Boolean.getRfcType(),
		// 13: transferMode
		Acc_String.getRfcType(),
		// 14: wait
		Acc_Boolean.getRfcType(),
		// 15: exportFormat
		Acc_String.getRfcType(),
		// 16: useZip
		Acc_Boolean.getRfcType(),
		// 17: generateAllowed
		Acc_Boolean.getRfcType(),
		// 18: hidden
		Acc_Boolean.getRfcType(),
		// 19: handoverAllowed
		Acc_Boolean.getRfcType(),
		// 20: location
		Acc_String.getRfcType(),
		// 21: locationTimeStamp
		Acc_Time.getRfcType(),
		// 22: administratorInfo
		Acc_String.getRfcType(),
		// 23: administratorInfoTimeStamp
		Acc_Time.getRfcType()
	};

	/**
	 * The type of this composite.
	 */
	public static final RFCType<JDcmDbInfo> RFC_TYPE = RFCType
			.createCompType(JDcmDbInfo.COMPOSITE_TYPES, JDcmDbInfo.SEED);

	/**
	 * All fields stay null on instances made by the private constructor, SEED included, until
	 * readfromRFC assigns them. The getters dereference these fields directly, so calling one on
	 * an unfilled instance throws NullPointerException.
	 */
	private Acc_String dbId;
	private Acc_String os;
	private Acc_Time osTime;
	private Acc_String host;
	private Acc_String ccmHome;
	private Acc_String path;
	private Acc_Time pathTime;
	/**
	 * Holds slot 7, which goes over the wire as exportDirectoryPath; the field name differs from
	 * the slot name.
	 */
	private Acc_String xferPath;
	private Acc_String desc;
	private Acc_Time descTime;
	private Acc_Boolean autoTransfer;
	private Acc_Boolean autoReceive;
	/**
	 * Holds slot 12, asyncReceive on the wire.
	 */
	private Acc_Boolean receiveAsync;
	private Acc_String transferMode;
	private Acc_Boolean wait;
	private Acc_String exportFormat;
	/**
	 * Holds slot 16, useZip on the wire.
	 */
	private Acc_Boolean zip;
	private Acc_Boolean generateAllowed;
	private Acc_Boolean hidden;
	private Acc_Boolean handoverAllowed;
	private Acc_String location;
	private Acc_Time locationTime;
	private Acc_String adminInfo;
	private Acc_Time adminInfoTime;

	/**
	 * Private, so empty instances come only from SEED, createfromRFC and getUninitializedValue;
	 * code outside the class must use the 24-argument constructor.
	 */
	private JDcmDbInfo() {
		// empty instance, filled in by readfromRFC
	}

	/**
	 * Construct a <tt>JDcmDbInfo</tt>.
	 *
	 */
	public JDcmDbInfo(
			Acc_String databaseId,
			Acc_String operatingSystem,
			Acc_Time operatingSystemTimeStamp,
			Acc_String hostname,
			Acc_String ccmHomeDirectoryPath,
			Acc_String databasePath,
			Acc_Time databasePathTimeStamp,
			Acc_String exportDirectoryPath,
			Acc_String description,
			Acc_Time descriptionTimeStamp,
			Acc_Boolean autoTransfer,
			Acc_Boolean autoReceive,
			Acc_Boolean asyncReceive,
			Acc_String transferMode,
			Acc_Boolean wait,
			Acc_String exportFormat,
			Acc_Boolean useZip,
			Acc_Boolean generateAllowed,
			Acc_Boolean hidden,
			Acc_Boolean handoverAllowed,
			Acc_String location,
			Acc_Time locationTimeStamp,
			Acc_String administratorInfo,
			Acc_Time administratorInfoTimeStamp) {
		// Arguments are stored as given, with no null check. A null argument is carried into
		// writetoRFC as a null slot, and its getter will throw NullPointerException.
		this.dbId = databaseId;
		this.os = operatingSystem;
		this.osTime = operatingSystemTimeStamp;
		this.host = hostname;
		this.ccmHome = ccmHomeDirectoryPath;
		this.path = databasePath;
		this.pathTime = databasePathTimeStamp;
		this.xferPath = exportDirectoryPath;
		this.desc = description;
		this.descTime = descriptionTimeStamp;
		this.autoTransfer = autoTransfer;
		this.autoReceive = autoReceive;
		this.receiveAsync = asyncReceive;
		this.transferMode = transferMode;
		this.wait = wait;
		this.exportFormat = exportFormat;
		this.zip = useZip;
		this.generateAllowed = generateAllowed;
		this.hidden = hidden;
		this.handoverAllowed = handoverAllowed;
		this.location = location;
		this.locationTime = locationTimeStamp;
		this.adminInfo = administratorInfo;
		this.adminInfoTime = administratorInfoTimeStamp;
	}

	@Override
	public RFCType<JDcmDbInfo> getType() {
		return JDcmDbInfo.RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		// Builds the value array in COMPOSITE_TYPES order, for example this.xferPath in slot 7 and
		// this.zip in slot 16, then passes it to the inherited composite write.
		write(out, new Acc_Object[] { this.dbId, this.os, this.osTime,
				this.host, this.ccmHome, this.path, this.pathTime, this.xferPath,
				this.desc, this.descTime, this.autoTransfer,
				this.autoReceive, this.receiveAsync, this.transferMode, this.wait,
				this.exportFormat, this.zip, this.generateAllowed, this.hidden, this.handoverAllowed,
				this.location, this.locationTime, this.adminInfo, this.adminInfoTime });
	}

	/**
	 * Public and mutating: it overwrites every field of this instance in place, so calling it on
	 * an existing record replaces all of its values. The seeds are listed in the same slot order
	 * as COMPOSITE_TYPES.
	 */
	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		Acc_Object[] objs = this.read(in,
		// 0: databaseId
				Acc_String.SEED,
				// 1: operatingSystem
				Acc_String.SEED,
				// 2: operatingSystemTimeStamp
				Acc_Time.SEED,
				// 3: hostname
				Acc_String.SEED,
				// 4: ccmHomeDirectoryPath
				Acc_String.SEED,
				// 5: databasePath
				Acc_String.SEED,
				// 6: databasePathTimeStamp
				Acc_Time.SEED,
				// 7: exportDirectoryPath
				Acc_String.SEED,
				// 8: description
				Acc_String.SEED,
				// 9: descriptionTimeStamp
				Acc_Time.SEED,
				// 10: autoTransfer
				Acc_Boolean.SEED,
				// 11: autoReceive
				Acc_Boolean.SEED,
				// 12: asyncReceive
				Acc_Boolean.SEED,
				// 13: transferMode
				Acc_String.SEED,
				// 14: wait
				Acc_Boolean.SEED,
				// 15: exportFormat
				Acc_String.SEED,
				// 16: useZip
				Acc_Boolean.SEED,
				// 17: generateAllowed
				Acc_Boolean.SEED,
				// 18: hidden
				Acc_Boolean.SEED,
				// 19: handoverAllowed
				Acc_Boolean.SEED,
				// 20: location
				Acc_String.SEED,
				// 21: locationTimeStamp
				Acc_Time.SEED,
				// 22: administratorInfo
				Acc_String.SEED,
				// 23: administratorInfoTimeStamp
				Acc_Time.SEED);
		// Each cast relies on objs[i] having been produced by the i-th seed above. For example,
		// objs[2] came from Acc_Time.SEED, so it is cast to Acc_Time, and objs[10] came from
		// Acc_Boolean.SEED.
		this.dbId = (Acc_String) objs[0];
		this.os = (Acc_String) objs[1];
		this.osTime = (Acc_Time) objs[2];
		this.host = (Acc_String) objs[3];
		this.ccmHome = (Acc_String) objs[4];
		this.path = (Acc_String) objs[5];
		this.pathTime = (Acc_Time) objs[6];
		this.xferPath = (Acc_String) objs[7];
		this.desc = (Acc_String) objs[8];
		this.descTime = (Acc_Time) objs[9];
		this.autoTransfer = (Acc_Boolean) objs[10];
		this.autoReceive = (Acc_Boolean) objs[11];
		this.receiveAsync = (Acc_Boolean) objs[12];
		this.transferMode = (Acc_String) objs[13];
		this.wait = (Acc_Boolean) objs[14];
		this.exportFormat = (Acc_String) objs[15];
		this.zip = (Acc_Boolean) objs[16];
		this.generateAllowed = (Acc_Boolean) objs[17];
		this.hidden = (Acc_Boolean) objs[18];
		this.handoverAllowed = (Acc_Boolean) objs[19];
		this.location = (Acc_String) objs[20];
		this.locationTime = (Acc_Time) objs[21];
		this.adminInfo = (Acc_String) objs[22];
		this.adminInfoTime = (Acc_Time) objs[23];
	}

	@Override
	public JDcmDbInfo createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		JDcmDbInfo answer = new JDcmDbInfo();
		// Decoding into a new instance keeps the receiver, normally SEED, unfilled and reusable.
		answer.readfromRFC(in);
		return answer;
	}

	@Override
	public Class<JDcmDbInfo> getTargetClass() {
		return JDcmDbInfo.class;
	}

	@Override
	public JDcmDbInfo getUninitializedValue() {
		return new JDcmDbInfo();
	}

	/**
	 * Each getter unwraps its field through getValue: string slots return String, time slots
	 * return Date, and boolean slots return primitive boolean.
	 */
	public String getDbId() { return this.dbId.getValue(); }

	public String getOs() { return this.os.getValue(); }
	
	public Date getOsTime() { return this.osTime.getValue(); }
	
	public String getHost() { return this.host.getValue(); }
	
	public String getCcmHome() { return this.ccmHome.getValue(); }
	
	public String getPath() { return this.path.getValue(); }

	public Date getPathTime() { return this.pathTime.getValue(); }

	public String getXferPath() { return this.xferPath.getValue(); }
	
	public String getDesc() { return this.desc.getValue(); }
	
	public Date getDescTime() { return this.descTime.getValue(); }

	public boolean getAutoTransfer() { return this.autoTransfer.getValue(); }

	public boolean getAutoReceive() { return this.autoReceive.getValue(); }
	
	public boolean getReceiveAsync() { return this.receiveAsync.getValue(); }
	
	public String getTransferMode() { return this.transferMode.getValue(); }

	public boolean getWait() { return this.wait.getValue(); }
	
	public String getExportFormat() { return this.exportFormat.getValue(); }
	
	public boolean getZip() { return this.zip.getValue(); }

	public boolean getGenerateAllowed() { return this.generateAllowed.getValue(); }
	
	public boolean getHidden() { return this.hidden.getValue(); }
	
	public boolean getHandoverAllowed() { return this.handoverAllowed.getValue(); }
	
	public String getLocation() { return this.location.getValue(); }
	
	public Date getLocationTime() { return this.locationTime.getValue(); }
	
	public String getAdminInfo() { return this.adminInfo.getValue(); }
	
	public Date getAdminInfoTime() { return this.adminInfoTime.getValue(); }

}
