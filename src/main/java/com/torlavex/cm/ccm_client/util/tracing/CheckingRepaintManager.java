package com.torlavex.cm.ccm_client.util.tracing;

import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Component;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * Implementation of RepaintManager that checks if repaints are properly called on EDT.
 */
public class CheckingRepaintManager
	extends RepaintManager
{

	@Override
	public void addInvalidComponent(JComponent component)
	{
		checkEDTRule(component);
		super.addInvalidComponent(component);
	}

	@Override
	public void addDirtyRegion(JComponent component, int rectX, int rectY, int rectWidth, int rectHeight)
	{
		checkEDTRule(component);
		super.addDirtyRegion(component, rectX, rectY, rectWidth, rectHeight);
	}

	/**
	 * Runs before every invalidation and dirty-region request is recorded. A violation is only
	 * reported; the repaint still goes ahead.
	 */
	protected void checkEDTRule(Component component)
	{
		// we aren't on EDT and the component is displayed
		if (violatesEDTRule(component))
		{

			EDTRuleViolation violation = new EDTRuleViolation(component);

			// filter the stack trace to display only interesting info and discard noise
			StackTraceElement[] stackTrace = violation.getStackTrace();
			try
			{
				// Scans from the outermost frame inward. Each match overwrites the previous trace,
				// so the kept trace starts at the innermost frame whose class is a Component.
				for (int i = stackTrace.length - 1; i >= 0; i--)
				{
					if (isLiableToEDTRule(stackTrace[i]))
					{
						StackTraceElement[] filteredTrace = new StackTraceElement[stackTrace.length - i];
						System.arraycopy(stackTrace, i, filteredTrace, 0, filteredTrace.length);
						violation.setStackTrace(filteredTrace);
					}
				}
			}
			catch (Exception ex)
			{
				// ignore any exception, the unfiltered stack trace is kept
			}

			indicate(violation);
		}
	}

	/**
	 * Threads whose name contains "Image Animator" are exempt. Off-EDT calls on components that
	 * are not showing are not reported either.
	 */
	protected boolean violatesEDTRule(Component component)
	{
		// Don't check the events that are caused by animations
		if (Thread.currentThread().getName().contains("Image Animator")) //$NON-NLS-1$
		{
			return false;
		}
		return !SwingUtilities.isEventDispatchThread() && component.isShowing();
	}

	protected boolean isLiableToEDTRule(StackTraceElement stackTrace) throws Exception
	{
		// Class.forName throws for classes it cannot resolve, and that exception ends the
		// filtering in checkEDTRule.
		return Component.class.isAssignableFrom(Class.forName(stackTrace.getClassName()));
	}

	protected void indicate(EDTRuleViolation violation)
	{
		// "paint off EDT" is not treated as a fatal error, so log it with FINE, not WARNING or SEVERE
		GuiTools.getLogger(GuiTools.LogCategory.PAINTING_OFF_EDT).log(Level.FINE, "Painting component off EDT", //$NON-NLS-1$
				new RuntimeException("Painting off EDT: " + violation.getComponent())); //$NON-NLS-1$
	}

}
