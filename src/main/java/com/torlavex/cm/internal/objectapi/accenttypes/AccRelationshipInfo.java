/*
 * Models a three-part composite value (a name, a controlled object and a creation time) that is
 * written to and read from an RFC stream in a fixed order. SEED is an all-null prototype whose
 * createfromRFC reads each part with that part's own seed and builds a new instance, while
 * writetoRFC passes the three fields to the inherited write helper. RFC_TYPE ties the part types
 * to SEED.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccRelationshipInfo.java,2:java:BJ#1 %")
public class AccRelationshipInfo extends Acc_Composite implements RfcConstructor<AccRelationshipInfo> {

	/**
	 * Acts only as a factory: createfromRFC never fills it and returns a fresh instance instead.
	 */
	public static final RfcConstructor<AccRelationshipInfo> SEED = new AccRelationshipInfo();

	/**
	 * Wire order is name, controlledObject, createTime. writetoRFC and createfromRFC follow it,
	 * and the casts index into it.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_String.getRfcType(), JCvWithAttributes.RFC_TYPE,
			Acc_Time.getRfcType() };

	/**
	 * Static fields initialize in textual order, so COMPOSITE_TYPES and SEED must stay declared
	 * above this line or null would be passed in.
	 */
	public final static RFCType<AccRelationshipInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	/**
	 * The fields are final, so they are fixed at construction, but any of them may be null, as on
	 * SEED.
	 */
	private final Acc_String name;
	private final JCvWithAttributes controlledObject;
	private final Acc_Time createTime;

	/**
	 * All fields are null here. This instance backs SEED and getUninitializedValue.
	 */
	private AccRelationshipInfo() {
		this(null, null, null);
	}

	public AccRelationshipInfo(Acc_String name, JCvWithAttributes controlledObject, Acc_Time createTime) {
		this.name = name;
		this.controlledObject = controlledObject;
		this.createTime = createTime;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		// The argument order must match COMPOSITE_TYPES and the read order in createfromRFC.
		write(stream, name, controlledObject, createTime);
	}

	@Override
	public AccRelationshipInfo createfromRFC(PushbackInputStream stream) throws CcmIOException {
		Acc_Object[] objects = read(stream, Acc_String.SEED, JCvWithAttributes.SEED, Acc_Time.SEED);
		// The casts by index assume the seeds above keep the name, controlled object, time order.
		return new AccRelationshipInfo((Acc_String) objects[0], (JCvWithAttributes) objects[1], (Acc_Time) objects[2]);
	}

	@Override
	public RFCType<AccRelationshipInfo> getType() {
		return RFC_TYPE;
	}

	@Override
	public Class<AccRelationshipInfo> getTargetClass() {
		return AccRelationshipInfo.class;
	}

	@Override
	public AccRelationshipInfo getUninitializedValue() {
		// Builds a new all-null instance on each call rather than returning SEED.
		return new AccRelationshipInfo();
	}

	/**
	 * These getters return the stored objects themselves, not copies, so callers share them with
	 * this instance.
	 */
	public JCvWithAttributes getControlledObject() {
		return controlledObject;
	}

	public Acc_Time getCreateTime() {
		return this.createTime;
	}

	public Acc_String getName() {
		return this.name;
	}
}
