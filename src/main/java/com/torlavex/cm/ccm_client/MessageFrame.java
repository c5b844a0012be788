package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.panes.MessagePane;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.Refreshable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

@Version("%full_filespec: MessageFrame.java,24:java:J#1 %")

/**
 * <b>MessageFrame</b> is a top-level frame for the
 * Message window.
 */
public class MessageFrame extends CcmFrame implements ActionListener, Refreshable
{

  /**
   * This panel will contain the <b>MessageFrame</b> title
   * and body text content.
   */
  private MessagePane messagePane = null;



  /**
   *  Class constructor.
   */
  public MessageFrame()
  {

   // Call the parent class constructor
   super();

   // Set the title of the frame
   setTitle( GuiTools.getLabel( "MessageTitle" ) );

   // Create a container  and have it use a BorderLayout
   JPanel container = new JPanel();
   // Toolbar sits at the top and the message pane fills the remaining space.
   container.setLayout( new BorderLayout() );

   // Create and add the tool bar
   CcmToolBar toolBar = new CcmToolBar();

   toolBar.addCloseButton( this );
   container.add( toolBar, BorderLayout.NORTH );

   // Create and add the content pane
   messagePane = new MessagePane();
   container.add( messagePane, BorderLayout.CENTER );

   // Add the container to the frame and pack
   getContentPane().add( container );
   // Packing lays out the components first; the size set just below then replaces the packed size.
   pack();

   // Determine the size of the window
   Dimension frameSize = GuiTools.getValidatedSize( 500, 300, "ccm.message.window.width", "ccm.message.window.height" );
   // Uses the saved width and height preferences, or 500 x 300 if none are saved.
   setSize( frameSize );

   GuiTools.setValidatedLocation( this, "ccm.message.window.location.x", "ccm.message.window.location.y" );

   // Store size and location changes using a handler class
   addComponentListener( new MessageFrameListener() );

  }



  /**
   * Event handler.
   * @param event ActionEvent
   */
  public void actionPerformed( ActionEvent event )
  {

   // Only the toolbar close command is handled; all other commands are ignored.
   if ( event.getActionCommand().equals( "CcmToolBar.close.action" ) )
   {
     // Posting WINDOW_CLOSING first lets window listeners react as if the user had closed the
     // frame; dispose then releases it.
     dispatchEvent( new WindowEvent( MessageFrame.this,
                                     WindowEvent.WINDOW_CLOSING ) );

     dispose();
   }
  }



  /**
   * Append the string to the messages text area.
   * @param message String to be appended to the text area.
   */
  public void append( String message )
  {
    messagePane.append( message );
  }



  public void appendln( String message )
  {
    messagePane.appendln( message );
  }



  public void gotoEnd()
  {
    messagePane.gotoEnd();
  }



  /**
   * Repaints only while shown, since there is nothing on screen to update when hidden.
   */
  public void refresh()
  {
    if ( isVisible() )
    {
      paintAll( getGraphics() );
    }
  }



  /**
   * Hides without disposing, so the pane and its text remain for the next time the frame is shown.
   */
  public void conceal()
  {
    this.setVisible( false );
  }



  /**
   * Handler for messages window resizing and moving events.
   */
  private class MessageFrameListener implements ComponentListener
  {

    /**
     * The window was resized by the user.
     * @param componentEvent The resizing event.
     */
    public void componentResized( ComponentEvent componentEvent )
    {
      // Each resize of this frame overwrites the saved width and height, which the constructor
      // reads back on the next open.
      if ( componentEvent.getSource() == MessageFrame.this )
      {
        CcmClient.setPreference( "ccm.message.window.width", Integer.toString( MessageFrame.this.getWidth() ));
        CcmClient.setPreference( "ccm.message.window.height", Integer.toString( MessageFrame.this.getHeight() ));
      }
    }



    /**
     * The window was moved by the user.
     * @param componentEvent The moving event.
     */
    public void componentMoved( ComponentEvent componentEvent )
    {
      if ( componentEvent.getSource() == MessageFrame.this )
      {
        // The location is stored as whole pixels, cut down from the double coordinates.
        CcmClient.setPreference( "ccm.message.window.location.x", Integer.toString((int)MessageFrame.this.getLocation().getX() ));
        CcmClient.setPreference( "ccm.message.window.location.y", Integer.toString((int)MessageFrame.this.getLocation().getY() ));
      }
    }

    /**
     * The window was shown.
     * @param componentEvent The showing event.
     */
    public void componentShown( ComponentEvent componentEvent )
    {
    }



    /**
     * The window was hidden.
     * @param componentEvent The hiding event.
     */
    public void componentHidden( ComponentEvent componentEvent )
    {
    }
  }
}
