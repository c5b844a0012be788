/*
 * Describes one transfer package as a nine-member RFC composite: four strings, two times, an
 * integer, a string and a JStrStrTblArray. writetoRFC sends the members in the order
 * COMPOSITE_TYPES lists them, and readfromRFC reads them back with matching seeds into the same
 * fields. createfromRFC fills a fresh empty instance, so SEED is never changed. The getters hand
 * back the stored wrapper objects as they are.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrStrTblArray;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JTransferPackageInfo.java,3:java:BJ#1 %")
public class JTransferPackageInfo extends Acc_Composite implements RfcConstructor<JTransferPackageInfo> {
  public static final RfcConstructor<JTransferPackageInfo> SEED = new JTransferPackageInfo();

  // Index to field: 0 directory, 1 generateDbId, 2 destinationDbId, 3 transferSetName, 4
  // generateTime, 5 generateTimeOfPreviousPackage, 6 noOfObjects, 7 generateSynergyRelease, 8
  // objectsInfo. The write array and the seed array must use the same order.
  private static final RFCType<?>[] COMPOSITE_TYPES = { 
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
    Acc_Time.getRfcType(),
    Acc_Time.getRfcType(),
    Acc_Integer.getRfcType(),
    Acc_String.getRfcType(),
    JStrStrTblArray.RFC_TYPE
  };

  // Declared after SEED and COMPOSITE_TYPES, so neither is null when createCompType runs.
  public static final RFCType<JTransferPackageInfo> RFC_TYPE = 
    RFCType.createCompType(COMPOSITE_TYPES, SEED);
  
  private Acc_String directory;
  private Acc_String generateDbId;
  private Acc_String destinationDbId;
  private Acc_String transferSetName;  
  
  private Acc_Time generateTime;
  private Acc_Time generateTimeOfPreviousPackage;
  
  private Acc_Integer noOfObjects;
  private Acc_String generateSynergyRelease;
  private JStrStrTblArray objectsInfo;
  
  // All fields stay null until readfromRFC fills them. Used for SEED, createfromRFC and
  // getUninitializedValue.
  private JTransferPackageInfo() { }

  public JTransferPackageInfo(Acc_String directory, 
			  Acc_String generateDbId,
			  Acc_String destinationDbId,
			  Acc_String transferSetName,
	                  Acc_Time generateTime,
			  Acc_Time generateTimeOfPreviousPackage,
			  Acc_Integer noOfObjects,
			  Acc_String generateSynergyRelease,
	                  JStrStrTblArray objectsInfo) {
    // References are stored as given, with no null checks or copies.
    this.directory = directory;
    this.generateDbId = generateDbId;
    this.destinationDbId = destinationDbId;
    this.transferSetName = transferSetName;
    this.generateTime = generateTime;
    this.generateTimeOfPreviousPackage = generateTimeOfPreviousPackage;
    this.noOfObjects = noOfObjects;
    this.generateSynergyRelease = generateSynergyRelease;
    this.objectsInfo = objectsInfo;
  }
  
  public RFCType<JTransferPackageInfo> getType() {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream os) throws CcmIOException {
    // Nine members in COMPOSITE_TYPES order; adding a member means updating this array,
    // COMPOSITE_TYPES, the seed array and the index casts together.
    write(os, new Acc_Object[] {directory, generateDbId, 
        destinationDbId, transferSetName, generateTime, 
        generateTimeOfPreviousPackage, noOfObjects, generateSynergyRelease,
        objectsInfo});
  }

  @SuppressWarnings("unchecked")
  public void readfromRFC(PushbackInputStream is) throws CcmIOException {
    // The seed array is rebuilt on each call. It is a raw RfcConstructor array, which is the
    // reason for the unchecked suppression on the method.
    Acc_Object[] result = read(is, 
    		new RfcConstructor[] {Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, 
    				Acc_String.SEED, Acc_Time.SEED, Acc_Time.SEED, Acc_Integer.SEED, 
    				Acc_String.SEED, JStrStrTblArray.SEED
    		});
    // Each cast matches the seed at the same index; a seed order that differs from the index used
    // here would throw ClassCastException.
    directory = (Acc_String) result[0];
    generateDbId = (Acc_String) result[1];
    destinationDbId = (Acc_String) result[2];
    transferSetName = (Acc_String) result[3];
    generateTime = (Acc_Time)result[4];
    generateTimeOfPreviousPackage = (Acc_Time)result[5];
    noOfObjects = (Acc_Integer)result[6];
    generateSynergyRelease = (Acc_String)result[7];
    objectsInfo = (JStrStrTblArray)result[8];
  }

  public JTransferPackageInfo createfromRFC(PushbackInputStream is) throws CcmIOException {
    // A new instance is filled so that the receiver, usually SEED, keeps no read state.
    JTransferPackageInfo directoryInfo = new JTransferPackageInfo();
    directoryInfo.readfromRFC(is);
    return directoryInfo;
  }
  
  public Class<JTransferPackageInfo> getTargetClass() {
    return JTransferPackageInfo.class;
  }
  
  public JTransferPackageInfo getUninitializedValue() {
    return new JTransferPackageInfo();
  }

  /**
   * @return the directory
   */
  public Acc_String getDirectory() {
	  // Returns the stored reference, not a copy, and null on an instance not yet read.
	  return directory;
  }

  /**
   * @return the generateDbId
   */
  public Acc_String getGenerateDbId() {
	  return generateDbId;
  }

  /**
   * @return the destinationDbId
   */
  public Acc_String getDestinationDbId() {
	  return destinationDbId;
  }

  /**
   * @return the transferSetName
   */
  public Acc_String getTransferSetName() {
	  return transferSetName;
  }

  /**
   * @return the generateTime
   */
  public Acc_Time getGenerateTime() {
	  return generateTime;
  }

  /**
   * @return the generateTimeOfPreviousPackage
   */
  public Acc_Time getGenerateTimeOfPreviousPackage() {
	  return generateTimeOfPreviousPackage;
  }

  /**
   * @return the noOfObjects
   */
  public Acc_Integer getNoOfObjects() {
	  return noOfObjects;
  }

  /**
   * @return the generateSynergyRelease
   */
  public Acc_String getGenerateSynergyRelease() {
	  return generateSynergyRelease;
  }

  /**
   * @return the objectsInfo
   */
  public JStrStrTblArray getObjectsInfo() {
	  return objectsInfo;
  }

}
