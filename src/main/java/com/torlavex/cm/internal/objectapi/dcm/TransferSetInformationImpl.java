/*
 * Holds a read-only snapshot of a transfer set's settings. The constructor copies each value once
 * from a JDcmTsetInfo, and plain getters then return the stored values unchanged. Two flags are
 * stored inverted from their source. The two queries come from JrfcConverter.asQuery with a cast,
 * and the three enum values come from valueOfAttribute. Equality and hashing cover every field,
 * but each query counts only through its query string, so two snapshots whose queries differ in
 * other state still compare equal and hash alike.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.utils.JDcmTsetInfo;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;
import java.util.Collection;

/**
 * Implementation of {@link TransferSetInformation}.
 */
@Version("%full_filespec: TransferSetInformationImpl.java,5:java:BJ#1 %")
public class TransferSetInformationImpl implements TransferSetInformation, Serializable {

  /**
   * A snapshot of a transfer set's settings, filled once in the constructor. No setter exists, and
   * nothing here reads the server again.
   */
  private static final long   serialVersionUID = 1L;
  /**
   * The thirteen boolean flags are copied one to one from the source info, except the two that the
   * constructor negates.
   */
  private boolean             changeRequestsCumulative;
  private boolean             dcmDatabaseDefinitionsExcluded;
  private boolean             objectsCreatedElsewhereExcluded;
  private boolean             nonCompletedTasksExcluded;
  private boolean             productsExcluded;
  private boolean             releasesCumulative;
  private boolean             typeDefinitionsIncluded;
  private boolean             allowModifiableSource;
  private boolean             allowPrepProducts;
  private boolean             fullyExpandReconfigureProperties;
  private boolean             includeAssociatedBaselines;
  private boolean             localParallelNotification;
  private boolean             recomputeNeeded;
  /**
   * equals and hashCode both accept null in these string fields and treat two nulls as equal.
   */
  private String              emailAddress;
  private String              transferSetName;
  private String              generateDirectory;
  private ChangeRequestQuery  changeRequestQuery;
  private ChangeRequestScope  changeRequestScope;
  private GenerateEmailPolicy generateEmailPolicy;
  private ReleaseQuery        releaseQuery;
  private ReleaseScope        releaseScope;
  /**
   * Holds the source's own collection, so any later change made to it through the source is also
   * seen by the getter, equals and hashCode.
   */
  private Collection<String>  excludedTypes;

  /**
   * Every field is read from info, so a null argument ends construction with a
   * NullPointerException at the first getter call.
   */
  public TransferSetInformationImpl(final JDcmTsetInfo info) {
    this.changeRequestsCumulative = info.getCumulativeCrScope();
    this.dcmDatabaseDefinitionsExcluded = info.getExcludeDbInfo();
    this.objectsCreatedElsewhereExcluded = info.getExcludeForeign();
    // Negated to match TransferSetImpl.areNonCompletedTasksExcluded, so both views report the same
    // meaning.
    this.nonCompletedTasksExcluded = !info.getAllowModifiableTasks();
    this.productsExcluded = info.getExcludeProducts();
    this.releasesCumulative = info.getCumulativeReleaseScope();
    // Negated to match TransferSetImpl.areTypeDefinitionsIncluded.
    this.typeDefinitionsIncluded = !info.getExcludeTypedefs();
    this.allowModifiableSource = info.getAllowModifiableSource();
    this.allowPrepProducts = info.getAllowPrepProducts();
    this.fullyExpandReconfigureProperties = info.getFullyExpandRp();
    this.includeAssociatedBaselines = info.getIncludeBaselines();
    this.localParallelNotification = info.getLocalParallel();
    this.recomputeNeeded = info.getRecomputeNeeded();
    this.emailAddress = info.getEmail();
    this.transferSetName = info.getName();
    this.generateDirectory = info.getGenerateDir();
    // The cast relies on the CR query data converting to a ChangeRequestQuery. The same holds for
    // the release query below.
    this.changeRequestQuery = (ChangeRequestQuery) JrfcConverter.asQuery(info.getCrQuery());
    // Both scopes and the email policy are resolved from the raw attribute value by the enum's
    // valueOfAttribute, which alone decides what an unrecognised value becomes.
    this.changeRequestScope = ChangeRequestScope.valueOfAttribute(info.getCrScope());
    this.generateEmailPolicy = GenerateEmailPolicy.valueOfAttribute(info.getEmailPolicy());
    // A null result from asQuery passes the cast and leaves the field null, and equals and
    // hashCode handle that case. A result of another query type makes the cast throw
    // ClassCastException, and no object is built.
    this.releaseQuery = (ReleaseQuery) JrfcConverter.asQuery(info.getReleaseQuery());
    this.releaseScope = ReleaseScope.valueOfAttribute(info.getReleaseScope());
    // The collection is stored as received; this constructor makes no copy of it.
    this.excludedTypes = info.getExcludeTypes();
  }

