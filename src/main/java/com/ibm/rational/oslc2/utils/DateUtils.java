package com.ibm.rational.oslc2.utils;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.rational.oslc2.queryparser.OslcSyntaxException;

import java.text.ParseException;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

public class DateUtils {

    /**
     * The pattern always appends a literal Z, so the zone is set to UTC below; a Date at 12:00 in
     * UTC+2 formats as 10:00:00Z.
     */
    public static final DateFormat UTC_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    static {
        UTC_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    /**
     * Parse any valid XSD date, time or dateTime.
     */
    public static Date fromAnyXsdDateOrTime(String string) {
        // Tries dateTime, then date, then time; the first success wins. If all three fail, the
        // dateTime failure is wrapped in OslcSyntaxException.
        try {
            return fromXsdDateTime(string);
        } catch(final IllegalArgumentException e) {
            try {
                return fromXsdDate(string);
            } catch(final IllegalArgumentException dateException) {
                try {
                    return fromXsdTime(string);
                } catch(final IllegalArgumentException timeException) {
                    // If all three fail, throw the primary exception for the top-level date time: 
                    throw new OslcSyntaxException(e);
                }
            }
        }
    }
    
    /**
     * Parses the given xsd:dateTime string.
     *
     * @param datetime the given xsd:dateTime string.
     * @return a <code>Date</code> object.
     * @throws <code>IllegalArgumentException</code> if <code>datetime</code> is not a valid xsd:dateTime format string.
     */
    public static Date fromXsdDateTime(final String datetime)
    {
        // An invalid string throws IllegalArgumentException, which fromAnyXsdDateOrTime relies on
        // to try the next form.
        return DatatypeConverter.parseDateTime(datetime).getTime();
    }

    public static Date fromXsdTime(final String time)
    {
        return DatatypeConverter.parseTime(time).getTime();
    }

    public static Date fromXsdDate(final String date)
    {
        return DatatypeConverter.parseDate(date).getTime();
    }
    
    public static String toUtc(Date date) {
        synchronized (UTC_DATE_FORMAT) {
            return UTC_DATE_FORMAT.format(date);
        }
    }
    
    public static Date fromUtc(String utc) throws ParseException {
        // Throws ParseException when the text does not match the pattern.
        synchronized (UTC_DATE_FORMAT) {
            return UTC_DATE_FORMAT.parse(utc);
        }
    }
}
