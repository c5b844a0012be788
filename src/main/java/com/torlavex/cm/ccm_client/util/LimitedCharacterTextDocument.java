package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * <p>This class represents a generic text document where some characters aren't
 * allowed in the document's string body.</p>
 */
@Version( "%full_filespec: LimitedCharacterTextDocument.java,5:java:J#1 %" )
public class LimitedCharacterTextDocument extends TrimmedTextDocument
{
	/**
	 * <p>The illegal characters which are part of the document.</p>
	 */
	private char[] illegalCharacters;
	
	/**
	 * <p>Constructor taking a String of illegal characters.</p>
	 * 
	 * @param	illegalCharacters A String of illegal characters.
	 */
	public LimitedCharacterTextDocument(String illegalCharacters)
	{
		// A null string throws NullPointerException.
		this.illegalCharacters = illegalCharacters.toCharArray();
	}
	
	/**
	 * <p>Constructor taking a char[] array of illegal characters.</p>
	 * 
	 * @param	illegalCharacters A char[] array of illegal characters.
	 */
	public LimitedCharacterTextDocument(char[] illegalCharacters)
	{
		// The round trip through String copies the array, so later changes to the caller's array
		// do not alter the filter.
		String tmp = new String(illegalCharacters);
		this.illegalCharacters = tmp.toCharArray();
	}

	/**
	 * @see com.torlavex.cm.ccm_client.util.TrimmedTextDocument#insertString(int,
	 *      String, AttributeSet)
	 */
	@Override
	public void insertString( int offset, String str, AttributeSet a )
			throws BadLocationException
	{
		// If the input string contains an illegal character which is met,
		// beep and return without incrementing the input. Otherwise, call
		// the existing insertString method.
		if ( ( str != null ) && ( !str.equals( "" ) ) )
		{
			// One illegal character rejects the whole insertion with a beep, so nothing is
			// partially inserted. Null and empty strings skip the check.
			int idxLimit = this.illegalCharacters.length;
			
			for ( int idx = 0; idx < idxLimit; idx++ )
			{
				if ( str.indexOf( this.illegalCharacters[idx] ) != -1 )
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
		}
		
		super.insertString( offset, str, a );
		
		return;
	}
}
