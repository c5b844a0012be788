/*
 * Sends a form-encoded HTTP/1.0 POST over a raw socket and returns the socket's input stream
 * positioned at the start of the response body. sendRequest picks the port and socket type,
 * sendPostRequest writes the request, and handleHttpHeader checks the status code and then
 * consumes the headers. The session context is the shared state: its cookies go out in a Cookie
 * header, and any Set-Cookie value in the reply is stored back into it. main logs on, posts one
 * bulk-attribute query and prints each response line.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.crapi.TimeoutException;
import com.torlavex.cm.internal.objectapi.ClientSessionContextImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.Factories;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: WebServletRequester.java,27:java:J#1 %")
class WebServletRequester {

    protected static final String HTTP_PROTOCOL_VERSION = "HTTP/1.0";
    protected static final String HTTP_METHOD_GET = "GET";
    protected static final String HTTP_METHOD_POST = "POST";
    protected static final String HTTP_URL_BODY_START = "?";
    protected static final String HTTP_URL_BODY_AND = "&";
    protected static final String HTTP_URL_BODY_EQUAL = "=";
    protected static final String HTTP_REQUEST_END = "\r\n\r\n";
    protected static final String HTTP_CONTENT_TYPE = "Content-Type:";
    protected static final String HTTP_CONTENT_LENGTH = "Content-Length:";
    /**
     * Kept as the string "200" because the parsed status code is compared as text, not as a
     * number.
     */
    protected static final String HTTP_STATUS_OK = String.valueOf(200);

    /**
     * Pattern matching the http header fields, one field per line.
     */
    private static final Pattern HTTP_HEADER_RE = Pattern.compile("^([^:\\s]+): (.+)$", Pattern.MULTILINE);

    private static final int DEFAULT_HTTP_PORT = 80;
    private static final int DEFAULT_HTTPS_PORT = 443;

    public static void main(String[] args) throws Exception {

        // Each value can be set as a system property named after this class, e.g.
        // -Dcom.torlavex.cm.internal.crapi.WebServletRequester.web_server=http://localhost:8600
        String user = setting("user", "ccm_root");
        String pass = setting("password", "SET A PASSWORD HERE");
        String db = setting("database", "/vol/ccm_java/ccm_java");
        String logon = setting("logon", "http://logon-host.example:8499");
        String web_server = setting("web_server", "http://203.0.113.10:8600");

        // The router token and the session token below both come from this logged-on context, so
        // logging on must come first.
        ClientSessionContext ctx = ObjectApiEntryPoint.logOnForWindowsClient(db, logon, user, pass, null);
        WebServletRequester q = new WebServletRequester();
        String router_token = getRouterToken(ctx);

        // The cast means main only works with the ClientSessionContextImpl implementation of the
        // context.
        String token = ((ClientSessionContextImpl) ctx).getToken();

        // Nothing here URL-encodes the body, so every value must already be form-safe; each
        // repeated "a=" names one attribute to fetch.
        String body = "token=" + token
            + "&router_token=" + router_token
            + "&ACTION_FLAG=get_bulk_attributes"
            + "&a=crstatus&"
            + "a=cr_can_associate_task"
            + "&a=resolver"
            + "&a=release"
            + "&a=problem_number"
            + "&a=name"
            + "&a=displayname"
            + "&a=cvtype"
            + "&a=subsystem"
            + "&a=create_time"
            + "&a=status"
            + "&a=modify_time"
            + "&a=owner"
            + "&a=problem_synopsis"
            + "&a=cr_can_disassociate_task"
            + "&a=version"
            + "&cvid=162564";

        // sendPostRequest sends only url.getPath(), so any query string on this URL would not be
        // sent.
        URL url = new URL(web_server + "/central/servlet/com.continuus.websynergy.servlet.CSInterfaceApiServlet");
        BufferedReader r = new BufferedReader(
            new InputStreamReader(q.sendRequest(url, body, 5000, ctx)));
        String str;
        while ((str = r.readLine()) != null)
            System.out.println("<<" + str);
    }

    /**
     * Looks up the system property named after this class plus "." plus the name, and returns the
     * given default if that property is unset.
     */
    private static String setting(String name, String value) {
        return System.getProperty(WebServletRequester.class.getName() + "." + name, value);
    }

    private static String getRouterToken(ClientSessionContext ctx) throws ServerCommunicationException,
            BusinessLogicException {
        // The default session has the form "username@database".
        String defaultSession = ctx.getUsername() + "@" + ctx.getDatabase();
        ChangeRequestUtilsPrivate u = ChangeRequestUtilsImpl.getChangeRequestUtilsPrivate();
        return u.getRouterToken(ctx, defaultSession);
    }

    public InputStream sendRequest(URL url, String body, int timeoutMilliseconds, ClientSessionContext ctx)
            throws IOException, TimeoutException, NotOkHttpStatusException, ServerCommunicationException {
        Socket sock;
        //Port of -1 indicates that the URL did not specifically name a port number,
        //and so the default should be used for the protocol.  For HTTP/HTTPS, that is
        //80/443 respectively.
        int port = url.getPort();
        if (url.getProtocol().equals("https")) {
            if (-1 == port)
                port = DEFAULT_HTTPS_PORT;
            sock = CrapiSocketFactory.newSocket(CrapiSocketFactory.SECURE_SOCKET, url.getHost(), port,
                timeoutMilliseconds);
        } else {
            if (-1 == port)
                port = DEFAULT_HTTP_PORT;
            sock = CrapiSocketFactory.newSocket(CrapiSocketFactory.STANDARD_SOCKET, url.getHost(), port,
                timeoutMilliseconds);
        }

        //Explicitly specify the exact encoding rather than relying on the platform default.
        OutputStreamWriter write;
        try {
            write = new OutputStreamWriter(sock.getOutputStream(), URL_ENCODING);
        } catch (UnsupportedEncodingException e) {
            //Fall back to the platform default encoding
            write = new OutputStreamWriter(sock.getOutputStream());
        }
        // Writes are buffered and reach the socket only at the flush in sendPostRequest.
        BufferedWriter writer = new BufferedWriter(write);
        return sendPostRequest(url, body, ctx, sock, writer);
    }

    private static final String URL_ENCODING = "US-ASCII";

    private InputStream sendPostRequest(URL url, String body, ClientSessionContext ctx, Socket sock, Writer writer)
            throws IOException, NotOkHttpStatusException {

        // Request layout is the request line, an optional Cookie header, Content-Type,
        // Content-Length, a blank line, then the body; each header starts with CRLF, which ends
        // the line before it.
        writer.write(HTTP_METHOD_POST);
        writer.write(" ");
        writer.write(url.getPath());
        writer.write(" ");
        writer.write(HTTP_PROTOCOL_VERSION);
        //CR send cookies back to server
        if (ctx != null) {
            try {
                String cookie = Cookies.joinHttpHeader(ctx.getCookies());
                // An empty joined cookie string writes no Cookie header at all.
                if (!cookie.isEmpty()) {
                    writer.write("\r\n");
                    writer.write("Cookie: ");
                    writer.write(cookie);
                }
            } catch (NoChangeRequestToolException e) {
                // With assertions enabled this throws AssertionError; otherwise the error is
                // logged and the request goes out without cookies.
                assert false : "Couldn't get saved HTTP cookies from ClientSessionContext. Change isn't installed.";
                System.err.println("Failed to write HTTP cookie to Rational Change.");
                e.printStackTrace();
            }
        }
        writer.write("\r\n");
        writer.write(HTTP_CONTENT_TYPE);
        writer.write(" ");
        writer.write("application/x-www-form-urlencoded");
        writer.write("\r\n");
        writer.write(HTTP_CONTENT_LENGTH);
        writer.write(" ");
        //Note that the content length is the length of the data in *characters*,
        //but the server expects the length in bytes.  So there might be issues
        //with internationalization because of that.
        writer.write(Integer.toString(body.length()));
        writer.write("\r\n"); //End of request headers

        writer.write("\r\n"); //Beginning of HTTP request body
        writer.write(body);
        // The writer is flushed but not closed, because closing it would close the socket whose
        // input stream is returned.
        writer.flush();

        return handleHttpHeader(sock.getInputStream(), ctx);
    }

    protected InputStream handleHttpHeader(InputStream is, ClientSessionContext ctx) throws IOException,
            NotOkHttpStatusException {
        // For "HTTP/1.0 200 OK" this yields "200"; any other code, for example "302", raises
        // NotOkHttpStatusException carrying that code.
        String responseCode = readStatusCodeFromStartOfStream(is);
        if (responseCode.equals(HTTP_STATUS_OK)) {
            return readStreamUntilHttpHeaderEnd(is, ctx);
        } else {
            throw new NotOkHttpStatusException(responseCode);
        }
    }

    protected String readStatusCodeFromStartOfStream(InputStream is) throws IOException {
        char c;
        char space = ' ';

        StringBuffer sb = new StringBuffer(3);

        do {
            c = (char) is.read();
            if (c == (char) -1)
                throw new EOFException("Stream ended before the HTTP status code was read");
        } while (c != space);

        do {
            c = (char) is.read();
            if (c == (char) -1)
                throw new EOFException("Stream ended before the HTTP status code was read");
            if (c != space) {
                sb.append(c);
            }
        } while (c != space);

        return sb.toString();
    }

    /**
     * Reads one byte at a time, so no body byte is consumed past the blank line that ends the
     * headers. Each pass reads through a '\n' and then checks for "\r\n", which marks that blank
     * line. For example, "OK\r\nSet-Cookie: a=1\r\n\r\n" stops after the final '\n'. Every byte
     * read, including the rest of the status line, goes into the blob.
     */
    protected InputStream readStreamUntilHttpHeaderEnd(InputStream is, ClientSessionContext ctx) throws IOException {
        boolean endFound = false;
        StringBuilder blob = new StringBuilder();
        int i = -1;
        while (!endFound) {
            i = is.read();
            blob.append((char) i);
            while (i != '\n' && i != -1) {
                i = is.read();
                blob.append((char) i);
            }
            if (i == -1)
                throw new EOFException("Stream ended before the end of the HTTP headers");
            //i==\n
            i = is.read();
            blob.append((char) i);
            if (i == '\r') {
                i = is.read();
                blob.append((char) i);
                if (i == '\n') {
                    endFound = true;
                }
            }
        }
        Map<String, String> headers = Factories.hashMap();
        // A header line must have the form "Name: value" with exactly one space after the colon.
        // The status-line remainder has no colon, so it is skipped. For a repeated name only the
        // last value is kept.
        Matcher matcher = HTTP_HEADER_RE.matcher(blob);
        while (matcher.find()) {
            headers.put(matcher.group(1), matcher.group(2));
        }
        //CR receive cookies from request results
        String c = headers.get("Set-Cookie");
        if (c != null && ctx != null) {
            try {
                ctx.putCookies(Cookies.splitHttpHeader(c));
            } catch (NoChangeRequestToolException e) {
                assert false : "Failed to save HTTP cookie from Change since Change isn't installed";
                System.err.println("Failed to save HTTP cookie from Rational Change");
                e.printStackTrace();
            }
        }
        // The caller receives the live socket stream and is responsible for reading the body and
        // closing it.
        return is;
    }

}
