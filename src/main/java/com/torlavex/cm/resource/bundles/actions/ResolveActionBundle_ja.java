/*
 * Japanese texts for the resolve action as ListResourceBundle pairs; its Name carries "(R)", the
 * same letter given as MNEMONIC, so both should change together.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ResolveActionBundle_ja.java,2:java:BJ#1 %")
public class ResolveActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
	{ "Name", "解決(R)" },
	{ "ShortDescription", "変更依頼を解決" },
	{ "MNEMONIC", 'R' }
    };
}
