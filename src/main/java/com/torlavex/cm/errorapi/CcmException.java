package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

import java.util.Stack;

/**
 * CcmException is the base class of the custom exceptions.
 * CcmException maintains a stack of errors. Exception classes 
 * that derive from this class may push errors of their own onto 
 * the error stack of the parent exception. 
 * 
 */
@Version("%full_filespec: CcmException.java,20:java:J#1 %")
public class CcmException extends Exception {
	
	/**
	 * The error stack for the exception. The top of the stack
	 * is the last element.
	 */
	private final Stack<CcmError> errorStack = new Stack<CcmError>();
    
    /**
     * Constructor for CcmException.
     */
    public CcmException() {}
    
    /**
     * Same as passing a null cause; the stack then holds only topError, if it is non-null.
     */
    public CcmException(CcmError topError)
    {
        this(topError, null);
    }
    
	/**
	 * Copies the cause's stack without adding an error; the CcmException type of cause selects
	 * that overload.
	 */
	public CcmException(CcmException cause) 
    {
		this(null, cause);
    }
    
	/**
	 * A cause typed only as Throwable adds no errors to the stack.
	 */
	public CcmException(CcmError topError, Throwable cause)
	{
		super(cause); 
		if (topError != null) {
			errorStack.push(topError);
		}
	}
    
	/*
     * Build a CcmException with the given error stack.
     */
    protected CcmException(Stack<? extends CcmError> errorStack)
    {
    	this.errorStack.addAll(errorStack);
    }
    
	public CcmException (CcmError topError,CcmException cause) {
	    super(cause);
	    
	    if (cause != null) {
			// The cause's errors go in first so that topError, pushed afterwards, becomes the top.
			errorStack.addAll(cause.errorStack);
	    }
	    if (topError != null) {
	    	errorStack.push(topError);
	    }
	}
	
	public CcmError getTopError() {
	    return errorStack.empty() ? null : errorStack.peek();
	}
	
	public Stack<CcmError> getErrorStack() {
		// Shallow copy: changing it leaves this exception's stack unchanged.
		return (Stack<CcmError>) errorStack.clone();
	}
    
    /** Prints the error stack
    */
    public void printErrorStack()
    {
    	System.out.println(getErrorStackAsString());
    }
    
    public String getErrorStackAsString()
    {
    	if (errorStack.isEmpty()) {
    		return "<Empty error stack>";
    	}
    	
    	StringBuilder sb = new StringBuilder();
    	// Runs from bottom to top, so the top error is printed last.
    	for (CcmError error : errorStack) {
    		sb.append(error);
    		sb.append(System.getProperty("line.separator")); 
    	}
    	
    	return sb.toString();
    }

}
