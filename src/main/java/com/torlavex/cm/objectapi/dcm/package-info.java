/**
 * Attaches the Version annotation to this package; Java permits package annotations only here.
 */
@Version("%full_filespec: package-info.java,2:java:UJ#9 %")
package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
