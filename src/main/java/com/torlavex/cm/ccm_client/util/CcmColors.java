package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.Factories;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalLookAndFeel;

@Version( "%full_filespec: CcmColors.java,30:java:J#1 %" )
public final class CcmColors {

    /**
     * The default icon color to use if the icon color isn't defined in the preferences.
     */
    public static final Color DEFAULT_PROJECT_ICON_COLOR = Color.GRAY;

    /**
     * The default icon color to use for a grouping of projects.
     */
    public static final Color DEFAULT_PROJECTGROUPING_ICON_COLOR = new Color(150,75, 0);

    /**
     * The default icon color to use for a Process Rule.
     */
    public static final Color DEFAULT_PROCESS_RULE_ICON_COLOR = new Color(150,75, 0);

    /**
     * The default icon color to use for a Process.
     */
     public static final Color DEFAULT_PROCESS_ICON_COLOR = new Color(150, 75, 0);

    /**
     * A map to hold the project colors, keyed by purpose name. This prevents a lookup to the
     * client preferences every time the icon is painted.
     */
    private static final Map<String, Color> projectColors = Factories.hashMap();

    /**
     * The text color to use for edit-able tables, trees and text fields.
     */
    private static Color editableTextColor;
    
    /**
     * The text color to use for un-edit-able tables, trees and text fields.
     */
    private static Color uneditableTextColor;

    /**
     * The text color to use for un-edit-able text fields.
     */
    private static Color uneditableTextFieldColor;

    /**
     * The text color to use for edit-able text fields.
     */
    private static Color editableTextFieldColor;
    
    /**
     * The color to use for even-numbered rows in tables, trees and text fields. Default: white
     */
    private static Color tableRowEvenColor;

    /**
     * The color to use for odd-numbered rows in tables, trees and text fields. Default: very light gray
     */
    private static Color tableRowOddColor;

    /**
     * The background color to use for selected rows in tables and selected nodes in trees.
     * Default: the Windows text highlight color on Windows, otherwise the Metal menu selection color
     */
    private static Color selectionBackgroundColor;

    /**
     * The foreground color to use for selected rows in tables and selected nodes in trees.
     * Default: the Windows highlighted text color on Windows, otherwise white
     */
    private static Color selectionForegroundColor;
    
    /**
     * Object for notifying all error listeners when an error is reported to it.  This
     * object is only used for reporting CcmFileException errors caused by invalid
     * color entries in the preferences.
     */
    private static final ErrorSupport errorSupport = new ErrorSupport();
    static {
    	// Runs once when the class loads, so the message manager must already be available then;
    	// every invalid color entry reported by getColor goes to it.
    	CcmColors.errorSupport.addErrorListener( CcmClient.getMessageManager() );
    }
    
	/**
	 * The text color to use for edit-able tables, trees and text fields.
	 */
	public static final Color getEditableTextColor() {
	    // A null field means the color is not loaded yet. It is read from preferences once and
	    // kept until clearColorCache sets it back to null.
	    if( editableTextColor == null ) {
	        editableTextColor = getColor("user.text.editable.color", getDefaultEditableTextColor());
	    }
	    return editableTextColor;
	}

    /**
     * The default color to user for editable text.
     * @return the default text color.
     */
    public static final Color getDefaultEditableTextColor() {
        return Color.BLACK;
    }

    /**
     * The text color to use for un-edit-able tables, trees and text fields.
     */
    public static final Color getUneditableTextColor() {
        if( uneditableTextColor == null ) {       
            uneditableTextColor = getColor("user.text.uneditable.color", getDefaultUneditableTextColor());
        }                                     
        return uneditableTextColor;
    }
    
    /**
     * The default color to user for uneditable text.
     * @return the default text color.
     */
    public static final Color getDefaultUneditableTextColor() {
        return Color.GRAY;
    }

    /**
     * The text color to use for un-edit-able text fields.
     */
    public static final Color getUneditableTextFieldColor() {
        if( uneditableTextFieldColor == null ) {
            // The default is the foreground of a fresh JTextField, so it follows the look and feel
            // in effect at the first call.
            uneditableTextFieldColor = getColor("user.textfield.uneditable.color", new JTextField().getForeground());
        }
        return uneditableTextFieldColor;
    }

    /**
     * The text color to use for edit-able text fields.
     */
    public static final Color getEditableTextFieldColor() {
        if( editableTextFieldColor == null ) {
            // This color is never read from preferences; it always comes from a fresh JTextField.
            editableTextFieldColor = new JTextField().getForeground();
        }
        return editableTextFieldColor;
    }

