/*
 * Shows a horizontal strip with a progress bar in a fixed-width holder and an icon-only cancel
 * button. Callers start either a continuous (indeterminate) or a progressive (value-driven)
 * activity, optionally passing a listener that is hooked to the cancel button until the activity
 * stops. The synchronized methods guard the shared isActive flag. Button and bar resets run later
 * on the event thread and re-check that flag. The nested ContinuousActivityBar draws its own
 * bouncing block from a separate thread straight into the panel's graphics.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * A component to inform the user that something is busy.
 */
@Version("%full_filespec: ProcessActivityIndicator.java,29:java:J#1 %")
public class ProcessActivityIndicator extends JPanel
{
////////////////////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////////////////////

  // private static final
  private static final String ACTIVITY_ICON_PATH = "/com/torlavex/cm/resource/images/cancelActivityIcon.gif";

  /**
   * Looked up once when the class is loaded, so every instance shares the same two tooltip texts.
   */
  private static String cancelActivityButtonInactiveToolTip = GuiTools.getLabel("CancelActivityButtonInactiveTooltip");

  private static String cancelActivityButtonActiveToolTip = GuiTools.getLabel("CancelActivityButtonActiveTooltip");

  // public static final
  public static final String ACTIVITY_CANCELED = "ACTIVITY_CANCELED";


////////////////////////////////////////////////////////////////////////////////
// Instance data
////////////////////////////////////////////////////////////////////////////////

  private boolean isActive;
  /**
   * Kept between activities: startProgressiveActivity reapplies it, and it starts out false, so
   * the cancel button stays disabled for progressive work until setStoppable(true) is called.
   */
  private boolean isStoppable;

  private final JProgressBar progressiveActivityIndicator;

  private final JPanel activityIndicatorContainer;

  private final JButton cancelActivityButton;

  /**
   * The caller's cancel listener from the latest start call; stopActivity removes it from the
   * button and clears it.
   */
  private ActionListener activityCancelListener;


////////////////////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////////////////////

  public ProcessActivityIndicator()
  {
    // Lays out the bar holder, a 5-pixel gap and the cancel button from left to right.
    setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );

    progressiveActivityIndicator = new JProgressBar();
    progressiveActivityIndicator.setForeground(CcmColors.getSelectionBackgroundColor());
    progressiveActivityIndicator.setBorderPainted(false);

    // Contain this to contol the size
    activityIndicatorContainer = new JPanel( new GridLayout( 1,1 ) );
    // Fixes the preferred width at 200 pixels; the 1x1 GridLayout makes the progress bar fill
    // whatever size the holder gets.
    activityIndicatorContainer.setPreferredSize( new Dimension(200,0) );
    activityIndicatorContainer.add( progressiveActivityIndicator );
    add( activityIndicatorContainer );
    add( Box.createHorizontalStrut(5) );

    // Paints only the background and the centred icon
    cancelActivityButton = new JButton( new ImageIcon(ProcessActivityIndicator.class.getResource(ACTIVITY_ICON_PATH))) {
      // Paints only a flat background and the icon, so no button border or pressed look shows. The
      // disabled icon is used when disabled. For example, a 30x20 button with a 16x16 icon draws
      // it at (7, 2).
      protected void paintComponent(final Graphics g) {
        Icon icn = getIcon();
        if ( !isEnabled() ) {
           icn = getDisabledIcon();
        }
        g.setColor(getBackground());
        g.fillRect(0,0,getWidth(),getHeight());
        if ( icn != null ) {
          icn.paintIcon(this,g,getWidth()/2 - icn.getIconWidth()/2,getHeight()/2 - icn.getIconHeight()/2);
        }
      }
    };
    cancelActivityButton.setBorderPainted(false);
    cancelActivityButton.setBorder(null);
    // Lets the caller's cancel listener recognise the event by its action command.
    cancelActivityButton.setActionCommand(ACTIVITY_CANCELED);
    cancelActivityButton.setToolTipText( cancelActivityButtonInactiveToolTip );

    // No activity is running at construction time
    cancelActivityButton.setEnabled(false);

