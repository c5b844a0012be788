/*
 * Carries the reply to a collection operation over the RFC stream as a composite of three parts: a
 * success flag, a JCollectionOperationTbl of error details and a JCvWithAttributesArray of
 * objects. The sender builds it with the public constructor and calls writetoRFC. The receiver
 * goes through SEED or RFC_TYPE, whose createfromRFC makes a blank instance and fills it with
 * readfromRFC. COMPOSITE_TYPES, writetoRFC and readfromRFC all list the parts in the same order,
 * and that order must stay identical in all three.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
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
 * %full_filespec: JApiCollectionOperationTblMsg.java,4:java:BJ#1 %<p>
 * <b>Type:</b>      Msg<p>
 * Aim: related to send a return value for JCollection
 */

@Version("%full_filespec: JApiCollectionOperationTblMsg.java,4:java:BJ#1 %")
public class JApiCollectionOperationTblMsg extends Acc_Composite implements RfcConstructor<JApiCollectionOperationTblMsg>{
    //////////////////////////////
    //
    //  Main variables part
    //
    //////////////////////////////

        //--------------------------------------- Internal use ---------------------------------------
        public static final RfcConstructor<JApiCollectionOperationTblMsg> SEED = new JApiCollectionOperationTblMsg();

        /**
         * Element types of the composite, in wire order. It is declared before RFC_TYPE because
         * static fields initialise from top to bottom, and RFC_TYPE would otherwise be built with
         * a null array and a null SEED.
         */
        private final static RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            JCollectionOperationTbl.RFC_TYPE,
            JCvWithAttributesArray.RFC_TYPE
        };

        /**
         * Built once from COMPOSITE_TYPES and SEED; getType hands this same object to every
         * instance.
         */
        public final static RFCType<JApiCollectionOperationTblMsg> RFC_TYPE =
        RFCType.<JApiCollectionOperationTblMsg>
        createCompType(JApiCollectionOperationTblMsg.COMPOSITE_TYPES, SEED);

        /**
         * Stays null on SEED and on any instance from the no-argument constructor until
         * readfromRFC assigns it.
         */
        private Acc_Boolean operation;
        private JCollectionOperationTbl errorDetails;
        private JCvWithAttributesArray objects;

    //////////////////////////////
    //
    //  Main Constructors part
    //
    //////////////////////////////

        private JApiCollectionOperationTblMsg(){
        }

        /**
         * Stores the three parts as given, with no copying or null checks; writetoRFC later sends
         * them in this argument order.
         */
        public JApiCollectionOperationTblMsg(Acc_Boolean operation, JCollectionOperationTbl errorDetails, JCvWithAttributesArray objects){
            this.operation = operation;
            this.errorDetails = errorDetails;
            this.objects = objects;
        }

    //////////////////////////////
    //
    //  Methods from base classes part
    //
    //////////////////////////////

        @Override
        public RFCType<JApiCollectionOperationTblMsg> getType() {
            return RFC_TYPE;
        }

        @Override
        public void writetoRFC(OutputStream os) throws CcmIOException {
            // Passes the parts to the inherited composite writer in the order flag, error details,
            // objects, which matches COMPOSITE_TYPES.
            write(os, new Acc_Object[]{operation, errorDetails, objects});
        }

        public void readfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // Each seed decodes one part in turn, so values[0], values[1] and values[2] line up
            // with the casts below. Reordering the seeds without also changing the casts and
            // writetoRFC would misread the stream.
            final Acc_Object[] values = read(pbis, new RfcConstructor[]{Acc_Boolean.SEED, JCollectionOperationTbl.SEED, JCvWithAttributesArray.SEED});
            operation = (Acc_Boolean)values[0];
            errorDetails = (JCollectionOperationTbl)values[1];
            objects = (JCvWithAttributesArray)values[2];
        }

        @Override
        public JApiCollectionOperationTblMsg createfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // A new instance is filled rather than SEED, so the shared seed never holds the fields
            // of any message.
            final JApiCollectionOperationTblMsg returned = new JApiCollectionOperationTblMsg();
            returned.readfromRFC(pbis);
            return returned;
        }

    //////////////////////////////
    //
    //  Main methods part
    //
    //////////////////////////////

        public boolean getOperationSuccess (){
            // Unwraps the boolean flag. Throws NullPointerException when operation is null, for
            // example on an instance that was never read or was built with a null flag.
            return operation.getValue();
        }

        public JCollectionOperationTbl getErrorDetails() {
            return errorDetails;
        }

        //--------------------------------------- Internal use ---------------------------------------
        @Override
        public Class<JApiCollectionOperationTblMsg> getTargetClass() {
            return JApiCollectionOperationTblMsg.class;
        }

        @Override
        public JApiCollectionOperationTblMsg getUninitializedValue() {
            // Returns a fresh, empty instance on each call, never SEED itself.
            return new JApiCollectionOperationTblMsg();
        }

        public JCvWithAttributesArray getObjects() {
            return objects;
        }

}
