/*
 * Makes a card layout whose preferred size follows only the first visible child plus insets and
 * gaps, instead of the largest card.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * By overriding preferredSize with one that only consults the first visible component this
 * swing {@link CardLayout} reclaims pixels taken by hidden cards.
 */
@Version("%full_filespec: CompactCardLayout.java,2:java:J#1 %")
public class CompactCardLayout extends CardLayout {
   public CompactCardLayout() {
   }

   public CompactCardLayout(int hgap, int vgap) {
      super(hgap, vgap);
   }

   @Override
   public Dimension preferredLayoutSize(Container parent) {
      // Holding the tree lock keeps the child list and visibility stable while measuring.
      synchronized (parent.getTreeLock()) {
         Insets insets = parent.getInsets();

         for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
               Dimension d = c.getPreferredSize();

               // For example, insets of 2 on each side, an hgap of 5 and a card 100 pixels wide
               // give 2 + 2 + 100 + 2*5 = 114.
               return new Dimension(insets.left + insets.right + d.width + 2 * getHgap(),
                  insets.top + insets.bottom + d.height + 2 * getVgap());
            }
         }

         // With no visible child, the size is just the insets and gaps.
         return new Dimension(insets.left + insets.right + 2 * getHgap(),
            insets.top + insets.bottom + 2 * getVgap());
      }
   }
}