    // This built-in listener stays attached for the component's whole life, so every click on
    // cancel ends the activity no matter which caller listener is hooked.
    cancelActivityButton.addActionListener( new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        stopActivity();
      }
    } );

    add( cancelActivityButton );
  }

  /**
   * JPanel calls updateUI from its own constructor before the progress bar is assigned, hence the
   * null check. A new UI delegate can reset the bar's look, so the colour and borderless style are
   * applied again.
   */
  public void updateUI() {
     super.updateUI();
     if ( progressiveActivityIndicator != null ) {
       progressiveActivityIndicator.updateUI();
       progressiveActivityIndicator.setForeground(CcmColors.getSelectionBackgroundColor());
       progressiveActivityIndicator.setBorderPainted(false);
     }
  }


////////////////////////////////////////////////////////////////////////////////
// Public methods
////////////////////////////////////////////////////////////////////////////////

  /**
   * Determines if a progress bar is now active in this component.
   * @return active flag
   */
  public synchronized boolean isActive()
  {
    return( this.isActive );
  }


  /**
   * Starts an indeterminate activity with no caller listener; cancelling then only resets this
   * component.
   */
  public synchronized void startContinousActivity()
  {
    startContinousActivity( null );
  }


  /**
   * Enables the cancel button whatever isStoppable holds, unlike the progressive start.
   */
  public synchronized void startContinousActivity( final ActionListener listener )
  {
    isActive = true;

    this.activityCancelListener = listener;
    if ( this.activityCancelListener != null ) {
      cancelActivityButton.addActionListener( this.activityCancelListener );
    }

    progressiveActivityIndicator.setIndeterminate(true);
    cancelActivityButton.setEnabled(true);
    cancelActivityButton.setToolTipText( cancelActivityButtonActiveToolTip );

  }


  /**
   * Same as the overload below with no cancel listener.
   */
  public synchronized JProgressBar startProgressiveActivity()
  {
    return( startProgressiveActivity( null ) );
  }


  /**
   * Returns the bar reset to 0 so the caller can drive its value; the button's state follows the
   * saved isStoppable flag through setStoppable.
   */
  public synchronized JProgressBar startProgressiveActivity( final ActionListener listener )
  {
    isActive = true;

    this.activityCancelListener = listener;
    if ( this.activityCancelListener != null ) {
      cancelActivityButton.addActionListener( this.activityCancelListener );
    }

    setStoppable(isStoppable);

    progressiveActivityIndicator.setIndeterminate(false);
    progressiveActivityIndicator.setValue(0);

    return( progressiveActivityIndicator );
  }


  /**
   * Does nothing when no activity is active. The flag and listener change at once under the lock,
   * but the visible reset is deferred.
   */
  public synchronized void stopActivity()
  {
    if ( isActive )
    {
      // Unhook the listener
      if ( activityCancelListener != null ) {
        cancelActivityButton.removeActionListener( activityCancelListener );
        activityCancelListener=null;
      }

      // Set as not active
      isActive = false;

      // Swing components are touched only from the event thread, while this method may be called
      // from any thread.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // A new activity started before this ran, so leave its state alone
          if ( isActive() ) {
            return;
          }
          // Disable the cancel button
          cancelActivityButton.setEnabled( false );
          cancelActivityButton.setToolTipText( cancelActivityButtonInactiveToolTip );

          // Clear indicator
          progressiveActivityIndicator.setIndeterminate(false);
          progressiveActivityIndicator.setValue(0);
        }
      });
    }
  }

  /**
   * Not synchronized: the runnable reads the field when it runs, so if this is called several
   * times before the queue drains, the last value wins.
   */
  public void setStoppable(boolean stoppable) {
    this.isStoppable = stoppable;
    // Enable or disable stop button
    SwingUtilities.invokeLater( new Runnable() {
      public void run() {
        if ( isStoppable ) {
          cancelActivityButton.setEnabled(true);
          cancelActivityButton.setToolTipText( cancelActivityButtonActiveToolTip );
        } else {
          cancelActivityButton.setEnabled(false);
          cancelActivityButton.setToolTipText(GuiTools.getLabel("CancelActivityButtonDisabledTooltip"));
        }
      }
    });
  }




