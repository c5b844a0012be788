/*
 * Holds the context of one object as seven public parts: a success flag, an error stack, the
 * object's CV, a BSite, a configuration CV, an integer object class and a JAttrArr of attributes.
 * These parts are exchanged with an RFC stream through the helpers of Acc_Composite. There is no
 * public constructor, so instances come from createfromRFC on SEED or from getUninitializedValue,
 * and the fields are then read or set directly. Reading also takes a trailing string after the
 * seven parts and hands it to the BSite as its descriptor.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

@Version("%full_filespec: JApiObjectContext.java,BJ#4.1.6:java:J#1 %")
public class JApiObjectContext extends Acc_Composite implements RfcConstructor<JApiObjectContext> {

  //RfcConstructor for this class
  public static final RfcConstructor<JApiObjectContext> SEED = new JApiObjectContext();
  //RFCTypes declaration for this class(component types)
  private static final RFCType<?>[] COMPOSITE_TYPES = {
    Acc_Boolean.getRfcType(), 
    JStrIntTbl.RFC_TYPE, 
    CV.getRfcType(), 
    BSite.getRfcType(),
    CV.getRfcType(),
    Acc_Integer.getRfcType(),
    JAttrArr.RFC_TYPE};
  //RFCType for this class(composite type)
  public static RFCType<JApiObjectContext> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, JApiObjectContext.SEED);
  //the component objects of this class
  public Acc_Boolean               operation;
  public JStrIntTbl                errorStack;
  public CV                        object;
  public BSite                     bsite;
  public CV                        configuration;
  public Acc_Integer               objectClass;
  public JAttrArr                  attributes;

  //Empty constructor intended for internal RFC-creations only
  private JApiObjectContext()
  {
  }

  public RFCType<JApiObjectContext> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(java.io.OutputStream os) throws CcmIOException
  {
    // Writes the seven parts in the same order as COMPOSITE_TYPES, with CV appearing twice: first
    // the object, then the configuration.
    write(os, new Acc_Object[]{operation, errorStack, object, bsite, configuration, objectClass, attributes});
  }

  public void readfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException, CcmIllegalFormatException
  {
    // Eight constructors, one per item taken from the stream; the two CV.SEED entries decode the
    // object and the configuration, and Acc_String.SEED decodes the trailing descriptor.
    Acc_Object[] arr = read(pbs, new RfcConstructor[]{Acc_Boolean.SEED, 
                                                      JStrIntTbl.SEED, 
                                                      CV.SEED, 
                                                      BSite.SEED, 
                                                      CV.SEED, 
                                                      Acc_Integer.SEED, 
                                                      JAttrArr.SEED, 
                                                      Acc_String.SEED });
    this.operation     = (Acc_Boolean)  arr[0];
    this.errorStack    = (JStrIntTbl)   arr[1];
    this.object        = (CV)           arr[2];
    this.bsite         = (BSite)        arr[3];
    this.configuration = (CV)           arr[4];
    this.objectClass   = (Acc_Integer)  arr[5];
    this.attributes    = (JAttrArr)     arr[6];
    // Runs after bsite is assigned so the descriptor lands on the BSite just read; if arr[3] were
    // null, this call would throw.
    this.bsite.setDescriptor((Acc_String)arr[7]);
  }

  public JApiObjectContext createfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Fills a new context rather than SEED, leaving SEED empty for later calls.
    JApiObjectContext retval = new JApiObjectContext();
    retval.readfromRFC(pbs);
    return retval;
  }

  public Class<JApiObjectContext> getTargetClass()
  {
    return JApiObjectContext.class;
  }

  public JApiObjectContext getUninitializedValue()
  {
    return new JApiObjectContext();
  }

}
