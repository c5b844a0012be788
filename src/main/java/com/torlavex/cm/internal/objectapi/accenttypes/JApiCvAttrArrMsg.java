/*
 * Carries a reply of four parts as one RFC composite: a success flag, a CVArray of values, a
 * JAttrArr of attributes and a JStrIntTbl error stack. The public constructor fills the parts for
 * sending, and writetoRFC writes them in that order. On receipt, createfromRFC on SEED or RFC_TYPE
 * allocates an empty message and readfromRFC decodes the four parts with one seed each, in the
 * same order. The getters then expose the parts, with the flag unwrapped to a boolean.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * %full_filespec: JApiCvAttrArrMsg.java,BJ#8.1.5:java:J#1 %<p>
 * <b>Type:</b>      Msg<p>
 * Aim: related to sending a return value
 */

@Version("%full_filespec: JApiCvAttrArrMsg.java,BJ#8.1.5:java:J#1 %")
public class JApiCvAttrArrMsg extends Acc_Composite implements RfcConstructor<JApiCvAttrArrMsg>{
    //////////////////////////////
    //
    //  Main variables part
    //
    //////////////////////////////

        //--------------------------------------- Internal use ---------------------------------------
        public static final RfcConstructor<JApiCvAttrArrMsg> SEED = new JApiCvAttrArrMsg();

        /**
         * The trailing comma after JStrIntTbl adds no element, so the array holds four types. It
         * must be declared before RFC_TYPE so that createCompType does not receive null.
         */
        private final static RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            CVArray.RFC_TYPE,
            JAttrArr.RFC_TYPE,
            JStrIntTbl.RFC_TYPE,
        };

        public final static RFCType<JApiCvAttrArrMsg> RFC_TYPE =
            RFCType.<JApiCvAttrArrMsg>createCompType(JApiCvAttrArrMsg.COMPOSITE_TYPES, SEED);

        /**
         * Null until the public constructor or readfromRFC sets it, which includes SEED for its
         * whole life.
         */
        private Acc_Boolean operation;
        private CVArray retCv;
        private JAttrArr retAttr;
        private JStrIntTbl errorStack;

    //////////////////////////////
    //
    //  Main Constructors part
    //
    //////////////////////////////

        private JApiCvAttrArrMsg(){
        }

        /**
         * Keeps the given references as they are; no argument is checked for null.
         */
        public JApiCvAttrArrMsg(Acc_Boolean operation, CVArray retCv, JAttrArr retAttr, JStrIntTbl errorStack){
            this.operation   = operation;
            this.retCv       = retCv;
            this.retAttr     = retAttr;
            this.errorStack  = errorStack;
        }

    //////////////////////////////
    //
    //  Methods from base classes part
    //
    //////////////////////////////

        @Override
        public RFCType<JApiCvAttrArrMsg> getType() {
            return RFC_TYPE;
        }

        @Override
        public void writetoRFC(OutputStream os) throws CcmIOException {
            // The write order (flag, values, attributes, errors) has to match both COMPOSITE_TYPES
            // and the seed array in readfromRFC.
            write(os, new Acc_Object[]{operation, retCv, retAttr, errorStack});
        }

        public void readfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // Four seeds give four values, indexed 0 to 3. Each cast below expects the type of the
            // seed at the same position, so inserting a part means updating the seeds, the casts,
            // writetoRFC and COMPOSITE_TYPES together.
            final Acc_Object[] values = read(pbis, new RfcConstructor[]{Acc_Boolean.SEED, CVArray.SEED, JAttrArr.SEED, JStrIntTbl.SEED});
            operation     = (Acc_Boolean) values[0];
            retCv         = (CVArray)     values[1];
            retAttr       = (JAttrArr)    values[2];
            errorStack    = (JStrIntTbl)  values[3];
        }

        @Override
        public JApiCvAttrArrMsg createfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // A fresh instance keeps decoded data out of the shared SEED.
            final JApiCvAttrArrMsg returned = new JApiCvAttrArrMsg();
            returned.readfromRFC(pbis);
            return returned;
        }

    //////////////////////////////
    //
    //  Main methods part
    //
    //////////////////////////////

        public boolean getOperationSuccess (){
            // Unwraps the flag and throws NullPointerException when no flag was set.
            return operation.getValue();
        }

        public CVArray getReturnValueCvArr(){
            return retCv;
        }

        public JAttrArr getAttributeArr(){
            return retAttr;
        }

        public JStrIntTbl getErrorStack(){
            return errorStack;
        }

        //--------------------------------------- Internal use ---------------------------------------
        @Override
        public Class<JApiCvAttrArrMsg> getTargetClass() {
            return JApiCvAttrArrMsg.class;
        }

        @Override
        public JApiCvAttrArrMsg getUninitializedValue() {
            // Returns a new, empty instance for each request.
            return new JApiCvAttrArrMsg();
        }

}
