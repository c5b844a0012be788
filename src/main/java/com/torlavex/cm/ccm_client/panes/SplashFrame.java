package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.resource.bundles.CcmStatusBarBundle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

@Version("%full_filespec: SplashFrame.java,41:java:J#1 %")
public class SplashFrame extends JWindow {

  private static final long serialVersionUID = 1L;

  /**
   * Loaded when the class initialises, so the bundle manager must be ready before SplashFrame is
   * first touched.
   */
  private static final ResourceBundle statusBundle = CcmClient
      .getBundleManager().getBundle(CcmStatusBarBundle.class);

  private final JProgressBar progressBar;

  /**
   * Create a new Splash Frame.
   */
  public SplashFrame() {
    // check for overriding splash screen image
    String customImage = CcmClient
        .getPreference("ccm.splashscreen.filename");
    Icon labelIcon;
    // A missing or empty preference uses the image named in the status bundle, loaded as a class
    // resource. Any other value is used as a file path.
    if (customImage == null || customImage.length() == 0) {
      labelIcon = new ImageIcon(getClass().getResource(
          statusBundle.getString("SplashScreenImage")));
    } else {
      labelIcon = new ImageIcon(customImage);
    }
    // splash label has icon specified as image
    JLabel splashLabel = new SplashLabel(labelIcon);

    //
    // Check for custom font size setting, otherwise use default of 22 point
    //
    int fontSize = 22;
    String fontSizeStr = CcmClient
        .getPreference("ccm.fonts.normal.splashSize");
    if (fontSizeStr != null) {
      try {
        // A non-numeric value keeps the 22-point default.
        fontSize = Integer.valueOf(fontSizeStr);
      } catch (NumberFormatException e) {
        // skip any bad properties values - using default is OK
      }
    }
    Font font = CcmFonts.getDefaultNormFont();
    // Keeps only the family of the default normal font and forces plain style at the chosen size.
    font = new Font(font.getFamily(), Font.PLAIN, fontSize);
    splashLabel.setFont(font);
     Color color = new Color(10, 152, 178);
    splashLabel.setForeground(color);
    getContentPane().add("Center", splashLabel);

    // Progress bar along bottom
    progressBar = new JProgressBar(0, 100);
    progressBar.setFont(CcmFonts.getDefaultNormFont());
    // An empty string stops the painted bar from showing a percentage before the first setValue.
    progressBar.setString(""); //$NON-NLS-1$
    progressBar.setStringPainted(true);
  
    progressBar.setForeground(color);
    getContentPane().add("South", progressBar); //$NON-NLS-1$
    // The window is packed before centring so its final size is known.
    pack();
    GuiTools.centerFrame(this);
  }

  /**
   * Set value on progress bar with tool tip
   * 
   * @param progress
   *          Progress percent %
   * @param tipString
   *          status message key, or the message itself if no such key exists
   */
  public void setValue(int progress, String tipString) {
    // Protect local stack from being tampered by other threads before
    // request
    // to update the UI thread are handled.
    final int localValue = progress;
    String tmpString;
    try {
      // tipString is tried as a bundle key and used verbatim when no such key exists.
      tmpString = statusBundle.getString(tipString);
    } catch (MissingResourceException e) {
      tmpString = tipString;
    }
    // Final copies let the scheduled Runnable use this call's values.
    final String tempMessage = tmpString;

    // schedule update
    SwingHelper.doUpdate(new Runnable() {
      public void run() {
        progressBar.setString(tempMessage);
        progressBar.setValue(localValue);
      }
    });
  }

  private final class SplashLabel extends JLabel {
    private static final long serialVersionUID = 1L;

    /**
     * Pixel position of the release text baseline inside the label.
     */
    private static final int RELEASE_Y_POSITION = 142;

    private static final int RELEASE_X_POSITION = 40;

    private ResourceBundle labelBundle;

    private String releaseString;

    public SplashLabel(Icon imageIcon) {
      super(imageIcon);
      build();
    }

    private void build() {

      labelBundle = CcmClient.getBundleManager().getBundle(
          CcmLabelResourceBundle.class);
      labelBundle.getString("SplashScreenMessage");

    }

    public void paint(Graphics g) {
      // regular paint
      super.paint(g);

      // paint release string
      if (releaseString != null) {
        // Afterwards the hints are set back to their defaults, not to whatever g held before.
        Graphics2D g2 = (Graphics2D) g;

        // turn antialiasing on and ensure quality is high
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING,
            RenderingHints.VALUE_RENDER_QUALITY);

        // Paint the string
        g2.drawString(releaseString, RELEASE_X_POSITION, RELEASE_Y_POSITION);

        // turn antialiasing off again
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        // restore default rendering quality
        g2.setRenderingHint(RenderingHints.KEY_RENDERING,
            RenderingHints.VALUE_RENDER_DEFAULT);
      }
    }
  }
}
