package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * The JApiCollectionOperationTblMsg class:
 * <p/>
 * Represents a structure of information holding the operation state, the
 * collection operation table and the affected objects.
 */
@Version(value = "%full_filespec: JApiCollectionOperationTblMsg.java,2:java:BJ#1 %")
public class JApiCollectionOperationTblMsg extends Acc_Composite
        implements RfcConstructor<JApiCollectionOperationTblMsg> {
    /**
     * SEED must stay above RFC_TYPE. Static fields initialize in textual order, and createCompType
     * takes the seed.
     */
    public static final RfcConstructor<JApiCollectionOperationTblMsg> SEED =
            new JApiCollectionOperationTblMsg();

    /**
     * Three parts with no error stack. The JCollectionOperationTbl in the second slot carries the
     * error details.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES =
            {Acc_Boolean.getRfcType(), JCollectionOperationTbl.RFC_TYPE,
                    JCvWithAttributesArray.RFC_TYPE};

    public static final RFCType<JApiCollectionOperationTblMsg> RFC_TYPE =
            RFCType.createCompType(COMPOSITE_TYPES,
                    SEED);

    private Acc_Boolean operation;
    /**
     * Holds the collection operation table from the second slot. getErrorDetails returns it as
     * read.
     */
    private JCollectionOperationTbl errorDetails;
    private JCvWithAttributesArray objects;

    /**
     * Needed to satisfy RfcConstructor interface
     */
    private JApiCollectionOperationTblMsg() {
    }

    /**
     * Fields are stored as given, and writetoRFC sends them in the same order.
     */
    public JApiCollectionOperationTblMsg(Acc_Boolean operation, JCollectionOperationTbl errorDetails,
                                  JCvWithAttributesArray objects) {
        this.operation = operation;
        this.errorDetails = errorDetails;
        this.objects = objects;
    }

    /**
     * Gets RFC type
     *
     * RFC_TYPE of JApiCollectionOperationTblMsg
     */
    public RFCType<JApiCollectionOperationTblMsg> getType() {
        return RFC_TYPE;
    }

    /**
     * Writes the message data onto RFC stream
     *
     * @param stream
     *            , output stream to write the message data
     *
     * @throws <code>CcmIOException</code>
     *             , if something is wrong when writing.
     *
     */
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // This order must match COMPOSITE_TYPES and readfromRFC: boolean, operation table,
        // affected objects.
        write(stream,
                new Acc_Object[]{operation, errorDetails, objects});
    }

    /**
     * Reads message data from RFC stream
     *
     * @param stream
     *            , input stream to read the message data
     *
     * @throws <code>CcmIOException</code>
     *             , if something is wrong when reading.
     *
     */
    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The seeds follow the wire order, and each cast below relies on the same index.
        Acc_Object[] objs = read(stream, new RfcConstructor[]{
                Acc_Boolean.SEED, JCollectionOperationTbl.SEED, JCvWithAttributesArray.SEED
        });
        operation = (Acc_Boolean) objs[0];
        errorDetails = (JCollectionOperationTbl) objs[1];
        objects = (JCvWithAttributesArray) objs[2];
    }

    /**
     * Gets a data structure of JApiCollectionOperationTblMsg type
     *
     * @return <code>JApiCollectionOperationTblMsg</code>
     */
    public JApiCollectionOperationTblMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Reads into a fresh instance, so the shared SEED holds no message data.
        JApiCollectionOperationTblMsg japicotm = new JApiCollectionOperationTblMsg();
        japicotm.readfromRFC(stream);
        return japicotm;
    }

    /**
     * Creates an unintialized object
     *
     * @return <code>JApiCollectionOperationTblMsg</code>
     */
    public JApiCollectionOperationTblMsg getUninitializedValue() {
        return new JApiCollectionOperationTblMsg();
    }

    /**
     * Gives the boolean state of the operation, true if successful or false if
     * not successful.
     *
     * @return boolean The state of the operation.
     */
    public boolean getOperationSuccess() {
        // Throws NullPointerException on an instance that was neither built with values nor read.
        return operation.getValue();
    }

    /**
     * Gives the JCollectionOperationTbl related to the last operation
     * performed.
     *
     * @return JCollectionOperationTbl The table that has the collection
     *         operation information.
     */
    public JCollectionOperationTbl getErrorDetails() {
        return errorDetails;
    }

    /**
     * Returns the Class of current data
     *
     * @return <code>Class</code> Class of JApiCollectionOperationTblMsg
     */
    public Class<JApiCollectionOperationTblMsg> getTargetClass() {
        return JApiCollectionOperationTblMsg.class;
    }

    /**
     * Returns the affected objects as read. This is null on an instance that was neither built
     * with values nor read.
     */
    public JCvWithAttributesArray getObjects() {
        return objects;
    }
}
