/*
 * Gives the Japanese task-attribute labels, which ResourceBundle.getBundle prefers over the
 * English base for Japanese locales. It carries the same twenty keys as the base, so no lookup
 * falls through to English, and it returns its table without the uniqueness assertion the conflict
 * bundles run.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: OSLCScmResourceBundle_ja.java,1:java:BJ#1 %")
public class OSLCScmResourceBundle_ja extends ListResourceBundle {
	/**
	 * Entries are found by key through a map, so their order in the array does not matter; the
	 * trailing comma after the last row is legal Java and adds no empty entry.
	 */
	private static final Object[][] CONTENTS = {
		{ "displayname",			"\u30bf\u30b9\u30af:"				},
		{ "task_synopsis",			"\u6982\u8981:"						},
		{ "task_description",		"\u8aac\u660e:"						},
		{ "release",				"\u30ea\u30ea\u30fc\u30b9:"			},
		{ "priority",				"\u512a\u5148\u5ea6:"				},
		{ "task_subsys",			"\u30b5\u30d6\u30b7\u30b9\u30c6\u30e0:"				},
		{ "platform",				"\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0:"	},
		{ "resolver",				"\u62c5\u5f53\u8005:"               },
		{ "assigner",				"\u5272\u308a\u5f53\u3066\u8005:"   },
		{ "status",					"\u72b6\u614b:"                     },
		{ "est_duration",			"\u4e88\u5b9a:"                     },
		{ "actual_duration",		"\u5b9f\u7e3e:"                     },
		{ "est_completion_date",	"\u5b8c\u4e86\u4e88\u5b9a\u65e5:"           },
		{ "completion_date",		"\u5b8c\u4e86\u65e5\u6642:"               },
		{ "create_time",			"\u4f5c\u6210\u65e5\u6642:"             },
		{ "modify_time",			"\u4fee\u6b63\u65e5\u6642:"              },
		{ "assignment_date",		"\u5272\u308a\u5f53\u3066:"          },
		{ "created_in",				"\u4f5c\u6210 DB:"            },
		{ "modifiable_in",			"\u4fee\u6b63\u53ef\u80fd DB:"      },
		{ "completed_in",			"\u5b8c\u4e86 DB:"           },
	};

	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}

}
