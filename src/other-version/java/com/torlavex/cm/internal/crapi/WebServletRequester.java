package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.crapi.TimeoutException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.Factories;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base class for sending CM Web Servlet requests over an HTTP connection.
 */
@Version("%full_filespec: WebServletRequester.java,24:java:J#1 %")
class WebServletRequester {
  // Parses key: value from HTTP headers
  private static final Pattern HTTP_HEADER_RE = Pattern.compile("^([^:\\s]+): (.+)$", Pattern.MULTILINE);


  protected static final String HTTP_PROTOCOL_VERSION = "HTTP/1.0";
  protected static final String HTTP_METHOD_GET = "GET";
  protected static final String HTTP_URL_BODY_START = "?";
  protected static final String HTTP_URL_BODY_AND = "&";
  protected static final String HTTP_URL_BODY_EQUAL = "=";
  protected static final String HTTP_REQUEST_END = "\r\n\r\n";
  protected static final String HTTP_STATUS_OK = String.valueOf(HttpURLConnection.HTTP_OK);



  /**
   * The default HTTP port. Used if the URL supplies no port number.
   */
  private static final int DEFAULT_HTTP_PORT = 80;
  private static final int DEFAULT_HTTPS_PORT = 443;

  private static final String URL_ENCODING = "US-ASCII";

  /**
   * Writes a bare HTTP/1.0 GET request on a raw socket, for example "GET /path?query HTTP/1.0".
   * The query must already be encoded, as UrlQuery does. The returned stream belongs to the open
   * socket, so closing it is left to the caller.
   */
  public InputStream sendRequest(URL url, String query, int requestTimeout, ClientSessionContext clientSessionContext) throws IOException, TimeoutException, NotOkHttpStatusException, ServerCommunicationException {
    int port = url.getPort();

    Socket socket;

    if (url.getProtocol().equals("https"))
    {
    	// URL.getPort returns -1 when the URL names no port.
    	if(-1 == port)
    	{
    		port = DEFAULT_HTTPS_PORT;
    	}
    	
    	socket = CrapiSocketFactory.newSocket(CrapiSocketFactory.SECURE_SOCKET, url.getHost(), port, requestTimeout);
      	    	
    }
    else
    {
    	if(-1 == port)
    	{
  		port = DEFAULT_HTTP_PORT;
    	}
    	
    	socket = CrapiSocketFactory.newSocket(CrapiSocketFactory.STANDARD_SOCKET, url.getHost(), port, requestTimeout);
    }

    // The Rational Change Web Servlet forwards CR Integration queries to Rational Change
    // Rational Change wants HTTP GET method requests to be encoded in US-ASCII.
    OutputStreamWriter osw;
    try
    {
    	// This writer must stay on top of the socket stream, because the cookie header and request
    	// line both go through it.
    	osw = new OutputStreamWriter(socket.getOutputStream(), URL_ENCODING);
    }
    catch (UnsupportedEncodingException e) 
    {
      // If the VM does not support US-ASCII, fall back to the platform default encoding.
      osw = new OutputStreamWriter(socket.getOutputStream());
    }  	
    Writer writer = new BufferedWriter(osw);

    writer.write(HTTP_METHOD_GET);
    writer.write(" ");
    // Only the path is sent, so any query or fragment already present in url is dropped.
    writer.write(url.getPath());
    writer.write(HTTP_URL_BODY_START);
    writer.write(query);
    writer.write(" ");  // space between URL and protocol version
    writer.write(HTTP_PROTOCOL_VERSION);
    
    // A Cookie header is added only when there is a context and it holds at least one cookie.
    if (clientSessionContext != null)
    {
    	try 
    	{
    		String httpHeader = Cookies.joinHttpHeader(clientSessionContext.getCookies());
    		
    		if (!httpHeader.isEmpty())
    		{
    		    writer.write("\r\n");
    		    writer.write("Cookie: ");
    		    writer.write(httpHeader);
    		    writer.write("\r\n");
    		}
    	} 
    	catch (NoChangeRequestToolException e) 
    	{
    		// The assert fires only when assertions are enabled. Otherwise the request is still
    		// sent, just without cookies.
    		assert false : "Couldn't get saved HTTP cookies from ClientSessionContext. Change isn't installed.";
    		System.err.println("Failed to write HTTP cookie to Rational Change.");
    		e.printStackTrace();
    	}
    }

    writer.write(HTTP_REQUEST_END);
    // BufferedWriter holds the request until it is flushed. Reading the response before this point
    // would wait for a request the server never got.
    writer.flush();

    return handleHttpHeader(socket.getInputStream(), clientSessionContext);
  }

