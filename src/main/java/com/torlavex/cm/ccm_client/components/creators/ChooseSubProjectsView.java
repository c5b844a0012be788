/*
 * Shows the projects held by an InteractiveCopyProjectCreator in a single-selection table whose
 * check box column is the "%marked_for_copy" property of each row object. The constructor passes
 * attribute lists that include that column, plus preference keys, to the base view.
 * createTableModel adds the project icon to the name column, and getTableCellRenderer picks a
 * renderer per column. A single left click inside the check box area flips the property on the
 * creator's query results. It then redisplays them, refreshes the creator's versions table when
 * one exists and re-evaluates the OK button.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.BooleanRenderer;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.ClientObjectWithPropertiesTableModel;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ComparableJLabel;
import com.torlavex.cm.ccm_client.components.IconCellRenderer;
import com.torlavex.cm.ccm_client.components.StripedTableCellRenderer;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *
 * Displays the list of subprojects to choose for copying.
 *
 */
@Version("%full_filespec: ChooseSubProjectsView.java,J#4:java:BJ#1 %")
public class ChooseSubProjectsView  extends ClientObjectView<ClientObjectWithProperties<ClientProject>> {

    /** Version Id for serializable class. */
    private static final long serialVersionUID = 1L;

    /**
     * This creator owns the query results shown here; clicks write into its row objects and call
     * back into it.
     */
    private final InteractiveCopyProjectCreator copyProjectCreator;

    /**
     * Constructor
     * @param creator Creator reference
     */
    public ChooseSubProjectsView (InteractiveCopyProjectCreator creator) {
        // Each list is built with "%marked_for_copy" alongside the other names or property key, so
        // the check box column is part of every column list handed to the base view.
        super(
                ClientUtils.createAttributeNameList("%marked_for_copy", "ccm.querypane.project.attributes.all"), 
                ClientUtils.createAttributeNameList(
                        "%marked_for_copy", 
                        ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES),
                "ccm.querypane.project.attributes.dcm", 
                ClientUtils.createAttributeNameList(
                        "%marked_for_copy", "ccm.querypane.project.attributes.default"), 
                ClientUtils.createAttributeNameList("%marked_for_copy", "name", "version", "owner", "release", "purpose"), 
                "db.user.querypane.project.attributes",
                "db.user.querypane.project.additionalproperties",
                "user.querypane.project.column.sizes",
                false, // use full rows
                creator.getWarningSupport(), 
                ListSelectionModel.SINGLE_SELECTION); // single selection
        this.copyProjectCreator = creator;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // The height is fixed at twelve lines of the normal font, whatever the base height.
        // getGraphics is null until the component is displayable, so this needs a displayed view.
        int y = getGraphics().getFontMetrics(CcmFonts.getNormFont()).getHeight() * 12;
        dim = new Dimension(dim.width, y);
        return dim;
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension dim = super.getMinimumSize();
        int y = getGraphics().getFontMetrics(CcmFonts.getNormFont()).getHeight() * 12;
        // Unlike the preferred size, the minimum only grows. For example, with a 15-pixel line
        // height y is 180, so a base minimum height of 100 becomes 180 while 200 stays 200.
        if (dim != null && dim.height < y) {
            dim = new Dimension(dim.width, y);
        }
        return dim;
    }

    @Override
    protected BasicObjectTableModel<ClientObjectWithProperties<ClientProject>> createTableModel(
                final AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
        return new ClientObjectWithPropertiesTableModel<ClientProject>(columnModel, errorSupport) {
            @Override
            public Object getValueAt(int row, int column) {
                String colName = columnModel.getAttributeNameForModelIndex(column);
                // The base value is fetched undecorated. Only the name column is wrapped in a
                // ComparableJLabel carrying the project icon, which matches the IconCellRenderer
                // chosen for that column.
                Object value = getNonDecoratedValueAt(row, column);
                if (colName.equals("name")) { //$NON-NLS-MNEMONICS-1$
                    Icon icon = getObjectAt(row).getClientObject().getIcon();
                    value = new ComparableJLabel(value.toString(), icon, SwingConstants.LEFT);
                }
                return value;
            }
        };
    }

    @Override
    protected TableCellRenderer getTableCellRenderer(int col, String attribute) {
        if (attribute.equals("name")) { //$NON-NLS-MNEMONICS-1$
            return new IconCellRenderer();
        } else if (attribute.equals("%marked_for_copy")) { //$NON-NLS-MNEMONICS-1$
            return new BooleanRenderer(true);
        } else {
            return new StripedTableCellRenderer();
        }
    }

    @Override
    protected boolean isColumnInMenu(int column, String attributeName) {
        // We never want to show this so we can't un-check it 
        return !attributeName.equals("%marked_for_copy");
    }

    @Override
    public void mouseClicked(MouseEvent mevent) {
        super.mouseClicked(mevent);
        // Only a single left click on the table itself counts, so double clicks and clicks
        // elsewhere in the view do not toggle the mark.
        if (mevent.getButton() == MouseEvent.BUTTON1
                && mevent.getComponent() == getTable()
                && mevent.getClickCount() == 1) {
            validateHit(mevent.getPoint());
        }
    }

    /**
     * Handle clicks on the mark-for-copy check box in the table
     * @param point the clicked point
     */
    private void validateHit (Point point) {        
        int row, col;
        row = getTable().rowAtPoint(point);
        col = getTable().columnAtPoint(point);
        // The hit area starts 3 pixels into the cell and spans a check box's preferred width minus
        // 3. For example, a cell at x=100 with a 21-pixel check box gives left 103 and right 121,
        // accepting x from 104 to 120.
        Rectangle cr = getTable().getCellRect(row, col, false);
        int left = cr.x + 3;
        int right = left + (new JCheckBox()).getPreferredSize().width - 3;
        // rowAtPoint and columnAtPoint return -1 outside the table, so those clicks are rejected
        // here.
        if (point.x > left && point.x < right && row >= 0 && col >= 0) {
            TableColumn tcol = getColumnModel().getColumn(col);
            // The view column is mapped to its model index because columns may have been moved;
            // the row is likewise converted below because rows may be sorted.
            col = tcol.getModelIndex();
            if(getColumnModel().getAttributeNameForModelIndex(col).equals(
                    "%marked_for_copy")) { //$NON-NLS-MNEMONICS-1$
                row = getTable().convertRowIndexToModel(row);
                // The model row index also picks the object from the creator's query results, so
                // those results must be in the same order as the table model.
                Boolean selectBox = (Boolean) getTableModel().getValueAt(row, col);
                // toggle the value of the checkbox
                ClientObjectWithProperties<ClientProject> selected = 
                        copyProjectCreator.getQueryResults().get(row);    
                selected.addProperty("%marked_for_copy",
                        !selectBox);
                // Also update the results
                displayObjects(copyProjectCreator.getQueryResults());
                // The versions table is refreshed only when the creator has one.
                if (copyProjectCreator.getVersionsObjectView() != null) {
					copyProjectCreator.refreshVersionsTable(true);
                }
            	// The OK button state is recomputed after every toggle, because the set of marked
            	// projects has changed.
            	copyProjectCreator.setOkButtonStatus();
            }
        }
    }
}