////////////////////////////////////////////////////////////////////////////////
// Inner classes
////////////////////////////////////////////////////////////////////////////////

  private static class ContinuousActivityBar extends JPanel
  {
    /**
     * The animation thread; null means no animation is running, and the next paint will start one.
     */
    private transient Thread drawBox = null;
    private boolean stop = false;
    private final Color background;
    private Color foreground;

    public ContinuousActivityBar() {

        background = UIManager.getColor("TabbedPane.background");
        if( StartClient.isOSWindows() ) {
            foreground = new Color(SystemColor.textHighlight.getRGB());
        } else {
            foreground = MetalLookAndFeel.getMenuSelectedBackground();
        }

    }


    /**
     * The flag ends the loop at its next check, and the interrupt wakes a sleeping thread so it
     * returns at once.
     */
    public void stop()
    {
      stop = true;

      if ( null != drawBox )
      {
        drawBox.interrupt();
        drawBox = null;
      }
    }


    /**
     * The first paint starts the animation thread; later paints only hand it a fresh graphics
     * context.
     */
    public void paintComponent(final Graphics g)
    {
         // Always wipe and redraw
      super.paintComponent(g);
      // getGraphics gives a context the thread can keep drawing with after this paint returns,
      // which the g passed to paint does not.
      final Graphics2D g2d = (Graphics2D) this.getGraphics();

      if ( null != drawBox ) {
        ((ContinuousIndicatorThread) drawBox).useNewGraphics(g2d);
      } else {

        stop = false;

        // Kick it off.
        drawBox = new ContinuousIndicatorThread(g2d);
        drawBox.start();
      }
    }


    class ContinuousIndicatorThread extends Thread
    {

      Graphics2D g2;

      ContinuousIndicatorThread( final Graphics2D g2d)
      {
        super("Indeterminate progress indicator thread");
        g2= g2d;
      }

      void useNewGraphics(final Graphics2D g2d )
      {
        g2 = g2d;
      }

      /**
       * Moves a block 20 pixels wide and the full height one pixel per step. Each step has two 5
       * ms sleeps, so the block moves about 100 pixels per second.
       */
      public void run()
      {
        Rectangle2D.Double hrect;
        Rectangle2D.Double gap;
        boolean reverse = false;
        double ypos = 1;
        final double width = 20d;
        double xPos = 0;
        // The height is read once when the thread starts, so a later resize keeps the old block
        // height.
        double scale = ContinuousActivityBar.this.getHeight();

        while( !ContinuousActivityBar.this.stop ) {

                   // Create the rectangle
              hrect = new Rectangle2D.Double(xPos,ypos,width,scale);

                   // Paint
              g2.setColor(ContinuousActivityBar.this.foreground);
              g2.fill(hrect);

              try {
                Thread.sleep(5l);
              } catch (final InterruptedException er) {
                // Interrupted, stop drawing
                return;
              }


              // Going right, the block's leftmost pixel column is erased before advancing. Going
              // left, the column just past its right edge is erased, so no trail is left either
              // way.
              if ( !reverse ) {
                 // Not reversed - Gap Free side
                 // Create the gap clearing rectangle
                 gap = new Rectangle2D.Double(xPos,ypos,1d,scale);

                 // Paint
                 g2.setColor(ContinuousActivityBar.this.background);
                 g2.fill(gap);

                 xPos++;

              } else {
                 // Reversal of direction - Gap Creating side
                 // ( Clear the gap in the pointed direction )
                 gap = new Rectangle2D.Double( (xPos+width),ypos,1d,scale );

                 // paint
                 g2.setColor( ContinuousActivityBar.this.background );
                 g2.fill(gap);

                 xPos--;
              }

              // Bounces at the edges. With a width of 100, the block turns back once xPos reaches
              // 80, since 80 + 20 >= 100. At xPos 0 it heads right again.
              if ( ((xPos)+width) >= ContinuousActivityBar.this.getWidth() ) {
                xPos = ContinuousActivityBar.this.getWidth() - width;
                // Flip direction
                reverse = true;
              } else if ( xPos <= 0 ) {
                 // Hit start
                xPos = 0;
                // Flip direction
                reverse = false;
              }

              try {
                Thread.sleep(5l);
              } catch (final InterruptedException er) {
                // Interrupted, stop drawing
                return;
              }

           }

           // We've been signalled to stop so let's clean up
           // Create the rectangle
           hrect = new Rectangle2D.Double(xPos,ypos,width,scale);

           // Paint
           g2.setColor(ContinuousActivityBar.this.background);
           // On a normal stop the last block is painted over with the background. An interrupt
           // returns earlier and skips this.
           g2.fill(hrect);

      }

    }
  }


}
