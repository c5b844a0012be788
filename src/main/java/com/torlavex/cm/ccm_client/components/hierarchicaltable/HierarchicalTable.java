/*
 * A JTable whose rows can expand to show a child component directly beneath the row, inside the
 * row's enlarged height. Expansion flags and child panels are kept per view row index in two maps.
 * expandRow and collapseRow update both maps, resize the row and move later child panels by the
 * child's height. Presses in the 14-pixel handle area and the Left and Right keys toggle rows,
 * while replacing the model, a model change or a sorter change clears all expansion through
 * refresh. Renderers and editors are wrapped in the Expandable classes so that expanded cells draw
 * only in their top strip.
 */
package com.torlavex.cm.ccm_client.components.hierarchicaltable;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

@SuppressWarnings("serial")
@Version("%full_filespec: HierarchicalTable.java,BJ#8:java:J#1 %")
public class HierarchicalTable extends JTable implements MouseListener, TableModelListener, ComponentListener,
        KeyListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Maps a row index to its expanded flag; a missing key means collapsed. Keys are view row
	 * indices, which is why every model or sorter change clears this map.
	 */
	private final Map<Integer, Boolean> hierarchicalRowstates = Factories.hashMap();
    private HierarchicalTableComponentFactory componentFactory;
    /**
     * Maps a row index to the wrapper panel added to the table for that row; an entry exists only
     * while the row is expanded.
     */
    private final Map<Integer, BaseHierarchicalPanel> rowChildMap = Factories.hashMap();
    /**
     * Shared wrappers returned by getCellRenderer and getCellEditor, rebound to the real renderer
     * or editor on every call.
     */
    private final ExpandableCellRenderer expandableCellRenderer = new ExpandableCellRenderer();
	private final     ExpandableCellEditor expandableCellEditor = new ExpandableCellEditor();
	/**
	 * View column that carries the handle; 0 by default, and a negative value disables mouse and
	 * key toggling.
	 */
	private int expandableColumn;
	private boolean isHierarchicalTable =  true;
	/**
	 * When set, expanding a row first collapses every other expanded row.
	 */
	private boolean singleExpansion;
    public HierarchicalTable() {
        super();
        this.addMouseListener(this);
        this.addKeyListener(this);
    }

    public HierarchicalTable(TableModel dm) {
        this();
        this.setModel(dm);
    }
    
    
    private void refresh() {
    	// fields are still unset while JTable's constructor installs the first model
    	if(rowChildMap == null || rowChildMap.values() == null)return;
        Iterator<Integer> itr = rowChildMap.keySet().iterator();
        while (itr.hasNext()) {
            int r = itr.next().intValue();
            BaseHierarchicalPanel p = rowChildMap.get(r);
            remove(p);
            // Only rows that still exist get their height reset.
            if(this.getRowCount()>r)
            {
               setRowHeight(r, getRowHeight());
            }
            this.removeComponentListener(p);
            if(componentFactory!=null){
                // The factory receives row 0 here rather than the panel's actual row.
                componentFactory.destroyChildComponent(this, p.getComponent(),0);
            }
            p = null;
        }
        hierarchicalRowstates.clear();
        rowChildMap.clear();
    }


    public boolean getIsHierarchicalTable() {
		return isHierarchicalTable;
	}

	public void setIsHierarchicalTable(boolean isHierarchicalTable) {
		this.isHierarchicalTable = isHierarchicalTable;
	}

	public int getExpandableColumn() {
		return expandableColumn;
	}

	public void setExpandableColumn(int expandableColumn) {
		this.expandableColumn = expandableColumn;
	}

	public HierarchicalTableComponentFactory getComponentFactory() {
		return componentFactory;
	}

	public void setComponentFactory(HierarchicalTableComponentFactory componentFactory) {
		this.componentFactory = componentFactory;
	}

    public boolean isSingleExpansion() {
		return singleExpansion;
	}

	public void setSingleExpansion(boolean singleExpansion) {
		this.singleExpansion = singleExpansion;
	}

	public boolean isExpanded(int row) {
    	if(!isHierarchicalTable)return false; 
        if (!hierarchicalRowstates.containsKey(row)) {
            return false;
        }
        return hierarchicalRowstates.get(row).booleanValue();
    }

    /**
     * Returns the wrapper panel for the row, or null when the row is not expanded.
     */
    public Object getChildAtRow(int r) {
        return rowChildMap.get(r);
    }

    public void expandRow(int r) {
    	if(!isHierarchicalTable)return; 
        if (!(getModel() instanceof HierarchicalTableModel)) return;
        HierarchicalTableModel model = (HierarchicalTableModel) getModel();            
        // Nothing expands unless the model says the row is hierarchical, expandable and has a
        // child; editing is still stopped below in every case.
        if(model.isHierarchical(r) && model.isExpandable(r) && model.hasChild(r))
        {
	        // Runs before r is marked, so an r that is already expanded is collapsed and then
	        // reopened.
	        if(singleExpansion){
	        	for(int i=0;i<this.getRowCount();i++){
	        		if(isExpanded(i)){
	        			collapseRow(i);
	        		}
	        	}
	        }
	        if (!hierarchicalRowstates.containsKey(r)) {
	            hierarchicalRowstates.put(r, Boolean.FALSE);
	        }
	       
	        hierarchicalRowstates.put(r, Boolean.TRUE);
	        
	        BaseHierarchicalPanel p = rowChildMap.get(r);
	        // A new wrapper is made only when none is mapped. It holds the factory's component
	        // built from the model's child value, or the model's own child component when no
	        // factory is set, and takes the table's current width.
	        if (p == null) {
	        	if(componentFactory!=null){
	                p = new BaseHierarchicalPanel(componentFactory.createChildComponent(this, model.getChildValueAt(r), r),getWidth());
	                p.setOpaque(false);
	            }else{	
	                p = new BaseHierarchicalPanel(model.getChildComponentAt(r),getWidth());
	                p.setOpaque(false);
	            }
	            rowChildMap.put(r, p);
	        }
	        p.addComponentListener(this);
	        // The child sits right under the row's original cell rectangle. For a row at y 32 that
	        // is 16 high, with a 120-pixel child, the panel goes to y 48 and the row becomes 136
	        // high.
	        Rectangle rc1 = this.getCellRect(r, 0, true);
	        Rectangle rc = new Rectangle(rc1.x, rc1.y, rc1.width, rc1.height); 
	        rc.height = p.getPreferredSize().height;
	        rc.width = p.getPreferredSize().width;
	        rc.y = rc.y + rc1.height;
	        add(p);
	        // The panel listens to the table so it can follow table width changes; the table was
	        // registered on the panel just before, so it can resize the row when the panel changes
	        // size.
	        this.addComponentListener(p);
	        p.setBounds(rc);
	        setRowHeight(r, rc.height + rc1.height);
	        if(!this.singleExpansion)
	        {
		        // Later expanded rows moved down by the new child's height, so their panels are
		        // moved by the same amount; with single expansion there are none.
		        for(int i=0;i<this.getRowCount();i++){
		        	if(i>r && isExpanded(i)){
	            		BaseHierarchicalPanel bp = rowChildMap.get(i);
	            		Rectangle pr = bp.getBounds();
	            		
	            		pr.y = pr.y+p.getPreferredSize().height;
	            		bp.setBounds(pr);
	            	}
		        }
	        }
        }
        // Any edit in progress ends after every expand request, whether or not the row changed.
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
    }

    public void collapseRow(int r) {
    	if(!isHierarchicalTable)return; 
        if (!(getModel() instanceof HierarchicalTableModel)) return;
        HierarchicalTableModel model = (HierarchicalTableModel) getModel();  
        if(model.isHierarchical(r) && model.isExpandable(r) && model.hasChild(r))
        {
	        if (!hierarchicalRowstates.containsKey(r)) {
	            hierarchicalRowstates.put(r, Boolean.FALSE);
	        }
	        // Only a row currently marked expanded is collapsed. The flag is cleared before the
	        // panel lookup, so a row without a panel just ends up marked collapsed, and editing is
	        // not stopped.
	        if (hierarchicalRowstates.get(r).booleanValue()) {
	            hierarchicalRowstates.put(r, Boolean.FALSE);
	            BaseHierarchicalPanel p = rowChildMap.get(r);
	            if (p == null) return;
	
	            rowChildMap.remove(Integer.valueOf(r));
	            // Restores the table's default row height.
	            setRowHeight(r, getRowHeight());
	            remove(p);
	            this.removeComponentListener(p);
	            if(!this.singleExpansion)
	            {
		            for(int i=0;i<this.getRowCount();i++){
		            	if(i>r && isExpanded(i)){
		            		BaseHierarchicalPanel bp = rowChildMap.get(i);
		            		Rectangle pr = bp.getBounds();
		            		
		            		// Later child panels move up by the removed child's preferred height,
		            		// mirroring the shift in expandRow.
		            		pr.y = pr.y-p.getPreferredSize().height;
		            		bp.setBounds(pr);
		            	}
		            }
	            }
	            // Without a factory, the child component is not released here.
	            if(componentFactory!=null){
	            	componentFactory.destroyChildComponent(this, p.getComponent(),r);
	        		p = null;
	            }            
	        }
        }
        if (getCellEditor() != null) {
            getCellEditor().stopCellEditing();
        }
    }


    /**
     * Replacing the model drops all expansion; refresh runs after super so the new model is
     * already in place.
     */
    public void setModel(TableModel dm) {
        super.setModel(dm);
        refresh();
    }

  
	/**
	 * Each call builds a fresh wrapper around JTable's default renderer for the class.
	 */
	@Override
	public TableCellRenderer getDefaultRenderer(Class<?> columnClass) {
		
		ExpandableCellRenderer renderer2 = new ExpandableCellRenderer();
		TableCellRenderer renderer = super.getDefaultRenderer(columnClass); 
		renderer2.setDefaultRenderer(renderer);
		return renderer2;
	}
  
	/**
	 * The returned object is the one shared wrapper, so it reflects only the most recent call.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer renderer = super.getCellRenderer(row, column);
		expandableCellRenderer.setDefaultRenderer(renderer);
		return expandableCellRenderer;
	}

	@Override
	public TableCellEditor getDefaultEditor(Class<?> columnClass) {
		
		ExpandableCellEditor editor = new ExpandableCellEditor();
		TableCellEditor defaultEditor = super.getDefaultEditor(columnClass);
		editor.setDefaultEditor(defaultEditor);
		return editor;
	}

	/**
	 * Uses the same single shared wrapper as getCellRenderer, so listeners added through it reach
	 * whichever editor was bound last.
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		TableCellEditor editor = super.getCellEditor(row, column);
		expandableCellEditor.setDefaultEditor(editor);
		return expandableCellEditor;
	}
  

    public void mouseClicked(MouseEvent e) {
    	if(!isHierarchicalTable)return; 
    }

    public void mousePressed(MouseEvent e) {
    	if(!isHierarchicalTable)return; 
    	if(expandableColumn<0)return;
    	if (!(getModel() instanceof HierarchicalTableModel)) return;
     	// x and y are table coordinates, compared with the cell rectangle of the handle column in
     	// the pressed row.
     	int x = e.getX();
        int y = e.getY();
        int r = rowAtPoint(e.getPoint());
        Rectangle rc = this.getCellRect(r, expandableColumn, true);
        // only presses on the expand/collapse handle in the cell's top-left corner toggle the row
        if ( x > (rc.x + 14) || y > (rc.y+14)) return; 
        HierarchicalTableModel model = (HierarchicalTableModel) getModel(); 
        if(model.isHierarchical(r) && model.isExpandable(r) && model.hasChild(r))
        {
	        if (isExpanded( r )){
	        	// A press inside an expanded row's child panel stops editing instead of toggling
	        	// the row.
	        	BaseHierarchicalPanel bp = rowChildMap.get(r);
	        	if(bp.getBounds().contains(x, y)){
	        		getCellEditor().stopCellEditing();
	        		return ;
	        	}
	        }
	            
	        if (!hierarchicalRowstates.containsKey(r)) {
	            hierarchicalRowstates.put(r, Boolean.FALSE);
	        }
	        // Toggles the row: an expanded row collapses, and any other row expands.
	        if (hierarchicalRowstates.get(r).booleanValue()) {
	            collapseRow(r);
	        } else {
	            expandRow(r);
	        }
        }
        if (getCellEditor() != null) {
        	        	
            getCellEditor().stopCellEditing();
        }
    
    }

    public void mouseReleased(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

	/**
	 * Left collapses and Right expands the selected row; other keys only stop editing.
	 */
	public void keyPressed(KeyEvent arg0) {
		if(!isHierarchicalTable)return; 
		if(this.getSelectedRow()==-1) return ;
		if(expandableColumn<0)return;
		if (!(getModel() instanceof HierarchicalTableModel)) return;
		int r = this.getSelectedRow();
		HierarchicalTableModel model  = (HierarchicalTableModel)getModel();
		if(model.isHierarchical(r) && model.isExpandable(r) && model.hasChild(r))
		{
			if (!hierarchicalRowstates.containsKey(r)) {
	            hierarchicalRowstates.put(r, Boolean.FALSE);
	        }
			if(arg0.getKeyCode()==KeyEvent.VK_LEFT && hierarchicalRowstates.get(r).booleanValue())
			{
				collapseRow(r);
			}else if(arg0.getKeyCode()==KeyEvent.VK_RIGHT && !isExpanded(r))
			{
				this.expandRow(r);
			}
		}
		if (getCellEditor() != null) {
	        	        	
	        getCellEditor().stopCellEditing();
		}
	}

	public void keyReleased(KeyEvent arg0) {
		
	}

	public void keyTyped(KeyEvent arg0) {
		
	}
        
    /**
     * Any model change invalidates the row-indexed maps, so all children are removed and every row
     * returns to collapsed.
     */
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        refresh();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Reached when a wrapper panel changes size, since the table listens to each panel after
     * expandRow.
     */
    public void componentResized(ComponentEvent e) {
    	if(rowChildMap == null || rowChildMap.isEmpty())return;
        int remr = -1;
        Component comp = e.getComponent();
        Iterator<Map.Entry<Integer, BaseHierarchicalPanel>> itr = rowChildMap.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<Integer, BaseHierarchicalPanel> pair = itr.next();
            // Finds the row of the resized panel; remr stays -1 for any other component.
            if (pair.getValue().equals(comp)) {
                remr = pair.getKey().intValue();
            }
        }

        if (remr >= 0) {
            Rectangle r = comp.getBounds();
            // Row height becomes the default height plus the panel's actual height, and every
            // expanded panel is then bottom-aligned to its row. A row at y 32 that is 136 high,
            // with a 120-high panel, puts the panel at y 48.
            setRowHeight(remr, getRowHeight() + r.height);
            for(int i=0;i<this.getRowCount();i++){
            	if(isExpanded(i)){
            		BaseHierarchicalPanel bp = rowChildMap.get(i);
            		Rectangle pr = bp.getBounds();
            		Rectangle celrec = getCellRect(i, 0, true);
            		pr.y = celrec.y + celrec.height - pr.height;
            		bp.setBounds(pr);
            	}
            }

        }
    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Holds one child component for an expanded row; its width starts at the table's width and its
     * height follows the child's preferred height.
     */
    private static class BaseHierarchicalPanel extends JPanel
            implements ComponentListener {
    	
    	private static final long serialVersionUID = 1L;
    	
        private final Component component;

        public BaseHierarchicalPanel(Component parent, int width) {
            Dimension dm1 = parent.getPreferredSize();    
            dm1.width = width;
            this.setPreferredSize(dm1);
            component = parent;
            this.setLayout(new BorderLayout());

            add(component, BorderLayout.CENTER);

            // Listens to the child and to itself; its own resizes match neither branch below and
            // only trigger the final revalidation.
            component.addComponentListener(this);
            addComponentListener(this);

            setBorder(BorderFactory.createEmptyBorder());
        }

        public Component getComponent() {
            return component;
        }
               
        public void componentHidden(ComponentEvent e) {
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentResized(ComponentEvent e) {     
            
        	// When the child resizes, this panel takes the child's preferred height and keeps its
        	// width; a child with auto width adjustment is then given this panel's size.
        	if (e.getComponent().equals(this.component)) {
                Dimension d = this.getPreferredSize();
                d.height = this.component.getPreferredSize().height;
                setPreferredSize(d); 
                setMinimumSize(d);
                setSize(d);
                if(this.component instanceof HierarchicalPanel || this.component instanceof TreeLikeHierarchicalPanel)                  
                if (((HierarchicalPanel)this.component).isAutoAdjustWidth())
                {
                    this.component.setPreferredSize(this.getPreferredSize());
                    this.component.setSize(this.getPreferredSize());
                    this.component.setMinimumSize(this.getPreferredSize());
                }
            }else{
            	// When the table resizes, this panel takes the table's width, and a child with
            	// auto width adjustment keeps its own preferred size.
            	if(e.getComponent() instanceof JTable )
            	{
            		if(!(this.component instanceof HierarchicalPanel) && !(this.component instanceof TreeLikeHierarchicalPanel))return;
	            	if (!((HierarchicalPanel)this.component).isAutoAdjustWidth())return;
	            	Dimension childpref = component.getPreferredSize();
            		JTable table = (JTable)e.getComponent();
            		Dimension parentpref = getPreferredSize();            		
            		Dimension newsize = new Dimension();
            		newsize.height = parentpref.height;
            		newsize.width = table.getWidth();
            		setPreferredSize(newsize);
            		setSize(newsize);
            		setMinimumSize(newsize);
            		this.component.setPreferredSize(childpref);            		
            		this.component.setMaximumSize(childpref);
            		this.component.setSize(childpref);
            	} 
            }
        	
        	// Revalidates the whole window so the table lays out the new sizes; skipped while the
        	// panel has no top-level ancestor.
        	if( getTopLevelAncestor() != null){
        		getTopLevelAncestor().validate();
        	}
        }

        public void componentShown(ComponentEvent e) {
        }

       
    }

	/**
	 * Sorting changes which model row sits at each view index, so expansion is cleared before
	 * JTable handles the change.
	 */
	public void sorterChanged(RowSorterEvent e) {
		this.refresh();
		super.sorterChanged(e);
	}

}
