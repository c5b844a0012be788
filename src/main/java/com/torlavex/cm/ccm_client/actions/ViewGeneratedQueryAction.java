/*
 * Shows, in a reusable window, the query text the query pane generates, followed by the query
 * strings of any saved queries selected there. The window is built on first use and kept
 * afterwards. Each invocation, and each press of its refresh button, rebuilds the text from the
 * query pane, so the window shows the pane's state at that moment rather than following it live. A
 * legend above the text changes with the number of selected saved queries. A copy button puts the
 * selected text, or the whole text when nothing is selected, on the system clipboard.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@Version("%full_filespec: ViewGeneratedQueryAction.java,2:java:J#1 %")
public class ViewGeneratedQueryAction extends CcmActionNoSelectionListeners
{
    private static final long serialVersionUID = 1L;
    /**
     * Null until the first actionPerformed; then it is created once and reused, because closing it
     * only hides it.
     */
    private JFrame generatedQueryFrame;
    /**
     * Both text areas are assigned inside createDialog and read by refreshTextArea, so
     * refreshTextArea must not run before the dialog exists.
     */
    private JTextArea queryEditorStringTextArea;
    private JTextArea legend;
    /**
     * Applied to both buttons as preferred, minimum and maximum size so the vertical box cannot
     * stretch them past 24x24.
     */
    private static final Dimension PREFERRED_BUTTON_SIZE = new Dimension(24, 24);

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        //if dialog is not created, creates dialog
        if (generatedQueryFrame == null)
        {
            // Later calls skip creation, so the size the user gave the hidden window is kept.
            generatedQueryFrame = createDialog();   
        }
        //refresh text area
        refreshTextArea();
        //dialog is displayed
        generatedQueryFrame.setVisible(true);
    }

    /**
     * Builds the frame and, as side effects, assigns queryEditorStringTextArea and legend; the
     * frame's layout has the legend on top, the scrolling text in the centre and the buttons on
     * the right.
     */
    private JFrame createDialog()
    {
        //Dialog creation
        JFrame frame = new JFrame(GuiTools.getLabel("QueryGeneratedDialogTitle") + CcmFrame.getTitleSuffix());      
        frame.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
        //creates text area
        queryEditorStringTextArea = new JTextArea();
        //text area format
        queryEditorStringTextArea.setLineWrap(true);
        queryEditorStringTextArea.setWrapStyleWord(true);
        // Read-only, so the shown text always matches what the last refresh produced; selecting
        // and copying still work.
        queryEditorStringTextArea.setEditable(false);
        Box box = Box.createVerticalBox();
        //refresh button creation & addition
        JButton refreshButton = new JButton(new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/refreshExplorer.gif")));
        refreshButton.setToolTipText(GuiTools.getLabel("QueryGeneratedDialogRefreshButtonTooltip"));
        //on refresh, refresh text area
        refreshButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                refreshTextArea();
            }
        });
        // An X alignment of 0.5 centres the button horizontally inside the vertical box.
        refreshButton.setAlignmentX(0.5f); 
        refreshButton.setPreferredSize(PREFERRED_BUTTON_SIZE);
        refreshButton.setMinimumSize(PREFERRED_BUTTON_SIZE);
        refreshButton.setMaximumSize(PREFERRED_BUTTON_SIZE);
        //copy button creation & addition
        JButton copyButton = new JButton(new ImageIcon(getClass().getResource("/com/torlavex/cm/resource/images/copy.gif")));
        copyButton.setToolTipText(GuiTools.getLabel("QueryGeneratedDialogCopyButtonTooltip"));
        //on click, copy selected text to clipboard (if there's no selection, 
        //copies the entire text in text area)
        copyButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                queryEditorStringTextArea.grabFocus();
                StringBuilder sb = new StringBuilder();
                if (queryEditorStringTextArea.getSelectedText() != null )
                {
                    sb.append(queryEditorStringTextArea.getSelectedText());
                }
                // Also true when getSelectedText returned an empty string, so an empty selection
                // copies the whole text just as no selection does.
                if (sb.length() <= 0)
                {
                    sb.append(queryEditorStringTextArea.getText());
                }
                StringSelection ss = new StringSelection(sb.toString());
                // The owner's lostOwnership does nothing, because nothing needs to happen when
                // another program replaces the clipboard contents.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, new ClipboardOwner()
                {
                    @Override
                    public void lostOwnership(Clipboard clipboard, Transferable contents) { }
                });
            }
        });
        copyButton.setAlignmentX(0.5f); 
        copyButton.setPreferredSize(PREFERRED_BUTTON_SIZE);
        copyButton.setMinimumSize(PREFERRED_BUTTON_SIZE);
        copyButton.setMaximumSize(PREFERRED_BUTTON_SIZE);
        //buttons are added to the box
        box.add(refreshButton);
        // Leaves a 5-pixel gap between the refresh and copy buttons.
        box.add(Box.createVerticalStrut(5));
        box.add(copyButton);
        //create panel
        JPanel panel = new JPanel(new BorderLayout(5,5));
        panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        //legend text area creation
        legend = new JTextArea();
        legend.setEditable(false);
        // Not focusable, so keyboard focus skips the legend; with setOpaque(false) the panel
        // background shows through and it reads like a wrapped label.
        legend.setFocusable(false);
        legend.setOpaque(false);
        legend.setLineWrap(true);
        legend.setWrapStyleWord(true);
        legend.setText(GuiTools.getLabel("QueryGeneratedDialogLegend"));
        panel.add(legend, BorderLayout.NORTH);
        //buttons are added to panel
        panel.add(box, BorderLayout.EAST);
        //scroll pane needed for text area big number of rows/columns
        JScrollPane jsp = new JScrollPane(queryEditorStringTextArea);
        // No horizontal scrollbar combined with line wrap means long query lines wrap at the
        // viewport width instead of scrolling sideways.
        jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        //scroll pane added to panel
        panel.add(jsp, BorderLayout.CENTER);
        //panel is added to frame
        frame.setContentPane(panel);
        //default close operation
        frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        // pack lays out the components first; the fixed 400x300 size set next then overrides the
        // packed size.
        frame.pack();
        //default size
        frame.setSize(400, 300);
        return frame;
    }

    /**
     * Rebuilds the text area and legend from the query pane's current generated query and its
     * selected saved queries.
     */
    private void refreshTextArea()
    {
        QueryPane queryPane = null;
        try
        {
            queryPane = (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
        }
        catch (PaneDoesNotExistException e)
        {
            // When the query pane cannot be found, the error is reported and the text area and
            // legend keep their previous contents.
            errorSupport.reportError(e);
            return;
        }
        
        StringBuilder sb = new StringBuilder();
        // The generated query always comes first; saved query strings are appended after it, each
        // following a blank line.
        sb.append(queryPane.getGeneratedQuery());
        List<QueryHelper> queries = queryPane.getSelectedSavedQueries();
        // With exactly one saved query, its string is appended without a name header and the
        // legend names it instead; with three, each gets a blank line, a name label line and its
        // string, and the legend receives the count 3.
        if (queries.size() == 1)
        {
            QueryHelper query = queries.get(0);
            sb.append("\n\n");
            sb.append(query.getQueryString());
            this.legend.setText(GuiTools.getLabel("QueryGeneratedDialogLegendWithQuery", query.getQueryName()));
        }
        else if (queries.size() > 1)
        {
            Iterator<QueryHelper> it = queries.iterator();
            while (it.hasNext())
            {
                QueryHelper query = it.next();
                sb.append("\n\n");
                sb.append(GuiTools.getLabel("QueryGeneratedDialogSavedQueryLabel", query.getQueryName()));
                sb.append("\n");
                sb.append(query.getQueryString());
            }
            this.legend.setText(GuiTools.getLabel("QueryGeneratedDialogLegendWithQueries", Integer.valueOf(queries.size())));
        }
        else
        {
            // Resets the legend when no saved query is selected, since an earlier refresh may have
            // left a legend naming a query.
            legend.setText(GuiTools.getLabel("QueryGeneratedDialogLegend"));
        }
        queryEditorStringTextArea.setText(sb.toString());
    }
}
