package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;

import java.util.Collection;

/**
 * Represents information about a transfer set. <br>
 * To get information from a server optimized query, use
 * {@link TransferSetUtils#queryTransferSetInformation(com.torlavex.cm.objectapi.ClientSessionContext, com.torlavex.cm.objectapi.query.TransferSetQuery)}
 * <br>
 * To get all information for one transfer set, use
 * {@link TransferSetUtils#getTransferSetInformation(com.torlavex.cm.objectapi.ClientSessionContext, String)}
 * <br>
 * To get all transfer set information used with a database, use
 * {@link TransferSetUtils#getTransferSetsInformationUsedWithDatabase(com.torlavex.cm.objectapi.ClientSessionContext, String)}
 */
@Version("%full_filespec: TransferSetInformation.java,BJ#10:java:UJ#1 %")
public interface TransferSetInformation {
	/**
	 * Indicates under which circumstances an email should be sent.
	 */
	public static enum GenerateEmailPolicy {
		/**
		 * Send the email on generation.
		 */
		GENERATE("generate"),
		/**
		 * Send the email on transfer.
		 */
		TRANSFER("transfer"),
		/**
		 * Always send the email.
		 */
		ALWAYS("always");
		/**
		 * Text kept in the internal attribute. valueOfAttribute matches it exactly, so changing a
		 * literal makes values already stored under the old text throw instead of parsing.
		 */
		private String attributeValue;

		private GenerateEmailPolicy(String attributeValue) {
			this.attributeValue = attributeValue;
		}

		/**
		 * Returns value used by internal attribute.
		 * 
		 * @return value used by internal attribute
		 */
		public String getAttributeValue() {
			return attributeValue;
		}

