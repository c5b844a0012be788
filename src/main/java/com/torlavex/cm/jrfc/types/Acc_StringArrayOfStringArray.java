package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * ACcent RFC String[][]: an array of string arrays.
 * 
 */
@Version("%full_filespec: Acc_StringArrayOfStringArray.java,1:java:BJ#1 %")
public class Acc_StringArrayOfStringArray extends Acc_Array<Acc_StringArray> implements RfcConstructor<Acc_StringArrayOfStringArray> {
    public static final RfcConstructor<Acc_StringArrayOfStringArray> SEED = new Acc_StringArrayOfStringArray();
    public final static RFCType<Acc_StringArrayOfStringArray> RFC_TYPE = RFCType.createArrayType(Acc_StringArray.RFC_TYPE, SEED);

    private final Acc_StringArray[]        elements;

    /**
     * Uninitialized constructor.
     */
    private Acc_StringArrayOfStringArray() {
      super(Acc_StringArray.RFC_TYPE);
      this.elements = new Acc_StringArray[0];
    }

    public Acc_StringArrayOfStringArray(Acc_StringArray[] elements) {
        super(Acc_StringArray.RFC_TYPE);
        this.elements = elements;
    }

    /**
     * Write the objects as an RFC array.
     * @param outstream the RFC stream
     * @throws CcmIOException
     *    if an IO error has occured while writing. This error
     *    is likely to be non-recoverable
     */
    @Override
    public void writetoRFC(OutputStream outstream) throws CcmIOException {
      write(outstream, elements);
    }

  /**
   * Read an array of string arrays from the RFC.
   * 
   * @param pis
   *          the input stream
   * @return the object created from the RFC data
   */
    @Override
    public Acc_StringArrayOfStringArray createfromRFC(PushbackInputStream pis)
            throws CcmIOException {
          Acc_StringArray[] newElements = read(pis, Acc_StringArray.SEED);
          return new Acc_StringArrayOfStringArray(newElements);
        }
    
    @Override public String toString() {
      return Arrays.asList(elements).toString();
    }

    /**
     * @return the target class of this type
     */
    @Override
    public Class<Acc_StringArrayOfStringArray> getTargetClass() {
      return Acc_StringArrayOfStringArray.class;
    }

    /**
     * @return the RFC type for this type
     */
    @Override
    public RFCType<Acc_StringArrayOfStringArray> getType() {
      return RFC_TYPE;
    }

    /**
     * @return always an uninitialized object.
     */
    @Override
    public Acc_StringArrayOfStringArray getUninitializedValue() {
      return new Acc_StringArrayOfStringArray();
    }
    
    public Acc_StringArray[] getElements() {
      return elements;
    }
}
