package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * Obtained from TypeDefinitionUtils.getTypeDefinitionModifyCmd for a named type; setters chain,
 * then execute() applies them and returns the modified definition.
 */
@Version("%full_filespec: TypeDefinitionModifyCmd.java,1:java:BJ#1 %")
public interface TypeDefinitionModifyCmd extends TypeDefinitionCmd
{
    /**
     * Executes this command and modifies the specified type definition.
     * 
     * @return the <code>TypeDefinition</code> instance modified
     * @throws BusinessLogicException
     *             if execution failed
     * @throws ServerCommunicationException
     *             if execution failed
     */
    public TypeDefinition execute() throws BusinessLogicException, ServerCommunicationException;

}
