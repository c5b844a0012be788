/*
 * Empty subclass of StringBasedObjectParseException that adds no behaviour.
 */
package com.torlavex.cm.internal.objectapi;

class ObjectClassParseException extends StringBasedObjectParseException {
    
}
