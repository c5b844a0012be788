/*
 * Transports the result of a call that maps CV objects to their related CV attribute arrays, as
 * three parts: a success flag, a JCvAttrCvAttrArrMap and a JStrIntTbl error table. The public
 * constructor fills the parts for sending through writetoRFC. On receipt, createfromRFC on SEED
 * builds an empty object and readfromRFC fills it from the stream. The order flag, map, errors is
 * fixed across COMPOSITE_TYPES, writetoRFC and readfromRFC, and a change in one place must be
 * copied to the other two.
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
 * Carries a map of CV objects to the CV Attr objects related to them.
 */
@Version("%full_filespec: JApiCvAttrCvAttrArrMapMsg.java,1:java:J#1 %")
public class JApiCvAttrCvAttrArrMapMsg extends Acc_Composite implements RfcConstructor<JApiCvAttrCvAttrArrMapMsg> {

    /**
     * Shared empty instance with null fields. It is declared ahead of RFC_TYPE so the static
     * initializer sees it set when building the type.
     */
    public static final RfcConstructor<JApiCvAttrCvAttrArrMapMsg> SEED = new JApiCvAttrCvAttrArrMapMsg();

    private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), JCvAttrCvAttrArrMap.RFC_TYPE,
            JStrIntTbl.RFC_TYPE };
    /**
     * Unlike some sibling messages, this type descriptor is final, so it cannot be reassigned
     * after class initialization.
     */
    public static final RFCType<JApiCvAttrCvAttrArrMapMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private JApiCvAttrCvAttrArrMapMsg() {
    }

    /**
     * Constructor, for internal use.
     * 
     * @param operation
     * @param parallelMap
     * @param errors
     */
    public JApiCvAttrCvAttrArrMapMsg(Acc_Boolean operation, JCvAttrCvAttrArrMap parallelMap, JStrIntTbl errors) {
        this.operation = operation;
        this.parallelMap = parallelMap;
        this.errors = errors;
    }

    private Acc_Boolean operation;
    private JCvAttrCvAttrArrMap parallelMap;
    private JStrIntTbl errors;

    @Override
    public RFCType<JApiCvAttrCvAttrArrMapMsg> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        // The map is written second, matching JCvAttrCvAttrArrMap.SEED being the second seed in
        // readfromRFC.
        this.<Acc_Object>write(stream, operation, parallelMap, errors);
    }

    public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The array comes back in seed order: 0 is the flag, 1 the map, 2 the error table. Each
        // cast below depends on that position.
        Acc_Object[] objects = this.<Acc_Object>read(stream, Acc_Boolean.SEED, JCvAttrCvAttrArrMap.SEED,
                JStrIntTbl.SEED);
        operation = (Acc_Boolean) objects[0];
        parallelMap = (JCvAttrCvAttrArrMap) objects[1];
        errors = (JStrIntTbl) objects[2];
    }

    @Override
    public JApiCvAttrCvAttrArrMapMsg createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // Fills a new object so that SEED keeps its null fields and can be reused for every read.
        JApiCvAttrCvAttrArrMapMsg impl = new JApiCvAttrCvAttrArrMapMsg();
        impl.readfromRFC(stream);
        return impl;
    }

    /**
     * Was the operation successful
     */
    public boolean getOperationSuccess() {
        // Unboxes the Acc_Boolean. It throws NullPointerException if operation was never set.
        return operation.getValue();
    }

    /**
     * Gets the parallel CV/CVAttr arrays defined as a map.
     */
    public JCvAttrCvAttrArrMap getParallels() {
        return parallelMap;
    }

    @Override
    public Class<JApiCvAttrCvAttrArrMapMsg> getTargetClass() {
        return JApiCvAttrCvAttrArrMapMsg.class;
    }

    @Override
    public JApiCvAttrCvAttrArrMapMsg getUninitializedValue() {
        return new JApiCvAttrCvAttrArrMapMsg();
    }

    /**
     * get the error stack
     * 
     * @return the error stack object
     */
    public JStrIntTbl getErrorStack() {
        // Returns the errors field, which is the same table written third by writetoRFC and read
        // at index 2.
        return errors;
    }
}
