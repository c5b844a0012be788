/*
 * Provides the English labels for task attributes. It is the base bundle for any locale without
 * its own variant, and it is the parent the _ja and _zh bundles defer to for keys they lack.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: OSLCScmResourceBundle.java,2:java:J#1 %")
public class OSLCScmResourceBundle extends ListResourceBundle {
	/**
	 * Keys are bare literals with no shared constants, so every locale variant must spell them
	 * identically; a misspelt key in a variant falls back to the English text here.
	 */
	private static final Object[][] CONTENTS = {
		{ "displayname",			"Task:"					},
		{ "task_synopsis",			"Synopsis:"				},
		{ "task_description",		"Description:"			},
		{ "release",				"Release:"				},
		{ "priority",				"Priority:"				},
		{ "task_subsys",			"Subsystem:"			},
		{ "platform",				"Platform:"				},
		{ "resolver",				"Resolver:"				},
		{ "assigner",				"Assigner:"				},
		{ "status",					"State:"				},
		{ "est_duration",			"Estimated:" 			},
		{ "actual_duration",		"Actual:"				},
		{ "est_completion_date",	"Estimated Completion Date:" },
		{ "completion_date",		"Completion Date:"		},
		{ "create_time",			"Created:"				},
		{ "modify_time",			"Modified:"				},
		{ "assignment_date",		"Assigned:"				},
		{ "created_in",				"Created In:"			},
		{ "modifiable_in",			"Modifiable In:"		},
		{ "completed_in",			"Completed In:"			},
	};

	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}

}
