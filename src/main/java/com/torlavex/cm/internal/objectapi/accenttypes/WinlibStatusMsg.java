/*
 * Composite RFC message for a winlib status reply: a success flag, an array of status entries and
 * a JStrIntTbl of messages, in that wire order. Two nested types build the middle field:
 * WinlibStatusEntry pairs an integer code with a string argument, and WinlibStatusEntryArray is
 * the RFC array of those entries. Decoding goes from the outer createfromRFC through the array's
 * createfromRFC to each entry's createfromRFC. Each level returns a new object, so the seeds are
 * never mutated. Both constructors are private, so outside code gets instances only by decoding or
 * from getUninitializedValue on an existing instance.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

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
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * An instance of this class wraps a winlib status return value:
 * the operation result, the status entries and the messages.
 *
 */
@Version("%full_filespec: WinlibStatusMsg.java,BJ#6.1.6:java:J#1 %")
public final class WinlibStatusMsg extends Acc_Composite implements RfcConstructor<WinlibStatusMsg>
{
    private static final RfcConstructor<WinlibStatusMsg> SEED = new WinlibStatusMsg();
    /**
     * Reads the nested array's private static type. This triggers WinlibStatusEntryArray's static
     * initialisation, and in turn WinlibStatusEntry's, before this line completes.
     */
    private static final RFCType<?>[] COMPOSITE_TYPES = {
        Acc_Boolean.getRfcType(), WinlibStatusEntryArray.ENTRY_ARRAY_RFC_TYPE, JStrIntTbl.RFC_TYPE };
    public static final RFCType<WinlibStatusMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    /**
     * Composite of an integer code and a string argument; it is the element type of
     * WinlibStatusEntryArray.
     */
    public static class WinlibStatusEntry extends Acc_Composite implements RfcConstructor<WinlibStatusEntry>
    {
        private static final RfcConstructor<WinlibStatusEntry> ENTRY_SEED = new WinlibStatusEntry();
        private static final RFCType<?>[] ENTRY_COMPOSITE_TYPES = {
            Acc_Integer.getRfcType(), Acc_String.getRfcType() };
        private static final RFCType<WinlibStatusEntry> ENTRY_RFC_TYPE = RFCType.createCompType(
            ENTRY_COMPOSITE_TYPES, ENTRY_SEED);

        private final Acc_Integer code;
        private final Acc_String arg;

        /**
         * Fills both final fields with uninitialised values taken from the primitive seeds, so a
         * default entry never holds null fields.
         */
        public WinlibStatusEntry() {
            code = Acc_Integer.SEED.getUninitializedValue();
            arg = Acc_String.SEED.getUninitializedValue();
        }
        public WinlibStatusEntry(Acc_Integer a_code, Acc_String a_arg)
            { this.code = a_code; this.arg = a_arg; }

        @Override
        public RFCType<WinlibStatusEntry> getType()
            { return ENTRY_RFC_TYPE; }

        public void writetoRFC(OutputStream a_output) throws CcmIOException
        {
            write(a_output, new Acc_Object[] { code, arg });
        }

        @Override
        public WinlibStatusEntry createfromRFC(PushbackInputStream a_input)
            throws CcmIOException
        {
            // Integer seed first, then string, matching ENTRY_COMPOSITE_TYPES and the order in
            // writetoRFC.
            Acc_Object[] l_buf = read(a_input,
                new RfcConstructor<?>[] { Acc_Integer.SEED, Acc_String.SEED });
            // The fields are final, so decoding has to build a new entry instead of assigning into
            // this one.
            return new WinlibStatusEntry((Acc_Integer)l_buf[0], (Acc_String)l_buf[1]);
        }

        public final int getCode() { return code.getValue(); }
        public final String getArg() { return arg.getValue(); }

        // Overridden method of the RfcConstructor<WinlibStatusEntry> interface
        @Override
        public Class<WinlibStatusEntry> getTargetClass() { return WinlibStatusEntry.class; }
        public WinlibStatusEntry getUninitializedValue() { return new WinlibStatusEntry(); }
    }

