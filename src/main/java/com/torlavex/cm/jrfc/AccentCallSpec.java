package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.util.JavaUtils;

/**
 * The call specification to be used by
 * {@link AccentInterpreter#Call(String, String, RFC_Argument[], boolean, RFCType)}.
 */
@Version("%full_filespec: AccentCallSpec.java,1:java:J#1 %")
public final class AccentCallSpec<T extends Acc_Object> {
    private final String moduleName;
    private final String functionName;
    private final RFC_Argument[] args;
    private final RFCType<T> returnSeed;
    private boolean synchronous = true;
    
    /**
     * Construct a new fully-defined Accent call specification.
     * @param moduleName The name of the accent module on the server side,
     *  should not contain the ".aml" file extention.
     * @param functionName The name of the function on the server side.
     * @param args List of arguments for the accent call.
     * @param returnSeed An instance of a return value denoting the
     *  expected return value type.
     */
    public AccentCallSpec(String moduleName, String functionName, RFC_Argument[] args, RFCType<T> returnSeed){
        this.moduleName = moduleName;
        this.functionName = functionName;
        this.args = args;
        this.returnSeed = returnSeed;
        
        //do some validation:
        JavaUtils.verifyRequiredParameter(moduleName, "moduleName");
        JavaUtils.verifyRequiredParameter(functionName, "functionName");
        JavaUtils.verifyRequiredParameter(args, "args");
    }
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append(moduleName);
        sb.append(':');
        sb.append(functionName);
        sb.append('(');
        String sep = "";
        for (RFC_Argument arg: args){
            sb.append(sep);
            sb.append(arg);
            sep = ", ";
        }
        sb.append(')');
        return sb.toString();
    }
	/**
     * Get the module name to be used.
     * @return The module name, this will never be {@code null} and
     *  should not contain the ".aml" file extension.
     */
    public String getModuleName() {
        return moduleName;
    }
	/**
     * Get the function name to be used.
     * @return The function name, this will never be {@code null}.
     */
    public String getFunctionName() {
        return functionName;
    }
	/**
     * Get the list of arguments to be passed to the Accent function/module.
     * @return A copy of the list of arguments to pass to Accent, this will never be {@code null}.
     */
    public RFC_Argument[] getArgs() {
        return args.clone();
    }
	/**
     * Get the expected return type seed. This will be used to obtain the return
     *  value.
     * @return The return seed, might be {@code null}.
     */
    public RFCType<T> getReturnSeed() {
        return returnSeed;
    }
	/**
     * Determine whether the call will wait for a result or not.
     * @return {@code true} if the call will wait for the execution,
     *  {@code false} if the call returns immediately.
     */
    public boolean isSynchronous() {
        return synchronous;
    }
	/**
     * Set the flag whether the call will wait for a result or not.
     * @param synchronous {@code true} if the call will wait for the execution,
     *  {@code false} if the call returns immediately.
     */
    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }
}
