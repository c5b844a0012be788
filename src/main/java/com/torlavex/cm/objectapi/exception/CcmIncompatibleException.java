/*
 * Defines a CcmException that also carries a CcmRouter.AccPatchDifferences value, which every
 * constructor sets and getPatchDifferences returns. Unlike the other exceptions here, it extends
 * CcmException directly rather than BusinessLogicException.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.router.CcmRouter;

public class CcmIncompatibleException extends CcmException
{
	private static final long serialVersionUID = 1L;
	
	private CcmRouter.AccPatchDifferences	patchDifferences;
	
	public CcmIncompatibleException(CcmError err, CcmRouter.AccPatchDifferences differences)
	{
		super(err);
		patchDifferences = differences;
	}
	
	public CcmIncompatibleException(CcmError err, CcmException cause, CcmRouter.AccPatchDifferences differences)
	{
		super(err, cause);
		patchDifferences = differences;
	}
	
	/**
	 * This overload widens the cause to any Throwable, not only a CcmException.
	 */
	public CcmIncompatibleException(CcmError err, Throwable cause, CcmRouter.AccPatchDifferences differences)
	{
		super(err, cause);
		patchDifferences = differences;
	}
	
	public CcmRouter.AccPatchDifferences getPatchDifferences(){
		return this.patchDifferences;
	}
}
