/*
 * Chinese texts for the resolve action; declaring getContents above the contents field is harmless
 * because the static array is built at class initialization, before any call.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ResolveActionBundle_zh.java,2:java:BJ#1 %")
public class ResolveActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
	{ "Name", "解决(R)" },
	{ "ShortDescription", "解决变更请求" },
	{ "MNEMONIC", 'R' }
    };
}
