/*
 * Carries one changed-file record across the RFC wire as five positional parts: a CV, three
 * strings and an integer. COMPOSITE_TYPES, writetoRFC and readfromRFC list these parts in the same
 * order, and the casts in readfromRFC depend on that order. SEED works as a factory, since
 * createfromRFC builds a fresh instance and fills it from the stream. The nested Array type
 * handles a sequence of these records.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JChangedFile.java,BJ#6.1.5:java:J#1 %")
public class JChangedFile extends Acc_Composite implements RfcConstructor<JChangedFile> {

	/**
	 * Must stay above RFC_TYPE. Static fields initialise from top to bottom, so moving SEED below
	 * would pass null to createCompType.
	 */
	public static final RfcConstructor<JChangedFile> SEED = new JChangedFile();

	/**
	 * Slot order here is the wire order. Adding or moving a part means changing writetoRFC and
	 * readfromRFC in step.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[] { CV.getRfcType(), Acc_String.getRfcType(),
			Acc_String.getRfcType(), Acc_String.getRfcType(), Acc_Integer.getRfcType() };

	private static final RFCType<JChangedFile> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private CV object;
	private Acc_String displayname;
	private Acc_String tasks;
	private Acc_String waPath;
	private Acc_Integer classId;

	/**
	 * Leaves every field null. On an instance that was never read, the string and integer getters
	 * throw NullPointerException.
	 */
	JChangedFile() {
	}

	@Override
	public RFCType<JChangedFile> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { object, displayname, tasks, waPath, classId });
	}

	void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// Each cast below takes its index from this list. For example, index 3 is the third
		// Acc_String, stored as waPath.
		Acc_Object[] obj = read(in, new RfcConstructor[] { CV.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED,
				Acc_Integer.SEED });
		this.object = (CV) obj[0];
		this.displayname = (Acc_String) obj[1];
		this.tasks = (Acc_String) obj[2];
		this.waPath = (Acc_String) obj[3];
		this.classId = (Acc_Integer) obj[4];
	}

	@Override
	public JChangedFile createfromRFC(PushbackInputStream in) throws CcmIOException {
		// Reading into a new object leaves the shared SEED unchanged.
		JChangedFile newCf = new JChangedFile();
		newCf.readfromRFC(in);
		return newCf;
	}

	public CV getObject() {
		return object;
	}

	public String getDisplayname() {
		return displayname.getValue();
	}

	public String getTasks() {
		return tasks.getValue();
	}

	public String getWaPath() {
		return waPath.getValue();
	}

	public int getClassId() {
		return classId.getValue();
	}

	@Override
	public Class<JChangedFile> getTargetClass() {
		return JChangedFile.class;
	}

	/**
	 * ARRAY_SEED precedes ARRAY_RFC_TYPE for the same initialisation-order reason as SEED and
	 * RFC_TYPE.
	 */
	public static class Array extends Acc_Array<JChangedFile> implements RfcConstructor<Array> {
		public static final RfcConstructor<Array> ARRAY_SEED = new Array();
		public static final RFCType<Array> ARRAY_RFC_TYPE = RFCType.createArrayType(RFC_TYPE, ARRAY_SEED);

		private JChangedFile[] elements;

		/**
		 * Leaves elements null, so getValue throws until elements are assigned.
		 */
		public Array() {
			super(RFC_TYPE);
		}

		public Array(JChangedFile[] vals) {
			this();
			// The clone is shallow. Later changes to the caller's array don't reach this object,
			// but the records themselves are shared.
			elements = vals.clone();
		}

		@Override
		public RFCType<JChangedFile.Array> getType() {
			return ARRAY_RFC_TYPE;
		}

		public JChangedFile[] getValue() {
			return elements.clone();
		}

		@Override
		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		@Override
		public Array createfromRFC(PushbackInputStream in) throws CcmIOException {
			Array a = new Array();
			// Passes JChangedFile.SEED to the inherited reader as the element constructor, and the
			// result becomes the new wrapper's elements.
			a.elements = a.read(in, JChangedFile.SEED);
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
	public JChangedFile getUninitializedValue() {
		return new JChangedFile();
	}

}
