package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.ccm_client.components.SortTypeManager.SortType;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Compares the cells of one column through their sort values. Sort values of the "version" column
 * are cached for the comparator's lifetime, so use a new comparator when the data changes.
 */
public class BasicObjectRowComparator implements Comparator<Object> {
	private final Map<Object, Object> sortValues= Factories.<Object, Object> hashMap();
	private final boolean isChangeRequestData;
	private final BasicObjectTableModel<?> tableModel;
	private final int column;
	
	public BasicObjectRowComparator(boolean isChangeRequestData, BasicObjectTableModel<?> tableModel, int column) {
		this.isChangeRequestData= isChangeRequestData;
		this.tableModel= tableModel;
		this.column= column;
	}
	
	public int compare(Object o1, Object o2) {
		// for dates, convert strings to data type with table format
		Object obj1= o1;
		Object obj2= o2;
		String attribute= tableModel.getColumnName(column);
		// Date cells arrive as text formatted by BasicObjectRowSorter. Parsing them back with the
		// same table format makes them compare by time rather than alphabetically.
		if (tableModel.getDateTypeAttrNames().contains(attribute)) {
			try {
				obj1= GuiTools.getTableDateFormat().parse((String)o1);
				obj2= GuiTools.getTableDateFormat().parse((String)o2);
			} catch (ParseException e) {
				// could not parse obj
				obj1= o1;
				// If either value fails to parse, both fall back to their raw values so the pair
				// stays the same kind.
				obj2= o2;
			}
		}

		// compute sort value to allow custom comparator
		Object result0;
		// The cache is keyed by the value's hash code, so values with equal hash codes share one
		// sort value.
		if (sortValues.containsKey(obj1.hashCode()) && attribute.equals("version")) {
			// if the version has been seen before, reuse its sort value
			result0= sortValues.get(obj1.hashCode());
		} else {
			// else determine the sort type and evaluate
			SortType sortType= null;
			if (isChangeRequestData) {
				sortType= SortTypeManager.getSortTypeForCRAttribute(attribute);
			} else {
				sortType= SortTypeManager.getSortTypeForAttribute(attribute);
			}
			// Labels are compared by their text, not by the component.
			result0= SortTypeManager.getSortValue(sortType, isChangeRequestData, attribute, obj1 instanceof JLabel ? ((JLabel)obj1).getText() : obj1);
			if (attribute.equals("version")) {
				// save values of version for future comparison
				sortValues.put(obj1.hashCode(), result0);
			}
		}

		Object result1;
		if (sortValues.containsKey(obj2.hashCode()) && attribute.equals("version")) {
			// if the version has been seen before, reuse its sort value
			result1= sortValues.get(obj2.hashCode());
		} else {
			// else, determine the sort type and evaluate
			SortType sortType= null;
			if (isChangeRequestData) {
				sortType= SortTypeManager.getSortTypeForCRAttribute(attribute);
			} else {
				sortType= SortTypeManager.getSortTypeForAttribute(attribute);
			}
			result1= SortTypeManager.getSortValue(sortType, isChangeRequestData, attribute, obj2 instanceof JLabel ? ((JLabel)obj2).getText() : obj2);
			if (attribute.equals("version")) {
				// save values of version for future comparison
				sortValues.put(obj2.hashCode(), result1);
			}
		}
		
		// Both sort values come from the same sort type, so they must be Comparable with each
		// other.
		return GenericsUtils.<Comparable>uncheckedCast(result0).compareTo(result1);
	}
}
