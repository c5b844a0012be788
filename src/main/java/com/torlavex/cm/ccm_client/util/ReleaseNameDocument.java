package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * <p>This class is used as a document object for release names.
 * Like TrimmedTextDocument, it strips string of surrounding whitespace. It
 * also rejects the characters the database restricts in release names, and
 * the characters restricted at the start of a release name.</p>
 */
@Version( "%full_filespec: ReleaseNameDocument.java,J#6:java:UJ#1 %" )
public class ReleaseNameDocument extends TrimmedTextDocument
{
	/**
	 * Each array stays null when its lookup throws or returns null, and a null array switches that
	 * check off.
	 */
	private char[] initialRestrictedCharacters;
	
	private char[] restrictedCharacters;
	
	/**
	 * <p>Constructor - make some trivial calls to CcmClient.getDBCache() to get char[] which
	 * restrict use.</p>
	 */
	public ReleaseNameDocument()
	{
		// Get restriction for intial and rest of string
		String tmpRestr;
		
		try
		{
			tmpRestr = CcmClient.getDBCache().getReleaseInitialRestrictedChars();
			if (tmpRestr != null) {
			    this.initialRestrictedCharacters = tmpRestr.toCharArray();
			}
		}
		catch(CcmException ccme)
		{
			// caught exception - value is already null
		}
		
		try
		{
			tmpRestr = CcmClient.getDBCache().getReleaseRestrictedChars();
			if (tmpRestr != null) {
			    // The delimiter is escaped with a backslash for the regex in replaceAll, so a
			    // character like "." is matched literally. Example: restricted "/." with delimiter
			    // "." leaves "/".
			    String delimiter = CcmClient.getDBCache().getReleaseDelimiter();
			    if (delimiter != null) {
			        // the delimiter is allowed, so drop it from the restricted characters
			        tmpRestr = tmpRestr.replaceAll("\\"+delimiter, "");
			    }
			    this.restrictedCharacters = tmpRestr.toCharArray();
			}
		}
		catch(CcmException ccme)
		{
			// caught exception - value is already null
		}
	}
	
	/**
	 * Where we actually modify the document insertion.
	 */
	public void insertString( int offset, String str, AttributeSet a )
			throws BadLocationException
	{
		// If we're at offset 0 (within the insertion) we also compare to the
		// initialRestrictedCharacters.
		if((offset == 0) && (this.initialRestrictedCharacters != null))
		{
			// Only the first character of text inserted at offset 0 is checked against this set.
			for(int i=0;i<this.initialRestrictedCharacters.length;i++)
			{
				if(str.indexOf(this.initialRestrictedCharacters[i])==0)
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
		}

		// No matter where, we check for restricted char - if found, we won't
		// allow the user to do it.
		if(this.restrictedCharacters != null)
		{
			// Any restricted character rejects the whole insertion with a beep.
			for(int i=0;i<this.restrictedCharacters.length;i++)
			{
				if(str.indexOf(this.restrictedCharacters[i])!=-1)
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
		}
		
		super.insertString( offset, str, a );
	}
}
