/*
 * Carries a reply made of a success flag, a CVArray return value and a JStrIntTbl error stack as
 * one RFC composite. writetoRFC emits the three parts in a fixed order, and readfromRFC decodes
 * them in that same order with the matching seeds. Receivers obtain instances through SEED or
 * RFC_TYPE: createfromRFC allocates an empty message and lets readfromRFC fill it.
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
 * %full_filespec: JApiCvArrMsg.java,BJ#10.1.5:java:J#1 %<p>
 * <b>Type:</b>      Msg<p>
 * Aim: related to sending a return value
 */

@Version("%full_filespec: JApiCvArrMsg.java,BJ#10.1.5:java:J#1 %")
public class JApiCvArrMsg extends Acc_Composite implements RfcConstructor<JApiCvArrMsg>{
    //////////////////////////////
    //
    //  Main variables part
    //
    //////////////////////////////

        //--------------------------------------- Internal use ---------------------------------------
        public static final RfcConstructor<JApiCvArrMsg> SEED = new JApiCvArrMsg();

        /**
         * Wire order of the parts. Must precede RFC_TYPE, since static initialisation runs in
         * textual order and createCompType would otherwise see null.
         */
        private final static RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            CVArray.RFC_TYPE,
            JStrIntTbl.RFC_TYPE
        };

        public final static RFCType<JApiCvArrMsg> RFC_TYPE =
        RFCType.<JApiCvArrMsg>createCompType(JApiCvArrMsg.COMPOSITE_TYPES, SEED);

        /**
         * Null on SEED and on unread instances; getOperationSuccess dereferences it.
         */
        private Acc_Boolean operation;
        private CVArray retVal;
        private JStrIntTbl errorStack;

    //////////////////////////////
    //
    //  Main Constructors part
    //
    //////////////////////////////

        private JApiCvArrMsg(){
        }

        /**
         * Assigns the parts directly without copying them; a null part is kept as null.
         */
        public JApiCvArrMsg(Acc_Boolean operation, CVArray retVal, JStrIntTbl errorStack){
            this.operation = operation;
            this.retVal = retVal;
            this.errorStack = errorStack;
        }

    //////////////////////////////
    //
    //  Methods from base classes part
    //
    //////////////////////////////

        @Override
        public RFCType<JApiCvArrMsg> getType() {
            return RFC_TYPE;
        }

        @Override
        public void writetoRFC(OutputStream os) throws CcmIOException {
            // The array order here must equal COMPOSITE_TYPES and the seed order in readfromRFC,
            // or the peer would decode the parts into the wrong fields.
            write(os, new Acc_Object[]{operation, retVal, errorStack});
        }

        public void readfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // The seeds decode in order flag, values, errors, and indices 0 to 2 of the result are
            // cast back in that same order.
            final Acc_Object[] values = read(pbis, new RfcConstructor[]{Acc_Boolean.SEED, CVArray.SEED, JStrIntTbl.SEED});
            operation = (Acc_Boolean)values[0];
            retVal = (CVArray)values[1];
            errorStack = (JStrIntTbl)values[2];
        }

        @Override
        public JApiCvArrMsg createfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // Works on a new object so that SEED, which is shared, keeps null fields.
            final JApiCvArrMsg returned = new JApiCvArrMsg();
            returned.readfromRFC(pbis);
            return returned;
        }

    //////////////////////////////
    //
    //  Main methods part
    //
    //////////////////////////////

        public boolean getOperationSuccess (){
            // Throws NullPointerException if operation was never set.
            return operation.getValue();
        }

        public CVArray getReturnValue(){
            return retVal;
        }

        public JStrIntTbl getErrorStack(){
            return errorStack;
        }

        //--------------------------------------- Internal use ---------------------------------------
        @Override
        public Class<JApiCvArrMsg> getTargetClass() {
            return JApiCvArrMsg.class;
        }

        @Override
        public JApiCvArrMsg getUninitializedValue() {
            // Gives a new blank message on each call, not the shared seed.
            return new JApiCvArrMsg();
        }

}
