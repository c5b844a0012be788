<%-- The administrator's login, forwarded to by httpserver/WebSessionManager (/admin_login): the form
     (action=login, user, password) and the request attribute error_msg of a refused login. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%!
	private static String html(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<% Object error = request.getAttribute("error_msg"); %>
<html>
<head>
<title>CM server administration: login</title>
</head>
<body>
<h1>CM server administration</h1>
<% if (error != null) { %>
<p class="error" id="error_msg"><%-- WebSessionManager escapes the user id in its own message --%><%= error %></p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/admin_login">
<input type="hidden" name="action" value="login">
<p>User: <input type="text" name="user" value="<%= html(request.getParameter("user")) %>"></p>
<p>Password: <input type="password" name="password"></p>
<p><input type="submit" value="Log in"></p>
</form>
</body>
</html>
