/*
 * CharsetProvider that offers one charset mapping each byte 0-255 to the char with the same code
 * and back. The charset's decoder and encoder delegate to the static toChars and toBytes, which
 * the stream reader and writer also call directly. Both loops use the backing arrays when both
 * buffers have them and fall back to get and put otherwise, and they report UNDERFLOW when all
 * input is consumed, OVERFLOW when output space runs out, and a one-char unmappable result for
 * chars above 255.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class is used to register a charset in the system.
 * 
 */
@Version("%full_filespec: SynergyCharsetProvider.java,4:java:J#1 %")
public final class SynergyCharsetProvider extends CharsetProvider 
{
	/**
	 * Filled once by the static initializer with the single charset instance.
	 */
	private static LinkedList<Charset> synergyCharsets = new LinkedList<Charset>();
	
	static
	{
		synergyCharsets.add(new Synergy8BitCharset());		
	}
	
    /**
     * 
     * @see java.nio.charset.spi.CharsetProvider#charsetForName(java.lang.String)
     */
	@Override
	public Charset charsetForName(String charsetName) 
	{
		// Exact, case-sensitive match against the charset name; unknown names give null.
		for (Charset cs: synergyCharsets)
			if (cs.name().equals(charsetName))
				return cs;
		return null;
	}

    /**
     * 
     * @see java.nio.charset.spi.CharsetProvider#charsets()
     */
	@Override
	public Iterator<Charset> charsets() 
	{
		// Read-only view, so callers cannot remove the charset through the iterator.
		return Collections.unmodifiableCollection(synergyCharsets).iterator();
	}

	
	/**
	 * Charset mapping each byte to the char with the same value (0-255).
	 */
	public final static class Synergy8BitCharset extends Charset
	{
		public static final String CHARSET_NAME = "Synergy8BitCharset";
		
		private Synergy8BitCharset() 
		{
			// Registers the charset with no aliases.
			super(CHARSET_NAME, new String[0]);
		}
	
		
		/**
		 * 
		 * @return  <tt>false</tt> always
		 */
		@Override
		public boolean contains( Charset cs )
		{
			return false;
		}
		
		/**
		 * 
		 * @return  a new {@link Synergy8BitCharsetDecoder}
		 */
		@Override
		public CharsetDecoder newDecoder()
		{
			return new Synergy8BitCharsetDecoder(this);
		}

		/**
		 * 
		 * @return  a new {@link Synergy8BitCharsetEncoder}
		 */
		@Override
		public 	CharsetEncoder newEncoder()
		{
			return new Synergy8BitCharsetEncoder(this);
		}