  @Override
  public boolean areChangeRequestsCumulative() {
    return this.changeRequestsCumulative;
  }

  @Override
  public boolean areDcmDatabaseDefinitionsExcluded() {
    return this.dcmDatabaseDefinitionsExcluded;
  }

  @Override
  public boolean areObjectsCreatedElsewhereExcluded() {
    return this.objectsCreatedElsewhereExcluded;
  }

  /**
   * True exactly when the source reported that modifiable tasks are not allowed, because the
   * constructor inverted that flag.
   */
  @Override
  public boolean areNonCompletedTasksExcluded() {
    return this.nonCompletedTasksExcluded;
  }

  @Override
  public boolean areProductsExcluded() {
    return this.productsExcluded;
  }

  @Override
  public boolean areReleasesCumulative() {
    return this.releasesCumulative;
  }

  /**
   * True exactly when the source did not exclude type definitions, through the same inversion.
   */
  @Override
  public boolean areTypeDefinitionsIncluded() {
    return this.typeDefinitionsIncluded;
  }

  @Override
  public boolean isAllowModifiableSource() {
    return this.allowModifiableSource;
  }

  @Override
  public boolean isAllowPrepProducts() {
    return this.allowPrepProducts;
  }

  /**
   * Null only when the converter produced null for the source's query data.
   */
  @Override
  public ChangeRequestQuery getChangeRequestQuery() {
    return this.changeRequestQuery;
  }

  @Override
  public ChangeRequestScope getChangeRequestScope() {
    return this.changeRequestScope;
  }

  @Override
  public String getEmailAddress() {
    return this.emailAddress;
  }

  /**
   * Returns the stored reference itself rather than a copy, so a caller that changes it also
   * changes this snapshot's equality and hash.
   */
  @Override
  public Collection<String> getExcludedTypes() {
    return this.excludedTypes;
  }

  @Override
  public boolean isFullyExpandReconfigureProperties() {
    return this.fullyExpandReconfigureProperties;
  }

  @Override
  public String getGenerateDirectory() {
    return this.generateDirectory;
  }

  @Override
  public GenerateEmailPolicy getGenerateEmailPolicy() {
    return this.generateEmailPolicy;
  }

  @Override
  public boolean isIncludeAssociatedBaselines() {
    return this.includeAssociatedBaselines;
  }

  @Override
  public boolean isLocalParallelNotification() {
    return this.localParallelNotification;
  }

  /**
   * Null only when the converter produced null for the release query data, as with the change
   * request query.
   */
  @Override
  public ReleaseQuery getReleaseQuery() {
    return this.releaseQuery;
  }

  @Override
  public ReleaseScope getReleaseScope() {
    return this.releaseScope;
  }

  /**
   * Returns the name exactly as the source gave it, with no trimming or case change, so equals
   * compares it character for character.
   */
  @Override
  public String getTransferSetName() {
    return this.transferSetName;
  }

  @Override
  public boolean isRecomputeNeeded() {
    return this.recomputeNeeded;
  }

