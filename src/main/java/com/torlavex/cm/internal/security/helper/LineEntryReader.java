/*
 * Reads text into an ordered list of comment entries and key/values entries. readEntries sends
 * each non-empty line either to the comment pattern or to an inner buffer that joins the other
 * lines with spaces. Whenever a comment appears, and once at end of input, the buffer is split on
 * ';' and each piece is matched against the supplied pattern, so entries keep their input order.
 * Pieces that fail to match go to the listener, and visitEntries runs readEntries and then passes
 * every entry to a visitor.
 */
package com.torlavex.cm.internal.security.helper;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: LineEntryReader.java,BJ#2:java:J#1 %")
public class LineEntryReader
{
   private final BufferedReader input;
   private final InvalidLineListener invalidLineListener;
   /**
    * Spaces or tabs may come before '#'; group 1 is everything after it, left untrimmed.
    */
   private static final Pattern DEFAULT_COMMENT_PATTERN = Pattern.compile("^[ \t]*#(.*)$");
   private Pattern commentPattern = DEFAULT_COMMENT_PATTERN;
   
   
   /**
    * Must capture the key as group 1 and the values text as group 2, and must match a whole
    * trimmed piece.
    */
   private Pattern lineEntryPattern;
   public LineEntryReader(Reader input, Pattern lineEntryPattern, InvalidLineListener invalidLineListener)
   {
      this.input = new BufferedReader(input);
      this.invalidLineListener = invalidLineListener;
      this.lineEntryPattern = lineEntryPattern;
   }
   public LineEntryReader(Reader input, Pattern lineEntryPattern)
   {
      // The default listener ignores skipped pieces.
      this(input, lineEntryPattern, new InvalidLineListener(){
         public void invalidLineSkipped(String line){}});
   }
   private class KeyListEntrySection
   {
      private StringBuffer buffer = new StringBuffer(256);
      private final InvalidLineListener invalidLineListener;
      KeyListEntrySection(InvalidLineListener invalidLineListener)
      { this.invalidLineListener = invalidLineListener; }
      void append(String appendText)
      {
         buffer.append(appendText);
         // The space keeps words on adjacent lines apart: the lines 'r = a' and 'b;' join to 'r =
         // a b; '.
         buffer.append(' ');
      }
      List<LineEntry> parseAndFlush()
      {
         if(0 == buffer.length())
            return Collections.emptyList();
         List<LineEntry> overallResults = new ArrayList<LineEntry>(64);
         String bufferText = buffer.toString();
         // Example: 'x = a b; y = c; ' gives the pieces 'x = a b', ' y = c' and ' '; the last is
         // empty after trimming and is skipped.
         String[] tokens = bufferText.split(";");
         // start collecting the next section
         buffer = new StringBuffer(256);
         Matcher lineEntryMatcher;
         String currentToken;
         for(int i = 0; i < tokens.length; i++)
         {
            currentToken = tokens[i].trim();
            if(0 == currentToken.length())
               continue;
            lineEntryMatcher = lineEntryPattern.matcher(currentToken);
            if(! lineEntryMatcher.matches()) 
            {
               invalidLineListener.invalidLineSkipped(currentToken);
               continue;
            }
            // trim the value part and split it on whitespace
            String key = lineEntryMatcher.group(1);
            String values = lineEntryMatcher.group(2);
            String valuesNoExtraSpace = values.trim();
            List<String> valuesList;
            if(values.equals(""))
               valuesList = Collections.emptyList();
            else
               valuesList = Arrays.asList(valuesNoExtraSpace.split("\\s+"));
            overallResults.add(new KeyListEntry(key, valuesList));
         }
         return overallResults;
      }
   }
   public List<LineEntry> readEntries() throws IOException
   {
      String currentLine;
      KeyListEntrySection buffer = new KeyListEntrySection(invalidLineListener);
      Matcher commentMatcher;
      
      List<LineEntry> results = new ArrayList<LineEntry>();
      // Reads the input to its end, so a later call finds no more lines.
      while(null != (currentLine = input.readLine()))
      {
         if(0 == currentLine.length())
            continue;
         commentMatcher = commentPattern.matcher(currentLine);
         if(commentMatcher.matches())
         {
            // Flushing here, before the comment is added, keeps the order. It also ends any
            // unterminated entry, so the lines 'r = a', '# x' and 'b;' give r with [a], then the
            // comment, and then 'b' is reported as skipped.
            List parsedResults = buffer.parseAndFlush();
            results.addAll(parsedResults);
            String commentText = commentMatcher.group(1);
            results.add(new CommentEntry(commentText));
         }
         else
         {
            buffer.append(currentLine);
         }
      }
      List parsedResults = buffer.parseAndFlush();
      results.addAll(parsedResults);
      return results;
   }
   public void visitEntries(LineEntry.Visitor v) throws IOException
   {
      List<LineEntry> entries = readEntries();
      Iterator<LineEntry> iter = entries.iterator();
      LineEntry current;
      while(iter.hasNext())
      {
         current = iter.next();
         current.acceptVisitor(v);
      }
   }
}
