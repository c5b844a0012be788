/*
 * Carries a reply as a three-part RFC composite: a success flag, a JCvAttrCvAttrArrMap and a
 * JStrIntTbl of errors. writetoRFC sends the parts in the order flag, map, errors, and readfromRFC
 * reads them back in that order using each part's SEED. Incoming messages are created by
 * createfromRFC on SEED or RFC_TYPE, which fills a new empty instance. The getters return the
 * stored parts, and only the flag is unwrapped.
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

/**
 * %full_filespec: JApiCvAttrCvAttrArrMapMsg.java,BJ#3:java:J#1 %<p>
 * <b>Type:</b>      Msg<p>
 * Aim: related to send a return value for JCvAttrCvAttrArrMap
 */

@Version("%full_filespec: JApiCvAttrCvAttrArrMapMsg.java,BJ#3:java:J#1 %")
public class JApiCvAttrCvAttrArrMapMsg extends Acc_Composite implements RfcConstructor<JApiCvAttrCvAttrArrMapMsg>{
    //////////////////////////////
    //
    //  Main variables part
    //
    //////////////////////////////

        //--------------------------------------- Internal use ---------------------------------------
        public static final RfcConstructor<JApiCvAttrCvAttrArrMapMsg> SEED = new JApiCvAttrCvAttrArrMapMsg();

        /**
         * Part types in wire order. Textual order of static fields matters here: SEED and this
         * array must exist before RFC_TYPE is initialised.
         */
        private final static RFCType<?>[] COMPOSITE_TYPES = {
            Acc_Boolean.getRfcType(),
            JCvAttrCvAttrArrMap.RFC_TYPE,
            JStrIntTbl.RFC_TYPE
        };

        public final static RFCType<JApiCvAttrCvAttrArrMapMsg> RFC_TYPE =
            RFCType.<JApiCvAttrCvAttrArrMapMsg>createCompType(JApiCvAttrCvAttrArrMapMsg.COMPOSITE_TYPES, SEED);

            /**
             * Null on SEED and on any instance that has not been read; getOperationSuccess then
             * fails.
             */
            private Acc_Boolean operation;
            private JCvAttrCvAttrArrMap parallelMap;
            private JStrIntTbl errors;

    //////////////////////////////
    //
    //  Main Constructors part
    //
    //////////////////////////////

        private JApiCvAttrCvAttrArrMapMsg(){
        }

        /**
         * Stores the references unchanged, including nulls.
         */
        public JApiCvAttrCvAttrArrMapMsg(Acc_Boolean operation, JCvAttrCvAttrArrMap parallelMap, JStrIntTbl errors){
            this.operation = operation;
            this.parallelMap = parallelMap;
            this.errors = errors;
        }

    //////////////////////////////
    //
    //  Methods from base classes part
    //
    //////////////////////////////

        @Override
        public RFCType<JApiCvAttrCvAttrArrMapMsg> getType() {
            return RFC_TYPE;
        }

        @Override
        public void writetoRFC(OutputStream os) throws CcmIOException {
            // The same order as COMPOSITE_TYPES and the seeds in readfromRFC; changing one without
            // the other two shifts the parts on the wire.
            write(os, new Acc_Object[]{operation, parallelMap, errors});
        }

        public void readfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // The seed at position i decodes values[i], and the casts below assume positions 0, 1
            // and 2 are flag, map and errors.
            final Acc_Object[] values = read(pbis, new RfcConstructor[]{Acc_Boolean.SEED, JCvAttrCvAttrArrMap.SEED, JStrIntTbl.SEED});
            operation = (Acc_Boolean) values[0];
            parallelMap = (JCvAttrCvAttrArrMap) values[1];
            errors = (JStrIntTbl) values[2];
        }

        @Override
        public JApiCvAttrCvAttrArrMapMsg createfromRFC(PushbackInputStream pbis) throws CcmIOException {
            // Decodes into a new object so the shared SEED never takes on message data.
            final JApiCvAttrCvAttrArrMapMsg returned = new JApiCvAttrCvAttrArrMapMsg();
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

        public JCvAttrCvAttrArrMap getParallels() {
            return parallelMap;
        }

        //--------------------------------------- Internal use ---------------------------------------
        @Override
        public Class<JApiCvAttrCvAttrArrMapMsg> getTargetClass() {
            return JApiCvAttrCvAttrArrMapMsg.class;
        }

        @Override
        public JApiCvAttrCvAttrArrMapMsg getUninitializedValue() {
            // Each call yields a separate blank message.
            return new JApiCvAttrCvAttrArrMapMsg();
        }

        /**
         * Returns the errors part, the third one on the wire; it is null if the message was built
         * with null errors.
         */
        public JStrIntTbl getErrorStack() {
            return errors;
        }

}
