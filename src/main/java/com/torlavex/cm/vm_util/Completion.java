/*
 * Collects the outcome of an operation as a status flag, a list of result values and a list of
 * errors, and converts it into a nested JGen_Array built from Acc_ types. Callers fill it through
 * the set and add methods, then call toACcent, which needs every data item to be one of the types
 * it handles. exceptionCompletion builds the same three-slot layout for a failure without needing
 * an instance.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.AccConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// BEGIN DOC_INFO
// %full_filespec: Completion.java,16:java:J#1 %
// END DOC_INFO

@Version("%full_filespec: Completion.java,16:java:J#1 %")
public class Completion implements Serializable
{	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds values of mixed types; toACcent picks the conversion for each element from its runtime
	 * type.
	 */
	private List<Object> completionData;
	
	private List<VMError> errors;
	
	private Boolean status;
	
	public Completion()
	{
		completionData = new ArrayList<Object>();
		errors = new ArrayList<VMError>();
		status = true;
	}
	
	/**
	 * Keeps the given lists by reference rather than copying them, so later changes made by the
	 * caller show up here, and the reverse.
	 */
	public Completion(List<Object> pCompletionData, List<VMError> pErrors, Boolean pStatus)
	{
		completionData = pCompletionData;
		errors = pErrors;
		status = pStatus;
	}
	
	public List<VMError> getErrors()
	{
		return errors;
	}

	public List<Object> getCompletionData()
	{
		return completionData;
	}
	
	public List<String> getDataStringList()
	{
		List<String> completionStringData = new ArrayList<String>();

		// Only the first element's type is checked, so the whole list is treated as strings when
		// it starts with one; an empty list, or one starting with another type, gives an empty
		// result.
		if(!completionData.isEmpty() && (completionData.get(0) instanceof String))
		{
			for(String item : (List<String>)((List<?>)completionData))
			{
				completionStringData.add(item);
			}
		}
		return completionStringData;
	}
	
	/**
	 * Adopts the other completion's lists by reference, so afterwards both objects share and
	 * modify the same data and error lists.
	 */
	public void setCompletion(Completion pCompletion)
	{
		completionData = pCompletion.getCompletionData();
		errors = pCompletion.getErrors();
		status = pCompletion.getStatus();
	}
	
	public void setCompletionStringData(List<String> pCompletionData)
	{
		completionData.clear();
		
		for(String item : pCompletionData)
		{
			completionData.add(item);
		}
	}
	
	public void setCompletionIntegerData(List<Integer> pCompletionData)
	{
		completionData.clear();
		
		for(Integer item : pCompletionData)
		{
			completionData.add(item);
		}
	}
	
	public void setCompletionBooleanData(List<Boolean> pCompletionData)
	{
		completionData.clear();
		
		for(Boolean item : pCompletionData)
		{
			completionData.add(item);
		}
	}
	
	public void setCompletionDateData(List<VMDate> pCompletionData)
	{
		completionData.clear();
		
		for(VMDate item : pCompletionData)
		{
			completionData.add(item);
		}
	}
	
	/**
	 * Replaces the whole data content with a single element.
	 */
	public void setCompletionData(Object pCompletionData)
	{
		completionData.clear();

		completionData.add(pCompletionData);
	}
	
	/**
	 * Unlike the typed setters, stores the caller's list itself instead of copying its items into
	 * the current list.
	 */
	public void setCompletionData(List<Object> pCompletionData)
	{
		completionData = pCompletionData;
	}
	
	public void addCompletionData(List<Object> pCompletionData)
	{
		for(Object item : pCompletionData)
		{
			completionData.add(item);
		}
	}
	
	public void setErrors(List<VMError> pErrors)
	{
		errors = pErrors;
	}
	
	public void addError(VMError pError)
	{
		errors.add(pError);
	}
	
	public void addErrors(List<VMError> pErrors)
	{
		for(VMError item : pErrors)
		{
			errors.add(item);
		}
	}
	
	public Boolean getStatus()
	{
		return status;
	}
	
	public void setStatus(Boolean pStatus)
	{
		status = pStatus;
	}
	
	public Acc_Generic getStatusAsACcent()
	{
		if (status)
		{
			return AccConstants.ACC_GEN_TRUE;
		}
		else
		{
			return AccConstants.ACC_GEN_FALSE;
		}
	}
	
	public JGen_Array toACcent()
	{
		// Slot 0 holds the status, slot 1 the converted data and slot 2 the error messages; for
		// example, status true, data ["a", 5] and one error give [true, ["a", 5], [message]].
		Acc_Object[] generic_array = new Acc_Object[3];
		generic_array[0] = new Acc_Boolean(status);
		
		// The data array is sized to the list up front and filled in list order through count.
		Acc_Generic[] completion_generic_array = new Acc_Generic[completionData.size()];
		int count = 0;
		
		for(Object item : completionData)
		{
			Acc_Generic generic;
			
			if(item instanceof String)
			{
				String str = (String)item;
				Acc_String accent_str = new Acc_String(str);
				generic = new Acc_Generic(accent_str);
			}
			else if(item instanceof Boolean)
			{
				Boolean b = (Boolean)item;
				Acc_Boolean accent_bool = new Acc_Boolean(b);
				generic = new Acc_Generic(accent_bool);
			}
			else if(item instanceof Integer)
			{
				Integer i = (Integer)item;
				Acc_Integer accent_int = new Acc_Integer(i);
				generic = new Acc_Generic(accent_int);
			}
			else if(item instanceof Integer)
			{
				Integer i = (Integer)item;
				Acc_Integer accent_int = new Acc_Integer(i);
				generic = new Acc_Generic(accent_int);
			}
			else if(item instanceof Long)
			{
				Long i = (Long)item;
				Acc_Integer accent_int = new Acc_Integer(i.intValue());
				generic = new Acc_Generic(accent_int);
			}
			else if(item instanceof WorkAreaConflictInfo)
			{
				WorkAreaConflictInfo war = (WorkAreaConflictInfo)item;
				generic = new Acc_Generic(war.toJWaConflict());
			}
			else if(item instanceof WorkAreaInfo)
			{
				WorkAreaInfo war = (WorkAreaInfo)item;
				generic = new Acc_Generic(war.convertToAccent());
			}
			else
			{
				throw new NullPointerException();
			}
			
			completion_generic_array[count] = generic;
			count++;
		}
		
		generic_array[1] = new JGen_Array(completion_generic_array);
		
		Acc_Generic[] error_generic_array = new Acc_Generic[errors.size()];
		count = 0;
		
		// Only each error's message text is sent; no other part of the VMError is included.
		for(VMError item : errors)
		{
			Acc_String error = new Acc_String(item.getErrorMessage());
			
			Acc_Generic error_generic_string = new Acc_Generic(error);
			error_generic_array[count] = error_generic_string;
			count++;
		}
		
		generic_array[2] = new JGen_Array(error_generic_array);

		return new JGen_Array(generic_array);
	}

	/**
	 * Builds the same three-slot layout as toACcent with status false, and places the error text
	 * both as the single data element and as the single error message.
	 */
	public static JGen_Array exceptionCompletion(String pError, VMError pErrorClass)
	{
		Acc_Object[] generic_array = new Acc_Object[3];
		generic_array[0] = new Acc_Boolean(false);
		
		// A one-element array is returned even when there is no error text,
		// in which case the element stays null
		Acc_Generic[] completion_generic_array = new Acc_Generic[1];
		if (pError != null)
		{
			completion_generic_array[0] = new Acc_Generic(new Acc_String(pError));
		}
		generic_array[1] = new JGen_Array(completion_generic_array);
		
		Acc_Generic[] error_generic_array = new Acc_Generic[1];
		if (pError != null)
		{
			error_generic_array[0] = new Acc_Generic(new Acc_String(pError));
		}
		generic_array[2] = new JGen_Array(error_generic_array);
		
		return new JGen_Array(generic_array);
	}
}
