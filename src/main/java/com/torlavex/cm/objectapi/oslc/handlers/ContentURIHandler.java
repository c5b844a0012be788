/*
 * Streams the cached file contents of an object, addressed by numeric id under the "content" path
 * segment, straight to the servlet response, with no resource writer and no shape. The file path
 * comes from the internal model cache, and a missing file gives a 404. When the path lookup fails
 * with CcmException, the object is identified only to pick the status. It is 404 if there is no
 * object or the object is not a source object, and otherwise 500 with the error stack.
 */
package com.torlavex.cm.objectapi.oslc.handlers;

import com.ibm.rational.oslc2.controller.RestCall;
import com.ibm.rational.oslc2.controller.RestUriHandler;
import com.ibm.rational.oslc2.exceptions.RestException;
import com.ibm.rational.oslc2.utils.ResourceShapeHandler;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.SourceObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

/**
 * Handles the requests for content
 */
@Version( "%full_filespec: ContentURIHandler.java,3:java:J#1 %")
public class ContentURIHandler extends SynergyScmURIHandler
{
	/** the URI path component for content */
	public static final String CONTENT_URI_COMPONENT = "content";	
	/**
	 * Creates a new ContentURIHandler
	 * 
	 * @param resourceShapeHandler the ResourceShapeHandler
	 * @param parent the RestUriHandler to which this ContentURIHandler belongs
	 */
	public ContentURIHandler(ResourceShapeHandler resourceShapeHandler,
			RestUriHandler parent) {
		super.setParentHandler( parent );
	}
	
	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#doGetResource( com.ibm.rational.oslc2.controller.RestCall, java.lang.String)
	 */
	public void doGetResource( RestCall call, String id ) throws Exception
	{
		ClientSessionContext clientSessionContext = getClientSessionContext( call );
		try
		{
			final String contentFilePath = 
					InternalCmRoot.internalModelUtils().getCacheFilePath( 
							clientSessionContext,
							Integer.parseInt( id));
			
            File source = new File( contentFilePath );
			// A path can be returned for a file that is not on disk; that case is reported as no
			// content rather than as a server error.
			if( ! source.exists())
			{
				throw new RestException( 404, "No content exists for resource '" + call.getBaseRequestURI() + "'");
			}
			FileInputStream fis = new FileInputStream( source );
			// Copies in chunks of up to DEFAULT_BUFFER_SIZE bytes. Each write uses n, so a short
			// final read is not padded. For example, a 4196-byte file is sent as 4096 bytes and
			// then 100 bytes.
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			OutputStream out = call.getServletResponse().getOutputStream();
			try
			{
				int n = 0;
				while(( n = fis.read( buffer )) != -1 )
				{
					out.write( buffer, 0, n );
				}
				out.flush();
			}
			finally
			{
				if( out != null )
				{
					out.close();
				}
				fis.close();
			}
		}
		catch( CcmException ce )
		{
			// This runs only when the cache path lookup fails. The id is parsed again here, so a
			// non-numeric id throws NumberFormatException instead of a RestException.
			ControlledObject controlledObject = CmRootFactory.getCmRoot().controlledObjectUtils().identify( clientSessionContext,Integer.parseInt( id ),null);
			if( controlledObject == null )
				throw new RestException( 404, "No resource exists by the identifier '" + call.getBaseRequestURI() + "'" );
			else if( ! (controlledObject instanceof SourceObject ))
				throw new RestException( 404, "No content exists for resource '" + call.getBaseRequestURI() + "'");
			else
				throw new RestException( 500, ce.getErrorStackAsString());
		}
		
	}	
	
	
	/**
	 * @see com.ibm.rational.oslc2.controller.RestUriHandler#getUri()
	 */
	@Override
	public String getUri() {
		return CONTENT_URI_COMPONENT;
	}
	
    /**
     * The copy buffer size in bytes, used for each read from the cached file.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4096;



}
