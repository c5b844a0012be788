/*
 * Models a table that maps Acc_String keys to JTypeInformation values, registered as an RFC table
 * type through RFC_TYPE and SEED. Reading is left to Acc_ListTable.createfromRFC, and the result
 * is only narrowed to this class. toString walks getContents() to print every key and value.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;
import java.util.List;

@Version("%full_filespec: JStrTypeInformationTbl.java,BJ#5.1.4:java:J#1 %")
public class JStrTypeInformationTbl extends  Acc_ListTable<Acc_String, JTypeInformation>  
implements RfcConstructor<JStrTypeInformationTbl>{
	  /**
	   * SEED sits before RFC_TYPE so that it is already set when createTableType receives it.
	   */
	  public static final RfcConstructor<JStrTypeInformationTbl> SEED = 
		  new JStrTypeInformationTbl();
	  public static final RFCType<JStrTypeInformationTbl> RFC_TYPE = 
		  RFCType.createTableType(Acc_String.getRfcType(), JTypeInformation.RFC_TYPE, SEED);
	  
		public JStrTypeInformationTbl() {
			super(Acc_String.getRfcType(), JTypeInformation.RFC_TYPE);
		}
		
		@Override
		public RFCType<JStrTypeInformationTbl> getType() {
			return RFC_TYPE;
		}
		
		@Override
		public String toString() {
			List<Acc_TableEntry<Acc_String, JTypeInformation>> tableEntries = getContents();
			// With one entry the output is the class name, ":\n", "Key:\n", the key,
			// "\n\nValue:\n", the value and "\n". An empty table yields only the class name and
			// ":\n".
			StringBuilder result = new StringBuilder(this.getClass().getName());
			result.append(":\n");
			for(Acc_TableEntry<Acc_String, JTypeInformation> entry:tableEntries) {
				result.append("Key:\n");
				result.append(entry.getKey());
				result.append("\n\nValue:\n");
				result.append(entry.getValue());
				result.append("\n");
			}
			return result.toString();
		}
		
		@Override
		public  Class<JStrTypeInformationTbl> getTargetClass() {
			return JStrTypeInformationTbl.class;
		}
		
		@Override
		public JStrTypeInformationTbl createfromRFC(PushbackInputStream is)
		        throws CcmIOException {
			// The cast succeeds only if the superclass builds the result as a
			// JStrTypeInformationTbl; any other type makes it throw ClassCastException.
			return (JStrTypeInformationTbl)super.createfromRFC(is);
		}
		  public JStrTypeInformationTbl getUninitializedValue() {
			    // Each call returns a new table, so callers never share state with SEED.
			    return new JStrTypeInformationTbl();
			  }	
}