  protected InputStream handleHttpHeader(InputStream inputStream, ClientSessionContext clientSessionContext) throws IOException, NotOkHttpStatusException {
    // For a response starting "HTTP/1.0 200 OK", this yields "200".
    String httpStatus = readStatusCodeFromStartOfStream(inputStream);
    // The status code is compared as text against "200", so any other code, including other 2xx
    // codes, raises the exception.
    if (httpStatus.equals(HTTP_STATUS_OK)) {
      return readStreamUntilHttpHeaderEnd(inputStream, clientSessionContext);
    }
    throw new NotOkHttpStatusException(httpStatus);
  }

  /**
   * Consumes the stream up to and including the space after the status code. The reason phrase
   * that follows is left for the header reader.
   */
  protected String readStatusCodeFromStartOfStream(InputStream inputStream) throws IOException {
    StringBuffer buffer = new StringBuffer(3); // first three bytes
    char currentChar = readStatusChar(inputStream);
    while (currentChar != ' ') {// first space separates HTTP protocol from return code
      currentChar = readStatusChar(inputStream);
    }
    currentChar = readStatusChar(inputStream);
    while (currentChar != ' ') { // second space separates return code from return code message
      buffer.append(currentChar);
      currentChar = readStatusChar(inputStream);
    }
    return buffer.toString();
  }

  private static char readStatusChar(InputStream inputStream) throws IOException {
    int read = inputStream.read();
    if (read == -1) {
      throw new EOFException("Connection closed before HTTP status code was read");
    }
    return (char) read;
  }

  /**
   * Eats up the incoming stream to the end of the HTTP header, saving any
   * cookies along the way.  The rest of the stream is data.
   */
  protected InputStream readStreamUntilHttpHeaderEnd(InputStream inputStream, ClientSessionContext clientSessionContext) throws IOException
  {
    boolean headerDone = false;

    StringBuilder header = new StringBuilder();

    int hexRead = -1;

    // The header ends only when a line is directly followed by CR LF. A blank line made of a bare
    // LF does not end it.
    while(!headerDone)
    {
      hexRead = inputStream.read();
      header.append((char)hexRead);

      // read the rest of the line
      while(hexRead != '\n' && hexRead != -1)//-1 == EOF
      {
        hexRead = inputStream.read();
        header.append((char)hexRead);
      }
      if(hexRead == -1)
      {
        throw new EOFException("Connection closed before HTTP header ended");
      }

      // This byte starts the next line and is kept in header, so the next pass reads the rest of
      // that line.
      hexRead = inputStream.read();
      header.append((char)hexRead);
      if(hexRead == '\r')
      {
        hexRead = inputStream.read();
        header.append((char)hexRead);
        if(hexRead == '\n')
        {
          // then it's an empty line, so we've reached the end of the header
          headerDone = true;
        }
      }
    }

    // extract all headers at once with regex
    Map<String, String> headers = Factories.hashMap();
    // MULTILINE makes ^ and $ match at each line, and $ stops before the CR, so values exclude it.
    // The status remainder has no "name: " form and is not matched.
    Matcher headerMatcher = HTTP_HEADER_RE.matcher(header);
    while (headerMatcher.find()) {
      // A repeated header name keeps only its last value, so with several Set-Cookie headers only
      // the last is saved. Names are matched case-sensitively.
      headers.put(headerMatcher.group(1), headerMatcher.group(2));
    }
    String cookieString = headers.get("Set-Cookie");
    if (cookieString != null && clientSessionContext != null) {
      try {
        clientSessionContext.putCookies(Cookies.splitHttpHeader(cookieString));
      } catch (NoChangeRequestToolException e) {
        assert false : "Failed to save HTTP cookie from Change since Change isn't installed";
        System.err.println("Failed to save HTTP cookie from Rational Change");
        e.printStackTrace();
      }
    }

    // The only thing left is the content.
    return inputStream;
  }
}
