/*
 * Client-side implementation of the user utilities that forwards listing, adding, removing and
 * batch updates unchanged to a wrapped service proxy. Import and export also handle local files.
 * Import reads a local file into one string and sends that text to the proxy. Export first
 * reserves a new local file, then asks the proxy for the text and writes it out line by line.
 * Modify commands are built locally from the session context and user names, without calling the
 * proxy.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.security.command.UsersModifyCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.security.CmUserUtils;
import com.torlavex.cm.objectapi.security.command.UsersModifyCmd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

@Version("%full_filespec: CmUserUtilsClientServices.java,7:java:J#1 %")
public class CmUserUtilsClientServices implements CmUserUtils {

  /**
   * Receives every remote call made by this class; it is set once in the constructor and never
   * reassigned.
   */
  private CmUserUtils serviceProxy;

  public CmUserUtilsClientServices(CmUserUtils serviceProxy) {
    this.serviceProxy = serviceProxy;
  }

  @Override
  public List<CmUser> getAllUsers(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
    return serviceProxy.getAllUsers(context);
  }

  @Override
  public void addUsers(ClientSessionContext context, Map<String,List<String>> users) throws BusinessLogicException, ServerCommunicationException {
    serviceProxy.addUsers(context,users);
  }

  @Override
  public void removeUsers(ClientSessionContext context, Collection<String> userNames) throws BusinessLogicException, ServerCommunicationException {
    serviceProxy.removeUsers(context,userNames);
  }

  @Override
  public UsersModifyCmd getUsersModifyCmd(ClientSessionContext context, Collection<String> userNames) {
    return new UsersModifyCmdImpl(context, userNames);
  }

  @Override
  public void importUsers(ClientSessionContext context, String filePath) throws BusinessLogicException, ServerCommunicationException {
    // The file is read in full on the client before the proxy is called, so a read failure stops
    // the import without any server round trip.
    String content=null;
    try {
      content = getFileContents(filePath);
    } catch (IOException e) {
      // Any IOException is reported as a missing file, including a file that exists but cannot be
      // read.
      throw new BusinessLogicException(new CcmError(ProductAPIErrors.FILE_IS_MISSING, null, AccentErrorHelper.getAccentMarkedString(filePath), null));
    }
    serviceProxy.importUsers(context,content);
  }

  private String getFileContents(String filePath) throws IOException {
    BufferedReader r;
    StringBuffer buf;
    char[] cbuf;
    buf = new StringBuffer(1000);
    r = new BufferedReader(new FileReader(filePath));
    cbuf = new char[1024];

    // read returns how many characters it filled; only that many are appended, so a 1500-character
    // file is copied as 1024 then 476 characters.
    for (int nread = 0; (nread = r.read(cbuf)) != -1;) {
      buf.append(String.valueOf(cbuf, 0, nread));
      cbuf = new char[1024];
    }
    r.close();
    return buf.toString();
  }

  @Override
  public String exportUsers(ClientSessionContext context, String filePath) throws BusinessLogicException, ServerCommunicationException {
    File f = new File(filePath);
    PrintStream ps = null;
    String content = null;
    try {
      // a plain file name has no parent directory to create
      File parent = f.getParentFile();
      if (parent != null) {
        GeneralUtils.ignore(parent.mkdirs());
      }
      // createNewFile returns false when the path already exists, so export refuses to overwrite
      // and fails before the server is asked for anything. If mkdirs could not create the parent,
      // this call throws IOException instead, which ends as UNKNOWN_ERROR.
      if ( !f.createNewFile()){
        throw new BusinessLogicException(new CcmError(ProductAPIErrors.FILE_ALREADY_EXISTS,null,AccentErrorHelper.getAccentMarkedString(filePath),null));
      }
      content = serviceProxy.exportUsers(context,filePath);
      ps=new PrintStream(filePath);
      // StringTokenizer skips empty tokens, so blank lines are dropped: "a\n\nb" is written as two
      // lines, each ended by println's line separator. The returned string keeps the text as the
      // proxy sent it.
      StringTokenizer tk = new StringTokenizer(content,"\n");
      while(tk.hasMoreElements()) {
        ps.println(tk.nextElement());
      }
    } catch (IOException e) {
      throw new BusinessLogicException(new CcmError(ProductAPIErrors.UNKNOWN_ERROR, null, e.getLocalizedMessage(), null));
    } finally {
      if(ps != null) {
        ps.close();
      }
    }

    return content;
  }

  @Override
  public void batchUpdateUsers(ClientSessionContext context, Map<String,List<String>> users) throws BusinessLogicException, ServerCommunicationException {
    serviceProxy.batchUpdateUsers(context,users);
  }
}