  /**
   * Each field is folded in with int arithmetic, which wraps silently on overflow. For example,
   * with allowModifiableSource true the first step gives 31*1+1231 = 1262. If allowPrepProducts is
   * false, the next step gives 31*1262+1237 = 40359.
   */
  @Override
  public int hashCode() {
    // Every field is folded in with multiplier 31. 1231 and 1237 are the values Boolean.hashCode
    // gives for true and false, and a null reference field adds 0.
    int result = 1;
    result = 31 * result + (this.allowModifiableSource ? 1231 : 1237);
    result = 31 * result + (this.allowPrepProducts ? 1231 : 1237);
    // Only the query string's hash is used, to match equals, which compares queries by query
    // string alone. Hashing the query object instead could give equal snapshots different hashes.
    result = 31 * result
        + (this.changeRequestQuery == null ? 0 : this.changeRequestQuery.getQueryString().hashCode());
    result = 31 * result + (this.changeRequestScope == null ? 0 : this.changeRequestScope.hashCode());
    result = 31 * result + (this.changeRequestsCumulative ? 1231 : 1237);
    result = 31 * result + (this.dcmDatabaseDefinitionsExcluded ? 1231 : 1237);
    result = 31 * result + (this.emailAddress == null ? 0 : this.emailAddress.hashCode());
    // Uses the collection's own hashCode, which fits the collection equals used in equals.
    result = 31 * result + (this.excludedTypes == null ? 0 : this.excludedTypes.hashCode());
    result = 31 * result + (this.fullyExpandReconfigureProperties ? 1231 : 1237);
    result = 31 * result + (this.generateDirectory == null ? 0 : this.generateDirectory.hashCode());
    result = 31 * result
        + (this.generateEmailPolicy == null ? 0 : this.generateEmailPolicy.hashCode());
    result = 31 * result + (this.objectsCreatedElsewhereExcluded ? 1231 : 1237);
    result = 31 * result + (this.includeAssociatedBaselines ? 1231 : 1237);
    result = 31 * result + (this.localParallelNotification ? 1231 : 1237);
    result = 31 * result + (this.nonCompletedTasksExcluded ? 1231 : 1237);
    result = 31 * result + (this.productsExcluded ? 1231 : 1237);
    result = 31 * result + (this.recomputeNeeded ? 1231 : 1237);
    // The release query is hashed through its query string for the same reason as the change
    // request query.
    result = 31 * result + (this.releaseQuery == null ? 0 : this.releaseQuery.getQueryString().hashCode());
    result = 31 * result + (this.releaseScope == null ? 0 : this.releaseScope.hashCode());
    result = 31 * result + (this.releasesCumulative ? 1231 : 1237);
    result = 31 * result + (this.transferSetName == null ? 0 : this.transferSetName.hashCode());
    result = 31 * result + (this.typeDefinitionsIncluded ? 1231 : 1237);
    // The order of the folding steps decides the value, so reordering them changes every hash but
    // leaves equals unaffected.
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    // The same reference is equal at once, which skips all field comparisons.
    if (this == obj) return true;
    // The instanceof test also rejects null. Subclass instances are accepted.
    if (obj == null || !(obj instanceof TransferSetInformationImpl)) return false;
    // The queries are compared first, so a mismatch in either query string returns false before
    // any flag or string field is read.
    final TransferSetInformationImpl that = (TransferSetInformationImpl) obj;

    // Special handling for queries.
    if (this.changeRequestQuery == null) {
      // A null query equals only another null query. Otherwise the two are equal when their query
      // strings match, and other query state is ignored.
      if (that.changeRequestQuery != null) return false;
    } else {
      if (that.changeRequestQuery == null
          || !this.changeRequestQuery.getQueryString().equals(that.changeRequestQuery.getQueryString())) return false;
    }
    // The release query follows the same rule: null matches only null, and otherwise the query
    // strings must be equal.
    if (this.releaseQuery == null) {
      if (that.releaseQuery != null) return false;
    } else {
      // When both release queries are null, this block is skipped and the result rests on the
      // remaining fields alone.
      if (that.releaseQuery == null
          || !this.releaseQuery.getQueryString().equals(that.releaseQuery.getQueryString())) return false;
    }

    // Scopes, policy and strings are compared with null-safe equality. Excluded types use the
    // collection's own equals.
    return this.allowModifiableSource == that.allowModifiableSource
        && this.allowPrepProducts == that.allowPrepProducts
        && this.changeRequestsCumulative == that.changeRequestsCumulative
        && this.typeDefinitionsIncluded == that.typeDefinitionsIncluded
        && this.releasesCumulative == that.releasesCumulative
        && this.objectsCreatedElsewhereExcluded == that.objectsCreatedElsewhereExcluded
        && this.includeAssociatedBaselines == that.includeAssociatedBaselines
        && this.localParallelNotification == that.localParallelNotification
        && this.nonCompletedTasksExcluded == that.nonCompletedTasksExcluded
        && this.productsExcluded == that.productsExcluded
        && this.recomputeNeeded == that.recomputeNeeded
        && this.dcmDatabaseDefinitionsExcluded == that.dcmDatabaseDefinitionsExcluded
        && this.fullyExpandReconfigureProperties == that.fullyExpandReconfigureProperties
        && JavaUtils.nullSafeEquals(this.transferSetName, that.transferSetName)
        && JavaUtils.nullSafeEquals(this.releaseScope, that.releaseScope)
        && JavaUtils.nullSafeEquals(this.generateEmailPolicy, that.generateEmailPolicy)
        && JavaUtils.nullSafeEquals(this.generateDirectory, that.generateDirectory)
        && JavaUtils.nullSafeEquals(this.emailAddress, that.emailAddress)
        && JavaUtils.nullSafeEquals(this.changeRequestScope, that.changeRequestScope)
        && JavaUtils.nullSafeEquals(this.excludedTypes, that.excludedTypes);
  }

}
