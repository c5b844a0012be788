/*
 * Wraps an array of check-in info records as one RFC array value whose element type is
 * AccTaskCheckInInfo.RFC_TYPE. Writing hands the elements to the inherited array writer, and
 * reading rebuilds them using the element SEED.
 */
package com.torlavex.cm.jrfc.activecm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccTaskCheckInInfoArray.java,2.1.2:java:J#1 %")
public class AccTaskCheckInInfoArray
    extends Acc_Array<AccTaskCheckInInfo>
    implements RfcConstructor<AccTaskCheckInInfoArray> {
  public static final RfcConstructor<AccTaskCheckInInfoArray>
      SEED = new AccTaskCheckInInfoArray(null);
  /**
   * Declared after SEED so the array type receives a non-null factory; reading
   * AccTaskCheckInInfo.RFC_TYPE here also makes that class initialize first.
   */
  public static final RFCType<AccTaskCheckInInfoArray> RFC_TYPE =
      RFCType.createArrayType(AccTaskCheckInInfo.RFC_TYPE, SEED);

  private final AccTaskCheckInInfo[] elements;

  public AccTaskCheckInInfoArray(AccTaskCheckInInfo[] elements) {
    super(AccTaskCheckInInfo.RFC_TYPE);
    // Copies the caller's array so later changes to it do not reach this value; null stays null,
    // as in SEED.
    this.elements = elements == null ? null : elements.clone();
  }

  public void writetoRFC(OutputStream os) throws CcmIOException {
    write(os, elements);
  }
  public AccTaskCheckInInfoArray createfromRFC(PushbackInputStream is)
      throws CcmIOException {
    return new AccTaskCheckInInfoArray(read(is, AccTaskCheckInInfo.SEED));
  }

  public final AccTaskCheckInInfo[] getElements(){ return elements; }

  public Class<AccTaskCheckInInfoArray> getTargetClass() {
    return AccTaskCheckInInfoArray.class;
  }
  public RFCType<AccTaskCheckInInfoArray> getType() { return RFC_TYPE; }
  public AccTaskCheckInInfoArray getUninitializedValue() {
    return new AccTaskCheckInInfoArray(null);
  }
}
