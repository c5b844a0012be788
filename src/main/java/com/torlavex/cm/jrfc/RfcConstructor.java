/*
 * Describes a converter for one RFC_Argument type: it reads a value from an argument stream,
 * writes to an output stream and names its target class.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: RfcConstructor.java,1.1.1:java:J#1 %")
public interface RfcConstructor<T extends RFC_Argument> {
    T createfromRFC(PushbackInputStream argumentStream) throws CcmIOException;

    T getUninitializedValue();
    
    Class<T> getTargetClass();
    
    void writetoRFC(OutputStream data) throws CcmIOException;
}
