/*
 * Carries a reply read from an RFC stream: a success flag, a JAttrTbl result and a JStrIntTbl
 * error stack. It matches JApiAttrArrMsg except for the result type. createfromRFC makes an empty
 * instance and fills it with readfromRFC. writetoRFC sends the fields in the order fixed by
 * COMPOSITE_TYPES, and SEED must be initialized before RFC_TYPE uses it.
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

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiAttrMsg.java,BJ#8.1.5:java:J#1 %")
public class JApiAttrMsg extends Acc_Composite implements RfcConstructor<JApiAttrMsg> {

    @Override
    public Class<JApiAttrMsg> getTargetClass() {
        return JApiAttrMsg.class;
    }

    private JApiAttrMsg() {
        // Leaves all three fields null, and only readfromRFC fills them. Getters called earlier
        // return null, and getOperationSuccess throws NullPointerException.
        ;
    }

    public JApiAttrMsg(Acc_Boolean op, JAttrTbl retval, JStrIntTbl errs) {
        this.operation = op;
        this.retVal = retval;
        this.errorStack = errs;
    }

    @Override
    public RFCType<JApiAttrMsg> getType() {
        return RFC_TYPE;
    }

    
    @Override
    public JApiAttrMsg getUninitializedValue() {
        return new JApiAttrMsg();
    }
    
    @Override
    public void writetoRFC(OutputStream os) throws CcmIOException {
        // The order operation, result, errors matches COMPOSITE_TYPES and the read order below,
        // because the reader assigns by position.
        write(os,new Acc_Object[]{operation,retVal,errorStack});
    }


    public void readfromRFC(PushbackInputStream pis) throws CcmIOException {
        Acc_Object[] objs=read(pis,new RfcConstructor[]{Acc_Boolean.SEED,JAttrTbl.SEED,JStrIntTbl.SEED});
        operation=(Acc_Boolean)objs[0];
        retVal=(JAttrTbl)objs[1];
        errorStack=(JStrIntTbl)objs[2];
    }


    @Override
    public JApiAttrMsg createfromRFC(PushbackInputStream pis) throws CcmIOException {
        // Reading into a fresh object leaves the shared SEED untouched.
        JApiAttrMsg msg=new JApiAttrMsg();
        msg.readfromRFC(pis);
        return msg;
    }

    /**
     * Seed for instances of this class.
     */
    public static final RfcConstructor<JApiAttrMsg> SEED = new JApiAttrMsg();

    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[]{
        Acc_Boolean.getRfcType(),
        JAttrTbl.RFC_TYPE,
        JStrIntTbl.RFC_TYPE};


    /**
     * Static {@link RFCType} object corresponding to the <tt>JApiAttrMsg</tt> type.
     */
    public static final RFCType<JApiAttrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED );

    private Acc_Boolean operation;
    private JAttrTbl retVal;
    private JStrIntTbl errorStack;


    public boolean getOperationSuccess() {
        // Unboxes the first field read from the stream.
        return operation.getValue();
    }

    public JAttrTbl getReturnValue() {
        return retVal;
    }

    public JStrIntTbl getErrorStack() {
        return errorStack;
    }    
}
