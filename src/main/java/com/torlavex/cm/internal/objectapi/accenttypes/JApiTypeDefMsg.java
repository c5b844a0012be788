package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This class is used to support the acc_get_type_definition rfc. It is based on the JApiTypeDef
 * specification in the .abi file. This is actually a specialized composite type which contains an
 * Acc_Boolean, an array of JTypeDefs and an error table.
 * 
 */
@Version("%full_filespec: JApiTypeDefMsg.java,2:java:J#1 %")
public class JApiTypeDefMsg extends Acc_Composite implements
        RfcConstructor<JApiTypeDefMsg> {
    /**
     * An uninitialised instance that serves only as the factory for reading this type.
     */
    public static final RfcConstructor<JApiTypeDefMsg> SEED = new JApiTypeDefMsg();

    /**
     * The order here is the wire order and must match writetoRFC, readfromRFC and the indexes used
     * there.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
	    Acc_Boolean.getRfcType() /* Operation success status */, 
	    JTypeDefArr.RFC_TYPE, /* Array of JTypeDefs */ 
	    JStrIntTbl.RFC_TYPE /* Error return data */
    };

    /** RFC type used to get/verify JApiTypeDefMsg in the RFC. */
    public static RFCType<JApiTypeDefMsg> RFC_TYPE = RFCType.createCompType(
            COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private JTypeDefArr retTypeDefs;
    private JStrIntTbl errorStack;

    /**
     * Leaves every field null; used only for SEED and as the target of readfromRFC.
     */
    private JApiTypeDefMsg() {
        // non-public constructor
    }

    public JApiTypeDefMsg(Acc_Boolean operation, JTypeDefArr typeDefs,
            JStrIntTbl errorStack) {
        super();
        this.operation = operation;
        this.retTypeDefs = typeDefs;
        this.errorStack = errorStack;
    }

    /** {@inheritDoc} */
    @Override
    public RFCType<JApiTypeDefMsg> getType() {
        return RFC_TYPE;
    }

    /** {@inheritDoc} */
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // Values are written in the same order as COMPOSITE_TYPES.
        write(out, new Acc_Object[] {operation, retTypeDefs, errorStack});
    }

    public void readfromRFC(PushbackInputStream in) throws CcmIOException {
        // The seeds and the array indexes below follow the order of COMPOSITE_TYPES.
        Acc_Object[] data = read(in, new RfcConstructor<?>[] {
                Acc_Boolean.SEED, JTypeDefArr.SEED, JStrIntTbl.SEED });
        operation = (Acc_Boolean) data[0];
        retTypeDefs = (JTypeDefArr) data[1];
        errorStack = (JStrIntTbl) data[2];
    }

    /** {@inheritDoc} */
    @Override
    public JApiTypeDefMsg createfromRFC(PushbackInputStream in)
            throws CcmIOException {
        // A fresh instance is filled, so SEED itself is never changed by reading.
        JApiTypeDefMsg typeDefs = new JApiTypeDefMsg();
        typeDefs.readfromRFC(in);
        return typeDefs;
    }

    /** @return the operation success status from JApiTypeDefMsg object. */
    public boolean getOperationSuccess() {
        // Valid only after construction with values or after readfromRFC, since operation is null
        // otherwise.
        return operation.getValue();
    }

    /**
     * @return list of type definitions returned by acc_get_type_definitions(). This data is stored
     *         in JTypeDefArr.
     */
    public JTypeDefArr getTypeDefArray() {
        return retTypeDefs;
    }

    /**
     * @return the error table if errors occur during processing of type definitions otherwise
     *         returns empty JStrIntTbl.
     */
    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiTypeDefMsg> getTargetClass() {
        return JApiTypeDefMsg.class;
    }

    @Override
    public JApiTypeDefMsg getUninitializedValue() {
        return new JApiTypeDefMsg();
    }
}
