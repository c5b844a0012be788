package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Environment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.Border;

/**
 * Components appear left to right in the order they are added. cleanup() empties the bar, calling
 * cleanup() on any Cleanable child first.
 */
@Version("%full_filespec: CcmToolBar.java,20:java:J#1 %")
public class CcmToolBar extends JToolBar implements Cleanable
{
	/**
	 * Reason: Java serialization
	 */
	private static final long serialVersionUID = 1L;

	public static final String CLOSE_ACTION = "CcmToolBar.close.action";

	/**
	 * Loaded once when the class is initialised and shared by every close button.
	 */
	private static final Icon CLOSE_BUTTON_ICON = new ImageIcon(CcmToolBar.class.getResource("/com/torlavex/cm/resource/images/close.gif"));

	/**
	 * Creates a new instance of CcmToolBar
	 */
	public CcmToolBar()
	{
		format(this);
	}

	/**
	 * Creates a new instance of CcmToolBar
	 */
	public CcmToolBar(Border border)
	{
		// Delegating first applies the non-floatable rollover style; the given border then
		// replaces the default one.
		this();
		setBorder(border);
	}

	/**
	 * Adjust {@code bar}'s appearance.
	 */
	public static void format(JToolBar bar)
	{
		bar.setFloatable(false);
		bar.setRollover(true);
	}

	/**
	 * Returns the button whose action class matches {@code actionName}, or
	 * {@code null}. A name without a dot is compared to the simple class name.
	 */
	public AbstractButton getButtonForAction(String actionName)
	{
		for (Component component : getComponents()) {
			if (component instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) component;
				Action action = button.getAction();

				if (action != null) {
					String className = action.getClass().getName();
					// A name containing any dot is matched against the full class name. Otherwise
					// only the part after the last dot counts, so a nested action class must be
					// given as "Outer$Inner". A null name throws here.
					boolean qualifiedName = actionName.indexOf('.') != -1;

					if (!qualifiedName) {
						// For a class with no dot in its name, lastIndexOf gives -1 and the whole
						// name is kept.
						className = className.substring(className.lastIndexOf('.') + 1);
					}

					if (className.equals(actionName)) {
						return button;
					}
				}
			}
		}

		// Also reached when no child is a button with an action.
		return null;
	}

	/**
	 * This will add the actions named in {@code actions}, separated by
	 * {@code '|'}, to this toolbar. A {@code '-'} adds a separator. For a list
	 * of actions, see {@link CcmActionSet}.
	 */
	public void addActions(String actions, String helpTopic, CcmPane pane)
			throws UnknownActionException
	{
		// Empty tokens are skipped, so "A||B" and "" add nothing extra. Components added before an
		// UnknownActionException stay on the bar.
		StringTokenizer tokenizer = new StringTokenizer(actions, "|");

		while (tokenizer.hasMoreTokens()) {
			// Trimming lets the list be written as "A | - | B".
			String actionName = tokenizer.nextToken().trim();

			if (actionName.equals("-")) {
				add(new FixedWidthSeparator());
			}
			else {
				JComponent component = CcmActionSet.getAction(actionName).toToolBarComponent(pane);

                // Keeps clicks on toolbar components from taking focus away from the pane.
                component.setRequestFocusEnabled(false);
				add(component);

				// Only the help action receives the topic, which is stored under the "HelpTopic"
				// client property.
				if (actionName.equals(HelpTopicsAction.class.getSimpleName()))
				{
					component.putClientProperty("HelpTopic", helpTopic);
				}
			}
		}
	}

	/**
	 * On non-Windows systems this will display a 'close' button that will
	 * pass a CLOSE_ACTION event to the listener. 
	 */
	public void addCloseButton(ActionListener listener)
	{
		if (!Environment.isOSWindows()) {
			// The glue absorbs spare space, so the close button sits at the far end of the bar.
			add(Box.createGlue());

			final JButton button = new JButton(CLOSE_BUTTON_ICON);
			// Zero margin keeps the button the size of its icon.
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setActionCommand(CLOSE_ACTION);
			button.addActionListener(listener);

			add(button);
		}
	}

	public void cleanup()
	{
		// getComponents() returns an array, so removing children inside this loop does not disturb
		// the iteration.
		for (Component component : getComponents()) {
			if (component instanceof Cleanable) {
				((Cleanable) component).cleanup();
			}

			remove(component);
		}
	}

	/**
	 * A vertical JSeparator with a fixed width.
	 */
	private static class FixedWidthSeparator extends JSeparator
	{
		/**
		 * Reason: Java serialization
		 */
		private static final long serialVersionUID = 1L;

		public FixedWidthSeparator()
		{
			super(JSeparator.VERTICAL);

			// Pinning the minimum and maximum width to the preferred width stops the toolbar
			// layout from stretching or squeezing the separator. Heights are left as they were.
			setMinimumSize(new Dimension(getPreferredSize().width, getMinimumSize().height));
			setMaximumSize(new Dimension(getPreferredSize().width, getMaximumSize().height));
			setRequestFocusEnabled(false);
		}
	}
}
