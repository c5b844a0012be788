/*
 * Carries one record of fifteen values (two CV values plus strings and integers) and converts it
 * to and from an RFC stream as a composite. The field order in COMPOSITE_TYPES, writetoRFC and
 * readfromRFC is the wire layout, so a value moved in one place must move in the other two. The
 * fields are public, so callers may read or replace them directly. Decoding goes through SEED,
 * whose createfromRFC builds a fresh instance per record.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JWaConflict.java,7:java:J#1 %")

public class JWaConflict extends Acc_Composite implements RfcConstructor<JWaConflict>
{
	/**
	 * Built before RFC_TYPE because static fields initialise in textual order and createCompType
	 * receives it as the decoder.
	 */
	public final static RfcConstructor<JWaConflict> SEED = new JWaConflict();

	/**
	 * Positions 0 and 2 are CV, positions 4 and 6 to 8 are integers, and all others are strings.
	 * There are fifteen entries, matching the fifteen fields.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES =
	{
		CV.getRfcType(), 
		Acc_String.getRfcType(), 
		CV.getRfcType(), 
		Acc_String.getRfcType(), 
		Acc_Integer.getRfcType(), 
		Acc_String.getRfcType(), 
		Acc_Integer.getRfcType(), 
		Acc_Integer.getRfcType(), 
		Acc_Integer.getRfcType(), 
		Acc_String.getRfcType(), 
		Acc_String.getRfcType(),
		Acc_String.getRfcType(),
		Acc_String.getRfcType(),
		Acc_String.getRfcType(),
		Acc_String.getRfcType()
	};

	public final static RFCType<JWaConflict> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	public CV rwa_cv;
	public Acc_String rwa_cv_status;
	public CV rwa_asm;
	public Acc_String rwa_wa_path;
	public Acc_Integer rwa_conflict_type;
	public Acc_String rwa_create_type;
	public Acc_Integer rwa_file_type;
	public Acc_Integer rwa_file_conflict;
	public Acc_Integer rwa_on_error;
	public Acc_String rwa_conflict_message;
	public Acc_String rwa_conflict_action;
	public Acc_String rwa_wa_time;
	public Acc_String rwa_db_time;
	public Acc_String rwa_relative_spec;
	public Acc_String rwa_path_separator;

	@Override
	public RFCType<JWaConflict> getType()
	{
		return RFC_TYPE;
	}

	/**
	 * Private, so outside code builds instances only through the two public constructors or the
	 * RFC decode path.
	 */
	private JWaConflict()
	{}
	
	/**
	 * Copies references only; the copy and sample share the same field objects.
	 */
	public JWaConflict(JWaConflict sample)
	{
		this.rwa_cv = sample.rwa_cv;
		this.rwa_cv_status = sample.rwa_cv_status;
		this.rwa_asm = sample.rwa_asm;
		this.rwa_wa_path = sample.rwa_wa_path;
		this.rwa_conflict_type = sample.rwa_conflict_type;
		this.rwa_create_type = sample.rwa_create_type;
		this.rwa_file_type = sample.rwa_file_type;
		this.rwa_file_conflict = sample.rwa_file_conflict;
		this.rwa_on_error = sample.rwa_on_error;
		this.rwa_conflict_message = sample.rwa_conflict_message;
		this.rwa_conflict_action = sample.rwa_conflict_action;
		this.rwa_wa_time = sample.rwa_wa_time;
		this.rwa_db_time = sample.rwa_db_time;
		this.rwa_relative_spec = sample.rwa_relative_spec;
		this.rwa_path_separator = sample.rwa_path_separator;
	}

	public JWaConflict(	CV rwa_cv,
						Acc_String rwa_cv_status,
						CV rwa_asm,
						Acc_String rwa_wa_path,
						Acc_Integer rwa_conflict_type,
						Acc_String rwa_create_type,
						Acc_Integer rwa_file_type,
						Acc_Integer rwa_file_conflict,
						Acc_Integer rwa_on_error,
						Acc_String rwa_conflict_message,
						Acc_String rwa_conflict_action,
						Acc_String rwa_wa_time,
						Acc_String rwa_db_time,
						Acc_String rwa_relative_spec,
						Acc_String rwa_path_separator)
	{
		this.rwa_cv = rwa_cv;
		this.rwa_cv_status = rwa_cv_status;
		this.rwa_asm = rwa_asm;
		this.rwa_wa_path = rwa_wa_path;
		this.rwa_conflict_type = rwa_conflict_type;
		this.rwa_create_type = rwa_create_type;
		this.rwa_file_type = rwa_file_type;
		this.rwa_file_conflict = rwa_file_conflict;
		this.rwa_on_error = rwa_on_error;
		this.rwa_conflict_message = rwa_conflict_message;
		this.rwa_conflict_action = rwa_conflict_action;
		this.rwa_wa_time = rwa_wa_time;
		this.rwa_db_time = rwa_db_time;
		this.rwa_relative_spec = rwa_relative_spec;
		this.rwa_path_separator = rwa_path_separator;
	}

	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException
	{
		// Argument order is the wire order. Since several neighbouring fields share a type, a swap
		// would still encode and would only show up as wrong values after decoding.
		this.write(os,  
		this.rwa_cv, 
		this.rwa_cv_status, 
		this.rwa_asm, 
		this.rwa_wa_path, 
		this.rwa_conflict_type, 
		this.rwa_create_type, 
		this.rwa_file_type, 
		this.rwa_file_conflict, 
		this.rwa_on_error, 
		this.rwa_conflict_message, 
		this.rwa_conflict_action,
		this.rwa_wa_time,
		this.rwa_db_time,
		this.rwa_relative_spec,
		this.rwa_path_separator);
	}

	public void readfromRFC(PushbackInputStream is) throws CcmIOException
	{
		// The seed list repeats the schema order, and the casts below index the result by that
		// same order, so fields[8] is rwa_on_error and fields[14] is rwa_path_separator.
		Acc_Object[] fields = this.read(is, CV.SEED, 
											Acc_String.SEED,
											CV.SEED,
											Acc_String.SEED,
											Acc_Integer.SEED,
											Acc_String.SEED,
											Acc_Integer.SEED,
											Acc_Integer.SEED,
											Acc_Integer.SEED, 
											Acc_String.SEED, 
											Acc_String.SEED,
											Acc_String.SEED,
											Acc_String.SEED,
											Acc_String.SEED,
											Acc_String.SEED);
		
		// A cast that no longer matches the seed at that index throws ClassCastException at decode
		// time.
		this.rwa_cv = (CV)fields[0];
		this.rwa_cv_status = (Acc_String)fields[1];
		this.rwa_asm = (CV)fields[2];
		this.rwa_wa_path = (Acc_String)fields[3];
		this.rwa_conflict_type = (Acc_Integer)fields[4];
		this.rwa_create_type = (Acc_String)fields[5];
		this.rwa_file_type = (Acc_Integer)fields[6];
		this.rwa_file_conflict = (Acc_Integer)fields[7];
		this.rwa_on_error = (Acc_Integer)fields[8];
		this.rwa_conflict_message = (Acc_String)fields[9];
		this.rwa_conflict_action = (Acc_String)fields[10];
		this.rwa_wa_time = (Acc_String)fields[11];
		this.rwa_db_time = (Acc_String)fields[12];
		this.rwa_relative_spec = (Acc_String)fields[13];
		this.rwa_path_separator = (Acc_String)fields[14];
	}

	@Override
	public JWaConflict createfromRFC(PushbackInputStream is) throws CcmIOException
	{
		// A fresh object per record, so the shared SEED is never mutated.
		JWaConflict obj = new JWaConflict();
		obj.readfromRFC(is);
		return obj;
	}

	@Override
	public Class<JWaConflict> getTargetClass()
	{
		return JWaConflict.class;
	}

	@Override
	public JWaConflict getUninitializedValue()
	{
		// All fifteen fields are null on the returned instance.
		return new JWaConflict();
	}
}
