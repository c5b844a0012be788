/*
 * Wraps a Java String array as an RFC array of strings and converts it to and from the RFC byte
 * stream, with writetoRFC and createfromRFC as mirror images. An initialized array is written as
 * an array type byte, then a count one larger than the number of elements followed by a comma,
 * then a 1, the string element type definition and the strings in order. A null array stands for
 * the uninitialized value, which carries only the type byte and the element type definition. SEED
 * is the reader used for decoding.
 */
package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: Acc_StringArray.java,12.1.3:java:J#1 %")
public class Acc_StringArray extends Acc_Object implements RfcConstructor<Acc_StringArray> {
  /**
   * SEED must be declared before RFC_TYPE, which is built from it; otherwise RFC_TYPE would
   * receive a null seed.
   */
  public static final RfcConstructor<Acc_StringArray> SEED = new Acc_StringArray();
  public static final RFCType<Acc_StringArray> RFC_TYPE = RFCType.createArrayType(RFCType.STRING_TYPE, SEED);

  private final String[] elements;

  /**
   * Uninitialized constructor.
   */
  private Acc_StringArray() {
    this.elements = null;
  }

  public Acc_StringArray(String[] elements) {
    this.elements = elements;
  }

  /** {@inheritDoc} */
  @Override
  public RFCType<Acc_StringArray> getType() {
    return RFC_TYPE;
  }
  
  public String[] getValue() {
    return elements;
  }

  public int size() {
    return this.elements.length; 
  }

  @Override
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    if (this.elements == null) {
      writeTypeByte(BT_ARRAY, false, stream);
      RFCType.STRING_TYPE.writeRFCTypeDef(stream);
    } else {
      writeTypeByte(BT_ARRAY, true, stream);
      // The count written is one more than the number of elements, so two strings give 3, and
      // createfromRFC subtracts the one again.
      int length = this.elements.length + 1;
      Acc_Integer.writeIntComma(length, stream);
      
      // This 1 comes before the element type definition; createfromRFC reads it and discards it.
      Acc_Integer.writeInt(1, stream);
      RFCType.STRING_TYPE.writeRFCTypeDef(stream);
      
      for (String s : this.elements) {
        Acc_String accS = new Acc_String(s);
        accS.writetoRFC(stream);
      }
    }
  }

  @Override
  public Acc_StringArray createfromRFC(PushbackInputStream stream) throws CcmIOException {
    int type = readByte(stream);
    
    if (this.getDataType(type) != BT_ARRAY) {
      throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Not an array format"}, null, null));
    } else if (!initialized(type)) {
      // Consume the element type definition of the uninitialized array
      Acc_Generic.SEED.createfromRFC(stream);
      return new Acc_StringArray();
    }
    // A stored count of 0 gives -1 and is rejected as malformed, while a stored count of 1 gives
    // an empty array.
    int initElements = Acc_Integer.readInt(stream) - 1;
    if (initElements < 0) {
      throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Illegal RFC Array format"}, null, null));
    }
    try {
      // The comma that writeIntComma wrote after the count must follow immediately.
      if (stream.read() != (int) ',') {
        throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Illegal RFC Array format"}, null, null));
      }
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {ex.toString()}, new String[] {ex.toString()}, null));
    }
    Acc_Integer.readInt(stream); // skip the leading "1" before the type definition
    // The element type definition is read generically and not checked against the string type.
    Acc_Generic.SEED.createfromRFC(stream);
    
    List<String> elems = new ArrayList<String>();
    // Each element is read as an Acc_String in order, which leaves the stream just after the last
    // one.
    for (int i = 0; i < initElements; i++) {
      Acc_String s = Acc_String.SEED.createfromRFC(stream);
      elems.add(s.getValue());
    }
    
    return new Acc_StringArray(elems.toArray(new String[elems.size()]));
  }

  /**
   * A minimal toString method for debugging purposes.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Acc_StringArray elements = ");
    if (elements == null) {
      sb.append("null");
    } else {
      // Elements are joined with single spaces, with no separator before the first.
      String divider = "";
      for (String r : elements) {
        sb.append(divider);
        sb.append(r);
        divider = " ";
      }
    }
    return sb.toString();
  }

  /** {@inheritDoc} */
  @Override
  public Class<Acc_StringArray> getTargetClass() {
    return Acc_StringArray.class;
  }

  /** {@inheritDoc} */
  @Override
  public Acc_StringArray getUninitializedValue() {
    return new Acc_StringArray();
  }
}
