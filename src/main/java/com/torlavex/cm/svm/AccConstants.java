/*
 * Shared Acc_Boolean true and false values, plus Acc_Generic wrappers around those same two
 * instances.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;

@Version("%full_filespec: AccConstants.java,4:java:J#1 %")
public class AccConstants
{
	public static final Acc_Boolean ACC_TRUE = new Acc_Boolean(true);
	public static final Acc_Boolean ACC_FALSE = new Acc_Boolean(false);
	/**
	 * These initializers reference the fields above, so moving them earlier would be an illegal
	 * forward reference.
	 */
	public static final Acc_Generic ACC_GEN_TRUE = new Acc_Generic(ACC_TRUE);
	public static final Acc_Generic ACC_GEN_FALSE = new Acc_Generic(ACC_FALSE);
}
