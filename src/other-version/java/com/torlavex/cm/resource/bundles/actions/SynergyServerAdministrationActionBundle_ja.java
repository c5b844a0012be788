/*
 * Japanese labels for the server-administration action. Class initialization formats the branding
 * nickname into the {0} placeholder of both labels once, before getContents returns them.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

@Version("%full_filespec: SynergyServerAdministrationActionBundle_ja.java,J#3:java:BJ#1 %")
public class SynergyServerAdministrationActionBundle_ja extends ListResourceBundle {

	@Override
	protected final Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		{ "Name",				"{0} \u30b5\u30fc\u30d0\u30fc\u7ba1\u7406(A)"	},
		{ "MENU_TEXT",		"{0} \u30b5\u30fc\u30d0\u30fc\u7ba1\u7406(A)"	},
		{ "MNEMONIC",			'A' },
	};

	// Fill the product nickname into the display texts
	static {
		// Rows 0 and 1 are addressed by index. This block must come after the array initializer,
		// because only then is contents already set.
		String productNickName = CcmBranding.getProductNickName();
		contents[0][1] = MessageFormat.format((String)contents[0][1], productNickName);
		contents[1][1] = MessageFormat.format((String)contents[1][1], productNickName);
	}

}
