/*
 * Models a composite RFC message made of a boolean flag, an array of code/argument entries and a
 * JStrIntTbl, and converts it to and from a byte stream. The nested WinlibStatusEntry holds one
 * Acc_Integer and Acc_String pair, and WinlibStatusEntryArray holds a sequence of them. Each type
 * has a SEED instance whose createfromRFC reads a new populated object. Its writetoRFC emits the
 * fields in the same order. The static RFC_TYPE descriptors chain together: the outer descriptor
 * lists the array descriptor, which is built from the entry descriptor.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: WinlibStatusMsg.java,6.1.3:java:J#1 %")
public class WinlibStatusMsg extends Acc_Composite implements RfcConstructor<WinlibStatusMsg> {

    /**
     * Prototype used as the decoding factory. It must be declared before RFC_TYPE because static
     * fields initialize in textual order, and RFC_TYPE passes SEED to createCompType; placed after
     * it, a null would be passed.
     */
    public static final RfcConstructor<WinlibStatusMsg> SEED = new WinlibStatusMsg();

    /**
     * Field types in wire order. Index i here must match index i of the write array in writetoRFC
     * and of the seed array in createfromRFC.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
        Acc_Boolean.getRfcType(), WinlibStatusEntryArray.RFC_TYPE, JStrIntTbl.RFC_TYPE
    };

    public static final RFCType<WinlibStatusMsg> RFC_TYPE
        = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private Acc_Boolean operation;
    private WinlibStatusEntryArray status;
    private JStrIntTbl messages;

    /**
     * One status item, written as an integer code followed by a string argument.
     */
    public static class WinlibStatusEntry extends Acc_Composite implements RfcConstructor<WinlibStatusEntry> {
        public static final RfcConstructor<WinlibStatusEntry> SEED = new WinlibStatusEntry();

        private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType<?>[] {
            Acc_Integer.getRfcType(), Acc_String.getRfcType()
        };

        public static final RFCType<WinlibStatusMsg.WinlibStatusEntry> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

        private final Acc_Integer code;
        private final Acc_String arg;

        /**
         * Fills both fields with uninitialized values instead of leaving them null, so getters on
         * SEED or getUninitializedValue objects do not hit a null field.
         */
        public WinlibStatusEntry() {
            super();
            code = Acc_Integer.SEED.getUninitializedValue();
            arg = Acc_String.SEED.getUninitializedValue();
        }
        
        public WinlibStatusEntry(Acc_Integer code, Acc_String arg) {
            super();
            this.code = code;
            this.arg = arg;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public RFCType<WinlibStatusMsg.WinlibStatusEntry> getType() {
            return RFC_TYPE;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void writetoRFC(OutputStream os) throws CcmIOException {
            // Code before argument, matching COMPOSITE_TYPES and the seed order in createfromRFC.
            Acc_Object[] toWrite = new Acc_Object[] { code, arg };
            write(os, toWrite);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @SuppressWarnings("unchecked")
        public WinlibStatusMsg.WinlibStatusEntry createfromRFC(PushbackInputStream is) throws CcmIOException {
            // Results come back by position, so results[0] is the code and results[1] the
            // argument. If these seeds were swapped, the casts below would throw
            // ClassCastException.
            RfcConstructor<? extends Acc_Object>[] toRead = new RfcConstructor[] { Acc_Integer.SEED, Acc_String.SEED };
            Acc_Object[] results = read(is, toRead);

            WinlibStatusEntry newObj = new WinlibStatusEntry((Acc_Integer) results[0], (Acc_String) results[1]);

            return newObj;
        }

        public final int getCode() {
            return code.getValue();
        }
        
        public final String getArg() {
            return arg.getValue();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @SuppressWarnings("unchecked")
        public Class<WinlibStatusEntry> getTargetClass() {
            return WinlibStatusEntry.class;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public WinlibStatusEntry getUninitializedValue() {
            return new WinlibStatusEntry();
        }
    }
    
    /**
     * A sequence of WinlibStatusEntry values. Its RFC_TYPE is an array type built from the entry
     * descriptor, and the constructor passes that same descriptor to the superclass.
     */
    public static class WinlibStatusEntryArray extends Acc_Array<WinlibStatusEntry> implements RfcConstructor<WinlibStatusEntryArray> {
        public static final RfcConstructor<WinlibStatusEntryArray> SEED
            = new WinlibStatusEntryArray();

        public static final RFCType<WinlibStatusEntryArray> RFC_TYPE
            = RFCType.createArrayType(WinlibStatusEntry.RFC_TYPE, SEED);

        /**
         * Null after the no-arg constructor until createfromRFC or the array constructor assigns
         * it. getValue returns this same array, not a copy.
         */
        private WinlibStatusEntry[] elements;

        public WinlibStatusEntryArray() {
            super(WinlibStatusEntry.RFC_TYPE);
        }
        
        /**
         * Chains to this() so the element descriptor reaches the superclass before the given array
         * is stored.
         */
        public WinlibStatusEntryArray(WinlibStatusEntry[] elements) {
            this();
            this.elements = elements;
        }

        @Override
        public RFCType<WinlibStatusEntryArray> getType() {
            return RFC_TYPE;
        }

        public WinlibStatusEntry[] getValue() {
            return elements;
        }

        @Override
        public void writetoRFC(OutputStream os) throws CcmIOException {
            write(os, elements);
        }

        @Override
        public WinlibStatusEntryArray createfromRFC(PushbackInputStream is) throws CcmIOException {
            WinlibStatusEntryArray newObj = new WinlibStatusEntryArray();
            // Reads into a fresh instance rather than this one, so the shared SEED never holds
            // decoded elements.
            newObj.elements = newObj.read(is, WinlibStatusEntry.SEED);
            return newObj;
        }

        @Override
        public Class<WinlibStatusEntryArray> getTargetClass() {
            return WinlibStatusEntryArray.class;
        }

        @Override
        public WinlibStatusEntryArray getUninitializedValue() {
            return new WinlibStatusEntryArray();
        }
    }

    /**
     * Private, so outside code obtains instances through SEED.createfromRFC or
     * getUninitializedValue. Objects built here have all three fields null.
     */
    private WinlibStatusMsg() {
        super();
    }

    private WinlibStatusMsg(Acc_Boolean operation, WinlibStatusEntryArray status, JStrIntTbl messages) {
        this();
        this.operation = operation;
        this.status = status;
        this.messages = messages;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RFCType<WinlibStatusMsg> getType() {
        return RFC_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writetoRFC(OutputStream os) throws CcmIOException {
        // Flag, entry array, then table, the same order as COMPOSITE_TYPES.
        Acc_Object[] toWrite = new Acc_Object[] { operation, status, messages };
        write(os, toWrite);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public WinlibStatusMsg createfromRFC(PushbackInputStream is) throws CcmIOException {
        // The three seeds mirror the write order. Each result is cast by its index, so reordering
        // either side breaks decoding with a ClassCastException.
        RfcConstructor<? extends Acc_Object>[] toRead = new RfcConstructor[] { Acc_Boolean.SEED, WinlibStatusEntryArray.SEED, JStrIntTbl.SEED };
        Acc_Object[] results = read(is, toRead);

        WinlibStatusMsg newObj = new WinlibStatusMsg((Acc_Boolean) results[0], (WinlibStatusEntryArray) results[1], (JStrIntTbl) results[2]);

        return newObj;
    }

    /**
     * Throws NullPointerException on an object whose operation field was never set, such as SEED
     * or one from getUninitializedValue.
     */
    public boolean getOperationSuccess() {
        return operation.getValue();
    }
    
    public final WinlibStatusEntryArray getStatus() {
        return status;
    }

    /**
     * Returns the decoded JStrIntTbl itself, the third field on the wire, not a copy.
     */
    public final JStrIntTbl getErrorStack() {
        return messages;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public Class<WinlibStatusMsg> getTargetClass() {
        return WinlibStatusMsg.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WinlibStatusMsg getUninitializedValue() {
        return new WinlibStatusMsg();
    }
}
