/*
 * Streams the cached file contents of an object, addressed by its numeric id under the "content"
 * segment, into the servlet response. The id is mapped to a cache file path, and a missing file
 * yields 404. With the download parameter set, a Content-Disposition header names the file after
 * the object's name attribute. A CcmException while resolving contents becomes 404 when the object
 * doesn't exist or isn't a SourceObject, and 500 otherwise.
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
import java.text.MessageFormat;
import java.util.Arrays;

import javax.servlet.http.HttpServletResponse;

@Version("%full_filespec: ContentURIHandler.java,4:java:J#1 %")
public class ContentURIHandler extends SynergyScmURIHandler {

	public static final String CONTENT_URI_COMPONENT = "content";
	
	// Servlet parameter
	private static final String FILE_DOWNLOAD_FLAG = "download";
	private static final String CONTENT_DISPOSITION_HEADER = "content-disposition";
	private static final String CONTENT_DISPOSITION_VALUE = "attachment; filename=\"{0}\"";
	
	// used length of the buffer while transferring file contents
	private static final int DEFAULT_BUFFER_SIZE = 4096;

	public ContentURIHandler(ResourceShapeHandler resourceShapeManager, RestUriHandler parentHandler) {
		super.setParentHandler(parentHandler);
	}

	@Override
	public String getUri() {
		return CONTENT_URI_COMPONENT;
	}

	@Override
	public void doGetResource(RestCall restCall, String resourceId) throws Exception {
		ClientSessionContext sessionContext = getClientSessionContext(restCall);

		try {
			// A non-numeric id throws NumberFormatException, which the CcmException handler below
			// does not catch.
			final String contentPath = InternalCmRoot.internalModelUtils().getCacheFilePath(sessionContext, Integer.parseInt(resourceId));
			final File myFile = new File(contentPath);
			if (!myFile.exists())
				throw new RestException(HttpServletResponse.SC_NOT_FOUND, "No content exists for resource '" + restCall.getBaseRequestURI() + "'");

			FileInputStream myFileInput = new FileInputStream(myFile);
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			 
			OutputStream myOutStream = restCall.getServletResponse().getOutputStream();

			// Add a "Content-Disposition: attachment; Filename=\"filename\"" header
			// to allow for saving attachments in browsers
			if (restCall.getServletRequest().getParameter(FILE_DOWNLOAD_FLAG) != null) {
				// The name is fetched by a second identify call, made only when a download is
				// requested.
				String filename = CmRootFactory.getCmRoot().controlledObjectUtils().identify(sessionContext, Integer.parseInt(resourceId), Arrays.asList("name")).getAttributeAsString(sessionContext, "name");
				// Quotes and line breaks would break the header value
				if (filename != null)
					filename = filename.replaceAll("[\\r\\n\"]", "_");
				// With the replacement above, a name a"b.txt is written as attachment;
				// filename="a_b.txt". A null name is formatted by MessageFormat as the text null.
				restCall.getServletResponse().addHeader(CONTENT_DISPOSITION_HEADER, MessageFormat.format(CONTENT_DISPOSITION_VALUE,	filename));
			}
			
			// The copy starts only after the header is added, because headers set after the
			// response is committed have no effect.
			int read = 0;
			try {
				 // Each pass writes only the bytes just read, so the last partial buffer is sent
				 // without padding.
				 while ((read = myFileInput.read(buffer)) != -1) {
				     myOutStream.write(buffer, 0, read);
				 }
				 myOutStream.flush();
			} finally {
				if (myOutStream != null) {
					myOutStream.close();
				}
				myFileInput.close();
			}
		} catch (CcmException e) {
			// Find out why the content could not be read
			ControlledObject co = CmRootFactory.getCmRoot().controlledObjectUtils().identify(sessionContext, Integer.parseInt(resourceId), null);
			if (co == null)
				throw new RestException(HttpServletResponse.SC_NOT_FOUND, "No resource exists by the identifier '" + restCall.getBaseRequestURI() + "'");
			if (!(co instanceof SourceObject))
				throw new RestException(HttpServletResponse.SC_NOT_FOUND, "No content exists for resource '" + restCall.getBaseRequestURI() + "'");
			// The object exists and is a SourceObject, so the failure is reported as a server
			// error, with the error stack as its text.
			throw new RestException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getErrorStackAsString());
		}
	}
}
