/*
 * Records only the generate boolean options a caller actually sets, keyed by server attribute
 * name, for the generate commands to send as a table of string and boolean pairs.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateOptions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: DcmGenerateOptionsImpl.java,1:java:BJ#1 %")
public class DcmGenerateOptionsImpl implements DcmGenerateOptions, Serializable{
   public static final long serialVersionUID = 1L;

   /**
    * Holds only keys that were set explicitly; setting the same option again overwrites its
    * earlier value.
    */
   private Map<String,Boolean> changedBooleanAttributes;

   public DcmGenerateOptionsImpl() {
      changedBooleanAttributes = new HashMap<String, Boolean>();
   }

   @Override
   public DcmGenerateOptions setNoWait(final boolean setNoWait) {
      // Stored inverted: setNoWait(true) puts wait=false.
      changedBooleanAttributes.put("wait", !setNoWait);
      return this;
   }

   @Override
   public DcmGenerateOptions setTransfer(final boolean autoTransfer) {
      changedBooleanAttributes.put("auto_transfer", autoTransfer);
      return this;
   }

   /**
    * Returns the live map, not a copy.
    */
   protected Map<String,Boolean> getChangedBooleanAttributes(){
       return changedBooleanAttributes;
   }
}
