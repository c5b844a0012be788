package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.external.splitter.SplitterBar;
import com.torlavex.cm.ccm_client.external.splitter.SplitterLayout;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Displays an arbitrary number of components with configurable splitters
 * between them. This class is a container that uses the {@link SplitterLayout}
 * layout schema and the {@link SplitterBar} component to handle all
 * aspects of component arranging.
 * <p>
 * When adding a component to a MultiSplitPane, the constraints must only be
 * an Integer weight (or null). Other versions of {@code add} in
 * {@link java.awt.Container Container} cannot be used (including
 * some specifications that might not be overridden).
 * 
 * 
 * <blockquote><pre><code>
 *    MultiSplitPane pane = new MultiSplitPane();
 *    
 *    // Must pass an Integer in this case
 *    Container mainPane = new Container();
 *    pane.add(mainPane, Integer.valueOf(7));
 *    
 *    JScrollPane scrollPane = new JScrollPane();
 *    pane.add(scrollPane, Integer.valueOf(3));
 * </code></pre></blockquote>
 * 
 * @see SplitterLayout
 * @see SplitterBar
 * @see javax.swing.JSplitPane
 */
@Version("%full_filespec: MultiSplitPane.java,8:java:J#1 %")
public final class MultiSplitPane extends JPanel {
	
	/**
	 * Counts only the components added through add(Component, Object). Splitter bars are not
	 * included. It goes up on each add and down on each match in remove(Component).
	 */
	private int dockedCount = 0;
	
	
	/**
	 * Creates a new {@code MultiSplitPane} with a SplitterLayout
	 * laying out horizontally and with double buffering.
	 */
	public MultiSplitPane() {
		super(new SplitterLayout(SwingConstants.HORIZONTAL), true);
	}

	@Override
	public void setLayout(LayoutManager mgr) {
		// The JPanel constructor also passes its layout through here, so the SplitterLayout from
		// the no-argument constructor must pass this check. Any other manager is rejected.
		if ( mgr instanceof SplitterLayout ) {
			super.setLayout(mgr);
		}
		else {
			throw new IllegalArgumentException(
				"MultiSplitPane must have a SplitterLayout. Invalid " + 
				"layout: " + mgr.getClass().getName()
				);
		}
	}
	
	@Override
	public void add(Component comp, Object constraints) {
		if ( constraints == null || constraints instanceof Integer ) {
			// A SplitterBar goes in before every component except the first, so children alternate
			// between component and bar. For example, three adds give five children: A, bar, B,
			// bar, C.
			if ( getComponentCount() > 0 ) {
				super.add(new SplitterBar());
			}
			++dockedCount;
		}
		else {
			throw new IllegalArgumentException(
				"The constraints for adding a component must be " +
				"an Integer weight"
				);
		}
		// The weight (or null) is passed to the SplitterLayout as the constraint. The bar above
		// was added with no constraint.
		super.add(comp, constraints);
	}
	
	@Override
	public Component add(Component comp) {
		// The other add overloads all throw, so the splitter insertion and the dockedCount
		// bookkeeping cannot be bypassed.
		throw new RuntimeException ("Not allowed. Must only use " + 
				"add(java.awt.Component, java.lang.Object)");
	}
	
	@Override
	public Component add(Component comp, int index) {
		throw new RuntimeException ("Not allowed. Must only use " + 
				"add(java.awt.Component, java.lang.Object)");
	}
	
	@Override
	public void add(Component comp, Object constraints, int index) {
		throw new RuntimeException ("Not allowed. Must only use " +
				"add(java.awt.Component, java.lang.Object)");
	}
	
	@Override
	public Component add(String name, Component comp) {
		throw new RuntimeException ("Not allowed. Must only use " + 
				"add(java.awt.Component, java.lang.Object)");
	}
	
	
	/**
	 * Gets the weight with which the given component was added to the
	 * SplitterLayout and MultiSplitPane.
	 * @param comp A component contained in this MultiSplitPane.
	 * @see SplitterLayout#addLayoutComponent(Component, Object)
	 */
	public Integer getComponentWeight(Component comp) {
		// The cast holds because setLayout accepts only a SplitterLayout.
		return ((SplitterLayout)getLayout()).getComponentWeight(comp);
	}
	
	@Override
	public void remove(Component comp) {
		// Cannot have a trailing, dangling splitter bar when the last
		// component is removed. Therefore a reasonable check of
		// whether we've encountered a trailing or leading splitter bar
		// that invariant requires is needed
		
		synchronized(getTreeLock()) {
			// A component that is not a direct child is ignored, and the count is unchanged.
			if (comp.getParent() == this) {
				Component[] comps = getComponents();
				final int LEN = getComponentCount();
				
				// Removing a component also removes one bar next to it, so no bar is left leading
				// or trailing. With A, bar, B, bar, C, removing C removes index 4 and then the bar
				// at 3. Removing A removes index 0 and then the bar that has moved to index 0.
				for (int i = LEN; --i >= 0;) {
					if (comps[i] == comp) {
						super.remove(i);
						--dockedCount;
						
						if (i == 0) {
							// This was first component; must make sure
							//  we don't have a dangling splitter
							if (getComponentCount() > 0 && getComponent(0) instanceof SplitterBar) {
								super.remove(0);
							}
						}
						else if (comps[i-1] instanceof SplitterBar) {
							// Guaranteed that this is not first
							//  component, so we don't need to do 
							//  check i - 1 > 0
							
							super.remove(i - 1);
						}
						
						break;
					}
				}
			}
		}
	}
	
	@Override
	public void remove(int index) {
		// This goes through remove(Component) so that the neighbouring bar is removed too.
		remove(getComponent(index));
	}
	
	
	/**
	 * Returns the number of docked components contained in this
	 * MultiSplitPane. Note that a {@link SplitterBar} is not
	 * included in this count.
	 */
	public int getDockedCount() {
		return dockedCount;
	}
}
