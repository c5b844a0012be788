/*
 * Wraps an output stream and writes the current time, formatted by a DateFormat, before the first
 * byte of each line. The newline flag carries line state from one write call to the next, so a
 * line split over several calls gets only one stamp. Stamps are encoded with the given charset, or
 * with the platform default when none is set.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* A basic timestamped outputstream implementation, adds a timestamp before each line of text written.
* 
*/
@Version("%full_filespec: TimeStampOutputStream.java,10:java:J#1 %")
public class TimeStampOutputStream extends FilterOutputStream {

    /**
     * True when the next byte written starts a line; it starts true so the very first output is
     * stamped.
     */
    private boolean newline = true;
    private DateFormat formatter;
    private String charset;

    public TimeStampOutputStream(OutputStream os) {
        super(os);
        formatter = new SimpleDateFormat("MM/dd HH:mm:ss ");
    }
    
    public TimeStampOutputStream(OutputStream os, String charset, DateFormat formatter) {
        super(os);
        this.charset = charset;
        this.formatter = formatter;
    }

    private void printDate() throws IOException{
        Date date = new Date();
        out.write(getBytes(formatter.format(date)));
    }

    private byte[] getBytes(String s) throws UnsupportedEncodingException{
        if(charset == null){
            return s.getBytes();
        } else {
            return s.getBytes(charset);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        int max = off + len;
        int pos = off;
        // Each pass copies one chunk that ends at a newline or at max, stamping it first when a
        // line starts there. For "ab\ncd" from a fresh line, "ab\n" is stamped and written, then
        // "cd" is stamped and written, and newline ends false because the last byte is 'c'; with
        // len 0 nothing is written and the flag stays as it was.
        while(pos < max){
            while((pos < max) && b[pos++] != '\n');
            if(newline){ printDate(); }
            if(pos-off > 0){ out.write(b, off, pos-off); }
            newline = true;
            off = pos;
        }
        if(len > 0){ newline = b[max-1] == '\n'; }
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(int b) throws IOException {
        if(newline){ printDate(); }
        out.write(b);
        newline = b == '\n';
    }
}
