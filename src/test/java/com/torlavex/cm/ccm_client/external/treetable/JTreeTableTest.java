/*
 * Builds, before each test, a tree of root holding src (with Main.java and Util.java) and README,
 * wraps it in SizeModel and a JTreeTable, and records every TableModelEvent the table's model
 * sends into events. The tests read cells by table row through column(), check that expanding,
 * collapsing and inserting reach the table, drive the selection and row height from both sides,
 * compare each painted tree-column cell with a band of the whole tree's picture, and edit a name
 * through editCellAt.
 */
package com.torlavex.cm.ccm_client.external.treetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/**
 * JTreeTable over a two-column model (name in the tree column, size beside it): the rows are the
 * tree's visible rows, the selection is shared, and the name is edited through the tree column.
 */
public class JTreeTableTest {

	/** Column 0 is the tree (the node's name, editable), column 1 the node's size. */
	private static final class SizeModel extends DefaultTreeModel implements TreeTableModel {
		private static final long serialVersionUID = 1L;

		SizeModel(DefaultMutableTreeNode root) {
			super(root);
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return column == 0 ? "Name" : "Size";
		}

		public Class<?> getColumnClass(int column) {
			// Column 0 reports TreeTableModel.class, the class the first test expects the table to
			// pass through unchanged for its tree column.
			return column == 0 ? TreeTableModel.class : Integer.class;
		}