    /**
	 * The color to use for even-numbered rows in tables, trees and text fields. Default: white
	 */
	public static final Color getTableRowEvenColor() {
	    if( tableRowEvenColor == null ) {
	        tableRowEvenColor = getColor("user.table.row.even.color", getDefaultTableRowEvenColor());
	    }
	    return tableRowEvenColor;
	}

 
    /**
     * The color to use for even-numbered rows in tables, trees and text fields. Default: white
     */
	public static final Color getDefaultTableRowEvenColor() {
	    return Color.WHITE;
	}

	/**
	 * The color to use for odd-numbered rows in tables, trees and text fields. Default: very light gray
	 */
	public static final Color getTableRowOddColor() {
	    if( tableRowOddColor == null ) {
	        tableRowOddColor = getColor("user.table.row.odd.color", getDefaultTableRowOddColor());
	    }
	    return tableRowOddColor;
	}

 
	/**
     * The color to use for odd-numbered rows in tables, trees and text fields. Default: very light gray
     */
	public static final Color getDefaultTableRowOddColor() {
	    // 242 of 255 on each channel is a gray just off white, so odd rows differ slightly from
	    // the white even rows.
	    return new Color(242, 242, 242);
	}

	/**
	 * The color to use for rows in tables, trees and text fields that have been selected.
	 */
	public static final Color getSelectionBackgroundColor() {
	    if( selectionBackgroundColor == null ) {
            selectionBackgroundColor = getColor("user.selection.background.color", getDefaultSelectionBackgroundColor());
        }
        return selectionBackgroundColor;
	}

    /**
     * The default color to use for rows in tables, trees and text fields that have been selected.
     */
	public static final Color getDefaultSelectionBackgroundColor() {
        // On Windows the current system highlight is copied into a plain Color, which keeps the
        // value read at this call.
        if( StartClient.isOSWindows() ) {
            // get the standard Windows highlighted colors
            return new Color(SystemColor.textHighlight.getRGB());
        } else {
            return MetalLookAndFeel.getMenuSelectedBackground();
        }
	}
	    
	/**
	 * The color to use for rows in tables, trees and text fields that have been selected.
	 */
    public static final Color getSelectionForegroundColor() {
        if( selectionForegroundColor == null ) {
            selectionForegroundColor = getColor("user.selection.foreground.color", getDefaultSelectionForegroundColor());
        }
        return selectionForegroundColor;
    }

    /**
     * The default color to use for rows in tables, trees and text fields that have been selected.
     */
	public static final Color getDefaultSelectionForegroundColor() {
	    
	    if( StartClient.isOSWindows() ) {
            // get the standard Windows highlighted text colors
            return new Color(SystemColor.textHighlightText.getRGB());
	    } else {
	        return Color.WHITE;
	    }
    }

    /**
	 * The icon color to use for the specified purpose.
	 * 
	 * @param purpose
	 *            - the purpose with which to get the icon color
	 * @return the icon color to use
	 */
	public static final Color getProjectIconColor( Purpose purpose ) {
	    // A null purpose gets the gray default directly, and nothing is cached for it.
	    if( purpose == null ) {
	        return CcmColors.DEFAULT_PROJECT_ICON_COLOR;
	    } else {
	        return getProjectIconColor(purpose.getName(), purpose.getStatus());
	    }
	}
	
    /**
     * The icon color to use for the specified purpose. The project colors are cached to prevent having
     * to perform a lookup from the preferences every time.
     * 
     * @param purposeName
     *            - the name of the purpose with which to get the icon color
     * @param purposeStatus
     *            - the status of the purpose, used for the default color
     * @return the icon color to use
     */
	private static final Color getProjectIconColor( String purposeName, String purposeStatus ) {
	    // The cache is keyed by name only, so the status affects a name's color only on its first
	    // lookup after a cache clear. purposeName must not be null, because replaceAll is called
	    // on it.
	    Color projectColor = projectColors.get(purposeName);
	        
	    if( projectColor == null ) {
	        // Spaces become "$" in the preference name. For example, "Integration Testing" gives
	        // db.user.project.icon.color.Integration$Testing. The "$" is escaped because
	        // replaceAll reads a bare "$" in the replacement as a group reference.
	        String pref = "db.user.project.icon.color." + purposeName.replaceAll(" ", "\\$");
	        projectColor = getColor(pref, getDefaultProjectIconColor(purposeName, purposeStatus));
	        projectColors.put(purposeName, projectColor);
	    }
	    return projectColor;
	}

	/**
     * The default icon color to use for the specified purpose.
     * 
     * @param purpose
     *            - the purpose with which to get the icon color
     * @return the icon color to use
     */
    public static final Color getDefaultProjectIconColor( Purpose purpose ) {
        if( purpose == null ) {
            return CcmColors.DEFAULT_PROJECT_ICON_COLOR;
        } else {
            return getDefaultProjectIconColor(purpose.getName(), purpose.getStatus());
        }
    }
    
