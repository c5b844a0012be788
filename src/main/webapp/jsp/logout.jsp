<%-- Ends the administrator's session: forwarded to by httpserver/WebSessionManager.checkUserSession
     when the session has no logged-in user (request attribute error_msg: the session has expired),
     or opened from the main page's "Log out". --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%!
	private static String html(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	Object error = request.getAttribute("error_msg");
	session.invalidate();
%>
<html>
<head>
<title>CM server administration: logged out</title>
</head>
<body>
<h1>CM server administration</h1>
<p id="error_msg"><%= error != null ? html(error) : "You have logged out." %></p>
<p><a href="<%= request.getContextPath() %>/admin_login">Log in</a></p>
</body>
</html>
