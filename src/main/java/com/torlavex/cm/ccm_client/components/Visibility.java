package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * Visibility enum; involves two constants, to say whether or not something
 * should be displayed.
 */
@Version("%full_filespec: Visibility.java,1:java:J#1 %")
public enum Visibility {
  /**
   * Constants with bodies are anonymous subclasses, so use getDeclaringClass() rather than
   * getClass() to get Visibility.
   */
  DISPLAYED {
    @Override
    boolean isDisplayed() {
      return true;
    }
  },
  
  HIDDEN {
    @Override
    boolean isDisplayed() {
      return false;
    }
  };
  
  /**
   * @return true if we are visibly displayed
   */
  abstract boolean isDisplayed();
}
