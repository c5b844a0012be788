/*
 * Holds the reply to a call that returns a single CV: a success flag, the CV, the JAttrArr
 * attached to it and a JStrIntTbl error stack, handled as one RFC composite. Senders use the
 * public constructor and writetoRFC. Receivers use SEED's createfromRFC, which creates a blank
 * object and has readfromRFC assign all four fields from the stream. COMPOSITE_TYPES, writetoRFC
 * and readfromRFC share one order (flag, CV, attributes, error stack). isNull forwards to the CV's
 * own check, so a result can be tested without fetching it first.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiCvMsg.java,12.1.2:java:J#1 %")
public class JApiCvMsg extends Acc_Composite implements RfcConstructor<JApiCvMsg> {

    /**
     * Factory instance with null fields, set before RFC_TYPE because the static initializer hands
     * it to createCompType.
     */
    public static final RfcConstructor<JApiCvMsg> SEED = new JApiCvMsg();

    /**
     * The CV type is taken from CV.getRfcType() rather than a static field, and it sits second
     * here to match the CV position in write and read.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), CV.getRfcType(),
            JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE };
    public static RFCType<JApiCvMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private JApiCvMsg() {
    }

    /**
     * 
     * @param operation
     *            operationSuccess
     * @param retVal
     *            return value, CV
     * @param retAttr
     *            attributes associated with retVal
     * @param errorStack
     *            the error stack object
     */
    public JApiCvMsg(Acc_Boolean operation, CV retVal, JAttrArr retAttr, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retVal = retVal;
        this.retAttr = retAttr;
        this.errorStack = errorStack;
    }

    public Acc_Boolean operation;
    public CV retVal;
    private JAttrArr retAttr;
    public JStrIntTbl errorStack;

    @Override
    public RFCType<JApiCvMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // These four values go out in the same order that readfromRFC expects them back.
        this.<Acc_Object>write(stream, operation, retVal, retAttr, errorStack);
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Relies on read returning objects in seed order, so objects[1] can be cast to CV and
        // objects[2] to JAttrArr.
        Acc_Object[] objects = this.<Acc_Object>read(stream, Acc_Boolean.SEED, CV.SEED, JAttrArr.SEED, JStrIntTbl.SEED);
        operation = (Acc_Boolean) objects[0];
        retVal = (CV) objects[1];
        retAttr = (JAttrArr) objects[2];
        errorStack = (JStrIntTbl) objects[3];
    }

    @Override
    public JApiCvMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Populates a new instance, so the shared SEED is never filled by incoming data.
        JApiCvMsg impl = new JApiCvMsg();
        impl.readfromRFC(stream);
        return impl;
    }

    /**
     * get the operation success
     * 
     * @return true if success, otherwise false
     */
    public boolean getOperationSuccess() {
        // Needs operation to be set; a blank instance throws NullPointerException here.
        return operation.getValue();
    }

    /**
     * 
     * @return the return value, CV
     */
    public CV getReturnValue() {
        return retVal;
    }

    /**
     * 
     * @return Attributes associated with retVal
     */
    public JAttrArr getAttributeArr() {
        return retAttr;
    }

    /**
     * get the error stack
     * 
     * @return the error stack object
     */
    public JStrIntTbl getErrorStack() {
        return errorStack;
    }

    /**
     * Is the returned CV null?
     * 
     * @return the CV's own null check
     */
    public boolean isNull() {
        // Delegates to the CV itself. If retVal is null, for example on an unread instance, this
        // throws NullPointerException instead of returning true.
        return retVal.isNull();
    }

    @Override
    public Class<JApiCvMsg> getTargetClass() {
        return JApiCvMsg.class;
    }

    @Override
    public JApiCvMsg getUninitializedValue() {
        // A fresh blank message on each call, with all four fields null until read or constructed.
        return new JApiCvMsg();
    }

}
