/*
 * Holds a success flag, a string-to-string table result and a string-to-int error table, and
 * converts them to and from an RFC stream in that order. The field names differ from the getters:
 * operationStatus backs getOperationSuccess and errorMessage backs getErrorStack. RFC_TYPE is
 * private, built from COMPOSITE_TYPES and the private SEED, and is reached through the static
 * getRfcType.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrStrTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiStrStrTblMsg.java,J#2:java:BJ#1 %")
public class JApiStrStrTblMsg extends Acc_Composite implements RfcConstructor<JApiStrStrTblMsg> {
    /**
     * Declared before RFC_TYPE so it holds an instance when createCompType receives it during
     * static initialization.
     */
    private static final RfcConstructor<JApiStrStrTblMsg> SEED = new JApiStrStrTblMsg();

    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(), JStrStrTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE};
    private static final RFCType<JApiStrStrTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operationStatus;
    private JStrStrTbl returnValue;
    private JStrIntTbl errorMessage;

    private JApiStrStrTblMsg() {

    }

    public JApiStrStrTblMsg(Acc_Boolean operationStatus, JStrStrTbl returnValue, JStrIntTbl errorMessage) {
        this.operationStatus = operationStatus;
        this.returnValue = returnValue;
        this.errorMessage = errorMessage;
    }

    @Override
    public RFCType<JApiStrStrTblMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream rfcOutputStream) throws CcmIOException {
        write(rfcOutputStream, this.operationStatus, this.returnValue, this.errorMessage);
    }

    public void readfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        // Seeds follow the write order of writetoRFC; each cast throws ClassCastException if its
        // index holds another class.
        Acc_Object[] newObjs = read(rfcInputStream, Acc_Boolean.SEED, JStrStrTbl.SEED, JStrIntTbl.SEED);

        this.operationStatus = (Acc_Boolean) newObjs[0];
        this.returnValue = (JStrStrTbl) newObjs[1];
        this.errorMessage = (JStrIntTbl) newObjs[2];
    }

    @Override
    public JApiStrStrTblMsg createfromRFC(PushbackInputStream rfcInputStream) throws CcmIOException {
        JApiStrStrTblMsg str = new JApiStrStrTblMsg();
        str.readfromRFC(rfcInputStream);
        return str;
    }

    /**
     * Throws NullPointerException when operationStatus is null, as on an unread instance or one
     * built with a null flag.
     */
    public boolean getOperationSuccess() {
        return operationStatus.getValue();
    }

    public JStrStrTbl getReturnValue() {
        return returnValue;
    }

    /**
     * Returns errorMessage, the third slot, under the name getErrorStack.
     */
    public JStrIntTbl getErrorStack() {
        return errorMessage;
    }

    @Override
    public Class<JApiStrStrTblMsg> getTargetClass() {
        return JApiStrStrTblMsg.class;
    }

    @Override
    public JApiStrStrTblMsg getUninitializedValue() {
        return new JApiStrStrTblMsg();
    }

    /**
     * Static accessor for the private RFC_TYPE, giving callers the composite type without needing
     * an instance.
     */
    public static RFCType<JApiStrStrTblMsg> getRfcType() {
        return RFC_TYPE;
    }
}
