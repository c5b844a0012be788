package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This image icon can be used to display icons that may or may not be colorized
 * and may or may not be dimmed (e.g. something non-modifiable).
 * 
 */
@Version( "%full_filespec: CcmImageIcon.java,12:java:J#1 %" )
public class CcmImageIcon extends ImageIcon {

    public static final long serialVersionUID = 1L;

    private ImageIcon nonColorizableIcon;
    private ImageIcon colorizableIcon;

    private Color modifyColor;
    private boolean dimmed;
    private boolean addCheck;
    private boolean addQuery;
    private boolean addExclude;

    private static final ImageIcon OVERLAY_CHECK_ICON = new ImageIcon( CcmImageIcon.class
            .getResource( "/com/torlavex/cm/resource/images/overlayCheckIcon.gif" ) );

    private static final ImageIcon OVERLAY_QUERY_ICON = new ImageIcon( CcmImageIcon.class
            .getResource( "/com/torlavex/cm/resource/images/overlayQueryIcon.gif" ) );

    private static final ImageIcon OVERLAY_EXCLUDE_ICON = new ImageIcon( CcmImageIcon.class
        .getResource( "/com/torlavex/cm/resource/images/overlayExcludeIcon.gif" ) );
    
    /**
     * Constructor.
     * @param defaultUrl
     * @param colorizableUrl
     * @param modifyColor
     * @param dimmed
     * @param addCheck
     * @param addQuery
     */
    public CcmImageIcon( URL defaultUrl, URL colorizableUrl, Color modifyColor, boolean dimmed, boolean addCheck,
        boolean addQuery ) {
        this( defaultUrl, colorizableUrl, modifyColor, dimmed, addCheck, addQuery, false );
    }

    /**
     * Constructor.
     * @param defaultUrl
     * @param colorizableUrl
     * @param modifyColor
     * @param dimmed
     * @param addCheck
     * @param addQuery
     * @param addExclude
     */
    public CcmImageIcon( URL defaultUrl, URL colorizableUrl, Color modifyColor, boolean dimmed, boolean addCheck,
        boolean addQuery, boolean addExclude ) {
        // The default image's size sets getIconWidth and getIconHeight, which createImage uses for
        // the whole composed image.
        super( defaultUrl );

        colorizableIcon = colorizableUrl != null ? new ImageIcon( colorizableUrl ) : null;
        // defaultUrl must be non-null, since createImage draws the non-colorizable icon without a
        // null check.
        nonColorizableIcon = defaultUrl != null ? new ImageIcon( defaultUrl ) : null;

        this.modifyColor = modifyColor;
        this.dimmed = dimmed;
        this.addCheck = addCheck;
        this.addQuery = addQuery;
        this.addExclude = addExclude;

        // Every flag is assigned above because createImage reads them all.
        setImage( createImage() );

        /*
         * Draws image to a non-null buffered image so all image features are loaded.
         */
        BufferedImage bufferedImage = toBufferedImage( getImage() );
        Graphics2D g2d = bufferedImage.createGraphics();
        // Paints once into a throwaway buffer; the result is discarded.
        paintIcon( null, g2d, 0, 0 );
        g2d.dispose();
    }

    // Returns object specified modify color or gray if this one is null.
    private Color getModifyColor() {
        return modifyColor != null ? modifyColor : Color.GRAY;
    }

