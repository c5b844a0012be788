package com.torlavex.cm.internal.crapi.query;

import com.torlavex.cm.annotations.Version;

/**
 * Description of a query that involves at least one change request.
 */
@Version("%full_filespec: CrQueryDescription.java,1:java:J#1 %")
public interface CrQueryDescription
{
    /**
     * Create a change request query processor based on the details of this
     * defined query description.
     * 
     * @param toolName
     *            logical name that indicates which CR tool should perform the
     *            query, if really any.
     * 
     * @return an instance ready to do query processing.
     */
    CrQueryProcessor createQueryProcessor(String toolName);
}
