package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.objectapi.helper.CrToolData;

@Version("%full_filespec: CrToolClientContext.java,2:java:J#1 %")
public class CrToolClientContext {
  
  /**
   * The cr tool data object.
   */
  private final CrToolData crToolData;
  
  /**
   * User name.
   */
  private String username;
  
  /**
   * Encoded password.
   */
  private String password;
  
  /**
   * Constructor.
   * @param crToolData
   * @param crToolContext
   */
  public CrToolClientContext(CrToolData crToolData, CrToolContext crToolContext) {
    
    this.crToolData = crToolData;
    // Only a GenericCrToolContext carries a user name and encoded password. Any other context, or
    // null, leaves both unset, so the getters below return blank strings.
    if (crToolContext != null && crToolContext instanceof GenericCrToolContext) {
      GenericCrToolContext context = (GenericCrToolContext)crToolContext;
      username = context.getUserName();
      password = context.getEncodedPassword();
    }else{
      username = null;
      password = null;
    }
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return crToolData.getToolDisplayName();
  }

  /**
   * @return the username
   */
  public String getUsername() {
    // Callers never get null here. An unset or null name comes back as "", and getEncodedPassword
    // does the same for the password.
    return username != null ? username : "";
  }

  /**
   * @return the encrypted password.
   */
  public String getEncodedPassword() {
    return password != null ? password : "";
  }
  
  /**
   * @return the crToolData.getToolName()
   */
  public String getToolName() {
    return crToolData.getToolName();
  }
  
  /**
   * @return the crToolData.getToolDisplayName()
   */
  public String getToolDisplayName() {
    return crToolData.getToolDisplayName();
  }

  /**
   * @return the crToolData.isEnabled()
   */
  public boolean isEnabled() {
    return crToolData.isEnabled();
  }
  
  /**
   * @return true if this is the "cs" tool.
   */
  public boolean isRationalChange() {
    // The comparison is exact and case-sensitive, so a tool named "CS" does not count as this
    // tool.
    return crToolData.getToolName().equals("cs");
  }
  
  /**
   * @return the project area name
   */
  public String getProjectAreaName() {
    return crToolData.getProjectAreaName();
  }
  
  /**
   * @return the server URL.
   */
  public String getServerUrl() {
    return crToolData.getToolUrl();
  }
  
  /**
   * Sets the user name value.
   * @param username
   */
  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * Sets the password.
   * @param password
   */
  public void setPassword(String password) {
    this.password = password;
  }
}
