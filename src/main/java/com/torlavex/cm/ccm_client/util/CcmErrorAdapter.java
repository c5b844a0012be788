package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorNotFoundException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.ErrorDatabase;
import com.torlavex.cm.errorapi.ErrorDatabaseFactory;
import com.torlavex.cm.objectapi.exception.MissingCommentException;
import com.torlavex.cm.objectapi.exception.RequestedObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.resource.bundles.CcmErrorResourceBundle;

import java.util.ResourceBundle;

@Version( "%full_filespec: CcmErrorAdapter.java,18:java:J#1 %" )
public class CcmErrorAdapter {
  // Adapts the ErrorDatabase utilities to the CCM Error Notification environment
  private CcmError ccmError;
  /**
   * One error database, fetched when the class loads, is shared by all adapters.
   */
  private static ErrorDatabase errDB = ErrorDatabaseFactory.getProductionErrorDB();
  /**
   * Loaded on first use by either userMessage method and kept from then on.
   */
  private static ResourceBundle errorBundle = null;
  /**
   * Creates an adapter for the given error.
   * @param newCcmError the error to adapt
   */
  public CcmErrorAdapter(CcmError newCcmError) {
  	this.ccmError = newCcmError;
  }

  /**
   * Returns the text used when the error database is unknown.
   * 
   * @return the formated String.
   */
  private String dbUnknownString() {
    // A fixed English text that is not read from the bundle.
    return "Error database unknown -- ERROR #XXX";
  }

  /**
   * Return internal details of the error.
   * @return internal details
   */
  public String getDescription() throws CcmErrorNotFoundException {
  	return errDB.getDescription(ccmError);
  }

  /**
   * Return a one-line summary of the error.
   * @return one-line summary.
   */
  public String getSynopsis() throws CcmErrorNotFoundException {
  	return errDB.getSynopsis(ccmError);
  }

  /**
   * Return a recommendation for the remedy to the error.
   * @return recommendation for error resolution.
   */
  public String getRecommendation() throws CcmErrorNotFoundException {
  	return errDB.getRecommendation(ccmError);
  }

  /**
   * Like the other getters, this queries the shared error database on every call; nothing is
   * cached per adapter.
   */
  public int getSeverity() throws CcmErrorNotFoundException {
  	return errDB.getSeverity(ccmError);
  }
  
  public int getDisplayLevel() throws CcmErrorNotFoundException {
  	// The display level is the database's visibility value. userMessage treats 4 as
  	// developer-only.
  	return errDB.getVisibility(ccmError);
  }

  /**
   * Return a message which is appropriate for user consumption.
   * @return a user-appropriate message (might be a reference to internal representations needed for debugging)
   */
  public String userMessage() throws CcmErrorNotFoundException {
  	// display level 4 is for developer-only errors
  	if (getDisplayLevel() == 4) {
  		if (errorBundle == null) {
  			errorBundle = CcmClient.getBundleManager().getBundle(CcmErrorResourceBundle.class);
  		}
  		// Developer-only errors get a fixed bundle message instead of their synopsis.
  		return errorBundle.getString("DEVELOPER_ERROR_MESSAGE");
  	} else {
  		return getSynopsis();
  	}
  }
  
  /**
   * Return a message which is appropriate for user consumption.
   * @param objAPIException the exception to describe
   * @return a user-appropriate message, or null if the exception has no known message
   */  
  public static String userMessage(CcmException objAPIException) {
	String bundleKey = null;
	String userMessage = null;

  	// The first matching type wins. Any other exception, or null, leaves bundleKey null, so the
  	// method returns null without loading the bundle.
  	if (objAPIException instanceof RequestedObjectNotFoundException) {
  		bundleKey = "NO_RECOMMENDED_CANDIDATE";
  	} else if (objAPIException instanceof ServerResourceException) {
  		bundleKey = "SERVER_BUSY";
  	} else if (objAPIException instanceof MissingCommentException) {
  		bundleKey = "COMMENT_REQUIRED";
  	}
  	
  	if (bundleKey != null) {
  		// load the bundle only when a message is needed
  		if (errorBundle == null) {
  			errorBundle = CcmClient.getBundleManager().getBundle(CcmErrorResourceBundle.class);
  		}
  		
  		userMessage = errorBundle.getString(bundleKey);
  	}
  	
  	return userMessage;

  }

}
