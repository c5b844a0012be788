package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.jrfc.RFC_Argument;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map table
 *
 */
@Version("%full_filespec: Acc_MapTable.java,10.1.3:java:J#1 %")
public abstract class Acc_MapTable<K extends Acc_Object, V extends Acc_Object> extends Acc_ListTable<K, V> {
    
    /**
     * Holds the real contents. The inherited lists are filled only during writetoRFC and
     * createfromRFC.
     */
    private final Map<K, V> data = new HashMap<K, V>();

    protected Acc_MapTable(RFCType<K> keyType, RFCType<V> valueType)
    {
        super(keyType, valueType);
    }

    /**
     * Copies the contents of the map into the backing lists of the
     * table, writes the RFC stream and then clears the backing lists.
     */
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // Entries follow HashMap iteration order, so the order on the stream need not match
        // insertion order.
        List<K> tempKeys = new ArrayList<K>(data.size());
        List<V> tempValues = new ArrayList<V>(data.size());
        
        //Write the contents of the map to the backing lists
        for (Map.Entry<K, V> entry:data.entrySet())
        {
        	tempKeys.add(entry.getKey());
        	tempValues.add(entry.getValue());
        }
        
        // Loads the parallel lists only for the duration of this write.
        super.setContents(tempKeys, tempValues);
        super.writetoRFC(out);
        // Calls super.clear() rather than this.clear(), so the lists are emptied but the map is
        // kept.
        super.clear();
    }
    
    /**
     * Allows converting from a List&lt;?&gt; to a List&lt;T&gt; without generating compiler warning
     * @param <T> Cast type
     * @param list Generic list
     * @return Pretend-generic list
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> uncheckedListCast(List<?> list)
    {
    	return (List<T>)list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RFC_Argument createfromRFC(PushbackInputStream _in) throws CcmIOException {
        //First populate the backing Lists
    	Acc_MapTable<K, V> tempTable = (Acc_MapTable<K, V>) super.createfromRFC(_in);
    	
    	// super.createfromRFC creates an instance of the runtime class and fills its lists. Copies
    	// are taken first because clear() below empties those lists.
    	final List<?>[] contents = tempTable.getParentContents();
    	//Clear the lists so they can be added to the map
    	tempTable.clear();
    	final List<K> keyList = uncheckedListCast(contents[0]);
    	final List<V> valueList = uncheckedListCast(contents[1]);
    	//Add the items from the lists into the map
    	final int sz = keyList.size();
    	for (int i=0;i<sz;i++)
    	{
    		// If the stream repeats a key, the later value wins, so size() can be smaller than the
    		// array length.
    		tempTable.data.put(keyList.get(i), valueList.get(i));
    	}
    	return tempTable;
    }
    
    /**
     * @return Copies of the internal Lists of keys and values
     */
    private List<?>[] getParentContents()
    {
    	return super.copyInternalLists();
    }

    /**
     * Empties Set of entries
     */
    @Override
    public void clear() {
        // Empties both the map and the inherited lists.
        this.data.clear();
        super.clear();
    }

    /**
     * Sets the V associated with K in this table.
     * This object is <B>not</B> immediately updated, rather the contents are
     * transparently written to this table's backing lists when the table is written
     * to its RFC stream form.
     *
     * @param key the new key
     * @param value the new value
     * @throws CcmInvalidParameterException if the map rejects a null key or value
     */
    public V put(K key, V value) throws CcmInvalidParameterException {
        try {
            // Returns the previous value for an equal key, or null if there was none. Lookup uses
            // the key's equals and hashCode.
            return this.data.put(key, value);
        } catch (NullPointerException e) {
            throw new CcmInvalidParameterException();
        }
    }

    /**
     *
     * @param key the key to be retrieved from this table
     * @return if the table contains a key equal to key, return its corresponding value.
     * Otherwise, returns null.
     */
    @SuppressWarnings("unchecked")
    public V get(K key) {

        return this.data.get(key);
    }

    /**
     *
     * @param key the key to be removed from this table
     * @return if the table contains a key equal to key, return its corresponding value.
     * Otherwise, returns null.
     */
    @SuppressWarnings("unchecked")
    public V remove(K key) {
        return this.data.remove(key);
    }

    /**
     * Returns the number of elements in this table.
     *
     * @return  the number of elements in this table.
     */
    @Override
    public int size() {
        // Counts map entries; the inherited lists are not counted.
        return this.data.size();
    }

    /**
     * Replaces the set of keys in <I>this</I> table with the keys in
     * <i>entries</i> param.
     * <p>
     * The table is cleared first; if the <i>entries</i> parameter is <i>null</i>,
     * the method then returns immediately.
     * <p>    
     * @param entries new contents of the table
     */ 
    @Override
    public void setContents(List<Acc_TableEntry<K, V>> entries) {
        // Clears even when entries is null, so null leaves the table empty.
        clear();
        if (entries == null) {
        	return;
        }
        
        for (Acc_TableEntry<K, V> entry:entries)
        {
        	// If entries repeat a key, the last one wins.
        	data.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the KEY/VALUE pairs that are contained in this table.
     * @return  A List of key and value pairs that have been stored in
     * this table
     */
    @Override
    public List<Acc_TableEntry<K, V>> getContents() {
        List<Acc_TableEntry<K, V>> entries = new ArrayList<Acc_TableEntry<K, V>>(this.data.size());
        Acc_TableEntry entry;

        for (Map.Entry<K,V> entryset: this.data.entrySet()) {
            entry = new Acc_TableEntry<K, V>(entryset.getKey(), entryset.getValue());
            entries.add ( entry );
        }
        return entries;
    }

    /**
     * Returns the set of keys stored in this table.
     *
     * @return Set of keys of this table; an empty Set if none are present
     */
    public Set keySet() {
        // A live view of the map's keys, so removals through it change the table.
        return this.data.keySet();
    }

    /**
     * Returns the contents of the internal Map, formatted as a String.
     * @return string representation of this Map
     */
    @Override
    public String toString() {
        return this.data.toString();
    }
}
