/*
 * Carries one file's path, temp flag, newline-translation flag and encoding across RFC as a
 * four-member composite. An instance comes from a SynergyFile, from four ready-made wrapped
 * values, or from the stream via createfromRFC, which fills a fresh empty instance through
 * readfromRFC. writetoRFC and readfromRFC both rely on one member order: string, boolean, boolean,
 * string. COMPOSITE_TYPES, memberSeeds and the array built in writetoRFC must therefore stay
 * aligned position by position. The getters unwrap the stored values into plain Java types.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.objectapi.workarea.SynergyFile;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JSynergyFile.java,BJ#4:java:J#1 %")
public class JSynergyFile extends Acc_Composite implements RfcConstructor<JSynergyFile> {
  public static final RfcConstructor<JSynergyFile> SEED = new JSynergyFile();

  // Position i here must describe the same member as position i in memberSeeds and in the write
  // array: 0 path, 1 temp flag, 2 newline flag, 3 encoding.
  private static final RFCType<?>[] COMPOSITE_TYPES = { 
	Acc_String.getRfcType(),
	Acc_Boolean.getRfcType(),
	Acc_Boolean.getRfcType(),
    Acc_String.getRfcType()};
  
  // Parallel to COMPOSITE_TYPES. read builds one member per seed, so its order sets which result
  // index holds which field.
  @SuppressWarnings("unchecked")
  private static RfcConstructor<?>[] memberSeeds = { 
    Acc_String.SEED,
    Acc_Boolean.SEED,
    Acc_Boolean.SEED,
    Acc_String.SEED};

  // Declared after SEED and COMPOSITE_TYPES, so both are initialized when createCompType runs.
  public static final RFCType<JSynergyFile> RFC_TYPE = 
    RFCType.createCompType(COMPOSITE_TYPES, SEED);
  
  private Acc_String filePath;
  private Acc_Boolean isTempFile;
  private Acc_Boolean isNewLineTranslationOn;
  private Acc_String fileEncoding;
  
  // Leaves every field null. It serves SEED, createfromRFC and getUninitializedValue, and
  // readfromRFC must run before the getters are usable.
  private JSynergyFile() { }

  public JSynergyFile( SynergyFile synFile ) {
    // Each value is taken from synFile once and wrapped; a null synFile throws
    // NullPointerException here.
    this.filePath = new Acc_String(synFile.getFile());
    this.isTempFile = new Acc_Boolean(synFile.isTempFile());
    this.isNewLineTranslationOn = new Acc_Boolean(synFile.isNewLineTranslationOn());
    this.fileEncoding= new Acc_String(synFile.getFileEncoding());
  }


  public JSynergyFile(Acc_String filePath,
				Acc_Boolean isTempFile, 
				Acc_Boolean isNewLineTranslationOn,
				Acc_String fileEncoding) {
    this.filePath = filePath;
	this.isTempFile = isTempFile;
	this.isNewLineTranslationOn = isNewLineTranslationOn;
	this.fileEncoding = fileEncoding;
  }
  
  public RFCType<JSynergyFile> getType() {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream os) throws CcmIOException {
    // Same order as COMPOSITE_TYPES; reordering this array without the others would make the
    // reader assign values to the wrong fields.
    write(os, new Acc_Object[] {filePath, isTempFile, isNewLineTranslationOn, fileEncoding});
  }

  @SuppressWarnings("unchecked")
  public void readfromRFC(PushbackInputStream is) throws CcmIOException {
    // result[0] to result[3] follow memberSeeds, so the casts below match the seed types one for
    // one.
    Acc_Object[] result = read(is, memberSeeds);
    filePath = (Acc_String) result[0];
	isTempFile = (Acc_Boolean) result[1];
	isNewLineTranslationOn = (Acc_Boolean) result[2];
	fileEncoding = (Acc_String) result[3];
  }

  public JSynergyFile createfromRFC(PushbackInputStream is) throws CcmIOException {
	// A new instance is filled so that SEED itself is never overwritten by a read.
	JSynergyFile jSynergyFile = new JSynergyFile();
	jSynergyFile.readfromRFC(is);
	return jSynergyFile;
  }
  
  public String toString() {
    // Requires filePath to be set by a constructor or readfromRFC; on a bare instance this throws
    // NullPointerException.
    return filePath.toString();
  }
  
  public String getFilePath() {
	return filePath.toString();
  }
  
  public boolean isTempFile() {
	return isTempFile.getValue();
  }
  
  public boolean isNewLineTranslationOn() {
	return isNewLineTranslationOn.getValue();
  }
  
  public String getFileEncoding() {
	return fileEncoding.getValue();
  }
  
  public Class<JSynergyFile> getTargetClass() {
    return JSynergyFile.class;
  }
  
  public JSynergyFile getUninitializedValue() {
    return new JSynergyFile();
  }
  
}
