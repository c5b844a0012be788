package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * This interface is used by models in retrieve tables, supplying data that is not decorated in any way.
 */
@Version( "%full_filespec: SimpleRetrieveTableModel.java,J#2:java:BJ#1 %" )
public interface SimpleRetrieveTableModel
{
	/**
	 * Returns the cell value without the decoration added for display.
	 */
	public Object getNonDecoratedValueAt( int rowIndex, int columnIndex );
}
