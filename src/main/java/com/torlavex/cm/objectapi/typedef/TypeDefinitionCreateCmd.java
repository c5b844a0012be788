package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * Created by TypeDefinitionUtils.getTypeDefinitionCreateCmd; the inherited setters return this
 * command so calls can be chained before execute() creates it.
 */
@Version("%full_filespec: TypeDefinitionCreateCmd.java,1:java:BJ#1 %")
public interface TypeDefinitionCreateCmd extends TypeDefinitionCmd
{
    /**
     * Executes this command and creates the specified type definition.
     * 
     * @return the <code>TypeDefinition</code> instance created
     * @throws BusinessLogicException
     *             if execution failed
     * @throws ServerCommunicationException
     *             if execution failed
     */
    public TypeDefinition execute() throws BusinessLogicException, ServerCommunicationException;

}
