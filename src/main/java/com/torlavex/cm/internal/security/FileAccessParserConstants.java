/*
 * Token kind numbers for colons, the keyword owner, octal, decimal or hexadecimal numbers, words
 * and line comments. Each kind indexes tokenImage, which ends with space, tab, newline and
 * carriage return.
 */
package com.torlavex.cm.internal.security;

public interface FileAccessParserConstants {

  int EOF = 0;
  int COLON = 1;
  int OWNER = 2;
  int OCTAL_NUMBER = 3;
  int DECIMAL_NUMBER = 4;
  int HEXADECIMAL_NUMBER = 5;
  int WORD = 6;
  int LINECOMMENT = 7;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\":\"",
    "\"owner\"",
    "<OCTAL_NUMBER>",
    "<DECIMAL_NUMBER>",
    "<HEXADECIMAL_NUMBER>",
    "<WORD>",
    "<LINECOMMENT>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
  };

}
