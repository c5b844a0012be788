/*
 * Narrows ObjectNotFoundException to a missing directory entry, so handlers catching the parent
 * type also catch this one.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: DirectoryEntryNotFoundException.java,BJ#14:java:J#1 %")
public class DirectoryEntryNotFoundException extends ObjectNotFoundException {
	public DirectoryEntryNotFoundException(CcmError ccme) {
		super(ccme);
	}
	/**
	 * Forwards the error and its underlying CcmException unchanged to the superclass.
	 */
	public DirectoryEntryNotFoundException(CcmError ccme, CcmException cause) {
		super(ccme, cause);
	}
}
