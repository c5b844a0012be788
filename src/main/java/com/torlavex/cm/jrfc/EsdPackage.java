/*
 * Frames byte messages as an 8-byte "!WEBUIE!" header, an 8-digit zero-padded decimal body length,
 * and then the body. The byte[] and String constructors build an outgoing frame, which send writes
 * to a stream. The InputStream constructor parses an incoming frame and keeps only its body, which
 * getSuccess inspects for a leading status token. ESD_UI_REQUEST is a ready-made frame whose body
 * is the header text itself.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmConnectException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Version("%full_filespec: EsdPackage.java,11:java:J#1 %")
class EsdPackage {
	
    private int length;
    /**
     * Holds only the body for a received package, but the whole frame for a package built here.
     */
    private byte data[] = null;
    
    private static final int MESSAGE_LENGTH_BYTES = 8;
    private static final int MESSAGE_HEADER_BYTES = 8;
    /**
     * Indexed by how many zeros are missing, so a number of up to eight digits pads to exactly
     * eight characters.
     */
    private static final String ZEROS[] = new String[] { "", "0", "00", "000", "0000", "00000", "000000", "0000000", "00000000" };
    private static final String MESSAGE_HEADER = "!WEBUIE!";
    private static final String SUCCESS_TOKEN = "SUCCESS";
    private static final String FAIL_TOKEN = "FAIL";
    public static final EsdPackage ESD_UI_REQUEST = new EsdPackage(MESSAGE_HEADER.getBytes());

    /**
     * Reads one whole frame: the 16 header and length bytes, then exactly the announced number of
     * body bytes, looping because read may return fewer bytes than asked.
     */
    public EsdPackage(InputStream is) throws CcmIOException, CcmConnectException, CcmIllegalFormatException {
        try 
        {
            int ret = 0;
            int offset = 0;
            byte[] temp = new byte[MESSAGE_LENGTH_BYTES + MESSAGE_HEADER_BYTES];
            ret = is.read(temp, 0, temp.length);
            while (ret != -1 && ret < temp.length)
            {
                int n = is.read(temp, ret, temp.length - ret);
                // A -1 from any read marks end of stream and ends the loop, so a partial header
                // leads to the end-of-file error below.
                ret = (n == -1) ? -1 : ret + n;
            }
            if ( ret != -1 )
            {
                String msgheader = new String(temp, 0, MESSAGE_HEADER_BYTES);
                if ( ! msgheader.equals(MESSAGE_HEADER))
                    throw new CcmIllegalFormatException(new CcmError(
                    		CcmJRFCErrorDef.CcmIllegalFormatError, 
                            null, new String[] {"Unrecognized ESD package. Bad header."}, null));

                // The length field must parse as a non-negative decimal: "00000012" gives 12,
                // while letters or a minus sign lead to the bad-length error.
                String tempstr = new String(temp, MESSAGE_HEADER_BYTES, MESSAGE_LENGTH_BYTES);
                try {
                    length = Integer.parseInt(tempstr);
                } catch (NumberFormatException e) {
                    length = -1;
                }
                if (length < 0)
                    throw new CcmIllegalFormatException(new CcmError(
                    		CcmJRFCErrorDef.CcmIllegalFormatError, 
                            null, new String[] {"Unrecognized ESD package. Bad length."}, null));
                data = new byte[length];
                // With length 0, the first read asks for zero bytes and the loop ends at once,
                // leaving an empty body.
                do 
                { 
                    ret = is.read(data, offset, length - offset);
                    // the stream ended before the announced length was read
                    if (ret == -1)
                        throw new CcmIOException(new CcmError(
                        		CcmJRFCErrorDef.CcmIOError, 
                                new String[] {"Unexpected end of file."}, new String[] {"Unexpected end of file."}, null));
                    offset += ret;
                } 
                while ( offset != length);
            }
            else
                throw new CcmIOException(new CcmError(
                		CcmJRFCErrorDef.CcmIOError, 
                        new String[] {"Unexpected end of file."}, new String[] {"Unexpected end of file."}, null));
        }
        catch (IOException e) {
            throw new CcmIOException(new CcmError(
            		CcmJRFCErrorDef.CcmIOError, 
                    new String[] {e.toString()}, new String[] {e.getMessage()}, null));
        }
    }
    
    /**
     * Decodes the body with the platform charset: a body starting "SUCCESS" gives true, one
     * starting "FAIL" gives false, and anything else throws.
     */
    public boolean getSuccess() throws CcmIllegalFormatException {
        String str = new String(data);
        if (str.startsWith(SUCCESS_TOKEN))
            return true;
        else if (str.startsWith(FAIL_TOKEN))
            return false;
        else
            throw new CcmIllegalFormatException(new CcmError(
            		CcmJRFCErrorDef.CcmIllegalFormatError, 
                    null, new String[] {"Unrecognized ESD package. No status token."}, null));
    }

    public byte[] getData() {
        return data;
    }

    private static String toPaddedString(int i, int length)
    {
        String tempstr = Integer.toString(i);
        // Example: 42 with length 8 takes ZEROS[6] and gives "00000042"; a number longer than the
        // field gives a negative index and an ArrayIndexOutOfBoundsException.
        tempstr = ZEROS[length - tempstr.length()] + tempstr;
        return tempstr;
    }
    
    /**
     * The length field counts only the payload, so a 3-byte message yields the header, then
     * "00000003", then the 3 bytes.
     */
    public EsdPackage(byte[] message) 
    {
    	ByteArrayOutputStream tempbuf = new ByteArrayOutputStream();
    	tempbuf.write(MESSAGE_HEADER.getBytes(), 0, MESSAGE_HEADER_BYTES);
    	tempbuf.write(toPaddedString(message.length, MESSAGE_LENGTH_BYTES).getBytes(), 0, MESSAGE_LENGTH_BYTES);
    	tempbuf.write(message, 0, message.length);
    	data = tempbuf.toByteArray();
    }
    
    public EsdPackage(String message) 
    {
        byte[] msgdata = message.getBytes();
        // invert every bit of the message bytes
        for (int i = 0; i < msgdata.length; i++)
        	msgdata[i] = (byte)(msgdata[i] ^ (byte)0xffffffff);
    	ByteArrayOutputStream tempbuf = new ByteArrayOutputStream();
    	tempbuf.write(MESSAGE_HEADER.getBytes(), 0, MESSAGE_HEADER_BYTES);
    	// The length adds one for the zero byte written after the payload, so "abc" gets
    	// "00000004".
    	tempbuf.write(toPaddedString(msgdata.length + 1, MESSAGE_LENGTH_BYTES).getBytes(), 0, MESSAGE_LENGTH_BYTES);
    	tempbuf.write(msgdata, 0, msgdata.length);
    	tempbuf.write((byte)0);
    	data = tempbuf.toByteArray();
    }

    /**
     * Writes the stored frame in one call; an IOException becomes a CcmIORequestException carrying
     * the IO message.
     */
    public boolean send(OutputStream os) throws CcmIORequestException {
        if (data == null)
        { 
            return false;
        }
        try {
            os.write(data);
        } catch (IOException e) {
            throw new CcmIORequestException(new CcmError(
            		CcmJRFCErrorDef.CCM_IO_REQUEST_ERROR, 
                    null, new String[] {e.getMessage()}, null));
        }
        return true;
    }
}
