/*
 * Holds a table as two parallel lists, keys and values, and converts it to and from the RFC stream
 * form. writetoRFC emits a table type byte, a header of "0,-1", a void value, then the keys array
 * and the values array; read checks the type byte and the comma, drops the header values and
 * descriptor, and refills both lists from two arrays. transferAndVerify copies the same layout
 * between streams without building objects. createfromRFC instantiates the runtime subclass by
 * reflection, so each subclass needs a public no-argument constructor.
 */
package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.util.ReflectionUtilities;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List/array table
 */
@Version("%full_filespec: Acc_ListTable.java,17:java:J#1 %")
public abstract class Acc_ListTable<K extends Acc_Object, V extends Acc_Object> extends Acc_Object {

    /**
     * Parallel lists: keys.get(i) pairs with values.get(i), so every change must touch both lists
     * and keep their sizes equal.
     */
    protected final List<K> keys;
    protected final List<V> values;

    /**
     * Element types used to write and read the two arrays.
     */
    private RFCType<K> keyType;
    private RFCType<V> valueType;

    protected Acc_ListTable(RFCType<K> keyType, RFCType<V> aValueType) {
        this.keyType = keyType;
        this.valueType = aValueType;
        this.keys = new ArrayList<K>();
        this.values = new ArrayList<V>();
    }

    /**
     * Concatenates table1's entries before table2's, e.g. keys [a,b] and [c] give [a,b,c]; the
     * element types come from table1 only, and entry objects are shared between the tables.
     */
    protected Acc_ListTable(Acc_ListTable<K, V> table1, Acc_ListTable<K, V> table2) {
        this.keyType = table1.keyType;
        this.valueType = table1.valueType;
        this.keys = new ArrayList<K>(table1.keys.size() + table2.keys.size());
        for (K key : table1.keys) {
            this.keys.add(key);
        }
        for (K key : table2.keys) {
            this.keys.add(key);
        }

        values = new ArrayList<V>(table1.values.size() + table2.values.size());
        for (V value : table1.values) {
            values.add(value);
        }
        for (V vv : table2.values) {
            values.add(vv);
        }

    }

 
    /**
     * A null list leaves the contents as they were; otherwise both lists are replaced in entry
     * order, and duplicate keys are kept as separate entries.
     */
    public void setContents(List<Acc_TableEntry<K, V>> contents) {
        if (contents == null) {
            return;
        }
        keys.clear();
        values.clear();
        for (Acc_TableEntry<K, V> te : contents) {
            keys.add(te.getKey());
            values.add(te.getValue());
        }
    }
    
    /**
     * Set the contents from an RFC stream.  This is for use by the 
     * overriden createfromRFC() methods in subclasses.
     */
    protected final void setContents(List<K> key, List<V> value)
    {
    	// Callers must pass lists of equal size, or the index pairing between keys and values no
    	// longer holds.
    	keys.clear();
    	keys.addAll(key);
    	values.clear();
    	values.addAll(value);
    }
    
    /**
     * For use in subclasses
     * @return Internal List of keys and values
     */
    protected List<?>[] copyInternalLists()
    {
    	// New lists, so callers may change them without touching this table; index 0 holds the
    	// keys and index 1 the values, with the element objects shared.
    	return new List[] {new ArrayList<K>(keys), new ArrayList<V>(values)};
    }

    public List<Acc_TableEntry<K, V>> getContents() {
        // The size comes from keys, so values must hold at least as many items.
        int maxver = keys.size();
        List<Acc_TableEntry<K, V>> tmp = new ArrayList<Acc_TableEntry<K, V>>(maxver);
        for (int i = 0; i < maxver; i++) {
            tmp.add(new Acc_TableEntry<K,V>(keys.get(i), values.get(i)));
        }
        return tmp;
    }

    private static <T extends RFC_Argument> T[] arrayFromList(RFCType<T> element, List<T> argList) {
        // Converts the list to an array of the type's target class, so the array writer receives
        // correctly typed elements.
        return argList.toArray(ReflectionUtilities.createArray(element.getConstructor().getTargetClass(), argList.size()));
    }

    public void writetoRFC(OutputStream out) throws CcmIOException {
        // Always marked initialized, even when empty; the two integers produce the header text
        // "0,-1".
        writeTypeByte(BT_TABLE, true, out);
        //write rudimentary table header
        Acc_Integer.writeIntComma(0, out);
        Acc_Integer.writeInt(-1, out);
        Acc_Void.SEED.writetoRFC(out);

        Acc_Array.writeArray(out, keyType, arrayFromList(keyType,keys));
        Acc_Array.writeArray(out, valueType, arrayFromList(valueType, values));
    }

