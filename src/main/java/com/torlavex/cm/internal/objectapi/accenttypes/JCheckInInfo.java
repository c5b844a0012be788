/*
 * Carries one check-in record across the RFC wire as five positional parts: a CV, a string, a
 * boolean, a string and an integer. The type list, writetoRFC and readfromRFC use one order, and
 * readfromRFC casts by index on that basis. createfromRFC fills a new instance through the
 * package-private readfromRFC, and the getters unwrap each wrapper. The nested Array type reads
 * and writes lists of these records.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JCheckInInfo.java,BJ#4.1.5:java:J#1 %")
public class JCheckInInfo extends Acc_Composite implements RfcConstructor<JCheckInInfo> {

	/**
	 * Declared before RFC_TYPE so it is not null when createCompType receives it.
	 */
	public static final RfcConstructor<JCheckInInfo> SEED = new JCheckInInfo();

	/**
	 * The third slot is the Acc_Boolean behind isModifiable. Any reordering here must be mirrored
	 * in the write and read member lists.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] { CV.getRfcType(), Acc_String.getRfcType(),
			Acc_Boolean.getRfcType(), Acc_String.getRfcType(), Acc_Integer.getRfcType() };

	private static final RFCType<JCheckInInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private CV object;
	private Acc_String displayname;
	private Acc_Boolean modifiable;
	private Acc_String waPath;
	private Acc_Integer classId;

	/**
	 * All fields start as null and are set only by readfromRFC. isModifiable, getDisplayname,
	 * getWaPath and getClassId throw NullPointerException before that.
	 */
	JCheckInInfo() {
	}

	@Override
	public RFCType<JCheckInInfo> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { object, displayname, modifiable, waPath, classId });
	}

	void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// Index 2 of the result is the Acc_Boolean, because Acc_Boolean.SEED sits third in this
		// list. The casts below would fail with ClassCastException if this list and the casts
		// drifted apart.
		Acc_Object[] obj = read(in, new RfcConstructor[] { CV.SEED, Acc_String.SEED, Acc_Boolean.SEED,
				Acc_String.SEED, Acc_Integer.SEED });
		this.object = (CV) obj[0];
		this.displayname = (Acc_String) obj[1];
		this.modifiable = (Acc_Boolean) obj[2];
		this.waPath = (Acc_String) obj[3];
		this.classId = (Acc_Integer) obj[4];
	}

	@Override
	public JCheckInInfo createfromRFC(PushbackInputStream in) throws CcmIOException {
		// A new object per read keeps the shared SEED empty.
		JCheckInInfo newInf = new JCheckInInfo();
		newInf.readfromRFC(in);
		return newInf;
	}

	public CV getObject() {
		return object;
	}

	public String getDisplayname() {
		return displayname.getValue();
	}

	public boolean isModifiable() {
		return modifiable.getValue();
	}

	public String getWaPath() {
		return waPath.getValue();
	}

	public int getClassId() {
		return classId.getValue();
	}

	@Override
	public Class<JCheckInInfo> getTargetClass() {
		return JCheckInInfo.class;
	}

	public static class Array extends Acc_Array<JCheckInInfo> implements RfcConstructor<Array> {
		public static final RfcConstructor<Array> ARRAY_SEED = new Array();
		/**
		 * Depends on the outer RFC_TYPE, which initialises with the outer class before this nested
		 * class is used.
		 */
		public static final RFCType<Array> ARRAY_RFC_TYPE = RFCType.createArrayType(RFC_TYPE, ARRAY_SEED);

		private JCheckInInfo[] elements;

		/**
		 * elements stays null here, so getValue and writetoRFC need a later read or the array
		 * constructor.
		 */
		public Array() {
			super(RFC_TYPE);
		}

		public Array(JCheckInInfo[] vals) {
			this();
			// A null vals throws NullPointerException on clone. The copy is shallow, so the
			// records are shared with the caller.
			elements = vals.clone();
		}

		@Override
		public RFCType<JCheckInInfo.Array> getType() {
			return ARRAY_RFC_TYPE;
		}

		public JCheckInInfo[] getValue() {
			return elements.clone();
		}

		@Override
		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		@Override
		public Array createfromRFC(PushbackInputStream in) throws CcmIOException {
			Array a = new Array();
			// JCheckInInfo.SEED builds the elements, and the returned array replaces the empty
			// one.
			a.elements = a.read(in, JCheckInInfo.SEED);
			return a;
		}

		@Override
		public Class<Array> getTargetClass() {
			return Array.class;
		}

		@Override
		public Array getUninitializedValue() {
			return new Array();
		}
	}

	@Override
	public JCheckInInfo getUninitializedValue() {
		return new JCheckInInfo();
	}

}
