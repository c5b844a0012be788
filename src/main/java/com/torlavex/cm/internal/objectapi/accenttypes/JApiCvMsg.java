/*
 * Carries a single-value reply as a four-part RFC composite: a success flag, one CV, a JAttrArr of
 * attributes and a JStrIntTbl error stack. The public constructor fills it for sending through
 * writetoRFC. A received message comes from RFC_TYPE, since SEED is private, with createfromRFC
 * allocating an empty instance that readfromRFC fills in the same part order. isNull asks the
 * contained CV whether it is null rather than checking the field itself.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * %full_filespec: JApiCvMsg.java,BJ#12.1.5:java:J#1 %<p>
 * <b>Type:</b>      Msg<p>
 * Aim: related to send a single return value
 */

@Version("%full_filespec: JApiCvMsg.java,BJ#12.1.5:java:J#1 %")
public class JApiCvMsg extends Acc_Composite implements RfcConstructor<JApiCvMsg>{
    //////////////////////////////
    //
    //  Main variables part
    //
    //////////////////////////////

        //--------------------------------------- Internal use ---------------------------------------
        private static final RfcConstructor<JApiCvMsg> SEED = new JApiCvMsg();

        /**
         * Four types; the trailing comma adds no element. Declared after SEED and before RFC_TYPE
         * so that both are set when createCompType runs.
         */
        private final static RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            CV.getRfcType(),
            JAttrArr.RFC_TYPE,
            JStrIntTbl.RFC_TYPE,
        };

        /**
         * Built once; getType returns this object for every instance.
         */
        public final static RFCType<JApiCvMsg> RFC_TYPE =
            RFCType.<JApiCvMsg>createCompType(JApiCvMsg.COMPOSITE_TYPES, SEED);

        private Acc_Boolean operation;
        private CV retVal;
        private JAttrArr retAttr;
        private JStrIntTbl errorStack;

    //////////////////////////////
    //
    //  Main Constructors part
    //
    //////////////////////////////

        private JApiCvMsg(){
        }

        /**
         * Takes the parts as given, without copies or null checks.
         */
        public JApiCvMsg(Acc_Boolean operation, CV retVal, JAttrArr retAttr, JStrIntTbl errorStack){
            this.operation = operation;
            this.retVal = retVal;
            this.retAttr = retAttr;
            this.errorStack = errorStack;
        }

    //////////////////////////////
    //
    //  Methods from base classes part
    //
    //////////////////////////////

        @Override
        public RFCType<JApiCvMsg> getType() {
            return RFC_TYPE;
        }

        @Override
        public void writetoRFC(OutputStream os) throws CcmIOException {
            // Flag, value, attributes, errors: the order fixed by COMPOSITE_TYPES and by the seeds
            // in readfromRFC.
            write(os, new Acc_Object[]{operation, retVal, retAttr, errorStack});
        }

        public void readfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // One seed per part, in write order; the casts take values[0] to values[3] back in the
            // same sequence.
            final Acc_Object[] values = read(pbis, new RfcConstructor[]{Acc_Boolean.SEED, CV.SEED, JAttrArr.SEED, JStrIntTbl.SEED});
            operation = (Acc_Boolean) values[0];
            retVal = (CV) values[1];
            retAttr = (JAttrArr) values[2];
            errorStack = (JStrIntTbl) values[3];
        }

        @Override
        public JApiCvMsg createfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // A new object is filled, so the private SEED stays empty.
            final JApiCvMsg returned = new JApiCvMsg();
            returned.readfromRFC(pbis);
            return returned;
        }

    //////////////////////////////
    //
    //  Main methods part
    //
    //////////////////////////////

        public boolean getOperationSuccess() {
            // Throws NullPointerException on a message whose flag was never set.
            return operation.getValue();
        }

        public CV getReturnValue() {
            return retVal;
        }

        public JAttrArr getAttributeArr() {
            return retAttr;
        }

        public JStrIntTbl getErrorStack() {
            return errorStack;
        }

        public boolean isNull() {
            // Delegates to the CV. When retVal itself is null, as on an unread instance, this
            // throws NullPointerException instead of returning true.
            return retVal.isNull();
        }

        //--------------------------------------- Internal use ---------------------------------------
        @Override
        public Class<JApiCvMsg> getTargetClass() {
            return JApiCvMsg.class;
        }

        @Override
        public JApiCvMsg getUninitializedValue() {
            // Returns a fresh, empty message, not SEED.
            return new JApiCvMsg();
        }

}
