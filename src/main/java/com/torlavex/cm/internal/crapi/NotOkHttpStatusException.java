/*
 * Package-private checked exception; WebServletRequester puts the received non-OK HTTP status code
 * in its message.
 */
package com.torlavex.cm.internal.crapi;

class NotOkHttpStatusException extends Exception {
    private static final long serialVersionUID = 1L;

    NotOkHttpStatusException(String message) {
    super(message);
  }
}
