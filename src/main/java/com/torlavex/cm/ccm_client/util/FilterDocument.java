/*
 * A plain-text document that filters restricted characters as text arrives. A one-character insert
 * or replace that is restricted is dropped. Longer inserts, such as pastes, go through every
 * restricted character in turn. Each one is swapped for the character at the same index of
 * replacementChars, or deleted when that index has no character or holds '\0'. Both strings must
 * be non-null before any insert, because each path reads their lengths.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

@Version( "%full_filespec: FilterDocument.java,13:java:UJ#1 %" )
public class FilterDocument extends PlainDocument
{
	private String restrictedChars = null;
	private String replacementChars = null;
	
	public FilterDocument(String restrictedChars, String replacementChars)
	{
		this.restrictedChars = restrictedChars;
		this.replacementChars = replacementChars;
	}

	/**
	 * Linear scan of restrictedChars, so its cost grows with the number of restricted characters.
	 */
	private boolean isRestricted(char checkChar)
	{
		for(int i=0, rest_length=restrictedChars.length();i<rest_length;i++)
		{
			if(checkChar==restrictedChars.charAt(i))
				return true;
		}
		return false;
	}
	
	/**
	 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
	{
		if(str!=null)
		{
			if(str.length()==1)
			{
				if(!isRestricted(str.charAt(0)))
				{
					super.insertString(offset, str, a);
				}
			}
			else
			{
				char replacement;
				// Example: restricted "/\\" with replacement "_" turns "a/b\\c" into "a_bc". At
				// i=0 '/' becomes '_'; at i=1 there is no replacement character, so the backslash
				// is removed.
				for(int i=0, rest_length=restrictedChars.length();i<rest_length;i++)
				{
					replacement = '\0';
					if(i<replacementChars.length())
					{
						replacement = replacementChars.charAt(i);
					}
					
					// a null replacement char means remove it.
					if(replacement=='\0')
					{
						// The CharSequence overload is used because char-to-char replace cannot
						// delete a character.
						str = str.replace(restrictedChars.substring(i,i+1), "");
					}
					else
					{
						str = str.replace(restrictedChars.charAt(i), replacement);
					}
				}
				super.insertString(offset, str, a);
			}
		}
	}
	
	/**
	 * @see javax.swing.text.PlainDocument#replace(int, int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public void replace(int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException
	{
		// Only single-character text is screened here; longer text is handed to super.replace
		// unchanged by this method.
		if(text!=null && text.length()==1 && isRestricted(text.charAt(0)))
		{
			return;	
		}
		super.replace(offset, length, text, attrs);
	}
}
