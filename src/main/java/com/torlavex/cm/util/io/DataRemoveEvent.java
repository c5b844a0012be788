package com.torlavex.cm.util.io;

import com.torlavex.cm.annotations.Version;

/**
 * Event for data removed
 */
@Version("%full_filespec: DataRemoveEvent.java,2:java:J#1 %")
public class DataRemoveEvent {

}
