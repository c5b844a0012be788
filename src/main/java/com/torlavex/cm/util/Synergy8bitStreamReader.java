/*
 * Reader that reads raw bytes from the wrapped stream and decodes each byte to the char with the
 * same code through Synergy8BitCharset.toChars; ready and close work directly on that stream.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * This class allows to decode bytes to text using the Synergy8Bit charset.   
 */
@Version("%full_filespec: Synergy8bitStreamReader.java,2:java:J#1 %")
public class Synergy8bitStreamReader extends Reader { 
    private final InputStream in; 
     
    public Synergy8bitStreamReader( InputStream in ) { 
        this.in = in; 
    } 
     
    /* 
     * (non-Javadoc) 
     *  
     * @see java.io.Reader#close() 
     */ 
    @Override 
    public void close() throws IOException { 
        in.close(); 
    } 

	/* (non-Javadoc)
	 * @see java.io.Reader#ready()
	 */
	@Override
	public boolean ready() throws IOException 
	{
		try
		{
			// The stream counts as ready when it reports bytes available; an IOException from it
			// counts as not ready.
			return in.available()>0;
		}
		catch (IOException e)
		{
			return false;
		}
	} 

    @Override 
    public int read( char[] cbuf, int off, int len ) throws IOException 
    { 
    	byte[] byteBuffer = new byte[len]; 
        // Reads at most len bytes, one per char slot the caller offered.
        int read = in.read(byteBuffer);        
        // End of stream (-1) or zero bytes is returned unchanged.
        if (read > 0) 
        { 
        	java.nio.CharBuffer cbuffer = java.nio.CharBuffer.wrap(cbuf, off, len);
        	java.nio.ByteBuffer bbuffer = java.nio.ByteBuffer.wrap(byteBuffer, 0, read);
        	
        	
        	java.nio.charset.CoderResult dec = SynergyCharsetProvider.Synergy8BitCharset.toChars
    			(bbuffer, cbuffer);        		
          
            // Decoding cannot overflow because cbuffer has len free slots, so any result other
            // than UNDERFLOW is reported as an error.
            if (!dec.equals(java.nio.charset.CoderResult.UNDERFLOW))
                throw new IOException("decoding error: " + dec);
            // CharBuffer.wrap(cbuf, off, len) starts at position off, so position minus off is the
            // number of chars decoded, equal to the bytes read.
            read = cbuffer.position() - off;
        }
        return read;        
    } 
}
