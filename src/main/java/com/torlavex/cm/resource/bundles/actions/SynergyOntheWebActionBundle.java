/*
 * Holds the texts for a web links menu whose title and mnemonic come from a product nickname
 * supplied by CcmBranding. The static block runs after the table initializer because it comes
 * later in the text, and it rewrites the first three cells in place once, at class initialization.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

@Version("%full_filespec: SynergyOntheWebActionBundle.java,UJ#9:java:J#1 %")
public class SynergyOntheWebActionBundle extends ListResourceBundle
{
	public static final String PRODUCT_SUPPORT = "PRODUCT_SUPPORT"; //$NON-NLS-1$

	public static final String SYNERGY_CM_HOMEPAGE = "SYNERGY_CM_HOMEPAGE"; //$NON-NLS-1$

	public static final String PRODUCT_SUPPORT_MNEMONIC = "PRODUCT_SUPPORT_MNEMONIC"; //$NON-NLS-1$
	public static final String SYNERGY_CM_HOMEPAGE_MNEMONIC = "SYNERGY_CM_HOMEPAGE_MNEMONIC"; //$NON-NLS-1$

	public static final String SYNERGY_CM_DOCUMENTS = "SYNERGY_CM_DOCUMENTS"; //$NON-NLS-1$
	public static final String SYNERGY_CM_DOCUMENTS_MNEMONIC = "SYNERGY_CM_DOCUMENTS_MNEMONIC"; //$NON-NLS-1$

	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{ "Name", "{0} on the Web" }, //$NON-NLS-1$
		{ "MENU_TEXT","{0} on the Web" }, //$NON-NLS-1$
		{ "MNEMONIC",""}, //$NON-NLS-1$

		{PRODUCT_SUPPORT, "Product Support"}, //$NON-NLS-1$
		{PRODUCT_SUPPORT_MNEMONIC, 'P'},

		{SYNERGY_CM_DOCUMENTS, "Documents"}, //$NON-NLS-1$
		{SYNERGY_CM_DOCUMENTS_MNEMONIC, 'D'},

		{SYNERGY_CM_HOMEPAGE, "Home Page"}, //$NON-NLS-1$
		{SYNERGY_CM_HOMEPAGE_MNEMONIC, 'H'},
	};
	
	static
	{
		String synergyName = CcmBranding.getProductNickName();
		
		// Rows 0, 1 and 2 are reached by position, so they must stay Name, MENU_TEXT and MNEMONIC;
		// with a nickname of Abc, the first two become "Abc on the Web".
		contents[0][1] = MessageFormat.format((String) contents[0][1], (Object[]) new String[] { synergyName });
		contents[1][1] = MessageFormat.format((String) contents[1][1], (Object[]) new String[] { synergyName });

		// The nickname must be non-empty, or charAt throws and the class fails to initialize; its
		// first character, A for Abc, replaces the empty string as a Character.
		char mnemonic = synergyName.charAt(0);
		contents[2][1] = mnemonic;
	}
}
