/*
 * Supplies the Japanese labels for the create-task action as key/value pairs that
 * ListResourceBundle looks up by key, adding an icon resource path and a Ctrl+N shortcut built as
 * a KeyStroke object.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * PACKAGE_NAME.CreateTaskActionBundle_ja class
 * 
 */
@Version("%full_filespec: CreateTaskActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateTaskActionBundle_ja extends ListResourceBundle {

	/**
	 * 
	 * @return resource to inject
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// MNEMONIC holds a Character and ACCELERATOR a KeyStroke, so those keys must be read with
		// getObject; getString would throw ClassCastException.
		return contents;
	}

	/**
	 * attributes of a create task action bundle
	 */
	static final Object[][] contents = {
		{"Name", "タスク(T)..."}, {"ShortDescription", "タスクの作成"}
	,{"MENU_TEXT", "タスク(T)..."},{"SMALL_ICON_PATH",
		"/com/torlavex/cm/resource/images/newTask.gif"}
	,{"MNEMONIC", 'T'},{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_N,
		ActionEvent.CTRL_MASK)}
	};

}
