/*
 * A ServiceException built from either a CcmError or a CcmException, each handed straight to the
 * superclass.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: RecoverException.java,5:java:J#1 %")
public class RecoverException extends ServiceException
{
	public RecoverException (final CcmError error) {
		super (error);
	}
	
	public RecoverException (final CcmException e) {
		super (e);
	}
}