		/**
		 * Returns object representation of an internal attribute value;
		 * {@link #GENERATE} for null.
		 * 
		 * @param attributeValue internal attribute value
		 * @return object representation of an internal attribute value
		 * @throws IllegalArgumentException if the value is unknown
		 */
		public static GenerateEmailPolicy valueOfAttribute(String attributeValue) {
			// A missing attribute parses as GENERATE, so null and "generate" give the same
			// constant. This method never returns null, even though the getters may report null
			// when the policy is not set.
			if (attributeValue == null) {
				return GENERATE;
			}
			// The match is exact and case-sensitive and runs in declaration order. "Generate" or "
			// generate" falls through to the exception. The literals must stay distinct, or the
			// first-declared constant wins.
			for (GenerateEmailPolicy policy : values()) {
				if (policy.getAttributeValue().equals(attributeValue)) {
					return policy;
				}
			}
			// The exception carries no message, so callers see only its type and not the rejected
			// value.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Determines what portion of a change request is sent.
	 */
	public static enum ChangeRequestScope {
		/**
		 * Change requests are not considered.
		 */
		NONE("none"),
		/**
		 * Propagate change requests but not attached tasks or objects.
		 */
		CHANGE_REQUESTS_ONLY("crs"),
		/**
		 * Propagate change requests and tasks but not objects.
		 */
		CHANGE_REQUESTS_AND_TASKS("crs_and_tasks"),
		/**
		 * Propagate change requests, tasks, and objects.
		 */
		CHANGE_REQUEST_TASKS_AND_OBJECTS("crs_tasks_and_objects");
		/**
		 * Stored attribute text. The same exact-match rule applies, so renaming a literal orphans
		 * existing values.
		 */
		private String attributeValue;

		private ChangeRequestScope(String attributeValue) {
			this.attributeValue = attributeValue;
		}

		/**
		 * Returns value used by internal attribute.
		 * 
		 * @return value used by internal attribute
		 */
		public String getAttributeValue() {
			return attributeValue;
		}

		/**
		 * Returns object representation of an internal attribute value;
		 * {@link #NONE} for null.
		 * 
		 * @param attributeValue internal attribute value
		 * @return object representation of an internal attribute value
		 * @throws IllegalArgumentException if the value is unknown
		 */
		public static ChangeRequestScope valueOfAttribute(String attributeValue) {
			// A missing change request scope parses as NONE, the narrowest choice. ReleaseScope
			// defaults the other way.
			if (attributeValue == null) {
				return NONE;
			}
			for (ChangeRequestScope cr : values()) {
				if (cr.getAttributeValue().equals(attributeValue)) {
					return cr;
				}
			}
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Determines which releases are sent.
	 */
	public static enum ReleaseScope {
		/** Release scope disabled */
		NONE("none"),
		/**
		 * Releases only.
		 */
		RELEASES("releases"),
		/**
		 * Releases, as well as process rules and release templates.
		 */
		RELEASES_PROCESS_RULES_AND_TEMPLATES("releases_templates");
		/**
		 * Stored attribute text, matched exactly by valueOfAttribute below.
		 */
		private String attributeValue;

		private ReleaseScope(String attributeValue) {
			this.attributeValue = attributeValue;
		}

		/**
		 * Returns value used by internal attribute.
		 * 
		 * @return value used by internal attribute
		 */
		public String getAttributeValue() {
			return attributeValue;
		}

		/**
		 * Returns object representation of an internal attribute value;
		 * {@link #RELEASES_PROCESS_RULES_AND_TEMPLATES} for null.
		 * 
		 * @param attributeValue internal attribute value
		 * @return object representation of an internal attribute value
		 * @throws IllegalArgumentException if the value is unknown
		 */
		public static ReleaseScope valueOfAttribute(String attributeValue) {
			// Unlike the other two enums, a missing release scope parses to the widest choice,
			// RELEASES_PROCESS_RULES_AND_TEMPLATES. Only the literal "none" yields NONE, so null
			// and "none" behave differently.
			if (attributeValue == null) {
				return RELEASES_PROCESS_RULES_AND_TEMPLATES;
			}
			for (ReleaseScope release : values()) {
				if (release.getAttributeValue().equals(attributeValue)) {
					return release;
				}
			}
			// The same message-less exception is thrown for any unknown or differently cased
			// value.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Returns transfer set name.
	 * 
	 * @return transfer set name
	 */
	String getTransferSetName();

	/**
	 * Returns email address or null if not set.
	 * 
	 * @return email address or null if not set
	 */
	String getEmailAddress();

	/**
	 * Returns generate email policy or null if not set.
	 * 
	 * @return generate email policy or null if not set
	 */
	GenerateEmailPolicy getGenerateEmailPolicy();

	/**
	 * Returns generate directory or null if not set.
	 * 
	 * @return generate directory or null if not set
	 */
	String getGenerateDirectory();

	/**
	 * Returns change request scope or null if not set.
	 * 
	 * @return change request scope or null if not set
	 */
	ChangeRequestScope getChangeRequestScope();

	/**
	 * Returns change request query or null if not set.
	 * 
	 * @return change request query or null if not set
	 */
	ChangeRequestQuery getChangeRequestQuery();

	/**
	 * Returns true if change requests are cumulative.
	 * 
	 * @return true if change requests are cumulative
	 */
	boolean areChangeRequestsCumulative();

	/**
	 * Returns release scope or null if not set.
	 * 
	 * @return release scope or null if not set
	 */
	ReleaseScope getReleaseScope();

	/**
	 * Returns release query or null if not set.
	 * 
	 * @return release query or null if not set
	 */
	ReleaseQuery getReleaseQuery();

	/**
	 * Returns true if releases are cumulative.
	 * 
	 * @return true if releases are cumulative
	 */
	boolean areReleasesCumulative();

	/**
	 * Returns true if associated baselines are included.
	 * 
	 * @return true if associated baselines are included
	 */
	boolean isIncludeAssociatedBaselines();

	/**
	 * Returns true if reconfigure properties are fully expanded.
	 * 
	 * @return true if reconfigure properties are fully expanded
	 */
	boolean isFullyExpandReconfigureProperties();

	/**
	 * Returns true if local parallel notifications are enabled.
	 * 
	 * @return true if local parallel notifications are enabled
	 */
	boolean isLocalParallelNotification();

	/**
	 * Returns true if products are excluded.
	 * 
	 * @return true if products are excluded
	 */
	boolean areProductsExcluded();

	/**
	 * Returns true if created elsewhere objects are excluded.
	 * 
	 * @return true if created elsewhere objects are excluded
	 */
	boolean areObjectsCreatedElsewhereExcluded();

	/**
	 * Returns true if type definitions are included.
	 * 
	 * @return true if type definitions are included
	 */
	boolean areTypeDefinitionsIncluded();

	/**
	 * Returns true if non-completed tasks are excluded.
	 * 
	 * @return true if non-completed tasks are excluded
	 */
	boolean areNonCompletedTasksExcluded();

	/**
	 * Returns true if DCM database definitions are excluded.
	 * 
	 * @return true if DCM database definitions are excluded
	 */
	boolean areDcmDatabaseDefinitionsExcluded();

	/**
	 * Returns excluded object type names.
	 * 
	 * @return excluded object type names
	 */
	Collection<String> getExcludedTypes();

	/**
	 * Returns true if recompute is needed.
	 * 
	 * @return true if recompute is needed
	 */
	boolean isRecomputeNeeded();

	/**
	 * Returns true if modifiable source is allowed.
	 * 
	 * @return true if modifiable source is allowed
	 */
	boolean isAllowModifiableSource();

	/**
	 * Returns true if prep products are allowed.
	 * 
	 * @return true if prep products are allowed
	 */
	boolean isAllowPrepProducts();
}
