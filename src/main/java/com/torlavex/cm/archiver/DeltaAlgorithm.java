package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;

/**
 * Enumerates the different available delta formats.
 */
@Version("%full_filespec: DeltaAlgorithm.java,4:java:J#1 %")
public enum DeltaAlgorithm
{
    /** Indicates a delta is not being used.  */
    NONE,
    
    /** Use the Xdelta algorithm; this is only valid for binary source */
    XDELTA,
    
    /** Use the HSADIFF algorithm; this is only valid for ASCII source. */
    HSADIFF
}
