/*
 * Holds the option id that asks candidate output to mark the recommended version, and that
 * column's pseudo attribute name.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Constants for candidate command.
 */
@Version("%full_filespec: CandidateConstants.java,5:java:J#1 %")
final class CandidateConstants {
	private CandidateConstants() {}
	
    static final String RECOMMEND_OPTION = "cand_recommend";
    static final String RECOMMEND_PSEUDO_ATTRNAME = "recommended_version";
}
