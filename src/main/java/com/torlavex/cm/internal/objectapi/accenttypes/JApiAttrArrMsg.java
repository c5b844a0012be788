/*
 * Carries a reply read from an RFC stream: a success flag, a JAttrArr result and a JStrIntTbl
 * error stack. createfromRFC builds an empty instance and fills it through readfromRFC, and
 * writetoRFC emits the same three fields. Both use the order fixed in COMPOSITE_TYPES. SEED is
 * handed to RFCType.createCompType, so it must be declared before RFC_TYPE.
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

@Version("%full_filespec: JApiAttrArrMsg.java,BJ#6.1.5:java:J#1 %")
public class JApiAttrArrMsg extends Acc_Composite implements RfcConstructor<JApiAttrArrMsg> {

    @Override
    public Class<JApiAttrArrMsg> getTargetClass() {
        return JApiAttrArrMsg.class;
    }

    private JApiAttrArrMsg() {
        // Fields stay null until readfromRFC runs; before that the getters return null, and
        // getOperationSuccess throws NullPointerException.
        ;
    }

    public JApiAttrArrMsg(Acc_Boolean op, JAttrArr retval, JStrIntTbl errs) {
        this.operation = op;
        this.retVal = retval;
        this.errorStack = errs;
    }

    @Override
    public RFCType<JApiAttrArrMsg> getType() {
        return RFC_TYPE;
    }

    
    @Override
    public JApiAttrArrMsg getUninitializedValue() {
        return new JApiAttrArrMsg();
    }
    
    @Override
    public void writetoRFC(OutputStream os) throws CcmIOException {
        // The field order here must match COMPOSITE_TYPES and the seed order in readfromRFC, since
        // the reader assigns by position.
        write(os,new Acc_Object[]{operation,retVal,errorStack});
    }


    public void readfromRFC(PushbackInputStream pis) throws CcmIOException {
        Acc_Object[] objs=read(pis,new RfcConstructor[]{Acc_Boolean.SEED,JAttrArr.SEED,JStrIntTbl.SEED});
        // Positions 0 to 2 follow the seed array above, and each cast fails with
        // ClassCastException if that order changes without them.
        operation=(Acc_Boolean)objs[0];
        retVal=(JAttrArr)objs[1];
        errorStack=(JStrIntTbl)objs[2];
    }


    @Override
    public JApiAttrArrMsg createfromRFC(PushbackInputStream pis) throws CcmIOException {
        // A new instance is filled, so a read never changes the shared SEED.
        JApiAttrArrMsg msg=new JApiAttrArrMsg();
        msg.readfromRFC(pis);
        return msg;
    }

    /**
     * Seed for instances of this class.
     */
    public static final RfcConstructor<JApiAttrArrMsg> SEED = new JApiAttrArrMsg();

    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[]{
        Acc_Boolean.getRfcType(),
        JAttrArr.RFC_TYPE,
        JStrIntTbl.RFC_TYPE};


    /**
     * Static {@link RFCType} object corresponding to the <tt>JApiAttrArrMsg</tt> type.
     */
    public static final RFCType<JApiAttrArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED );

    private Acc_Boolean operation;
    private JAttrArr retVal;
    private JStrIntTbl errorStack;


    public boolean getOperationSuccess() {
        return operation.getValue();
    }

    public JAttrArr getReturnValue() {
        return retVal;
    }

    public JStrIntTbl getErrorStack() {
        return errorStack;
    }    
}
