/*
 * Empty bundle for the action that selects a project grouping and detects membership conflicts;
 * any key requested must come from parent bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectProjectGroupingAndDetectMembershipConflictsActionBundle.java,1:java:J#1 %")
public class SelectProjectGroupingAndDetectMembershipConflictsActionBundle extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
