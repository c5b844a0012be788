/*
 * CcmException subtype without state of its own; the fixed serialVersionUID replaces the class
 * hash that serialization would otherwise compute.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Problems accessing a database 
 *
 */
@Version("%full_filespec: DatabaseAccessException.java,1:java:J#1 %")
public class DatabaseAccessException extends CcmException {

    private static final long serialVersionUID = 1L;

}
