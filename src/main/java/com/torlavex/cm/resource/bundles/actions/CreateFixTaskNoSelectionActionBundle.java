/*
 * Adds no entries, so it serves exactly the rows of CreateFixTaskActionBundle under its own bundle
 * name.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CreateFixTaskNoSelectionActionBundle.java,J#4:java:UJ#1 %")
public class CreateFixTaskNoSelectionActionBundle extends CreateFixTaskActionBundle {}
