package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Implementation of an <code>Icon</code> that draws only text. The <code>Icon</code>
 * will have the same dimension as the provided text and it will be drawn with a foreground
 * color taken from with the same <code>Font</code> characteristics as the provided text.
 */
@Version ("%full_filespec: TextIcon.java,J#5:java:UJ#1 %")
public class TextIcon implements Icon
{
   private String text;
   private Color color;
   private int width;
   private int height;
   private int ascent;
   private int horizontalPadding;

   /**
    * Construct an <code>Icon</code> that draws the text content specified.
    * The <code>Icon</code> that is constructed will be the same size of the
    * text as it will be displayed with the same <code>Font</code> and 
    * <code>Color</code> attributes. The provided number of pixels will be
    * added to each side of the text width to produce horizontal padding
    * that helps separate text items from one another.
    * 
    * @param text the text to represent as an <code>Icon</code> object
    * @param horizontalPadding the number of pixels of additional horizontal padding desired
    */
   public TextIcon(String text, int horizontalPadding)
   {
      this.text = text;
      JLabel label = new JLabel(text);

      // Colour and size are taken once from a JLabel under the current look and feel, and later
      // changes do not update them.
      color = label.getForeground();
      this.horizontalPadding = horizontalPadding;
      // Example: a 40-pixel label with padding 3 gives an icon 46 pixels wide.
      width = label.getPreferredSize().width + (2 * this.horizontalPadding);
      height = label.getPreferredSize().height;
      
      // drawString places text by its baseline, so adding the ascent puts the top of the text at
      // the icon's top edge.
      ascent = label.getFontMetrics(label.getFont()).getAscent();
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
    */
   public void paintIcon(Component ignoredComponent, Graphics g, int upperLeftX, int upperLeftY)
   {
      // The component argument is unused; the colour is the label foreground captured at
      // construction.
      g.setColor(color);
      
      // Draw the text at the correct position, adjusting for the padding
      g.drawString(text, upperLeftX + horizontalPadding, upperLeftY + ascent);
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.Icon#getIconWidth()
    */
   public int getIconWidth()
   {
      return width;
   }

   /*
    * (non-Javadoc)
    * 
    * @see javax.swing.Icon#getIconHeight()
    */
   public int getIconHeight()
   {
      return height;
   }

}
