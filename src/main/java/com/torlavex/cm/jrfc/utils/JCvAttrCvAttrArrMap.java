/*
 * Declares a map table from JCvWithAttributes keys to JCvWithAttributesArray values, with storage
 * and encoding in Acc_MapTable. RFC_TYPE is built through createTableType with SEED as its
 * factory. The constructor passes the same two element types to the superclass. writetoRFC and
 * createfromRFC only delegate, and createfromRFC also narrows the result.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JCvAttrCvAttrArrMap.java,1:java:J#1 %")
public class JCvAttrCvAttrArrMap extends Acc_MapTable<JCvWithAttributes, JCvWithAttributesArray> implements RfcConstructor<JCvAttrCvAttrArrMap> {
    
    /**
     * Placed above RFC_TYPE so the factory exists when createTableType is called.
     */
    public static final RfcConstructor<JCvAttrCvAttrArrMap> SEED = new JCvAttrCvAttrArrMap();
    
    public static final RFCType<JCvAttrCvAttrArrMap> RFC_TYPE = 
        RFCType.<JCvAttrCvAttrArrMap>createTableType(JCvWithAttributes.RFC_TYPE, 
                                                     JCvWithAttributesArray.RFC_TYPE,
                                                     SEED);

    public JCvAttrCvAttrArrMap() {
        super(JCvWithAttributes.RFC_TYPE, JCvWithAttributesArray.RFC_TYPE);
    }
    
    @Override
    public RFCType<JCvAttrCvAttrArrMap> getType() {
        return RFC_TYPE;
    }

    @Override
    public void writetoRFC(OutputStream stream) throws CcmIOException {
        super.writetoRFC(stream);
    }

    @Override
    public JCvAttrCvAttrArrMap createfromRFC(PushbackInputStream stream) throws CcmIOException {
        // The cast relies on the inherited method returning this map class; otherwise it throws
        // ClassCastException.
        return (JCvAttrCvAttrArrMap) super.createfromRFC(stream);
    }

    @Override
    public Class<JCvAttrCvAttrArrMap> getTargetClass() {
        return JCvAttrCvAttrArrMap.class;
    }

    /**
     * Returns a new empty map with the same key and value types as the constructor sets.
     */
    @Override
    public JCvAttrCvAttrArrMap getUninitializedValue() {
        return new JCvAttrCvAttrArrMap();
    }
}
