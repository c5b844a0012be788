/*
 * Declares the check by which a validator reports whether the object name in its specification
 * contains restricted characters.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: RestrictedCharactersInObjectNameFound.java,2:java:BJ#1 %")
public interface RestrictedCharactersInObjectNameFound
{
   public boolean foundRestrictedCharacters();
}
