/*
 * Gives only a name and tooltip for the action that previews a new baseline project's versions.
 * Lookups of any other key fall through to a parent bundle or throw MissingResourceException.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PreviewVersionsActionBundle.java,5:java:J#1 %")
public class PreviewVersionsActionBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Preview Versions" },
        { "ShortDescription", "Preview the new baseline project's versions and change the version template" },
    };
}
