/*
 * Holds the JRFC error definitions as interface constants, so each is implicitly public, static
 * and final and is shared by every user of the interface.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

@Version("%full_filespec: JRFCErrors.java,6:java:J#1 %")
public interface JRFCErrors
{
	/**
	 * Each definition passes a numeric code, two further integers, the category JRFC, a message, a
	 * detail text and a hint; the texts here contain %1 and %2 markers.
	 */
	public final static CcmErrorDef RemoteObjectError           = new CcmErrorDef(3073, 2, 1, "JRFC", "The remote object call (%1) failed.", 
		                                                                                 "The remote object function (%1) with argument (%2).", "Please check the syntax of the function (%1)"
		                                                                                                            +"and variable.It might be caused by server side function.");
	/**
	 * This entry alone has empty detail and hint texts.
	 */
	public final static CcmErrorDef ArrayTypeCreationError      = new CcmErrorDef(3074, 2, 2, "JRFC", "ArrayTypeCreationError - %1.", "", "");
 
	public final static CcmErrorDef CompTypCreationError        = new CcmErrorDef(3075, 2, 1, "JRFC", "ACcent Composite type creation error (%1).", "ACcent Composite type creation error.",
			                                                                                 "Please check the error message.");
	public final static CcmErrorDef TableTypeCreationError      = new CcmErrorDef(3075, 2, 1, "JRFC", "ACcent Table type creation error (%1).", "ACcent Tablee type creation error.",
                                                                                         "Please check the error message.");
}
