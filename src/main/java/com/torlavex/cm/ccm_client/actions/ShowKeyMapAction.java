/*
 * Shows one frame with three tabs: a sortable two-column table of action names and their keyboard
 * accelerators, a numbered list of keyboard tips built from labels, and an HTML page read from the
 * etc directory under the local home. actionPerformed builds the frame on its first call and
 * afterwards only shows it again or brings it to the front. The frame is held in a static field,
 * so every instance of this action shares it. cleanup disposes the frame and clears that field,
 * and it runs from both the Escape key and the window-close listener. setOtherTipsPage must run
 * after createDialog, because it fills the pane that createDialog has already placed in the third
 * tab.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.SortableTableHeaderRenderer;
import com.torlavex.cm.ccm_client.components.StripedTableCellRenderer;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.util.Cleanable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.html.HTMLEditorKit;

@Version("%full_filespec: ShowKeyMapAction.java,6:java:J#1 %")
public class ShowKeyMapAction extends CcmActionNoSelectionListeners implements Cleanable {
	private static final long serialVersionUID = 1L;
	private static final String ETC_DIRECTORY = "etc";
	private static final String OTHER_TIPS_HTML_FILE = "othertips.htm";
	private static final String FILE_PROTOCOL = "file:///";
	/**
	 * Static, so it is shared across instances; null means no frame exists yet or it was cleaned
	 * up, which makes the next actionPerformed build a new one.
	 */
	private static JFrame  dialog = null;
    /**
     * Pane for the third tab, created once per action instance; setOtherTipsPage fills it with
     * either the HTML file or a fallback message.
     */
    private final JTextPane otherTips = new JTextPane();

	@Override
	public void actionPerformed(ActionEvent event) {
		// An existing hidden frame is shown again, an existing visible one is raised, and only
		// when no frame exists is a new one built, wired for closing, sized, centered and shown.
		if (dialog != null) {
			if (!dialog.isVisible()) {
				dialog.setVisible(true);
			} else {
				dialog.toFront();
			}
		} else {
			dialog = createDialog();
			// createDialog has already put otherTips into the tab pane, so loading the page here
			// fills the tab before the frame is shown.
			setOtherTipsPage();
            AbstractAction closeAction = new AbstractAction(){
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent event) {
                   cleanup();
                }
            };
            // Escape anywhere inside the frame runs cleanup, which disposes the frame and clears
            // the static field, just as closing the window does through the listener added next.
            dialog.getRootPane().registerKeyboardAction(closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			dialog.addWindowListener(GuiTools.createCleanupOnCloseListener(this));
			dialog.setTitle(GuiTools.getLabel("KEY_MAP_DIALOG_TITLE"));
			// Packing comes before centering so the frame already has its final size when it is
			// positioned.
			dialog.pack();
			dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            GuiTools.centerFrame(dialog);
			dialog.setVisible(true);
		}
	}

	/**
	 * Rows come from the accelerator map with its keys sorted in natural order, and each row is
	 * the key followed by its value. For example, entries Save to ctrl S and Copy to ctrl C become
	 * rows (Copy, ctrl C) then (Save, ctrl S).
	 */
	private JFrame createDialog() {
		JFrame dialog = new CcmFrame();
		final JTabbedPane tabbedInfo = new JTabbedPane();
		tabbedInfo.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		Map<String, String> mapOfKeyBindings = GuiTools.getActionsWithAccelerators();
		Object[] keyArrays = mapOfKeyBindings.keySet().toArray();
		Arrays.sort(keyArrays);
		Object[][] acceleratorActions = new Object[keyArrays.length][2];
		for (int i = 0; i < keyArrays.length; i++) {
			Object[] accelerator = new Object[2];
			accelerator[0] = keyArrays[i];
			accelerator[1] = mapOfKeyBindings.get(keyArrays[i]);
			acceleratorActions[i] = accelerator;
		}
        final String[] columnNames = { GuiTools
                .getLabel("KEY_MAP_ACTION_NAME_LABEL"),
                GuiTools.getLabel("KEY_MAP_ACTION_ACCELERATOR_LABEL") };
        final JTable table = new JTable();
        table.setEnabled(false);
        table.setAutoCreateRowSorter(true);
        // Columns come from the explicit column model built below, so setModel must not recreate
        // them; otherwise the custom header and cell renderers would be replaced.
        table.setAutoCreateColumnsFromModel(false);
        table.setShowVerticalLines(false);
		table.setShowHorizontalLines(false);
		table.setShowGrid(false);
		table.setIntercellSpacing(new Dimension(0, 0));
		table.setAutoResizeMode(GuiTools.getTableResizingModeDefault());
		JScrollPane scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getViewport().setBackground(Color.white);
        TableColumnModel columnModel = new DefaultTableColumnModel();
        for (int columnIndex = 0; columnIndex < columnNames.length; columnIndex++) {
            // A column built with index i shows model column i, matching the order of columnNames.
            TableColumn column = new TableColumn(columnIndex);
            column.setHeaderValue(columnNames[columnIndex]);
            column.setHeaderRenderer(new SortableTableHeaderRenderer());
            column.setCellRenderer(new StripedTableCellRenderer());
            columnModel.addColumn(column);
        }
        table.setColumnModel(columnModel);
        // The model is set only after the column model so the hand-built columns stay. With
        // auto-created sorting on, the row sorter exists from this point, which is why the
        // listener is attached only afterwards.
        table.setModel(new DefaultTableModel(acceleratorActions, columnNames));
        table.getRowSorter().addRowSorterListener(new RowSorterListener(){
            public void sorterChanged(RowSorterEvent event) {
                // Only the primary sort key is used: every header icon is reset to UNSORTED, then
                // that key's column gets its order, so one header at most shows a sort icon. The
                // casts rely on each column getting a SortableTableHeaderRenderer in the loop
                // above. The key's model index is used as a view index, which holds because
                // columns are created in model order.
                if(table.getRowSorter() != null && !table.getRowSorter().getSortKeys().isEmpty()){
                   RowSorter.SortKey key = table.getRowSorter().getSortKeys().iterator().next();
                   Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
                   while(columns.hasMoreElements()){
                       SortableTableHeaderRenderer renderer = (SortableTableHeaderRenderer) columns.nextElement().getHeaderRenderer();
                       renderer.setSortIcon(SortOrder.UNSORTED);
                   }
                   SortableTableHeaderRenderer renderer = (SortableTableHeaderRenderer) table.getColumnModel().getColumn(key.getColumn()).getHeaderRenderer();
                   renderer.setSortIcon(key.getSortOrder());
              }                
            }
        });
		tabbedInfo.addTab(GuiTools.getLabel("SHORT_CUTS_TAB_NAME"), scrollPane);
		JTextPane rightClick = new JTextPane();
		// Rendered as HTML so the list markup built by getContentText shows as a numbered list.
		rightClick.setContentType("text/html");
		HTMLEditorKit kit = new HTMLEditorKit();
	    kit.install(rightClick);
	    rightClick.setEditorKit(kit);
		rightClick.setEditable(true);
		rightClick.setFocusable(false);
		rightClick.setText(getContentText());
		tabbedInfo.addTab(GuiTools.getLabel("TIPS_TAB_NAME"), new JScrollPane(rightClick));
		// Only configured here and left empty; setOtherTipsPage supplies its content after
		// createDialog returns.
		otherTips.setContentType("text/html");
		HTMLEditorKit otherTipsKit = new HTMLEditorKit();
	    kit.install(otherTips);
	    otherTips.setEditorKit(otherTipsKit);
		otherTips.setEditable(true);
		otherTips.setFocusable(false);
		tabbedInfo.addTab(GuiTools.getLabel("OTHER_TIPS_TAB_NAME"), new JScrollPane(otherTips));
		dialog.getContentPane().add(tabbedInfo);
		tabbedInfo.requestFocus();
		return dialog;
	}

	private void setOtherTipsPage() {
		try {
			String localCcmHome = CcmServer.getLocalCcmHome();
			String pageFile = localCcmHome + File.separator + ETC_DIRECTORY + File.separator + OTHER_TIPS_HTML_FILE;
			String htmlSourceFileURL =  FILE_PROTOCOL + pageFile;
			File pageOtherTips = new File(pageFile);
			// If the file is missing, a localized note naming the file is shown instead of loading
			// it.
			if (!pageOtherTips.exists()) {
				final StringBuilder builder = new StringBuilder();
	            builder.append("<html>");
	            builder.append(GuiTools.getLabel("KEY_MAP_OTHER_TIP_NOTE", OTHER_TIPS_HTML_FILE));
	            builder.append("</html>");
	            otherTips.setText(builder.toString());
			} else {
				otherTips.setPage(htmlSourceFileURL);
			}
        } catch (CcmFileException e) { // No CCM Home
			otherTips.setText(e.getMessage());
			Logger.getLogger(ShowKeyMapAction.class.getName()).log(Level.WARNING, e.getMessage(), e);
		} catch (CcmPropertyException e) { // No CCM Home
			otherTips.setText(e.getMessage());
			Logger.getLogger(ShowKeyMapAction.class.getName()).log(Level.WARNING, e.getMessage(), e);
		} catch (IOException e) { // bad other tip file location
			otherTips.setText(e.getLocalizedMessage());
			Logger.getLogger(ShowKeyMapAction.class.getName()).log(Level.WARNING, e.getMessage(), e);
		}

	}

	/**
	 * Builds an HTML ordered list holding a fixed five items, each the text of one label.
	 */
	private String getContentText() {
		final StringBuilder builder = new StringBuilder();
		builder.append("<html>");
		builder.append("<ol align=\"left\" >");
        
		builder.append("<li>");
        builder.append(GuiTools.getLabel("KEYBOARD_TIP_ONE"));
        builder.append("</li>");
        
        builder.append("<li>");
        builder.append(GuiTools.getLabel("KEYBOARD_TIP_TWO"));
        builder.append("</li>");
        
        builder.append("<li>");
        builder.append(GuiTools.getLabel("KEYBOARD_TIP_THREE"));
        builder.append("</li>");
        
        builder.append("<li>");
        builder.append(GuiTools.getLabel("KEYBOARD_TIP_FOUR"));
        builder.append("</li>");
        
        builder.append("<li>");
        builder.append(GuiTools.getLabel("KEYBOARD_TIP_FIVE"));
        builder.append("</li>");
        
        builder.append("</ol>");
        builder.append("</html>");
		return builder.toString();
	}

	@Override
	public void cleanup() {
        // The null check lets cleanup be called again once the frame is gone; clearing the field
        // makes the next actionPerformed build a fresh frame instead of showing a disposed one.
        if(dialog != null){
            dialog.dispose();
        }
		dialog = null;        
    }

}
