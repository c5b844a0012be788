/*
 * Orders strings so that embedded numbers compare by value and the rest compares with the locale's
 * collator. compare splits both strings with getElements into alternating text and number runs,
 * then compares them pair by pair through ComparableElement. The collator is fixed for each
 * instance when it is constructed.
 */
package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: NumericStringComparator.java,1:java:BJ#1 %")
public class NumericStringComparator implements Comparator<Object> {

   private static final Pattern INTEGER_PATTERN = Pattern.compile("");
   private Collator collator;

   public NumericStringComparator(final Locale locale) {
      this.collator = Collator.getInstance(locale);
   }

   public NumericStringComparator() {
      this(Locale.getDefault());
   }

   /**
    * Cuts x at each match of INTEGER_PATTERN. Text before a match becomes a text element, the
    * match's group 1 becomes a numeric element, and any tail after the last match becomes a final
    * text element. Searching on from idx keeps the runs in order and stops them from overlapping.
    */
   private List<ComparableElement> getElements(final String x) {
      final List<ComparableElement> list = new ArrayList<ComparableElement>();

      int idx = 0;
      final Matcher m = INTEGER_PATTERN.matcher(x);
      while (m.find(idx)) {

         if (m.start() > idx) {
            final String notDigits = x.substring(idx, m.start());
            list.add(new ComparableElement(notDigits, false));
         }
         idx = m.end();
         list.add(new ComparableElement(m.group(1), true));
      }
      if (idx < x.length()) {
         list.add(new ComparableElement(x.substring(idx), false));
      }

      return list;
   }

   @Override
   public int compare(final Object o1, final Object o2) {

      final List<ComparableElement> l1 = this.getElements(o1.toString());
      final List<ComparableElement> l2 = this.getElements(o2.toString());

      final int m = Math.min(l1.size(), l2.size());

      for (int i = 0; i < m; i++) {

         final ComparableElement e1 = l1.get(i);
         final ComparableElement e2 = l2.get(i);
         final int c = e1.compareTo(e2);

         if (c != 0) { return c; }
      }

      // When all shared elements tie, the string with more elements sorts after the other, so a
      // string whose elements are a prefix of another's sorts first.
      if (l1.size() > l2.size()) { return 1; }
      if (l1.size() < l2.size()) { return -1; }

      // With Collator, may get 0 for different strings
      return 0;
   }

   /*
    * Numbers compare numerically, everything else by collation, so compareTo
    * may return 0 for elements that are not equal.
    */
   private class ComparableElement implements Comparable<ComparableElement> {

      private String text;
      private BigDecimal number;

      ComparableElement(final String txt, final boolean isNum) {
         this.text = txt;
         if (isNum) {
            this.number = new BigDecimal(txt);
         }
      }

      @Override
      public int compareTo(final ComparableElement other) {

         // BigDecimal is used only when both elements are numeric. Its compareTo ignores leading
         // zeros, so 007 and 7 tie, while 10 sorts after 9. A number set against text falls back
         // to collating the raw text.
         if (this.number != null && other.number != null) {
            return this.number.compareTo(other.number);
         }

         return NumericStringComparator.this.collator.compare(this.text, other.text);
      }

      @Override
      public boolean equals(final Object o) {

         if (o instanceof ComparableElement) {
            return this.text.equals(((ComparableElement)o).text);
         }
         return false;
      }

      @Override
      public int hashCode() {
         return this.text.hashCode();
      }
   }
}
