/*
 * Shows one or more captured screen images in a modal dialog and lets the user save them, discard
 * them, or go back to the configuring dialog to capture again. The constructor builds the view and
 * then blocks in setVisible until a button hides the dialog. actionPerformed then calls back into
 * the parent SnapshotConfigDialog. A single image sits in a scroll pane and several images go into
 * bottom tabs. setPreviewImages later swaps the centre content through setCenter.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 *  This dialog displays a preview of the chosen screen area.
 */
@Version("%full_filespec: SnapshotPreviewDialog.java,3.1.4:java:BJ#1 %")
public class SnapshotPreviewDialog extends JDialog implements ActionListener{

   private final JButton saveAndClose;
   private final JButton discard;
   private final JButton takeNew;
   /**
    * Gets the save request, or is shown again, depending on which button is pressed.
    */
   private final SnapshotConfigDialog parent;
   /**
    * The constructor builds only one of these two views, chosen by image count. setPreviewImages
    * creates the other one when it is first needed.
    */
   private JLabel previewLabel = null;
   private JTabbedPane previewTabbedPane = null;

   /**
    *   Snapshot Dialog Constructor.
    */
   public SnapshotPreviewDialog( final SnapshotConfigDialog parent, final Image[] previewImages ) {
      super();
      // Because the dialog is modal, the setVisible(true) at the end of the constructor does not
      // return until the dialog is hidden.
      setModal(true);
      this.parent = parent;
      this.setTitle( CFMTools.getLabel( "SnapshotPreviewDialogTitle" ) );

      saveAndClose = new JButton( CFMTools.getLabel( "SnapshotPreviewDialogSaveLabel" ) );
      saveAndClose.setToolTipText( CFMTools.getLabel( "SnapshotPreviewDialogSaveTooltip" ) );
      discard = new JButton( CFMTools.getLabel( "SnapshotPreviewDialogDiscardLabel" ) );
      discard.setToolTipText( CFMTools.getLabel( "SnapshotPreviewDialogDiscardTooltip" ) );
      takeNew = new JButton( CFMTools.getLabel( "SnapshotPreviewDialogTryagainLabel" ) );
      takeNew.setToolTipText( CFMTools.getLabel( "SnapshotPreviewDialogTryagainTooltip" ) );

      saveAndClose.addActionListener( this );
      discard.addActionListener( this );
      takeNew.addActionListener( this );

      // Exactly one image goes straight into a scroll pane. Zero or several images use tabs, so an
      // empty array gives an empty tabbed pane.
      if( previewImages.length == 1 ){

          previewLabel = new JLabel( new ImageIcon(previewImages[0]) );
          getContentPane().add( new JScrollPane(previewLabel), BorderLayout.CENTER  );

      }else{
          previewTabbedPane = new JTabbedPane( JTabbedPane.BOTTOM , JTabbedPane.SCROLL_TAB_LAYOUT );
          int count = 1;
          for( Image previewImage : previewImages ){
              // The 1-based counter is the first format argument, so the third image's tab gets 3
              // substituted into the label pattern.
              final String tabName = MessageFormat.format( CFMTools.getLabel( "ScreenTabLabel" ) , count );
              previewTabbedPane.addTab( tabName , new JScrollPane(new JLabel(new ImageIcon(previewImage))) );
              ++count;
          }
          getContentPane().add( previewTabbedPane , BorderLayout.CENTER  );
      }

      final JPanel bottomPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
      // One row of three equal cells with 5-pixel gaps. It is wrapped in a right-aligned
      // FlowLayout, so the equally sized buttons sit together at the lower right.
      final JPanel innerPanel = new JPanel( new GridLayout( 1, 3, 5, 5 ) );
      innerPanel.add( saveAndClose );
      innerPanel.add( discard );
      innerPanel.add( takeNew );
      bottomPanel.add( innerPanel );

      getContentPane().add( bottomPanel, BorderLayout.SOUTH );

      pack();

      this.setIconImages( IconManager.getInstance().getSynergyFrameIcons() );

      // pack has already computed a preferred size. The dialog is then stretched to the screen's
      // usable window area and positioned relative to the parent.
      setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
      setLocationRelativeTo( parent );

      setVisible(true);

   }

   /**
    * Sets the given images as the previews which are displayed in the dialog.
    */
   public void setPreviewImages(BufferedImage[] previewImages) {
      if( previewImages.length == 1 ) {
         if( previewLabel == null ) {
            previewLabel = new JLabel( new ImageIcon(previewImages[0]) );
         }
         // A reused label keeps its old icon until this call replaces it.
         previewLabel.setIcon( new ImageIcon(previewImages[0]) );
         setCenter( new JScrollPane(previewLabel) );
      } else {
         if( previewTabbedPane == null ) {
            previewTabbedPane = new JTabbedPane( JTabbedPane.BOTTOM , JTabbedPane.SCROLL_TAB_LAYOUT );
         }
         // Drops the tabs from any earlier call, so numbering restarts at 1 and stale screens
         // disappear.
         previewTabbedPane.removeAll();
         int count = 1;
         for( BufferedImage previewImage : previewImages ){
            final String tabName = MessageFormat.format( CFMTools.getLabel( "ScreenTabLabel" ) , count );
            previewTabbedPane.addTab( tabName , new JScrollPane(new JLabel(new ImageIcon(previewImage))) );
            ++count;
         }
         setCenter( previewTabbedPane );
      }
   }

   /**
    * Replaces whatever occupies the CENTER slot, relying on the BorderLayout of a JDialog content
    * pane. validate and repaint make the swap visible on a dialog that is already shown.
    */
   private void setCenter( final Component component ) {
      final Container pane = getContentPane();
      final Component current = ((BorderLayout) pane.getLayout()).getLayoutComponent( BorderLayout.CENTER );
      if( current != null ) {
         pane.remove( current );
      }
      pane.add( component, BorderLayout.CENTER );
      pane.validate();
      pane.repaint();
   }

   public void actionPerformed(ActionEvent e) {
      // Every button hides the dialog first, which also lets the constructor's modal setVisible
      // call return. Discard does nothing further.
      setVisible(false);

      if (e.getSource() == saveAndClose) {
         parent.saveImages();
      }
      else if (e.getSource() == takeNew) {
         parent.setVisible(true);
      }
   }

}
