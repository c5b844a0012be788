/*
 * Writer that encodes chars with Synergy8BitCharset.toBytes, one byte per char, and writes the
 * bytes straight to the wrapped stream without buffering; close and flush pass through to that
 * stream.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * This class allows to encodes text to bytes using the Synergy8Bit charset.  
 */
@Version("%full_filespec: Synergy8BitStreamWriter.java,1:java:J#1 %")
public class Synergy8BitStreamWriter extends Writer 
{ 
    private final OutputStream out; 
     
    public Synergy8BitStreamWriter( OutputStream out ) 
    { 
        this.out = out; 
    } 
     
    /* 
     * (non-Javadoc) 
     *  
     * @see java.io.Writer#close() 
     */ 
    @Override 
    public void close() throws IOException { 
        out.close(); 
    } 
     
    /* 
     * (non-Javadoc) 
     *  
     * @see java.io.Writer#flush() 
     */ 
    @Override 
    public void flush() throws IOException { 
        out.flush(); 
    } 
     
    /* 
     * (non-Javadoc) 
     *  
     * @see java.io.Writer#write(char[], int, int) 
     */ 
    @Override 
    public void write( char[] cbuf, int off, int len ) throws IOException { 
    	// One byte per char, so len bytes always suffice and the encoder never overflows.
    	byte[] byteBuffer = new byte[len]; 
    	
    	java.nio.ByteBuffer bbuffer = java.nio.ByteBuffer.wrap(byteBuffer);
    	java.nio.CharBuffer cbuffer = java.nio.CharBuffer.wrap(cbuf, off, len);
    	
    	java.nio.charset.CoderResult enc = SynergyCharsetProvider.Synergy8BitCharset.toBytes(
				cbuffer, bbuffer);
    	
    	
    	// A char above 255 gives an unmappable result, which becomes an IOException, and nothing
    	// from this call is written.
    	if (!enc.equals(java.nio.charset.CoderResult.UNDERFLOW))
    		throw new IOException("encoding error: " + enc);
    	
        // The buffer position equals the number of bytes encoded.
        out.write(byteBuffer, 0, bbuffer.position()); 
    } 
}
