/*
 * Enumerates the kinds of object specification; each constant overrides toString() to return a
 * fixed text, and ObjectSpecificationsPreProcessorImpl.process() compares its input map keys
 * against these texts to pick a pre-processing method.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;

/**
 * Object Specification Type is a comparable that helps to encapsulate information about type of object specification like
 * 		<ul>
 * 			<li>Identifier Specification Type</li>
 * 			<li>Name based Specification type</li>	
 * 		</ul>  etc 
 */
@Version("%full_filespec: ObjectSpecificationType.java,7:java:BJ#1 %")
public enum ObjectSpecificationType { 
	
	/**
	 * Each toString() here returns a literal rather than name(), so the text used as a map key is
	 * set per constant; editing a literal changes which branch of process() a key reaches.
	 */
	FOUR_PART_OBJECTNAME_TYPE{
		public String toString() {
			return "FOUR_PART_OBJECTNAME_TYPE";
		}
	},
	CV_ID_REFERENCE_TYPE {
		public String toString() {
			return "CV_ID_REFERENCE_TYPE";
		}
	},
	QUERY_SELECTION_SET_REFERENCE_TYPE {
		public String toString() {
			return "QUERY_SELECTION_SET_REFERENCE_TYPE";
		}
	},
	FILENAME_CONTENTS_TYPE {
		public String toString() {
			return "FILENAME_CONTENTS_TYPE";
		}
	},
	PROJECT_NAME_AND_VERSION_TYPE {
		public String toString() {
			return "PROJECT_NAME_AND_VERSION_TYPE";
		}
	},
	SIMPLE_OBJECT_NAME_TYPE {
		public String toString() {
			return "SIMPLE_OBJECT_NAME_TYPE";
		}
	},
	PROJECT_REFERENCE_SPECIFICATION_TYPE {
		public String toString() {
			return "PROJECT_REFERENCE_SPECIFICATION_TYPE";
		}
	},
	WORKAREA_REFERENCE_TYPE {
		public String toString() {
			return "WORKAREA_REFERENCE_TYPE";
		}
	},
	INVALID_WORKAREA_REFERENCE_TYPE {
		public String toString() {
			return "INVALID_WORKAREA_REFERENCE_TYPE";
		}
	},
	/**
	 * This constant's text, DISPLAYNAME_SPECIFICATION_TYPE, differs from its name, and process()
	 * has no branch comparing against it, so a key with this text goes to
	 * doPreProcessingOnObjectSpecifications.
	 */
	DISPLAYNAME_BASED_SPECIFICATION_TYPE {
		public String toString() {
			return "DISPLAYNAME_SPECIFICATION_TYPE";
		}
	},
	IDENTIFIER_BASED_SPECIFICATION_TYPE {
		public String toString() {
			return "IDENTIFIER_BASED_SPECIFICATION_TYPE";
		}
	},
	INVALID_SPECIFICATION_TYPE {
		public String toString() {
			return "INVALID_SPECIFICATION_TYPE";
		}
	},
	/**
	 * The implementation's handlers for the NULL and EMPTY types return their input lists
	 * unchanged and record no validators.
	 */
	NULL_SPECIFICATION_TYPE {
		public String toString() {
			return "NULL_SPECIFICATION_TYPE";
		}
	},
	EMPTY_SPECIFICATION_TYPE {
		public String toString() {
			return "EMPTY_SPECIFICATION_TYPE";
		}
	};
}
