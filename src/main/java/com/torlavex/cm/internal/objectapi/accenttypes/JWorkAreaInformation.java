/*
 * Composite RFC value describing a work area: a generic attribute table, a table of per-attribute
 * modifiable flags, an operation success flag and an error table, in that wire order. The
 * constructor is private, so instances come only from the SEED factory through createfromRFC or
 * getUninitializedValue. createfromRFC fills a fresh object via readfromRFC, and writetoRFC sends
 * the four fields back in the same order. RFC_TYPE is private, and getRfcType is how other code
 * refers to this type.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrBooleanTbl;
import com.torlavex.cm.jrfc.utils.JStrGenericTbl;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Holds the work area attributes, their modifiability, the
 * operation result and the error stack.
 *
 */
@Version("%full_filespec: JWorkAreaInformation.java,J#3:java:BJ#1 %")
public final class JWorkAreaInformation extends Acc_Composite
implements RfcConstructor<JWorkAreaInformation>
{
    /**
     * Wire order of the four members; readfromRFC's seed list and writetoRFC's field list follow
     * it position by position.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        JStrGenericTbl.RFC_TYPE, JStrBooleanTbl.RFC_TYPE, Acc_Boolean.getRfcType(), JStrIntTbl.RFC_TYPE };

    /**
     * Must precede RFC_TYPE: static fields initialise in textual order, and createCompType needs a
     * non-null seed.
     */
    private static final RfcConstructor<JWorkAreaInformation> SEED = new JWorkAreaInformation();
    private static final RFCType<JWorkAreaInformation> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private JStrGenericTbl waAttributes;
    private JStrBooleanTbl modifiableWaAttributes;
    private Acc_Boolean operation;
    private JStrIntTbl errorStack;

    /**
     * Private, so outside code cannot create an empty instance directly; getUninitializedValue and
     * createfromRFC are the only ways to obtain one.
     */
    private JWorkAreaInformation() {}

    @Override
    public RFCType<JWorkAreaInformation> getType() { return RFC_TYPE; }

    /**
     * Writes the composite element to the OutputStream.
     *
     * @throws CcmIOException
     *             If an I/O error occurred.
     */
    @Override
    public void writetoRFC(OutputStream a_output) throws CcmIOException
        { write(a_output, new Acc_Object[] { waAttributes, modifiableWaAttributes, operation, errorStack }); }

    /**
     * Reads the element data from the PushbackInputStream.
     *
     * @throws CcmIOException
     *             If an I/O error occurred.
     */
    public void readfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        // Each cast depends on the seed at the same index. Moving a seed without moving its cast,
        // or breaking the COMPOSITE_TYPES order, causes a ClassCastException or a misassigned
        // table.
        Acc_Object[] l_buf =
            read(a_input, new RfcConstructor<?>[] { JStrGenericTbl.SEED, JStrBooleanTbl.SEED, Acc_Boolean.SEED, JStrIntTbl.SEED });
        this.waAttributes           = (JStrGenericTbl)l_buf[0];
        this.modifiableWaAttributes = (JStrBooleanTbl)l_buf[1];
        this.operation              = (Acc_Boolean)l_buf[2];
        this.errorStack             = (JStrIntTbl)l_buf[3];
    }

    /**
     * Factory method, creates a JWorkAreaInformation from the
     * PushbackInputStream.
     *
     * @throws CcmIOException
     *             If an I/O error occurred.
     */
    @Override
    public JWorkAreaInformation createfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        // Fills a new object rather than this one, so the shared SEED stays unpopulated.
        JWorkAreaInformation l_info = new JWorkAreaInformation();
        l_info.readfromRFC(a_input);
        return l_info;
    }

    /**
     * Returns an uninitialized element of this type.
     */
    @Override
    public JWorkAreaInformation getUninitializedValue()
        { return new JWorkAreaInformation(); }

    /**
     * Returns the JWorkAreaInformation class.
     */
    @Override
    public Class<JWorkAreaInformation> getTargetClass()
        { return JWorkAreaInformation.class; }

    /**
     * Static accessor for the private RFC_TYPE, for callers that need the type descriptor without
     * an instance.
     */
    public static RFCType<JWorkAreaInformation> getRfcType() { return RFC_TYPE; }

    public JStrGenericTbl getWaAttributes()
        { return waAttributes; }

    public JStrBooleanTbl getModifiableWaAttributes()
        { return modifiableWaAttributes; }

    /**
     * Unboxes the flag; before readfromRFC has run, operation is null and this throws
     * NullPointerException.
     */
    public boolean getOperation()
        { return operation.getValue(); }

    public JStrIntTbl getErrorStack()
        { return errorStack; }
}