    /**
     * The default icon color to use for the specified purpose. The color defined for the purpose name
     * is used first, then the color defined for the purpose status.
     * 
     * @param purposeName
     *            - the name of the purpose with which to get the icon color
     * @param purposeStatus
     *            - the status of the purpose
     * @return the icon color to use
     */
    private static final Color getDefaultProjectIconColor( String purposeName, String purposeStatus ) {
        // Lookup order is ccm.project.icon.color.<name with $ for spaces>, then
        // ccm.project.icon.color.<status> unchanged, then DEFAULT_PROJECT_ICON_COLOR.
        String pref = "ccm.project.icon.color." + purposeName.replaceAll(" ", "\\$");
        // The null default makes getColor return null when the name entry is missing or invalid,
        // which triggers the status lookup below.
        Color projectColor = getColor(pref, null);
        
        if( projectColor == null ) {
            pref = "ccm.project.icon.color." + purposeStatus;
            projectColor = getColor(pref, CcmColors.DEFAULT_PROJECT_ICON_COLOR);
        }
        return projectColor;
    }

    /**
     * Forces all saved colors to be re-loaded from the preferences next time they are needed.
     */
	public static final void clearColorCache() {
	    // Every cached field and the project map must be reset here. A field left out would keep
	    // its old color after the preferences change.
	    editableTextColor = null;
	    uneditableTextColor = null;
	    uneditableTextFieldColor = null;
	    editableTextFieldColor = null;
	    tableRowOddColor = null;
	    tableRowEvenColor = null;
	    selectionBackgroundColor = null;
        selectionForegroundColor = null;
	    projectColors.clear();
	}
	
    /**
     * Returns the color specified by the given pref. If the preference is undefined or incorrectly
     * formatted, the defaultColor is returned.
     * 
     * @param colorPrefName
     *            - the name of the preference which specifies the color to use
     * @param defaultColor
     *            - the color to return if the pref isn't set or is incorrectly formatted
     * @return the color specified by the pref
     */
    public static final Color getColor( String colorPrefName, Color defaultColor ) {
        
        // The default is returned when the preference is missing or empty, and also after an
        // invalid entry has been reported.
        Color color = defaultColor;
        String colorValue = CcmClient.getPreference(colorPrefName);

        if( colorValue != null && colorValue.length() > 0 ) {
            colorValue = colorValue.trim();
            // The value is first tried as the name of a public static Color field, such as "red"
            // or "BLUE". Any failure here, not only an unknown name, falls through to numeric
            // parsing.
            try {
                // get a known color
                color = (Color) Color.class.getField(colorValue).get(null);
            } catch( Exception e ) {
                // color name isn't a known name -- check for a list of rgb values
                StringTokenizer st = new StringTokenizer( colorValue, ",| " );
                try {
                    // Exactly three tokens, split on comma, bar or space, are read as decimal red,
                    // green and blue. "255,128,0" and "255 128 0" both give (255, 128, 0). Any
                    // other token count goes to Color.decode.
                    if( st.countTokens() == 3 ) {
                        // get the rgb values from the colorpref
                        int cr = Integer.parseInt(st.nextToken());
                        int cg = Integer.parseInt(st.nextToken());
                        int cb = Integer.parseInt(st.nextToken());
    
                        // create a color based on the rgb values
                        color = new Color(cr, cg, cb);
                    } else {
                        //otherwise attempt to decode string ( format: "#ff0000",
                        //"0xff0000" or "0x00ff0000" )
                        color = Color.decode(colorValue);
                    }
                } catch( IllegalArgumentException nfe ) {
                    // Only an IllegalArgumentException, such as a NumberFormatException or an
                    // out-of-range value, is reported, and the color then stays the default.
                    // The message names both the preference and the preference file.
                    Object[] boundObjs = { colorPrefName, CcmClient.getPreference("user.pref.file.name") };
                    CcmError ccmError = new CcmError(
                        CcmClientErrorDef.PREF_FILE_ENTRY_INVALID,
                        new String[] { 
                            GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_SYN"),
                        },
                        new String[] { 
                            GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_DESC", boundObjs),
                        },
                        new String[] {
                            GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_REC", boundObjs),
                        }
                    );
                    CcmFileException cfe = new CcmFileException(ccmError, nfe);
                    CcmColors.errorSupport.reportError( cfe );
                }
            }
        }
        return color;
    }
    
    /**
     * This class is used to calculate a lighter color
     */
    private static class HSL {
        /**
         * Hue, saturation and luminance are kept on a 0 to 240 scale. An undefined hue is stored
         * as 255.
         */
        private int H; // 0(red), 80(green), 160(blue)
        private int S; // 0(gray) - 240(most saturated)
        private int L; // 0(black) - 120(normal) - 240(white)

