/*
 * Supplies the Chinese task-attribute labels, chosen for Chinese locales ahead of the English base
 * bundle. It defines the same twenty keys as the base, so every label resolves here, and a key
 * removed would fall back to the English text.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: OSLCScmResourceBundle_zh.java,BJ#1_example1:java:J#1 %")
public class OSLCScmResourceBundle_zh extends ListResourceBundle {
	/**
	 * Each row is a key and a value. When the table loads, ListResourceBundle casts the first
	 * element to String and rejects a null key or value with NullPointerException, so a bad row
	 * fails on the first lookup.
	 */
	private static final Object[][] CONTENTS = {
		{"displayname", "\u4efb\u52a1\uff1a"},
	    {"task_synopsis", "\u7b80\u4ecb\uff1a"},
	    {"task_description", "\u63cf\u8ff0\uff1a"},
	    {"release", "\u53d1\u884c\u7248\uff1a"},
	    {"priority", "\u4f18\u5148\u7ea7\uff1a"},
	    {"task_subsys", "\u5b50\u7cfb\u7edf\uff1a"},
	    {"platform", "\u5e73\u53f0\uff1a"},
	    {"resolver", "\u89e3\u6790\u5668\uff1a"},
	    {"assigner", "\u5206\u914d\u5668\uff1a"},
	    {"status", "\u72b6\u6001\uff1a"},
	    {"est_duration", "\u4f30\u7b97\uff1a"},
	    {"actual_duration", "\u5b9e\u9645\uff1a"},
	    {"est_completion_date", "\u4f30\u7b97\u7ed3\u675f\u65e5\u671f\uff1a"},
	    {"completion_date", "\u5b8c\u6210\u65e5\u671f\uff1a"},
	    {"create_time", "\u5df2\u521b\u5efa\uff1a"},
	    {"modify_time", "\u5df2\u4fee\u6539\uff1a"},
	    {"assignment_date", "\u5df2\u5206\u914d\uff1a"},
	    {"created_in", "\u521b\u5efa\u4e8e\uff1a"},
	    {"modifiable_in", "\u4fee\u6539\u4e8e\uff1a"},
	    {"completed_in", "\u5b8c\u6210\u4e8e\uff1a"},
	};
	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}
}
