package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

@Version("%full_filespec: AboutDialog.java,36:java:J#1 %")
public class AboutDialog extends JDialog {

  public AboutDialog(JFrame frame) {
    // Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
    // disposed or hidden.
    super(frame, true);

    setTitle(GuiTools.getLabel("AboutDialogTitleLabel") + " " + CcmBranding.getProductName());

    JPanel mainPanel = new JPanel( new BorderLayout() );
    JScrollPane scrollPane = new JScrollPane(mainPanel);
    JTextArea text = new JTextArea();
    // One scroll click moves both bars by the height of one line in the text area's font, which is
    // why the text area is created before the scroll settings.
    scrollPane.getVerticalScrollBar().setUnitIncrement(text.getFontMetrics(text.getFont()).getHeight());
    scrollPane.getHorizontalScrollBar().setUnitIncrement(text.getFontMetrics(text.getFont()).getHeight());

    text.setEditable(false);
    text.setBorder(new EmptyBorder(5,5,5,5));
    mainPanel.add(text, BorderLayout.CENTER);

    text.append(CcmBranding.getCopyrightMessage());

    text.append("\n" + CcmBranding.getClientVersionMessage());
    // A patch level line appears only when its patch level string is non-empty. Its trailing
    // newline leaves a blank line before the next block.
    if (!CcmBranding.getClientPatchLevel().isEmpty())
      text.append("\n" + CcmBranding.getClientPatchLevelMessage() + "\n");

    // The server, database and model messages below are all derived from this one session context.
    ClientSessionContext ctx = CcmClient.getContext();

    text.append("\n" + CcmBranding.getServerVersionMessage(ctx));
    if (!CcmBranding.getServerPatchLevel(ctx).isEmpty())
      text.append("\n" + CcmBranding.getServerPatchLevelMessage(ctx) + "\n");

    text.append("\n\n" + CcmBranding.getDatabaseVersionMessage(ctx));
    text.append("\n" + CcmBranding.getDatabaseSchemaVersionMessage(ctx));
    text.append("\n" + CcmBranding.getDatabaseInformationMessage(ctx));
    text.append("\n" + CcmBranding.getModelInformationMessage(ctx));

    // Vendor and VM version come from the running JVM's system properties; a missing property
    // shows up as null in the text.
    String javaVendor = System.getProperty("java.vm.vendor");
    String javaVm = System.getProperty("java.vm.version");
    String jre = "Java Version \"" + javaVm + "\" by " + javaVendor;
    text.append("\n" + jre);
    text.append("\nThis product includes MageLang support classes, version 1.0, MageLang Institute.");

    JPanel javaPanel = new JPanel( new BorderLayout() );
    javaPanel.setBackground(Color.WHITE);
    javaPanel.setBorder(new EmptyBorder(5,5,0,5));
    javaPanel.add(
        new JLabel(new ImageIcon(
            getClass().getResource("/com/torlavex/cm/resource/images/java_compatible.gif"))),
        BorderLayout.NORTH);
    // The image panel sits east of the text inside the scrolled panel, so it scrolls together with
    // the text.
    mainPanel.add( javaPanel, BorderLayout.EAST);

    getContentPane().add(scrollPane, BorderLayout.CENTER);

    JPanel panel2 = new JPanel();
    panel2.setBackground(Color.WHITE);
    JButton ok = new JButton( GuiTools.getLabel("AboutOKButton"));
    // Making OK the default button lets Enter close the dialog.
    getRootPane().setDefaultButton(ok);
    panel2.add(ok);
    getContentPane().add(panel2, BorderLayout.SOUTH);

    ok.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            dispose();
          }
        }
    );

    pack();
    // The width is the packed width plus 30 pixels. The height is fixed at 25 text lines, e.g. a
    // 16-pixel font height gives 400 pixels however much text was appended. The scroll pane covers
    // any overflow.
    setSize(getSize().width + 30, getFontMetrics(text.getFont()).getHeight() * 25);

    setResizable(true);

    // Centres the dialog over the owning frame, or on screen when frame is null.
    this.setLocationRelativeTo(frame);

  }

}
