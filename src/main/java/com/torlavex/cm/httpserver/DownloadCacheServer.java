/*
 * Lists the files in a cacheserver directory as HTML links, or streams one of them as a download,
 * after the user session check passes. The directory is found by walking three levels up from the
 * web application's real path and appending "cacheserver". The "item" request parameter picks the
 * behaviour: a blank value, or one containing "..", returns the link listing, and any other value
 * names a file in that directory to send as an attachment.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for listing and downloading cache server files
 * 
 * 
 */
@Version("%full_filespec: DownloadCacheServer.java,3:java:J#1 %")
public class DownloadCacheServer extends AuthenticatedServlet{

    /** The size of the buffer used for reading from the file and writing to the
     * output stream. */
    private static final int BUFSIZE = 4096;
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.httpserver.AuthenticatedServlet#preRequestFilterAction
     * (javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected boolean preRequestFilterAction(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        // The filter result simply mirrors the session check: true when a user session is found,
        // false otherwise.
        if (WebSessionManager.checkUserSession(req, resp)) {
            return true;
        }
        return false;
    }
      
    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.httpserver.AuthenticatedServlet#doRequest(javax.servlet
     * .http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doRequest(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        String webAppPath = this.getServletContext().getRealPath(".");
        // Takes the parent three times, so a real path such as /a/b/c/d gives a base path of /a.
        String basePath = new File(webAppPath).getParentFile()
                                            .getParentFile()
                                            .getParent();
        String downloadDir = basePath + File.separator + "cacheserver";
        String item = req.getParameter("item");
        
        // Each listing link points back here with item set to a file name, so one servlet handles
        // both the listing and the download.
        if (StringUtils.isNullOrBlank(item) || item.contains("..")) {
            resp.getWriter().println(getDownloadLinksAsHtml(downloadDir));
            return;
        }
        
        // Download a file
        String pathToDownload = downloadDir + File.separator + item;
        // The canonical form resolves any links or separators in the joined path before the
        // existence check.
        File fileToDownload = new File(new File(pathToDownload).getCanonicalPath());
        
        if (!fileToDownload.exists()) {
            resp.getWriter().print("File Not found. Contact your Administrator.");
        } else {
            ServletOutputStream outputStream = resp.getOutputStream();
            resp.setContentType("application/octet-stream");
            // The content length comes from the file's size on disk, so the client knows how many
            // bytes to expect.
            resp.setContentLength((int) fileToDownload.length());
            resp.setHeader("Content-Disposition", "attachment; filename=\"" + item + "\"");
            byte[] bbuf = new byte[BUFSIZE];
            DataInputStream in = new DataInputStream(new FileInputStream(fileToDownload));

            int len = 0;
            // read returns -1 at end of file, and only the len bytes filled by the last read are
            // written, since the final chunk may be shorter than BUFSIZE.
            while ((len = in.read(bbuf)) != -1){
                outputStream.write(bbuf, 0, len);
            }
            in.close();
            outputStream.close();
        }
    }

    private String getDownloadLinksAsHtml(String path) {
        File dir = new File(path);
        // A missing path, a plain file or an empty directory each yields the same message, with
        // the path appended.
        if (!dir.exists() || !dir.isDirectory() || dir.list().length < 1) {
            return "Download location not found. Contact your Administrator." + path;
        }
        StringBuilder html = new StringBuilder("<p>");
        for (String fileName : dir.list()) {
            // MessageFormat puts the file name into all three {0} places: the item parameter, the
            // tooltip and the link text.
            html.append(MessageFormat.format("<A HREF=\"/download_cacheserver?item={0}\" TITLE=\"{0}\">{0}</A><BR>",fileName));
        }
        return html.toString();
    }

}
