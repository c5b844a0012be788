package com.torlavex.cm.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.ByteBuffer;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class TimestampFilterInputStream is a simple filter stream that uses a parse
 * pattern to skip the lines in the wrapped stream until a line with a
 * timestamp at or after some configured timestamp is found.
 */
public class TimestampFilterInputStream extends InputStream {

    private static String SOURCE_CLASS = TimestampFilterInputStream.class.getName();
    private static Logger logger = Logger.getLogger(SOURCE_CLASS);

    /** The default size in bytes for the internal buffer. */
    private static final int DEFAULT_BUFFER_SIZE = 4000;

    /** The simple date format used to parse the timestamp. */
    private SimpleDateFormat format;

    /** The date to be used in the comparison. */
    private Date date;

    /** The reader wrapping the original stream. */
    private LineNumberReader reader;

    /** The byte buffer. */
    private ByteBuffer buffer;

    /** Flag that is set to false when the first log entry is found. */
    private boolean filter;

    /**
     * Creates a new TimestampFilterInputStream object.
     * 
     * @param format the format to use to parse the timestamp
     * @param date the date to compare the timestamp to
     * @param stream the stream to filter
     */
    public TimestampFilterInputStream(SimpleDateFormat format, Date date, InputStream stream) {
        super();

        if (format == null) {
            throw new IllegalArgumentException("Argument 'format' is not allowed to be null.");
        }

        if (date == null) {
            throw new IllegalArgumentException("Argument 'date' is not allowed to be null.");
        }

        if (stream == null) {
            throw new IllegalArgumentException("Argument 'stream' is not allowed to be null.");
        }

        this.format = format;
        this.date = date;
        reader = new LineNumberReader(new InputStreamReader(stream));
        filter = true;

        buffer = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
        buffer.clear();
        buffer.flip();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException {

        fillBuffer();

        if (filter) {
            return -1;
        }
        else if (buffer.hasRemaining()) {
            return buffer.get() & 0xff;
        }
        else {
            return -1;
        }
    }

    /**
     * Fills the buffer if it is empty and reads a new line from the underlying
     * reader.
     * 
     * @throws IOException if reading from the underlying reader fails.
     */
    private void fillBuffer() throws IOException {
        ParsePosition position = new ParsePosition(0);
        int lineCounter = 0;
        String line = null;

        while (filter && ((line = reader.readLine()) != null)) {
            lineCounter++;
            position.setIndex(0);
            log("fillBuffer", line, null);
            Date thisLinesTime = format.parse(line, position);

            if (thisLinesTime != null) {

                long time = date.getTime();
                long timeToCheck = thisLinesTime.getTime();
                log("fillBuffer", "thisLinesTime=''{0}'' timeToCheck=''{1}''",
                        new Object[] { thisLinesTime, date });

                if (timeToCheck >= time) {
                    filter = false;
                    log("fillBuffer", "Found a match on line ''{0}'' parse position ''{1}''",
                            new Object[] { lineCounter, position.getIndex() });
                    allocateBuffer(line);
                }
            }
        }

        if (buffer.hasRemaining()) {
            return;
        }

        // Read the next log entry
        if ((line = reader.readLine()) == null) {
        	buffer.clear();
        	buffer.flip();
        }
        else {
        	allocateBuffer(line);
        }
        
    }

    /**
     * Allocates a new buffer with the size of the given line and puts it into
     * the newly created buffer.
     * 
     * @param line the log entry
     */
    private void allocateBuffer(String line) {
        buffer = ByteBuffer.allocate(line.getBytes().length + 1);
        buffer.clear();
        buffer.put(line.getBytes());
        buffer.put((byte) '\n');
        buffer.flip();
    }

    /**
     * Convenient method for logging statements.
     */
    private void log(String mark, String message, Object[] parameters) {
        if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, SOURCE_CLASS, mark, message, parameters);
        }
    }

}