		public Object getValueAt(Object node, int column) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) node;
			// Size is the leaf count times 10, and a leaf counts itself: root has Main.java,
			// Util.java and README, so 3 * 10 = 30; src gives 20; each leaf gives 10.
			return column == 0 ? n.getUserObject() : Integer.valueOf(n.getLeafCount() * 10);
		}

		public boolean isCellEditable(Object node, int column) {
			return column == 0;
		}

		/**
		 * The edited value goes through valueForPathChanged, which on a DefaultTreeModel sets the
		 * node's user object, so a committed edit renames the node itself.
		 */
		public void setValueAt(Object aValue, Object node, int column) {
			valueForPathChanged(new TreePath(((DefaultMutableTreeNode) node).getPath()), aValue);
		}
	}

	private DefaultMutableTreeNode root;
	private DefaultMutableTreeNode src;
	private SizeModel model;
	private JTreeTable table;
	/**
	 * Cleared between the expansion and collapse checks, so that the collapse assertion cannot
	 * pass on events left from the expansion.
	 */
	private final List<TableModelEvent> events = new ArrayList<TableModelEvent>();

	@Before
	public void setUp() {
		root = new DefaultMutableTreeNode("root");
		src = new DefaultMutableTreeNode("src");
		src.add(new DefaultMutableTreeNode("Main.java"));
		src.add(new DefaultMutableTreeNode("Util.java"));
		root.add(src);
		root.add(new DefaultMutableTreeNode("README"));
		model = new SizeModel(root);
		table = new JTreeTable(model);
		// Listens on the table's own model, the layer between tree and table, not on SizeModel, so
		// events show what the table was told.
		table.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				events.add(e);
			}
		});
	}

	/**
	 * Reads through table.getValueAt, so indices are table rows, which follow the tree's visible
	 * rows: 3 while src is collapsed, 5 once it is open.
	 */
	private List<Object> column(int column) {
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < table.getRowCount(); row++) {
			values.add(table.getValueAt(row, column));
		}
		return values;
	}

	@Test
	public void rowsAreTheVisibleNodesAndFollowExpansion() {
		assertEquals(2, table.getColumnCount());
		assertEquals("Size", table.getColumnName(1));
		assertSame(TreeTableModel.class, table.getColumnClass(0));
		assertEquals("[root, src, README]", column(0).toString());
		assertEquals("[30, 20, 10]", column(1).toString());

		// Row 1 is src, and expanding it inserts its two children right after it.
		table.getTree().expandRow(1);
		assertEquals("[root, src, Main.java, Util.java, README]", column(0).toString());
		assertEquals("[30, 20, 10, 10, 10]", column(1).toString());
		assertFalse("the table is told of the expansion", events.isEmpty());

		events.clear();
		table.getTree().collapseRow(1);
		assertEquals("[root, src, README]", column(0).toString());
		assertFalse("the table is told of the collapse", events.isEmpty());
		// Only rows 0 to 2 are left after the collapse, so row 3 maps to no node and the model
		// returns null for it.
		assertNull("no node beyond the last row", table.getModel().getValueAt(3, 0));
	}

	@Test
	public void modelChangesReachTheTableAfterTheTree() throws Exception {
		// Index 2 of root puts LICENSE after README; the empty invokeAndWait lets any work already
		// queued on the event dispatch thread run before the checks.
		model.insertNodeInto(new DefaultMutableTreeNode("LICENSE"), root, 2);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertFalse("the table is told of the insertion", events.isEmpty());
		assertEquals("[root, src, README, LICENSE]", column(0).toString());
		// Root now has four leaves, so its size is 4 * 10 = 40.
		assertEquals(40, table.getValueAt(0, 1));
	}

	@Test
	public void tableAndTreeShareOneSelectionAndRowHeight() {
		table.getTree().expandRow(1);
		// With src open the rows are root, src, Main.java, Util.java and README, so table row 3 is
		// Util.java.
		table.setRowSelectionInterval(3, 3);
		assertEquals("Util.java", table.getTree().getSelectionPath().getLastPathComponent().toString());

		// Row 4 is README; a selection made in the tree must replace, not extend, the table's
		// selection.
		table.getTree().setSelectionRow(4);
		assertEquals(4, table.getSelectedRow());
		assertEquals(1, table.getSelectedRowCount());

		table.setRowHeight(27);
		assertEquals(27, table.getTree().getRowHeight());
		table.getTree().setRowHeight(31);
		assertEquals(31, table.getRowHeight());
	}

	/** @return the tree column's cell of row as the table paints it */
	private BufferedImage paintCell(int row, int width, int height) {
		// The cell is set up through prepareRenderer, as the table would do it, then sized and
		// painted into an image of exactly width by height.
		Component c = table.prepareRenderer(table.getCellRenderer(row, 0), row, 0);
		c.setBounds(0, 0, width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setClip(0, 0, width, height);
		c.paint(g);
		g.dispose();
		return image;
	}

	@Test
	public void theTreeColumnCellShowsItsOwnRowOfTheTree() {
		table.getTree().expandRow(1);
		int h = table.getRowHeight();
		int w = 160;
		// The table is given the full height of its rows so that the renderer has a whole-tree
		// size to lay out against.
		table.setSize(w, h * table.getRowCount());
		JTreeTable.TreeTableCellRenderer renderer =
				(JTreeTable.TreeTableCellRenderer) table.getCellRenderer(3, 0);
		// The tree-column renderer is the table's tree itself.
		assertSame(table.getTree(), renderer);

		// the whole tree, as tall as the table, painted from its first row
		BufferedImage whole = paintCell(0, w, h * table.getRowCount());
		// Each row's cell must match its band of the whole picture: with a row height of 16, row 2
		// is compared with y = 32 to 47.
		for (int row = 1; row < table.getRowCount(); row++) {
			BufferedImage cell = paintCell(row, w, h);
			assertEquals(row, renderer.visibleRow);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (cell.getRGB(x, y) != whole.getRGB(x, row * h + y)) {
						fail("row " + row + " differs from the tree at " + x + "," + y);
					}
				}
			}
		}
		// Main.java and Util.java must paint differently, or the band comparison above could pass
		// on identical pictures.
		assertFalse("rows are told apart", Arrays.equals(paintCell(2, w, h).getRGB(0, 0, w, h, null, 0, w),
				paintCell(3, w, h).getRGB(0, 0, w, h, null, 0, w)));
	}

	@Test
	public void editsTheNameThroughTheTreeColumnOnly() {
		table.getTree().expandRow(1);
		// A press at 5,5 with a click count of 2 on the tree column; editCellAt must hand it to
		// the tree and not start an edit.
		MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 2, false);
		assertFalse("a click on the tree column goes to the tree", table.editCellAt(2, 0, click));
		assertFalse("the size column is not editable", table.editCellAt(2, 1));

		assertTrue(table.editCellAt(2, 0));
		JTextField field = (JTextField) table.getEditorComponent();
		assertEquals("Main.java", field.getText());
		field.setText("App.java");
		// Committing the edit goes through SizeModel.setValueAt, so the new name shows in the node
		// and in the table.
		assertTrue(table.getCellEditor().stopCellEditing());
		assertEquals("App.java", ((DefaultMutableTreeNode) src.getChildAt(0)).getUserObject());
		assertEquals("App.java", table.getValueAt(2, 0));
	}
}
