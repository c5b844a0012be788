/*
 * Gives the Japanese text for the add-to-transfer-set action. getContents hands the private static
 * table to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToTransferSetActionBundle_ja.java,J#3:java:BJ#1 %")
public class AddToTransferSetActionBundle_ja extends ListResourceBundle {

	public AddToTransferSetActionBundle_ja() {
		// do nothing
	}

    /**
     * The (N) in Name and MENU_TEXT matches the 'N' stored under MNEMONIC.
     */
    private static final Object[][] CONTENTS = {
            { "Name", "転送セットに追加(N)..." },
            { "ShortDescription", "1 つまたは複数の転送セットを追加" },
            { "MNEMONIC", 'N'},
            { "MENU_TEXT", "転送セットに追加(N)..." }
    };

    /** (non Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
    @Override
	protected Object[][] getContents() {
		// No copy is made, so every caller sees the one shared array.
		return CONTENTS;
	}


}