        private final static int UNDEFINED = -1;
        
        private HSL(double r, double g, double b) {
            // r, g, b in [0, 255]
            double hue, sat, lum;

            double min = Math.min(Math.min(r, g), b);
            double max = Math.max(Math.max(r, g), b);

            // Luminance is the mean of the largest and smallest channel, still on the 0 to 255
            // scale. For (255, 0, 0) it is 127.5.
            lum = 0.5 * (max + min);
            if (min == max) {
                sat = 0;
                hue = UNDEFINED;
            } else {
                double delta = max - min;

                // 128 and 510 are the midpoint and twice the maximum of the 0 to 255 scale. For
                // (255, 0, 0), delta is 255 and sat is 255 / 255 = 1, giving S = 240.
                sat = (lum <= 128) ? delta / (max + min) : delta / (510 -  (max + min));

                if (r == max)
                    hue = 60 * (g - b) / delta;
                else if (g == max)
                    hue = 120 + 60 * (b - r) / delta;
                else
                    hue = 240 + 60 * (r - g) / delta;

                if (hue < 0)
                    hue +=360;
            }
            // Degrees are mapped to 0..239, so 120 degrees gives round(120 / 360 × 239) = 80. The
            // undefined hue -1 becomes 255 through unsigned256.
            this.H = unsigned256((int)(hue == UNDEFINED ? UNDEFINED : Math.round(hue / 360 * 239)));
            this.S = unsigned256((int)Math.round(sat * 240));
            // White gives L = 240, and (255, 0, 0) gives round(127.5 / 255 × 240) = 120.
            this.L = unsigned256((int)Math.round(lum / 255 * 240));
        }

        public HSL(Color rgb) {
            this(rgb.getRed(), rgb.getGreen(), rgb.getBlue());
        }

        public Color getColor() {
            double q, p, r, g, b;

            double lum = L / 240.0;
            double sat = S / 240.0;

            if (lum <= 0.5)
                q = lum * (lum + sat);
            else
                q = lum + sat - (lum * sat);
            p = 2.0 * lum - q;

            // With zero saturation, an undefined hue gives a gray taken from L alone, while a
            // defined hue gives black.
            if (S == 0) {
                if (H == unsigned256(-1)) {
                    r = L / 240.0 * 255.0;
                    g = r;
                    b = r;
                } else {
                    r = 0;
                    g = 0;
                    b = 0;
                }
            } else {
                double h = H / 240.0 * 360;
                // The byte cast followed by unsigned256 maps 0..255 back to itself. For example,
                // 255 casts to -1 and returns to 255.
                b = unsigned256((byte)(convertHslToRgb(p, q, h + 120) * 255));
                g = unsigned256((byte)(convertHslToRgb(p, q, h) * 255));
                r = unsigned256((byte)(convertHslToRgb(p, q, h - 120) * 255));
            }
            return new Color((int)b, (int)g, (int)r);
        }

        private double convertHslToRgb(double p, double q, double h) {
            double c = h;
            // The argument ranges from h - 120 to h + 120 with h below 360, so a single wrap
            // brings c into 0..360.
            if (c > 360) {
                c -= 360;
            } else if (c < 0) {
                c += 360;
            }
            // The value rises from p to q over 0..60, holds q up to 180, falls back to p by 240,
            // then stays at p.
            if (c < 60) {
                return p + ((q - p) * c / 60);
            } else if (c < 180) {
                return q;
            } else if (c < 240) {
                return p + ((q - p) * (240 - c) / 60);
            } else {
                return p;
            }
        }

        public int getHue() {
            return this.H;
        }

        public int getSat() {
            return this.S;
        }

        public int getLum() {
            return this.L;
        }

        public void setHue(int h) {
            this.H = unsigned256(h);
        }

        public void setSat(int s) {
            this.S = unsigned256(s);
        }

        public void setLum(int l) {
            this.L = unsigned256(l);
        }

        /**
         * Only negatives are shifted, so -1 becomes 255. Values of 0 or more, including those
         * above 255, pass through unchanged.
         */
        private int unsigned256(int b) {
            return (b >= 0) ? b : b + 256;
        }
    }

    public static Color getLighterColor(Color color) {
        HSL hsl = new HSL(color);
        // Moves luminance 90% of the way toward white, keeping hue and saturation. L = 120 gives
        // 120 + (int)(0.9 × 120) = 228.
        hsl.setLum(hsl.getLum() + (int)(0.90f * (240 - hsl.getLum())));
        Color lht = hsl.getColor();

        return lht;
    }
}