		public static CoderResult toChars( java.nio.ByteBuffer in, java.nio.CharBuffer out) 
		{
			// Array fast path: indices are arrayOffset plus the buffer positions, and they are
			// converted back to positions in the finally block.
			if (in.hasArray() && out.hasArray()) 
			{
                byte[] inArray = in.array();
                int inPos = in.arrayOffset() + in.position();
                int inLimit = in.arrayOffset() + in.limit();

                char[] outArray = out.array();
                int outPos = out.arrayOffset() + out.position();
                int outLimit = out.arrayOffset() + out.limit();

                try 
                {
                    while (inPos < inLimit) 
                    {
                        // Output full before input is used up: the caller must drain out and call
                        // again.
                        if (outPos >= outLimit)
                            return java.nio.charset.CoderResult.OVERFLOW;
                        int b1 = inArray[inPos] & 0xFF;
                        char c = (char)b1;
                        outArray[outPos] = c;
                        inPos += 1;
                        outPos += 1;
                    }
                    return java.nio.charset.CoderResult.UNDERFLOW;
                } 
                finally 
                {
                    // save new positions
                    in.position(inPos - in.arrayOffset());
                    // The finally block runs on every return, so callers always see exactly how
                    // much was consumed and produced.
                    out.position(outPos - out.arrayOffset());
                }
            } 
			else 
			{
                // Used when either buffer has no accessible array, such as a read-only or direct
                // buffer.
                while (in.hasRemaining()) 
                {
                    if (!out.hasRemaining())
                        return java.nio.charset.CoderResult.OVERFLOW;
                    char c = (char)(in.get() & 0xFF);
                    out.put(c);
                }
                return java.nio.charset.CoderResult.UNDERFLOW;
            }			
		}
		
		
		private static byte getCode(char c) throws IOException
		{
			// A cast to byte keeps the low 8 bits, so char 200 becomes byte -56, which is read
			// back as 200.
			if (c<256)
				return (byte)c;
			throw new IOException("Illegal Character");
		}
		
		
		public static CoderResult toBytes( java.nio.CharBuffer in, java.nio.ByteBuffer out) 
		{
			if (in.hasArray() && out.hasArray()) 
			{
                char[] inArray = in.array();
                int inPos = in.arrayOffset() + in.position();
                int inLimit = in.arrayOffset() + in.limit();

                byte[] outArray = out.array();
                int outPos = out.arrayOffset() + out.position();
                int outLimit = out.arrayOffset() + out.limit();

                try 
                {
                    while (inPos < inLimit) 
                    {
                        if (outPos >= outLimit)
                            return java.nio.charset.CoderResult.OVERFLOW;
                        try
                        {	
                        	outArray[outPos] = getCode(inArray[inPos]);
                        	inPos += 1;
                        	outPos += 1;
                        }
                        catch (IOException e)
                        {
                        	// inPos still points at the failing char, so the finally block leaves
                        	// the input positioned on it.
                        	return CoderResult.unmappableForLength(1);
                        }
                    }
                    return java.nio.charset.CoderResult.UNDERFLOW;
                } 
                finally 
                {
                    // save new positions
                    in.position(inPos - in.arrayOffset());
                    out.position(outPos - out.arrayOffset());
                }
            } 
			else 
			{
                while (in.hasRemaining()) 
                {
                    if (!out.hasRemaining())
                        return java.nio.charset.CoderResult.OVERFLOW;
                    // The mark lets reset push back the char that could not be encoded, so the
                    // input stops at it just as in the array path.
                    in.mark();
                    char c = in.get();
                    try
                    {
                    	out.put(getCode(c));
                    }
                    catch (IOException e)
                    {
                    	in.reset();
                    	return CoderResult.unmappableForLength(1);
                    }	
                }
                return CoderResult.UNDERFLOW;
            }			
		}

		/**
		 * True only if every char is below 256; an empty sequence gives true.
		 */
		public static boolean canEncode(CharSequence cs) 
		{
			for (int i = 0; i < cs.length(); ++i)
			{
				try
				{
					getCode(cs.charAt(i));
				}
				catch (IOException e)
				{
					return false;
				}
			}
			return true;
        }
				
		private static final class Synergy8BitCharsetDecoder extends CharsetDecoder 
		{
			private Synergy8BitCharsetDecoder( Charset cs )
			{
				// Exactly one char per byte, so average and maximum are both 1.
				super(cs, 1.0f, 1.0f);
			}

			@Override
			protected CoderResult decodeLoop(java.nio.ByteBuffer in, java.nio.CharBuffer out) 
			{
				return Synergy8BitCharset.toChars(in, out);
			}
		}

		private static final class Synergy8BitCharsetEncoder extends CharsetEncoder
		{
			private Synergy8BitCharsetEncoder( Charset cs )
			{
				super(cs, 1.0f, 1.0f);
			}

			/* (non-Javadoc)
			 * @see java.nio.charset.CharsetEncoder#encodeLoop(java.nio.CharBuffer, java.nio.ByteBuffer)
			 */
			@Override
			protected CoderResult encodeLoop(java.nio.CharBuffer in, java.nio.ByteBuffer out) 
			{
				return Synergy8BitCharset.toBytes(in, out);
			}			
		}

	}
}
