/*
 * Identifies a transfer package by four strings (directory, generating database id, destination
 * database id and transfer set name) sent over RFC as a four-member composite. These are the same
 * four leading members, in the same order, as in JTransferPackageInfo. writetoRFC and readfromRFC
 * share one member order. createfromRFC builds a fresh empty instance and fills it through
 * readfromRFC, leaving SEED unchanged.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JTransferPackageLocator.java,3:java:BJ#1 %")
public class JTransferPackageLocator extends Acc_Composite implements RfcConstructor<JTransferPackageLocator> {
  public static final RfcConstructor<JTransferPackageLocator> SEED = new JTransferPackageLocator();

  // Four string members; position i matches position i of the write array and of the seed array in
  // readfromRFC.
  private static final RFCType<?>[] COMPOSITE_TYPES = { 
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
	Acc_String.getRfcType(),
    Acc_String.getRfcType()
  };

  // Declared after SEED and COMPOSITE_TYPES, so both are set when createCompType runs.
  public static final RFCType<JTransferPackageLocator> RFC_TYPE = 
    RFCType.createCompType(COMPOSITE_TYPES, SEED);
  
  private Acc_String directory;
  private Acc_String generateDbId;
  private Acc_String destinationDbId;
  private Acc_String transferSetName;  
  // Fields stay null until readfromRFC runs. Used for SEED, createfromRFC and
  // getUninitializedValue.
  private JTransferPackageLocator() { }

  public JTransferPackageLocator(Acc_String directory, 
	  							Acc_String generateDbId,
	  							Acc_String destinationDbId,
	  							Acc_String transferSetName) {
    // Stores the given references without null checks or copies.
    this.directory = directory;
    this.generateDbId = generateDbId;
    this.destinationDbId = destinationDbId;
    this.transferSetName = transferSetName;
  }
  
  public RFCType<JTransferPackageLocator> getType() {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream os) throws CcmIOException {
    // Order 0 directory, 1 generateDbId, 2 destinationDbId, 3 transferSetName. readfromRFC assigns
    // its results by these same indexes.
    write(os, new Acc_Object[] {directory, generateDbId, 
        destinationDbId, transferSetName});
  }

  @SuppressWarnings("unchecked")
  public void readfromRFC(PushbackInputStream is) throws CcmIOException {
    // The raw RfcConstructor array is why the method suppresses unchecked warnings; one string
    // seed per member.
    Acc_Object[] result = read(is, 
    		new RfcConstructor[] {Acc_String.SEED, Acc_String.SEED, Acc_String.SEED, Acc_String.SEED});
    directory = (Acc_String) result[0];
    generateDbId = (Acc_String) result[1];
    destinationDbId = (Acc_String) result[2];
    transferSetName = (Acc_String) result[3];
  }

  public JTransferPackageLocator createfromRFC(PushbackInputStream is) throws CcmIOException {
    // Reads into a new instance so the receiver, usually SEED, is never changed.
    JTransferPackageLocator directoryInfo = new JTransferPackageLocator();
    directoryInfo.readfromRFC(is);
    return directoryInfo;
  }
  
  public Class<JTransferPackageLocator> getTargetClass() {
    return JTransferPackageLocator.class;
  }
  
  public JTransferPackageLocator getUninitializedValue() {
    return new JTransferPackageLocator();
  }

  /**
   * @return the directory
   */
  public Acc_String getDirectory() {
	  // Returns the stored reference itself; null if the instance was never filled.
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

  
}
