/*
 * Builds a window around a content component that is modal only when needed: if the chosen owner
 * sits under a modal JDialog, the window is a SaveSizeDialog owned by it, otherwise a separate
 * SaveSizeFrame. Callers go through the createDialog factories, which check the arguments and pick
 * the owner. Every private constructor ends in the one that adds the content to the window's
 * content pane and packs it. The wrapped window must be a RootPaneContainer, because the pane
 * getters and the busy indicator all reach it through that interface.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.SimpleBusyIndicator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

@Version( value = "%full_filespec: ModalWhenNecessaryDialog.java,9:java:J#1 %" )
public class ModalWhenNecessaryDialog implements BusyIndicator {
	
	private final Window implementingWindow;
	private final BusyIndicator busyIndicator;

	/**
	 * Rejects any window that is not a RootPaneContainer before storing it, so the cast in
	 * getRootPaneContainer cannot fail later.
	 */
	private ModalWhenNecessaryDialog(Window theImplementingWindow, Component theContentComponent) {
		if( !(theImplementingWindow instanceof RootPaneContainer) ) {
			throw new IllegalArgumentException("theImplementingWindow must be a RootPaneContainer");
		}
		implementingWindow = theImplementingWindow;
		// setBusy only forwards to this indicator, which works on the window's root pane
		// container.
		busyIndicator = new SimpleBusyIndicator( getRootPaneContainer() );
		getContentPane().add(theContentComponent);
		implementingWindow.pack();
	}

	private ModalWhenNecessaryDialog(Component theContentComponent, String theTitle, String theWidthPropertyKey, String theHeightPropertyKey) {
		this( new SaveSizeFrame(theTitle, theWidthPropertyKey, theHeightPropertyKey), theContentComponent );
	}

	private ModalWhenNecessaryDialog(Dialog theOwner, Component theContentComponent, String theTitle, String theWidthPropertyKey, String theHeightPropertyKey) {
		// Both owner variants pass true as the third argument to SaveSizeDialog; separate Dialog
		// and Frame overloads exist because the dialog needs a typed owner.
		this( new SaveSizeDialog(theOwner, theTitle, true, theWidthPropertyKey, theHeightPropertyKey), theContentComponent );
	}

	private ModalWhenNecessaryDialog(Frame theOwner, Component theContentComponent, String theTitle, String theWidthPropertyKey, String theHeightPropertyKey) {
		this( new SaveSizeDialog(theOwner, theTitle, true, theWidthPropertyKey, theHeightPropertyKey), theContentComponent );
	}


	public Window getWindow() {
		return implementingWindow;
	}

	public final Container getContentPane() {
		return getRootPaneContainer().getContentPane();
	}

	public final Component getGlassPane() {
		return getRootPaneContainer().getGlassPane();
	}

	public final JRootPane getRootPane() {
		return getRootPaneContainer().getRootPane();
	}
	
	@Override
	public void setBusy(boolean theBusyValue) {
		busyIndicator.setBusy(theBusyValue);
	}

	private RootPaneContainer getRootPaneContainer() {
		return (RootPaneContainer) implementingWindow;
	}


	/**
	 * Returns true only when the component is, or lies inside, a JDialog whose isModal is true;
	 * null or no JDialog ancestor gives false.
	 */
	private static boolean hasModalAncestor( Component theComponent ) {
		if( theComponent == null ) return false;
		JDialog ancestor;
		if( theComponent instanceof JDialog ) {
			ancestor = (JDialog) theComponent;
		} else {
			ancestor = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, theComponent );
			if( ancestor == null ) return false;
		}
		return ancestor.isModal();
	}

	
	/**
	 * A null width key throws; a null parent gives a stand-alone frame; otherwise the nearest
	 * Dialog or Frame becomes the owner, and the new window is owned by it only when
	 * hasModalAncestor holds. Example: a parent inside a modal JDialog yields a dialog owned by
	 * that JDialog, while a parent inside a non-modal window yields a separate frame.
	 */
	public static ModalWhenNecessaryDialog createDialog(Component theParentComponent, Component theContentComponent, String theTitle, String theWidthPropertyKey, String theHeightPropertyKey) {
		if( theWidthPropertyKey == null ) {
			throw new IllegalArgumentException( "The value of widthPropertyKey must not be null" );
		}
		if( theParentComponent == null ) {
			return createDialog(theContentComponent, theTitle, theWidthPropertyKey, theHeightPropertyKey);
		}
		Component theOwner = getOwnerForComponent( theParentComponent );
		final ModalWhenNecessaryDialog theNewDialog;
		// Reached when the parent has neither a Dialog nor a Frame above it, for instance a
		// component not yet added to any window; the message names the owner's class or "null".
		if( (theOwner instanceof Dialog || theOwner instanceof Frame)==false ) {
			throw new IllegalArgumentException( "The owner must be a Dialog or a Frame (" + (theOwner == null ? "null" : theOwner.getClass().getName()) + ")" );
		}
		if( hasModalAncestor(theOwner) ) {
			if( theOwner instanceof Dialog ) {
				theNewDialog = new ModalWhenNecessaryDialog((Dialog) theOwner, theContentComponent, theTitle, theWidthPropertyKey, theHeightPropertyKey);
			} else {
				theNewDialog = new ModalWhenNecessaryDialog((Frame) theOwner, theContentComponent, theTitle, theWidthPropertyKey, theHeightPropertyKey);
			}
		} else {
			theNewDialog = createDialog(theContentComponent, theTitle, theWidthPropertyKey, theHeightPropertyKey);
		}
		return theNewDialog;
	}
	
	public static ModalWhenNecessaryDialog createDialog(Component theContentComponent, String theTitle, String theWidthPropertyKey, String theHeightPropertyKey) {
		// Only the width key is checked; the height key is passed on as given.
		if( theWidthPropertyKey == null ) {
			throw new IllegalArgumentException( "The value of widthPropertyKey must not be null" );
		}
		return new ModalWhenNecessaryDialog(theContentComponent, theTitle, theWidthPropertyKey, theHeightPropertyKey);
	}	
	
	
	/**
	 * Prefers the nearest Dialog, with the parent itself counting, and falls back to the nearest
	 * Frame, so a component in a dialog that sits inside a frame gets the dialog.
	 */
	private static Component getOwnerForComponent(Component theParent) {
		Component theOwner;
		if( theParent instanceof Dialog ) {
			theOwner = theParent;
		} else {
			theOwner = (Component) SwingUtilities.getAncestorOfClass(Dialog.class, theParent );
		}
		if( theOwner == null ) {
			if( theParent instanceof Frame ) {
				theOwner = theParent;
			} else {
				theOwner = (Component) SwingUtilities.getAncestorOfClass(Frame.class, theParent );
			}
		}
		return theOwner;
	}	

}
