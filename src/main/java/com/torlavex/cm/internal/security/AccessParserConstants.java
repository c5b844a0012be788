/*
 * Token kind numbers and their printable images for a parser of state, transition and privilege
 * text; each kind constant indexes tokenImage.
 */
package com.torlavex.cm.internal.security;

public interface AccessParserConstants {

  int EOF = 0;
  int STATE = 1;
  int TRANSITION = 2;
  int PRIVILEGE = 3;
  int ARROW = 4;
  int INTEGER = 5;
  int ID = 6;
  int LINECOMMENT = 7;

  int DEFAULT = 0;

  /**
   * Indexed by token kind, so entry 4 is the arrow; entries after 7 (whitespace, equals,
   * semicolon, plus) have no named constant.
   */
  String[] tokenImage = {
    "<EOF>",
    "\"state\"",
    "\"transition\"",
    "\"privilege\"",
    "\"->\"",
    "<INTEGER>",
    "<ID>",
    "<LINECOMMENT>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"=\"",
    "\";\"",
    "\"+\"",
  };

}