    /**
     * RFC array of WinlibStatusEntry. Its private seed and type are reachable from the outer class
     * because both are nested in the same top-level class.
     */
    public static class WinlibStatusEntryArray extends Acc_Array<WinlibStatusEntry> implements RfcConstructor<WinlibStatusEntryArray>
    {
        private static final RfcConstructor<WinlibStatusEntryArray> ENTRY_ARRAY_SEED = new WinlibStatusEntryArray();
        private static final RFCType<WinlibStatusEntryArray> ENTRY_ARRAY_RFC_TYPE = RFCType.createArrayType(WinlibStatusEntry.ENTRY_RFC_TYPE, ENTRY_ARRAY_SEED);

        private WinlibStatusEntry[] elements;

        public WinlibStatusEntryArray() { super(WinlibStatusEntry.ENTRY_RFC_TYPE); }
        /**
         * Clones the caller's array (shallow copy of entry references); a null argument throws
         * NullPointerException.
         */
        public WinlibStatusEntryArray(WinlibStatusEntry[] a_values)
            { this(); this.elements = a_values.clone(); }

        @Override
        public RFCType<WinlibStatusEntryArray> getType()
            { return ENTRY_ARRAY_RFC_TYPE; }

        /**
         * Returns a shallow copy; if the array was built empty and never read, elements is null
         * and this throws NullPointerException.
         */
        public WinlibStatusEntry[] getValue()
            { return elements.clone(); }

        //
        // Methods for sending to the accent.
        //
        public void writetoRFC(OutputStream a_output) throws CcmIOException
        {
            write(a_output, this.elements);
        }

        //
        // Methods for receiving from the accent.
        //
        public WinlibStatusEntryArray createfromRFC(PushbackInputStream a_input)
            throws CcmIOException
        {
            WinlibStatusEntryArray l_array = new WinlibStatusEntryArray();

            // The inherited read builds each element with ENTRY_SEED, which in turn calls
            // WinlibStatusEntry.createfromRFC.
            l_array.elements = l_array.read(a_input, WinlibStatusEntry.ENTRY_SEED);
            return l_array;
        }

        //
        // Accessor methods.
        //
        public Class<WinlibStatusEntryArray> getTargetClass()
            { return WinlibStatusEntryArray.class; }

        public WinlibStatusEntryArray getUninitializedValue()
            { return new WinlibStatusEntryArray(); }
    }

    private Acc_Boolean operation;
    private WinlibStatusEntryArray status;
    private JStrIntTbl messages;

    /**
     * Used only for SEED and getUninitializedValue; its fields stay null until replaced by a
     * decoded instance.
     */
    private WinlibStatusMsg() { }

    /**
     * Only createfromRFC calls this, with the three decoded parts in wire order.
     */
    private WinlibStatusMsg(Acc_Boolean a_operation, WinlibStatusEntryArray a_status, JStrIntTbl a_messages)
        { this.operation = a_operation; this.status = a_status; this.messages = a_messages; }

    @Override
    public RFCType<WinlibStatusMsg> getType()
        { return RFC_TYPE; }

    public void writetoRFC(OutputStream a_output) throws CcmIOException
    {
        write(a_output, new Acc_Object[] {operation, status, messages});
    }

    //
    // Methods for receiving from the accent.
    //
    public WinlibStatusMsg createfromRFC(PushbackInputStream a_input) throws CcmIOException
    {
        // The array seed occupies the middle slot to match COMPOSITE_TYPES; its createfromRFC
        // decodes the entries before the message table is read.
        Acc_Object[] l_buf = read(a_input,
            new RfcConstructor[] { Acc_Boolean.SEED, WinlibStatusEntryArray.ENTRY_ARRAY_SEED, JStrIntTbl.SEED });
        return new WinlibStatusMsg((Acc_Boolean)l_buf[0], (WinlibStatusEntryArray)l_buf[1], (JStrIntTbl)l_buf[2]);
    }

    //
    // Accessor methods
    //
    public boolean getOperationSuccess() { return operation.getValue(); }
    public WinlibStatusEntryArray getStatus() { return status; }
    /**
     * Returns the messages field, which holds the third composite member.
     */
    public JStrIntTbl getErrorStack() { return messages; }

    // Overridden method of the RfcConstructor<WinlibStatusMsg> interface
    public Class<WinlibStatusMsg> getTargetClass() { return WinlibStatusMsg.class; }
    /**
     * The object returned has all three fields null, so getOperationSuccess on it throws
     * NullPointerException.
     */
    public WinlibStatusMsg getUninitializedValue() { return new WinlibStatusMsg(); }
}
