/*
 * Measures how many monospaced columns a string needs, in units of the width of 'a'. The font is
 * the one named by a system property, or a 10-point Monospaced default. If font metrics cannot be
 * obtained, the code counts code points instead.
 */
package com.torlavex.cm.format;

import com.torlavex.cm.annotations.Version;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.image.BufferedImage;

@Version("%full_filespec: ColumnMetrics.java,6:java:UJ#1 %")
public class ColumnMetrics
{
    private FontMetrics fontMetrics;
    private int asciiWidth;

    public ColumnMetrics(String fontProp)
    {
        try
        {
            Font defaultFont = new Font("Monospaced", Font.PLAIN, 10);  // NOI18N
            Font font = null;

            if (fontProp != null)
            {
                font = Font.getFont(fontProp);
            }

            if (font == null)
            {
                font = defaultFont;
            }

            Image image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);

            fontMetrics = image.getGraphics().getFontMetrics(font);

            asciiWidth = fontMetrics.charWidth('a');
        }
        catch (Throwable e)
        {
            // Any failure, including one after fontMetrics was set, resets it so that columnWidth
            // uses the code-point fallback.
            fontMetrics = null;
        }
    }

    public int columnWidth(String value)
    {
        if (fontMetrics == null)
        {
            return value.codePointCount(0, value.length());
        }
        else
        {
            // Rounds up: a 13-pixel string with a 6-pixel 'a' gives (13 + 5) / 6 = 3 columns.
            return (fontMetrics.stringWidth(value) + asciiWidth - 1) / (asciiWidth);
        }
    }
}
