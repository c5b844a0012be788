/*
 * A ServiceException for a lost connection; each constructor hands its arguments unchanged to the
 * matching ServiceException constructor, so an error, a cause or both can be attached.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: LostConnectionException.java,3:java:J#1 %")
public class LostConnectionException extends ServiceException
{
	public LostConnectionException () {
		super ();
	}
	
	public LostConnectionException (final CcmError error) {
		super (error);
	}
	
	public LostConnectionException (final CcmError error, final CcmException ex) {
		super (error, ex);
	}
	
	public LostConnectionException (final CcmError error, final Throwable t) {
		super (error, t);
	}
	
	public LostConnectionException (final CcmException ex) {
		super (ex);
	}
	
	public LostConnectionException (final Throwable t)
	{
		super (t);
	}
}
