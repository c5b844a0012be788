/*
 * Wraps the reply of a call that returns both a CVArray and a JAttrArr, together with a success
 * flag and a JStrIntTbl error stack, as one RFC composite. Outgoing replies are built with the
 * four-argument constructor and serialized by writetoRFC. Incoming ones are produced by
 * createfromRFC on SEED, which makes a blank object and lets readfromRFC populate it.
 * COMPOSITE_TYPES, writetoRFC and readfromRFC all list the parts in the same order (flag, CV
 * array, attributes, error stack), and the getters return what was stored or read.
 */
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
 * 
 * Api response wrapper for calls returning cv array and attribute array
 */
@Version("%full_filespec: JApiCvAttrArrMsg.java,8.1.2:java:J#1 %")
public class JApiCvAttrArrMsg extends Acc_Composite implements RfcConstructor<JApiCvAttrArrMsg> {

    /**
     * A blank factory instance with all four fields null. It must be declared before RFC_TYPE so
     * that it is non-null when createCompType receives it during static initialization.
     */
    public static final RfcConstructor<JApiCvAttrArrMsg> SEED = new JApiCvAttrArrMsg();

    /**
     * The position of each type here matches the position of its field in writetoRFC and of its
     * seed in readfromRFC.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), CVArray.RFC_TYPE, JAttrArr.RFC_TYPE,
            JStrIntTbl.RFC_TYPE };
    public static RFCType<JApiCvAttrArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private JApiCvAttrArrMsg() {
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
     * @param errorStack
     *            the error stack object
     */
    public JApiCvAttrArrMsg(Acc_Boolean operation, CVArray retCv, JAttrArr retAttr, JStrIntTbl errorStack) {
        this.operation = operation;
        this.retCv = retCv;
        this.retAttr = retAttr;
        this.errorStack = errorStack;
    }

    private Acc_Boolean operation;
    private CVArray retCv;
    private JAttrArr retAttr;
    private JStrIntTbl errorStack;

    @Override
    public RFCType<JApiCvAttrArrMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // Order matters: a reader expecting flag, CV array, attributes, error stack would mis-cast
        // if these were swapped.
        this.<Acc_Object>write(stream, operation, retCv, retAttr, errorStack);
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The returned array is indexed by seed position, so objects[2] is the JAttrArr and
        // objects[3] the error table.
        Acc_Object[] objects = this.<Acc_Object>read(stream, Acc_Boolean.SEED, CVArray.SEED, JAttrArr.SEED,
                JStrIntTbl.SEED);
        operation = (Acc_Boolean) objects[0];
        retCv = (CVArray) objects[1];
        retAttr = (JAttrArr) objects[2];
        errorStack = (JStrIntTbl) objects[3];
    }

    @Override
    public JApiCvAttrArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Reads into a fresh object, keeping SEED unchanged and letting each call return an
        // independent message.
        JApiCvAttrArrMsg impl = new JApiCvAttrArrMsg();
        impl.readfromRFC(stream);
        return impl;
    }

    /**
     * get the operation success
     * 
     * @return true if success, otherwise false
     */
    public boolean getOperationSuccess() {
        // Dereferences operation, so it throws NullPointerException on a blank or unread instance.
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
     * @return the Attributes(s)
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

    @Override
    public Class<JApiCvAttrArrMsg> getTargetClass() {
        return JApiCvAttrArrMsg.class;
    }

    @Override
    public JApiCvAttrArrMsg getUninitializedValue() {
        // Returns a new object with null fields on each call, unlike SEED, which is one shared
        // instance.
        return new JApiCvAttrArrMsg();
    }

}
