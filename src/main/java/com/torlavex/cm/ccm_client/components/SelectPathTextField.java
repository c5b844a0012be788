/*
 * Combines a text field with a browse button, so the user can type a directory path or pick one in
 * a directory-only file chooser. The button's listener passes the field's current text to
 * getBrowsedPath, which opens the chooser there and writes the chosen directory back into the
 * field. Cancelling, or choosing something that is not a directory, leaves the text unchanged.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

@Version( "%full_filespec: SelectPathTextField.java,1:java:J#1 %" )
public class SelectPathTextField extends JPanel
{
   private final JTextField         path    = new JTextField();
   private final JButton            browse  = GuiTools.createBrowseButton();
   
   public SelectPathTextField()
   {
      browse.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            final String text = getBrowsedPath(path.getText());
            if ( text != null )
            {
               path.setText(text);
            }
         }
      });
      // A 5-pixel horizontal gap separates the field, which stretches in the centre, from the
      // button at the line end.
      setLayout(new BorderLayout(5, 0));
      add(path, BorderLayout.CENTER);
      add(browse, BorderLayout.LINE_END );
   }
   
   public String getText(){
      return path.getText();
   }
   
   public void setText(String text)
   {
      path.setText( text );
   }
   

   /**
    * JPanel.setEnabled does not reach child components, so the field and the button are switched
    * explicitly as well.
    */
   public void setEnabled(boolean enable )
   {
      path.setEnabled(enable);
      browse.setEnabled(enable);
      super.setEnabled(enable);
   }
   
   public void setEditable(boolean state)
   {
      path.setEditable(state);
   }
   
   public boolean IsEditable()
   {
      return(path.isEditable());
   }
   
   private String getBrowsedPath( String initial )
   {
      JFileChooser chooser = new JFileChooser();
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      if (initial.length() > 0)
      {
         // Pointing the selection at "." inside the typed directory (e.g. "/home/u/src/.") makes
         // the chooser open within that directory; a path that does not exist is ignored and the
         // chooser's default directory is used.
         File selectedFile = new File( initial + File.separator + "." );
         if ( selectedFile.exists() )
         {
            chooser.setSelectedFile(selectedFile);
         }
      }
      if (chooser.showDialog(browse, GuiTools.getLabel("SelectButtonLabel")) == JFileChooser.APPROVE_OPTION)
      {
         File file = chooser.getSelectedFile();
         if ( file.isDirectory() )
         {
            String abspath = file.getAbsolutePath();
            try
            {
               // The canonical form resolves "." and ".." segments and links; if that fails, the
               // absolute path is kept.
               abspath = file.getCanonicalPath();
            }
            catch (IOException e1)
            {
               // retain absolute path
            }
            // A trailing separator is always appended, so choosing "/home/u/src" puts
            // "/home/u/src/" into the field.
            if (!abspath.endsWith(File.separator))
            {
               abspath += File.separator;
            }
            return abspath;
         }
      }
      return null;
   }
}
