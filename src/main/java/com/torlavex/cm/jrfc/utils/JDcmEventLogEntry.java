/*
 * Carries one event log entry as a nine-slot composite over the RFC interface. COMPOSITE_TYPES
 * fixes the wire type of each slot, writetoRFC sends the fields in that order, and readfromRFC
 * reads them back with one seed per slot and casts each result by position. An entry is either
 * built with the public constructor or decoded by createfromRFC into a fresh instance. The getters
 * unwrap each field into a String, int or Date.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Date;

@Version("%full_filespec: JDcmEventLogEntry.java,1:java:BJ#1 %")
public class JDcmEventLogEntry extends Acc_Composite implements RfcConstructor<JDcmEventLogEntry> {

	/**
	 * The read/write model for this type.
	 */
	public static final RfcConstructor<JDcmEventLogEntry> SEED = new JDcmEventLogEntry();

	/**
	 * Nine slots: five strings, two integers at 1 and 5, and two times at 2 and 4. Index i must
	 * match the i-th value in writetoRFC and the i-th seed in readfromRFC. It is declared before
	 * RFC_TYPE, which reads it during static initialization.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
		// 0: dcmDatabaseId
		Acc_String.getRfcType(),
		// 1: eventNumber
		Acc_Integer.getRfcType(),
		// 2: eventTime
		Acc_Time.getRfcType(),
		// 3: eventType
		Acc_String.getRfcType(),
		// 4: generateTime
		Acc_Time.getRfcType(),
		// 5: numberOfObjects
		Acc_Integer.getRfcType(),
		// 6: status
		Acc_String.getRfcType(),
		// 7: transferName
		Acc_String.getRfcType(),
		// 8: userName
		Acc_String.getRfcType()
	};

	/**
	 * The type of this composite.
	 */
	public static final RFCType<JDcmEventLogEntry> RFC_TYPE = RFCType
			.createCompType(JDcmEventLogEntry.COMPOSITE_TYPES, JDcmEventLogEntry.SEED);

	/**
	 * All null on instances made by the private constructor, SEED included, until readfromRFC
	 * assigns them; the getters would throw NullPointerException before then.
	 */
	private Acc_String dcmDatabaseId;
	private Acc_Integer eventNumber;
	private Acc_Time eventTime;
	private Acc_String eventType;
	private Acc_Time generateTime;
	private Acc_Integer numberOfObjects;
	private Acc_String status;
	private Acc_String transferName;
	private Acc_String userName;

	/**
	 * Private, so only SEED, createfromRFC and getUninitializedValue create empty instances.
	 */
	private JDcmEventLogEntry() {
		// empty instance, filled in by readfromRFC
	}

	/**
	 * Construct a <tt>JDcmEventLogEntry</tt>.
	 *
	 */
	public JDcmEventLogEntry(
			Acc_String dcmDatabaseId,
			Acc_Integer eventNumber,
			Acc_Time eventTime,
			Acc_String eventType,
			Acc_Time generateTime,
			Acc_Integer numberOfObjects,
			Acc_String status,
			Acc_String transferName,
			Acc_String userName) {
		// Stores the arguments by reference with no null check; a null argument makes the matching
		// getter throw NullPointerException.
		this.dcmDatabaseId = dcmDatabaseId;
		this.eventNumber = eventNumber;
		this.eventTime = eventTime;
		this.eventType = eventType;
		this.generateTime = generateTime;
		this.numberOfObjects = numberOfObjects;
		this.status = status;
		this.transferName = transferName;
		this.userName = userName;
	}

	@Override
	public RFCType<JDcmEventLogEntry> getType() {
		return JDcmEventLogEntry.RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		// Array order is the wire order; for example, numberOfObjects goes out at slot 5, right
		// after generateTime at slot 4.
		write(out, new Acc_Object[] { this.dcmDatabaseId, this.eventNumber,
				this.eventTime, this.eventType, this.generateTime,
				this.numberOfObjects, this.status, this.transferName,
				this.userName });
	}

	/**
	 * Overwrites every field of this instance in place; createfromRFC only ever calls it on a
	 * newly created entry.
	 */
	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		Acc_Object[] objs = this.read(in,
		// 0: dcmDatabaseId
				Acc_String.SEED,
				// 1: eventNumber
				Acc_Integer.SEED,
				// 2: eventTime
				Acc_Time.SEED,
				// 3: eventType
				Acc_String.SEED,
				// 4: generateTime
				Acc_Time.SEED,
				// 5: numberOfObjects
				Acc_Integer.SEED, 
				// 6: status
				Acc_String.SEED,
				// 7: transferName
				Acc_String.SEED,
				// 8: userName
				Acc_String.SEED);
		// Casts by position: objs[1] and objs[5] were read with Acc_Integer.SEED. A seed list
		// reordered without updating these lines would fail a cast here or swap two values of the
		// same type.
		this.dcmDatabaseId = (Acc_String) objs[0];
		this.eventNumber = (Acc_Integer) objs[1];
		this.eventTime = (Acc_Time) objs[2];
		this.eventType = (Acc_String) objs[3];
		this.generateTime = (Acc_Time) objs[4];
		this.numberOfObjects = (Acc_Integer) objs[5];
		this.status = (Acc_String) objs[6];
		this.transferName = (Acc_String) objs[7];
		this.userName = (Acc_String) objs[8];
	}

	@Override
	public JDcmEventLogEntry createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		JDcmEventLogEntry answer = new JDcmEventLogEntry();
		answer.readfromRFC(in);
		return answer;
	}

	@Override
	public Class<JDcmEventLogEntry> getTargetClass() {
		return JDcmEventLogEntry.class;
	}

	@Override
	public JDcmEventLogEntry getUninitializedValue() {
		return new JDcmEventLogEntry();
	}

	public String getDcmDatabaseId() { return this.dcmDatabaseId.getValue(); }
	
	public int getEventNumber() { return this.eventNumber.getValue(); }
	
	public Date getEventTime() { return this.eventTime.getValue(); }

	public String getEventType() { return this.eventType.getValue(); }
	
	public Date getGenerateTime() { return this.generateTime.getValue(); }
	
	public int getNumberOfObjects() { return this.numberOfObjects.getValue(); }
	
	public String getStatus() { return this.status.getValue(); }
	
	public String getTransferName() { return this.transferName.getValue(); }

	public String getUserName() { return this.userName.getValue(); }
	
}