    public RFC_Argument createfromRFC(PushbackInputStream _in) throws CcmIOException {
        // This object only acts as a prototype: a new instance of the runtime class reads the
        // stream, and this table is left unchanged.
        Class tc = getClass();
        Acc_ListTable<K, V> result;
        try {
            result = (Acc_ListTable<K, V>) tc.newInstance();
        } catch (InstantiationException ex) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"Can not create a new instance. The subclass must provide a public empty constructor!"}, null, null));

        } catch (IllegalAccessException ex) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"Can not create a new instance. The subclass must provide a public empty constructor!"}, null, null));
        }
        result.read(_in);
        return result;
    }

    public void clear() {
        this.keys.clear();
        this.values.clear();
    }

    public int size() {
        return keys.size();
    }

    private void read(PushbackInputStream _in) throws CcmIOException {
        // check first word of the table
        int byte1 = readByte(_in);
        // The mask 0x60 holds the mark and init bits, so an initialized table byte 0x6E yields
        // type 0x0E and initialized true.
        final byte type = getDataType(byte1);
        final boolean initialized = initialized(byte1);
        if (type != BT_TABLE) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[]{"Object is not a table"}, null, null));
        }
        // The header integers and the generic descriptor are read only to advance the stream;
        // their values are dropped. An uninitialized table carries two type descriptors, which
        // are read and dropped, and no header or arrays.
        if (!initialized) {
            Acc_Generic.SEED.createfromRFC(_in);
            Acc_Generic.SEED.createfromRFC(_in);
            clear();
            return;
        }
        if (initialized) {
            // readInt pushes back the first non-digit, so the comma is still in the stream for the
            // check below.
            Acc_Integer.readInt(_in);
            //
            // Reads the comma and the second integer
            //
            try {
                int comma = _in.read();
                if (comma != ',') {
                    throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[]{"Not RFC Table"}, null, null));
                }
            } catch (IOException ex) {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"Acc_ListTableRead Error"}, null, null));
            }
            //second integer
            Acc_Integer.readInt(_in);
            Acc_Generic.SEED.createfromRFC(_in);
        }
        //
        //now arrays
        //
        clear();
        // Keys are read before values, the same order writetoRFC writes them.
        Collections.addAll(keys, Acc_Array.readArray(_in, keyType.getConstructor()));
        Collections.addAll(values, Acc_Array.readArray(_in, valueType.getConstructor()));

    }

    /**
     * Verify an ASCII Table from an RFC stream and pass through to an
     * <code>OutputStream</code>.<p>
     *
     * @param _in the input RFC stream
     * @param _out the output stream
     * @param initialized whether the table is initialized
     * @throws CcmIOException
     * @throws CcmIllegalFormatException
     */
    static void transferAndVerify(PushbackInputStream _in, OutputStream _out, boolean initialized) throws CcmIOException {
        // The output type byte keeps the initialized flag the caller read from the input.
        writeTypeByte(BT_TABLE, initialized, _out);
        if (!initialized) {
            // An uninitialized table carries only two type descriptors, which are passed through
            // one after the other.
            int userByte = readByte(_in);
            Acc_Generic.transferAndVerify(userByte, _in, _out);
            int varByte = readByte(_in);
            Acc_Generic.transferAndVerify(varByte, _in, _out);
            return;
        }


        //
        //get table header
        //
        Acc_Integer.transferInt(_in, _out);
        //
        // Reads the comma and the second integer
        //
        try {
            int comma = _in.read();
            if (comma != ',') {
                throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[]{"Not RFC Table"}, null, null));
            }
            // transferInt stops before the comma without copying it, so the comma is written here.
            _out.write(',');
        } catch (IOException ex) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"Acc_ListTableRead Error"}, null, null));
        }
        //second integer
        Acc_Integer.transferInt(_in, _out);

        //
        // get generic which describes table contents
        //
        int generic = readByte(_in);
        Acc_Generic.transferAndVerify(generic, _in, _out);
        //
        // Arrays
        //
        for (int i = 0; i < 2; i++) {
            // Exactly two arrays, keys then values, must follow; any other type byte fails as an
            // illegal format.
            int type = readByte(_in);
            byte arrayType = getDataType(type);
            if (arrayType != BT_ARRAY) {
                throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[]{"Not RFC Table"}, null, null));
            }
            final boolean array_initialized = initialized(type);
            Acc_Array.transferAndVerify(_in, _out, array_initialized);
        }
    }

    /**
     * Writes an uninitialized table marker followed by the key and value type definitions, the
     * same two-descriptor layout the uninitialized branch of read consumes.
     */
    static void writeTableType(RFCType<?> ktype, RFCType<?> vtype, OutputStream _out) throws CcmIOException {
        writeTypeByte(BT_TABLE, false, _out);
        ktype.writeRFCTypeDef(_out);
        vtype.writeRFCTypeDef(_out);
    }

    /**
     * Returns the list of keys in this table.
     */
    public List<K> getKeys() {
        // The live key list: changing it changes the table and can break its pairing with values.
        return this.keys;
    }

    public V get(K key) {
        // Linear search by equals; with duplicate keys the first match wins, and a missing key
        // gives null.
        int i = keys.indexOf(key);
        if (i < 0) {
            return null;
        }
        return values.get(i);
    }
}
