package com.torlavex.cm.util.io;

import com.torlavex.cm.annotations.Version;

/**
 * The event when data arrives. 
 */
@Version("%full_filespec: DataArriveEvent.java,2:java:J#1 %")
public final class DataArriveEvent {
	
}
