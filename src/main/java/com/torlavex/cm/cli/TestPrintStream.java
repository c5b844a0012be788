/*
 * Captures everything printed into an in-memory buffer and lets tests read it back either as lines
 * or as one string. Each read copies the bytes written so far into a fresh input stream. Reading
 * therefore never consumes the buffer and can be repeated while writing continues.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: TestPrintStream.java,UJ#7:java:J#1 %")
public class TestPrintStream extends PrintStream {

    public TestPrintStream () {
        super (new ByteArrayOutputStream());
    }


    /**
     * Decodes with the platform default charset, because the reader is built without one.
     */
    public InputStreamReader getInputStreamReader() {
        byte[] bytes = (((ByteArrayOutputStream)out).toByteArray());
        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
        return new InputStreamReader(inStream);
    }

    /**
     * readLine strips \n, \r\n and \r terminators, so "a\r\nb" yields the lines "a" and "b". If an
     * IOException occurs, it is reported on System.err and the lines read so far are returned.
     */
    public List<String> getLines() {
        List<String> lines = new ArrayList<String>();
        BufferedReader br = null;
        String line;
        try {
            br = new BufferedReader(getInputStreamReader());
            while ( (line = br.readLine()) != null ) {
                lines.add(line);
            }
        } catch (IOException ie) {
            System.err.println("TestPrintStream caught IOException: " + ie.getMessage());
        } finally {
            if (br != null) {
                try { br.close(); } catch (IOException ignore) {}
            }
        }
        return lines;
    }

    /**
     * Drops every carriage return, so output written with \r\n compares equal to the same text
     * written with \n. For example, "x\r\ny" becomes "x\ny".
     */
    public String getContents() {
        StringBuffer sb = new StringBuffer();
        InputStreamReader isr = null;
        int c;
        try {
            isr = getInputStreamReader();
            while ((c = isr.read()) >= 0) {
                if  (c != '\r')  {
                    sb.append((char) c);
                }
            }
        } catch (IOException ie) {
            System.err.println("TestPrintStream caught IOException: " + ie.getMessage());
        } finally {
            if (isr != null) {
                try { isr.close(); } catch (IOException ignore) {}
            }
        }
        return sb.toString();
    }


}
