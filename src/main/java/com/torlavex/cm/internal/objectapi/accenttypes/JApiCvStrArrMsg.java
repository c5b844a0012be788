/*
 * Carries a reply with five parts as one RFC composite: a success flag, a CVArray, a JAttrArr, an
 * Acc_StringArray and a JStrIntTbl error stack. writetoRFC and readfromRFC handle the parts in
 * exactly that order. Incoming messages are created through RFC_TYPE, because SEED is private; its
 * createfromRFC fills a new empty instance. getReturnValueStringArr unwraps the string array into
 * a plain String[], while the other getters return the stored wrapper objects.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.CVArray;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * %full_filespec: JApiCvStrArrMsg.java,BJ#9.1.5:java:J#1 %<p>
 * <b>Type:</b>      Msg<p>
 * Aim: related to sending a return value
 */

@Version("%full_filespec: JApiCvStrArrMsg.java,BJ#9.1.5:java:J#1 %")
public class JApiCvStrArrMsg extends Acc_Composite implements RfcConstructor<JApiCvStrArrMsg>{
    //////////////////////////////
    //
    //  Main variables part
    //
    //////////////////////////////

        //--------------------------------------- Internal use ---------------------------------------
        private static final RfcConstructor<JApiCvStrArrMsg> SEED = new JApiCvStrArrMsg();

        /**
         * The five part types in wire order. The array must be declared ahead of RFC_TYPE, because
         * a static field that appears later would still be null when createCompType runs.
         */
        private final static RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            CVArray.RFC_TYPE,
            JAttrArr.RFC_TYPE,
            Acc_StringArray.RFC_TYPE,
            JStrIntTbl.RFC_TYPE
        };

        public final static RFCType<JApiCvStrArrMsg> RFC_TYPE =
            RFCType.<JApiCvStrArrMsg>createCompType(JApiCvStrArrMsg.COMPOSITE_TYPES, SEED);

        /**
         * Null on SEED and on every unread instance; getOperationSuccess dereferences it.
         */
        private Acc_Boolean operation;
        private CVArray retCv;
        private JAttrArr retAttr;
        /**
         * Read by getReturnValueStringArr, which unwraps it and so fails with NullPointerException
         * if it is null.
         */
        private Acc_StringArray retStr;
        private JStrIntTbl errorStack;

    //////////////////////////////
    //
    //  Main Constructors part
    //
    //////////////////////////////

        private JApiCvStrArrMsg(){
        }

        /**
         * Stores all five references unchanged; null parts are accepted here.
         */
        public JApiCvStrArrMsg(Acc_Boolean operation, CVArray retCv, JAttrArr retAttr, Acc_StringArray retStr, JStrIntTbl errorStack){
            this.operation = operation;
            this.retCv = retCv;
            this.retAttr = retAttr;
            this.retStr = retStr;
            this.errorStack = errorStack;
        }

    //////////////////////////////
    //
    //  Methods from base classes part
    //
    //////////////////////////////

        @Override
        public RFCType<JApiCvStrArrMsg> getType() {
            return RFC_TYPE;
        }

        @Override
        public void writetoRFC(OutputStream os) throws CcmIOException {
            // The order flag, values, attributes, strings, errors must stay equal to
            // COMPOSITE_TYPES and to the seed array in readfromRFC.
            write(os, new Acc_Object[]{operation, retCv, retAttr, retStr, errorStack});
        }

        public void readfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // Five seeds decode five values in order. The cast at each index expects the seed type
            // at that index, so adding a part means changing the seeds, the casts, writetoRFC and
            // COMPOSITE_TYPES together.
            final Acc_Object[] values = read(pbis, new RfcConstructor[]{Acc_Boolean.SEED, CVArray.SEED, JAttrArr.SEED, Acc_StringArray.SEED, JStrIntTbl.SEED});
            operation = (Acc_Boolean) values[0];
            retCv = (CVArray) values[1];
            retAttr = (JAttrArr) values[2];
            retStr = (Acc_StringArray) values[3];
            errorStack = (JStrIntTbl) values[4];
        }

        @Override
        public JApiCvStrArrMsg createfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // Fills a new object, leaving the private shared SEED untouched.
            final JApiCvStrArrMsg returned = new JApiCvStrArrMsg();
            returned.readfromRFC(pbis);
            return returned;
        }

    //////////////////////////////
    //
    //  Main methods part
    //
    //////////////////////////////

        public boolean getOperationSuccess() {
            // Throws NullPointerException if operation is null.
            return operation.getValue();
        }

        public CVArray getReturnValueCvArr() {
            return retCv;
        }

        public JAttrArr getAttributeArr() {
            return retAttr;
        }

        public String[] getReturnValueStringArr() {
            // Returns whatever array the wrapper's getValue gives back, rather than the wrapper
            // itself.
            return retStr.getValue();
        }

        public JStrIntTbl getErrorStack() {
            return errorStack;
        }

        //--------------------------------------- Internal use ---------------------------------------
        @Override
        public Class<JApiCvStrArrMsg> getTargetClass() {
            return JApiCvStrArrMsg.class;
        }

        @Override
        public JApiCvStrArrMsg getUninitializedValue() {
            // Each call returns a separate blank message.
            return new JApiCvStrArrMsg();
        }

}