    /**
     * Composes the icon image from the original, colorizable and overlay images.
     * 
     * @return the composed image.
     */
    public synchronized Image createImage() {

        /*
         * 0) Start with original image
         * 1) Get it as ARGB buffered image
         * 2a) If dimmed, get silhouette
         * 2b) If dimmed and has colorizable icon, get its silhouette
         * 3) Draw silhouette dimmed
         * 4) If has colorizable icon, colorize icon and draw normal
         * 5) Draw pure icon normal
         * 6) If has any check, query or exclude - draw that
         * 7) Return new image.
         */

        // Create buffered image with same dimension.

        int imageWidth = getIconWidth();
        int imageHeight = getIconHeight();

        // ARGB keeps areas that are never drawn fully transparent.
        BufferedImage bufferedImage = new BufferedImage( imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB );

        // Get graphics to buffered image.

        Graphics2D g2d = bufferedImage.createGraphics();
        Composite origComposite = g2d.getComposite();

        // This silhouette is used below to make the pure colorized icon appear "punched".

        /*
         * Draw white silhouette dimmed if dimmed.
         */

        if ( dimmed ) {
            // The opaque white underlay is why the dimmed layers drawn later at half opacity blend
            // toward white rather than whatever is behind the icon.
            Image silhouette = getSilhouette( this, Color.WHITE );
            if ( silhouette != null ) {
                g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 1f ) );
                g2d.drawImage( silhouette, 0, 0, null );
            }
            // Same if colorizable icon and silhoutte is gettable.
            if ( colorizableIcon != null ) {
                silhouette = getSilhouette( colorizableIcon, Color.WHITE );
                if ( silhouette != null ) {
                    g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 1f ) );
                    g2d.drawImage( silhouette, 0, 0, null );
                }
            }
        }

        // Alpha for the icon layers: 1.0 normally, 0.5 when dimmed.
        float drawMode = 1.0f;
        if ( dimmed ) {
            drawMode = 0.5f;
        }

        // Draw colorized colorizable icon in the normal or dimmed case.

        if ( colorizableIcon != null ) {
            // Draw colorizable icon as it is.
            g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, drawMode ) );
            g2d.drawImage( colorizableIcon.getImage(), 0, 0, null );

            /*
             * Modify colors and create a semi-transparent (hardcoded value) version of colorizable
             * icon
             */
            Image silhouette = getSilhouette( colorizableIcon, getModifyColor() );
            if ( silhouette != null ) {
                // The tint goes on at half the layer alpha: 0.5 normally, 0.25 when dimmed.
                g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, drawMode * 0.5f ) );
                g2d.drawImage( silhouette, 0, 0, null );
            }
        }

        // Draw non-colorizable icon - as it is

        g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, drawMode ) );
        // Drawn after the colorized layer so it sits on top of it.
        g2d.drawImage( nonColorizableIcon.getImage(), 0, 0, null );

        // If check, query or exclude, draw that as constants

        if ( addQuery ) {
            // Centers the overlay horizontally. A 16 wide icon and 8 wide overlay give offset 4. A
            // wider overlay gives a negative offset, which is clamped to 0.
            int queryImageWidthOffset = ( getIconWidth() - OVERLAY_QUERY_ICON.getIconWidth() ) / 2;
            // Overlays reuse the composite set above, so when dimmed they are drawn at half
            // opacity too.
            g2d.drawImage( OVERLAY_QUERY_ICON.getImage(), queryImageWidthOffset > 0 ? queryImageWidthOffset
                : 0, 0, null );
        }
        if ( addCheck ) {
            g2d.drawImage( OVERLAY_CHECK_ICON.getImage(), 0, 0, null );
        }
        if ( addExclude ) {
            g2d.drawImage( OVERLAY_EXCLUDE_ICON.getImage(), 0, 0, null );
        }

        g2d.setComposite( origComposite );

        // End drawing to buffered image aka release drawing resources.

        g2d.dispose();

        // Return image version of buffered one.

        return toImage( bufferedImage );
    }

    /**
     * Returns single-colored "silhouette" of un-transparent parts of original image in Icon.
     * 
     * @param icon Original image icon (such as colorizable image icon)
     * @param color Desired color for "silhouette"
     * @return Single-colored silhoutte image (including its alpha channel) or null if this can not
     *         be produced.
     */
    private static Image getSilhouette( ImageIcon icon, Color color ) {

        // 1. Get the pixels of original image.

        int width = icon.getIconWidth();
        int height = icon.getIconHeight();
        int[] pixels = new int[width * height];
        try {
            PixelGrabber pg =
                new PixelGrabber( icon.getImage(), 0, 0, width, height, pixels, 0, width );
            pg.grabPixels();
            // On ABORT, null is returned and callers skip that layer.
            if ( ( pg.getStatus() & ImageObserver.ABORT ) != 0 ) {
                return null;
            }
        } catch ( InterruptedException e ) {
            return null;
        }

        // 2. Create monochrome image.

        Graphics2D g2d = new BufferedImage( icon.getIconWidth(), icon.getIconHeight(),
            BufferedImage.TYPE_INT_RGB ).createGraphics();

        // Modify pixels according to selected color by using bitmasking.
        int modifyColor = ( color.getRed() << 16 ) | ( color.getGreen() << 8 ) | color.getBlue();
        for ( int i = 0; i < width * height; i++ ) {
            // Keeps the pixel's alpha byte and replaces its RGB with the chosen color. Example:
            // 0x80123456 tinted red becomes 0x80FF0000.
            pixels[i] = ( ( pixels[i] & 0xFF000000 ) >> 24 << 24 ) | modifyColor;
        }

        // End producing monochrome image.
        g2d.dispose();

        // 3. Return single-colored image from pixels
        return Toolkit.getDefaultToolkit().createImage(
            new MemoryImageSource( width, height, pixels, 0, width ) );
    }

    /**
     * @return true if image is dimmed.
     */
    protected boolean isDimmed() {
        return dimmed;
    }

    /**
     * Tells whether the image has an alpha channel.
     */
    private static boolean hasAlpha( Image image ) {

        // If buffered image, the color model could tell whether it has an alpha channel.
        if ( image instanceof BufferedImage ) {
            BufferedImage bufferedImage = (BufferedImage) image;
            return bufferedImage.getColorModel().hasAlpha();
        }

        // Use a pixel grabber to retrieve the image's color model; grabbing a single pixel is
        // usually sufficient.
        PixelGrabber pixelGrabber = new PixelGrabber( image, 0, 0, 1, 1, false );
        try {
            pixelGrabber.grabPixels();
        } catch ( InterruptedException e ) {}

        ColorModel colorModel = pixelGrabber.getColorModel();

        return colorModel.hasAlpha();
    }

    /**
     * Converts a buffered image to a toolkit image.
     */
    private static Image toImage( BufferedImage bufferedImage ) {
        return Toolkit.getDefaultToolkit().createImage( bufferedImage.getSource() );
    }

    /**
     * Converts an image to a buffered image.
     */
    private static BufferedImage toBufferedImage( Image image ) {

        // A buffered image is returned as is, without copying.
        if ( image instanceof BufferedImage ) {
            return (BufferedImage) image;
        }

        // This code ensures that all images are fully loaded
        image = new ImageIcon( image ).getImage(); // getImage is a method of ImageIcon

        // Determine if the image has transparent pixels
        boolean hasAlpha = hasAlpha( image );

        // Create a buffered image with a format that's compatible with the screen
        BufferedImage bufferedImage = null;
        GraphicsEnvironment graphicsEnvironment =
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        try {
            // Determine the type of transparency of the new buffered image
            int transparency = Transparency.OPAQUE;
            if ( hasAlpha ) {
                // BITMASK keeps only fully opaque or fully transparent pixels, so partial alpha is
                // lost in this path.
                transparency = Transparency.BITMASK;
            }

            // Create the buffered image
            GraphicsDevice graphicsDevice = graphicsEnvironment.getDefaultScreenDevice();
            GraphicsConfiguration graphicsConfiguration =
                graphicsDevice.getDefaultConfiguration();
            bufferedImage =
                graphicsConfiguration.createCompatibleImage( image.getWidth( null ), image
                    .getHeight( null ), transparency );
        } catch ( HeadlessException e ) {} // No screen

        // Reached in headless mode, where no screen-compatible image can be created.
        if ( bufferedImage == null ) {
            // Create a buffered image using the default color model
            int type = BufferedImage.TYPE_INT_RGB;
            if ( hasAlpha ) {
                type = BufferedImage.TYPE_INT_ARGB;
            }
            bufferedImage =
                new BufferedImage( image.getWidth( null ), image.getHeight( null ), type );
        }

        // Copy image to buffered image
        Graphics g = bufferedImage.createGraphics();

        // Paint the image onto the buffered image
        g.drawImage( image, 0, 0, null );
        g.dispose();

        return bufferedImage;
    }
}
