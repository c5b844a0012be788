/**
 * Version tag for the service package declaration that follows.
 */
@Version("%full_filespec: package-info.java,2:java:J#9 %")
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
