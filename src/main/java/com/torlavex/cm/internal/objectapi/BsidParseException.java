/*
 * Separate StringBasedObjectParseException subtype for parse failures; it adds no members.
 */
package com.torlavex.cm.internal.objectapi;

@SuppressWarnings("serial")
//Internal parse exception
class BsidParseException extends StringBasedObjectParseException {

}
