/*
 * Composite RFC value holding an integer class id and two strings, super type and file ACS, in
 * that wire order. The class declares no constructor that takes values, so fields are set only by
 * readfromRFC, usually reached through createfromRFC on SEED. writetoRFC sends the same three
 * fields back in the same order.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Wraps the type information of an RFC composite type:
 * its class id, super type and file ACS.
 */
@Version("%full_filespec: JTypeInformation.java,BJ#4.1.5:java:J#1 %")
public class JTypeInformation extends Acc_Composite
implements RfcConstructor<JTypeInformation>
{
    /**
     * Placed before RFC_TYPE so it is already initialised when createCompType receives it.
     */
    public static final RfcConstructor<JTypeInformation> SEED = new JTypeInformation();
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        Acc_Integer.getRfcType(), Acc_String.getRfcType(), Acc_String.getRfcType() };
    public static final RFCType<JTypeInformation> RFC_TYPE =
        RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Integer classId;
    private Acc_String superType;
    private Acc_String fileAcs;

    public RFCType<JTypeInformation> getType() { return RFC_TYPE; }

    /**
     * Builds the class name followed by one tab-separated line per field; for example
     * "...JTypeInformation\nClass:\t<id>\nSuper:\t<super>\nACS:\t<acs>\n". Unset fields print as
     * "null" through StringBuffer.append(Object).
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer(getClass().getName());
        buf.append("\nClass:\t").append(classId)
           .append("\nSuper:\t").append(superType)
           .append("\nACS:\t").append(fileAcs).append('\n');
        return buf.toString();
    }

    public Acc_String getFileAcs()
        { return fileAcs; }

    public Acc_String getSuperType()
        { return superType; }

    public void writetoRFC(OutputStream a_output) throws CcmIOException
        { write(a_output, new Acc_Object[] { classId, superType, fileAcs }); }

    public void readfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        // Seed order mirrors COMPOSITE_TYPES: integer first, then the two strings. The two strings
        // are told apart only by position, so swapping them would silently exchange superType and
        // fileAcs.
        Acc_Object[] l_buf =
            read(a_input, new RfcConstructor<?>[] { Acc_Integer.SEED, Acc_String.SEED, Acc_String.SEED });
        this.classId   = (Acc_Integer)l_buf[0];
        this.superType = (Acc_String)l_buf[1];
        this.fileAcs   = (Acc_String)l_buf[2];
    }

    public JTypeInformation createfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        // Reads into a fresh object so that the SEED used as factory is never mutated.
        JTypeInformation l_typeInfo = new JTypeInformation();
        l_typeInfo.readfromRFC(a_input);
        return l_typeInfo;
    }

    public Class<JTypeInformation> getTargetClass() { return JTypeInformation.class; }
    public JTypeInformation getUninitializedValue() { return new JTypeInformation(); }
}
