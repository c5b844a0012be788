/*
 * Supplies Japanese labels for a company web-site action as a ListResourceBundle, filling the
 * company's full name rather than the product nickname into Name and ShortDescription once at
 * class initialization.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CompanyBranding;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

@Version("%full_filespec: TorlavexOnTheWebActionBundle_ja.java,2:java:BJ#1 %")
public class TorlavexOnTheWebActionBundle_ja extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
            {"Name", "Web 上の {0}(W)"},
            {"ShortDescription", "Web 上の {0}"},
		{"MNEMONIC", 'W'}
	};

    static {
        String brandName = CompanyBranding.getCompanyFullName();
        // Row 0 keeps the "(W)" marker that matches the fixed 'W' mnemonic after formatting.
        contents[0][1] = MessageFormat.format((String) contents[0][1], 
                brandName);
        contents[1][1] = MessageFormat.format((String) contents[1][1], 
                brandName);
    }   
}
