/*
 * Declares a map table from JCvWithAttributes keys to JCvWithAttributesArray values, inheriting
 * its reading and writing from Acc_MapTable. SEED and RFC_TYPE are public, so other types can
 * refer to this map.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_MapTable;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: JCvAttrCvAttrArrMap.java,BJ#3:java:J#1 %")
public class JCvAttrCvAttrArrMap extends
		Acc_MapTable<JCvWithAttributes, JCvWithAttributesArray> implements
		RfcConstructor<JCvAttrCvAttrArrMap> {

	public static final RfcConstructor<JCvAttrCvAttrArrMap> SEED = new JCvAttrCvAttrArrMap();
	/**
	 * Built from the same key and value types the constructor passes upward. SEED above must
	 * already exist when this initialiser runs.
	 */
	public static final RFCType<JCvAttrCvAttrArrMap> RFC_TYPE = RFCType
			.createTableType(JCvWithAttributes.RFC_TYPE,
					JCvWithAttributesArray.RFC_TYPE, SEED);

	public JCvAttrCvAttrArrMap() {
		super(JCvWithAttributes.RFC_TYPE, JCvWithAttributesArray.RFC_TYPE);
	}

	@Override
	public RFCType<JCvAttrCvAttrArrMap> getType() {
		return RFC_TYPE;
	}

	@Override
	public JCvAttrCvAttrArrMap createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		// Casts the inherited result to this class. Any other runtime type would throw
		// ClassCastException.
		return (JCvAttrCvAttrArrMap) super.createfromRFC(in);
	}

	@Override
	public Class<JCvAttrCvAttrArrMap> getTargetClass() {
		return JCvAttrCvAttrArrMap.class;
	}

	@Override
	public JCvAttrCvAttrArrMap getUninitializedValue() {
		return new JCvAttrCvAttrArrMap();
	}

}
