/*
 * Server-side file receiver that adjusts the inherited receive flow. receiveFile refuses an
 * existing destination that cannot be written, hands the transfer to the parent, and then records
 * product attributes in the database. The overridden hooks each do one job: copyAsciiFile writes
 * text with the chosen encodings and keyword expansion, postCopyProcess stores the binary-scan
 * result, and setTransferedSize adds the byte count to the request handler's receiver total.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.service.util.FileInfo;
import com.torlavex.cm.vm_util.SVMFileInfo;
import com.torlavex.cm.vm_util.VMFileInfo;
import com.torlavex.cm.vm_util.VMFileReceiverImpl;
import com.torlavex.cm.vm_util.VMKeywordExpansion;
import com.torlavex.cm.vm_util.exception.BinaryDataDetectedException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: SVMFileReceiverImpl.java,20:java:J#1 %")
public class SVMFileReceiverImpl extends VMFileReceiverImpl {
	private static final Logger LOGGER = Logger
			.getLogger(SVMFileReceiverImpl.class.getPackage().getName());

	@Override
	protected void setTransferedSize(Long size) {
		SVMRequestHandler.addReceiverSize(size);
	}
	
	@Override
	protected boolean copyAsciiFile(File destinationFile, InputStream in,
			VMFileInfo fileInfo) throws IOException,
			BinaryDataDetectedException {
		
		SVMFileInfo file = (SVMFileInfo) fileInfo;
		String decoder = "";
		String encoder = "";
		
		encoder = fileInfo.getServerEncoding();
		
		if (file.isClientWindows()) { // this indicates target client system is windows.
			decoder = fileInfo.getWinEncoding();
		} else {
			decoder = fileInfo.getUnixEncoding();
		}
		// If either side of the conversion is empty or set to no_translation, both sides fall back
		// to the inherited DefaultEncoding. For example, a server encoding of "" with a client
		// encoding of ISO-8859-1 becomes DefaultEncoding in and out, so the text passes through
		// with the same encoding on both sides.
		if (encoder.equals("") || encoder.equals("no_translation") || decoder.equals("") || decoder.equals("no_translation")) {
			encoder = DefaultEncoding;
			decoder = DefaultEncoding;
		}
		
		if (LOGGER.isLoggable(Level.FINEST)) {
			LOGGER.log(Level.FINEST, "SVM receiving file using decoder ("
					+ decoder + ") and encoder (" + encoder + ") for "
					+ destinationFile);
		}

		// Binary scanning, the keyword limit and mapping, and newline handling all come from the
		// SVMFileInfo. The method returns whatever the keyword writer returns.
		return VMKeywordExpansion.writeKeywordFile(in, destinationFile,
				file.getDoBinaryScan(), file.getExpandKeywordsLimit(),
				file.getKeywordMapping(), encoder,
				decoder, file.getUseNewline(), file.getConvertNewlines());
	}

	@Override
	protected void postCopyProcess(File destinationPath, VMFileInfo fileInfo,
			boolean binaryScan) throws IOException {
		SVMFileInfo svmFileInfo = (SVMFileInfo) fileInfo;

		// Only objects that have both a database object and a CVM id get their binary-scan flag
		// stored. A database failure is rethrown as an IOException naming the object's id number.
		if (svmFileInfo.getDatabaseObject() != null
				&& svmFileInfo.getCvmId() != null) {
			DatabaseAPI databaseAPI = SVMEnvironment.getDatabaseAPI();
			try {
				databaseAPI.setBinaryScanData(svmFileInfo.getDatabaseObject(),
						destinationPath.getPath(), binaryScan);
			} catch (DatabaseAccessException e) {
				throw new IOException ("Unable to update binary scan data for object " + svmFileInfo.getDatabaseObject().getIdNumber());
			}

		}

	}
	
	@Override
	public void receiveFile(FileInfo fileInfo, InputStream in) throws IOException {
		SVMFileInfo svmFileInfo = (SVMFileInfo) fileInfo;
		File destinationPath = new File (svmFileInfo.getFilePath());
			// A missing file passes this check. Only an existing file that cannot be written is
			// refused, and this happens before any data is read from the stream.
			if (destinationPath.exists() && destinationPath.canWrite() == false){
				throw new IOException ("Access denied (" + destinationPath.getPath() + ")");
			}
		super.receiveFile(fileInfo, in);
		// Product attributes are set only after the parent receive returns without an exception,
		// and only for products that carry a CVM id.
		if (svmFileInfo.getIsProduct() && svmFileInfo.getCvmId() != null ) {
			try {
				SVMEnvironment.getDatabaseAPI().setProductAttributes(svmFileInfo.getProject(), svmFileInfo.getDatabaseObject());
			} catch (DatabaseAccessException e) {
				throw new IOException ("Unable to product setting for object " + svmFileInfo.getDatabaseObject().getIdNumber());
			}
		}
	}
}
