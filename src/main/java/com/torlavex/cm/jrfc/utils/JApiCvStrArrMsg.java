package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Response object carrying a cv array, attributes and strings.
 */
@Version("%full_filespec: JApiCvStrArrMsg.java,9.1.2:java:J#1 %")
public class JApiCvStrArrMsg extends Acc_Composite implements RfcConstructor<JApiCvStrArrMsg> {

    /**
     * Must come before RFC_TYPE. Static initialization is textual, and createCompType needs this
     * seed non-null.
     */
    public static final RfcConstructor<JApiCvStrArrMsg> SEED = new JApiCvStrArrMsg();

    /**
     * Five parts in wire order: flag, CV array, attribute array, string array, error stack. Both
     * the write and read calls repeat this order.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), CVArray.RFC_TYPE,
            JAttrArr.RFC_TYPE, Acc_StringArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };
    public static RFCType<JApiCvStrArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /**
     * Leaves all five fields null until readfromRFC runs.
     */
    private JApiCvStrArrMsg() {
    }

    /**
     * Constructor.
     * 
     * @param operation
     *            operationSuccess
     * @param retCv
     *            Cv array
     * @param retAttr
     *            attributes
     * @param retStr
     *            Array of return Strings
     * @param errorStack
     *            the error stack object
     */
    public JApiCvStrArrMsg(Acc_Boolean operation, CVArray retCv, JAttrArr retAttr, Acc_StringArray retStr,
            JStrIntTbl errorStack) {
        this.operation = operation;
        this.retCv = retCv;
        this.retAttr = retAttr;
        this.retStr = retStr;
        this.errorStack = errorStack;
    }

    private Acc_Boolean operation;
    private CVArray retCv;
    private JAttrArr retAttr;
    private Acc_StringArray retStr;
    private JStrIntTbl errorStack;

    @Override
    public RFCType<JApiCvStrArrMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // Argument order must match COMPOSITE_TYPES; swapping two parts silently mislabels them on
        // the reading side.
        this.<Acc_Object>write(stream, operation, retCv, retAttr, retStr, errorStack);
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // objects[0..4] follow this seed order. Every cast below is tied to its position.
        Acc_Object[] objects = this.<Acc_Object>read(stream, Acc_Boolean.SEED, CVArray.SEED, JAttrArr.SEED,
                Acc_StringArray.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) objects[0];
        retCv = (CVArray) objects[1];
        retAttr = (JAttrArr) objects[2];
        retStr = (Acc_StringArray) objects[3];
        errorStack = (JStrIntTbl) objects[4];
    }

    @Override
    public JApiCvStrArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Reads into a new instance so SEED is never changed.
        JApiCvStrArrMsg impl = new JApiCvStrArrMsg();
        impl.readfromRFC(stream);
        return impl;
    }

    /**
     * get the operation success
     * 
     * @return true if success, otherwise false
     */
    public boolean getOperationSuccess() {
        // operation must be set first, otherwise NullPointerException.
        return operation.getValue();
    }

    /**
     * gets the cv array result
     * 
     * @return CvArray object
     */
    public CVArray getReturnValueCvArr() {
        return retCv;
    }

    /**
     * gets the attribute(s)
     * 
     * @return the Attributess
     */
    public JAttrArr getAttributeArr() {
        return retAttr;
    }

    /**
     * gets the string array result
     * 
     * @return String array
     */
    public String[] getReturnValueStringArr() {
        // Unwraps the Acc_StringArray to a plain String array. retStr must be set, or this throws
        // NullPointerException.
        return retStr.getValue();
    }

    /**
     * get the error stack
     * 
     * @return the error stack object
     */
    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    @Override
    public Class<JApiCvStrArrMsg> getTargetClass() {
        return JApiCvStrArrMsg.class;
    }

    @Override
    public JApiCvStrArrMsg getUninitializedValue() {
        return new JApiCvStrArrMsg();
    }

}
