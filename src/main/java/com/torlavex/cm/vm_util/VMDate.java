package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.util.Date;

/**
 * This class is an extension of java.util.date which ensures that instance has
 * the correct granularity for VM servers. This means truncating milliseconds
 * 
 */
@Version("%full_filespec: VMDate.java,2:java:J#1 %")
public class VMDate extends Date {

	public VMDate(Date date) {
		// Keeps whole seconds only, so 1234567 ms becomes 1234000. Division truncates toward zero,
		// so -1500 becomes -1000.
		super((date.getTime() / 1000) * 1000);
	}

	public VMDate(long millis) {
		super((millis / 1000) * 1000);
	}

	@Override
	public void setTime(long millis) {
		super.setTime((millis / 1000) * 1000);
	}

}
