package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * This class is an extension of the VMFileWriter. It handles keyword
 * substitution.
 */

@Version("%full_filespec: VMFileKeywordWriter.java,3a:java:J#1 %")
public class VMFileKeywordWriter extends VMFileWriter {

	/**
	 * 0 turns expansion off and -1 means no limit. Any other value is a count of characters taken
	 * before expansion.
	 */
	private final Integer keywordExpansionLimit;
	private final Map<String, String> keywords;
	/**
	 * Once any substitution has changed text, every later writeBuf and writeLine returns true.
	 */
	private boolean updated = false;
	private Integer currentlyExpanded = 0;
	
	
	/**
	 * Constructor. Creates a Object that extends VMFileWriter
	 * 
	 * @param file
	 *          File
	 * @param append
	 *          boolean to determinde is we are appending or not
	 * @throws IOException
	 */
	public VMFileKeywordWriter(File file, boolean append,
			Integer keywordExpansionLimit, Map<String, String> keywords)
			throws IOException {
		super(file, append);
		this.keywordExpansionLimit = keywordExpansionLimit;
		this.keywords = keywords;

	}
	
	/**
	 * Constructor. Creates a Object that extends VMFileWriter
	 * 
	 * @param file
	 *          File
	 * @param append
	 *          boolean to determinde is we are appending or not
	 * @param keywordExpansionLimit the keywordExpansionLimit for the file given in bytes
	 * @param keywords the keywords to expand
	 * @param encoding the file encoding that this file should be written in.
	 * @throws IOException
	 */
	public VMFileKeywordWriter(File file, boolean append,
			Integer keywordExpansionLimit, Map<String, String> keywords, String encoding)
			throws IOException {
		super(file, append, encoding);
		this.keywordExpansionLimit = keywordExpansionLimit;
		this.keywords = keywords;

	}

	private String convertKeywords(String str) {
		String result = str;
		// For key k, the plain marker %k% becomes the value, and %k: old % becomes %k: value %
		// with prefix and spacing kept. Keys enter the pattern unquoted. Values are quoted, so $
		// and \ in them stay literal.
		for (String k : keywords.keySet()) {
			result = result.replace("%" + k + "%", keywords.get(k));
			result = result.replaceAll("(%" + k + ":[ \t]*)[^%]*%", "$1" + Matcher.quoteReplacement(keywords.get(k)) + " %");
		}
		if (!result.equals(str)) {
			this.updated = true;
		}
		return result;

	}

	
	@Override
	public void close() throws IOException {
		super.close();
	}

	@Override
	public boolean writeBuf(char[] buff, int length)
			throws BinaryDataDetectedException, IOException {
		char[] tmpBuff = buff;
		int tmpLen = length;
		// The limit is checked before this buffer is counted, so the buffer that crosses it is
		// still expanded in full. With limit 100 and 60-character buffers, the first two are
		// expanded.
		if (this.keywordExpansionLimit != 0 && (this.keywordExpansionLimit == -1 || this.currentlyExpanded < this.keywordExpansionLimit)) {
			this.currentlyExpanded += length;
			StringBuffer strBuf = new StringBuffer(length * 2);
			strBuf.append(buff, 0, length);
			// Markers are matched within one buffer only; a marker split across two calls is
			// written unchanged.
			String tmpStr = this.convertKeywords(strBuf.toString());
			tmpBuff = tmpStr.toCharArray();
			tmpLen = tmpBuff.length;
		}
		super.writeBuf(tmpBuff, tmpLen);
		return this.updated;
	}

	@Override
	public boolean writeLine(String line) throws BinaryDataDetectedException,
			IOException {
		String l = line;
		if (this.keywordExpansionLimit != 0 && (this.keywordExpansionLimit == -1 || this.currentlyExpanded < this.keywordExpansionLimit)) {
			if (!l.equals("")) {
				this.currentlyExpanded += l.length();
				l = this.convertKeywords(line);
			}
			// If an empty line is read. The count should still be increased
			this.currentlyExpanded += VMFileWriter.SYSTEMNEWLINE.length();
		}
		super.writeLine(l);
		return this.updated;
	}

	/**
	 * Writes a line like writeLine(String), but without the newline when it is
	 * the last line of an input that had no newline at its end.
	 * 
	 * @param line the line of text - not null
	 * @param lastLine true if the input ended after this line without a newline
	 * @return true once any keyword has been expanded
	 * @throws BinaryDataDetectedException
	 * @throws IOException
	 */
	public boolean writeLine(String line, boolean lastLine)
			throws BinaryDataDetectedException, IOException {
		if (lastLine) {
			return writeString(line);
		}
		return writeLine(line);
	}

	/**
	 * Writes the text as it is, newlines included, expanding keywords like writeBuf.
	 * 
	 * @param str the text - not null
	 * @return true once any keyword has been expanded
	 * @throws BinaryDataDetectedException
	 * @throws IOException
	 */
	public boolean writeString(String str) throws BinaryDataDetectedException,
			IOException {
		return writeBuf(str.toCharArray(), str.length());
	}

}
