/*
 * Gives each operation of the DatabaseUserPreferenceUtils contract a body whose only statement
 * throws UnsupportedOperationException. The class has no fields, and no method reads its arguments
 * or calls another, so no state is shared and there is no call order to keep. A subclass can
 * override just the preference operations it supports, while the rest keep failing at the first
 * call. The declared checked exceptions never come from these bodies; callers get the unchecked
 * exception instead.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferenceUtils;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferences;
import com.torlavex.cm.objectapi.exception.PreferenceTypeMismatchException;

import java.util.Collection;
import java.util.Map;

@Version( "%full_filespec: DatabaseUserPreferenceUtilsAdapter.java,J#8:java:UJ#1 %" )
public class DatabaseUserPreferenceUtilsAdapter implements DatabaseUserPreferenceUtils {


    /**
     * No lookup is made, so the answer is never true or false, and a null, empty or unknown group
     * or key fails the same way.
     */
    @Override
    public boolean containsKey( ClientSessionContext context,
        String group,
        String key )  throws
        CcmIOException,
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public void removePreference( ClientSessionContext context,
        String group,
        String key ) throws
        CcmIOException,
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * The exception is thrown before anything is removed, so a caller that catches it knows this
     * method left no group half-deleted.
     */
    @Override
    public void removeGroup( ClientSessionContext context,
        String group ) throws
        CcmIOException,
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * PreferenceTypeMismatchException is declared but never raised here, because the unchecked
     * exception is thrown before the value or its type is looked at.
     */
    @Override
    public void setPreference( ClientSessionContext context,
        String group,
        String key,
        String value ) throws
        CcmIOException,
        ServerCommunicationException,
        BusinessLogicException,
        PreferenceTypeMismatchException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getPreference( ClientSessionContext context,
        String group,
        String key ) throws
        CcmIOException,
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * No nested map is built, so a caller cannot treat an empty result as "no preferences"; the
     * call fails instead.
     */
    @Override
    public Map<String, Map<String, String>> getAllPreferences(
        ClientSessionContext context ) throws
        CcmIOException,
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * The collection is never iterated, so an empty, null or duplicate-laden batch fails just like
     * a full one; this bulk method and setPreferences pass a detail message, while the
     * single-entry methods above pass none.
     */
    @Override
    public void removePreferences( ClientSessionContext context, Collection<DatabaseUserPreferences.PreferenceEntry> preferences ) throws
        CcmIOException,
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DatabaseUserPreferenceUtilsAdapter.removePreferences not yet implemented" );
    }


    @Override
    public void setPreferences( ClientSessionContext context, Collection<DatabaseUserPreferences.PreferenceEntry> preferences ) throws
        CcmIOException,
        ServerCommunicationException,
        BusinessLogicException,
        PreferenceTypeMismatchException {
        throw new UnsupportedOperationException( "DatabaseUserPreferenceUtilsAdapter.setPreferences not yet implemented" );
    }


}
