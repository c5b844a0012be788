<%-- Forwarded to by httpserver/ChangeUserPasswordServlet: the form (action=change), with the request
     attributes errorMessage, successMessage and password_requirements (the directory's policy, one
     rule a line) that the servlet sets after a post. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.torlavex.cm.httpserver.AuthenticatedServlet, java.util.Locale" %>
<%!
	private static String html(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	Locale l = request.getLocale();
	String errorMessage = (String) request.getAttribute("errorMessage");
	String successMessage = (String) request.getAttribute("successMessage");
	String[] requirements = (String[]) request.getAttribute("password_requirements");
	String userName = request.getParameter("username");
%>
<html>
<head>
<title><%= html(AuthenticatedServlet.getResourceString("CHANGE_USER_PASSWORD", l)) %></title>
</head>
<body>
<h1><%= html(AuthenticatedServlet.getResourceString("CHANGE_USER_PASSWORD", l)) %></h1>
<% if (errorMessage != null) { %>
<p class="error" id="errorMessage"><%= html(errorMessage) %></p>
<% } %>
<% if (successMessage != null) { %>
<p class="success" id="successMessage"><%= html(successMessage) %></p>
<% } %>
<% if (requirements != null) { %>
<div id="password_requirements"><%= html(AuthenticatedServlet.getResourceString("PASSWORD_REQUIREMENTS", l)) %>
<ul>
<% for (String requirement : requirements) { %>
<li><%= html(requirement) %></li>
<% } %>
</ul>
</div>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/change_user_password">
<input type="hidden" name="action" value="change">
<table>
<tr><td><%= html(AuthenticatedServlet.getResourceString("USER_ID_LABEL", l)) %></td><td><input type="text" name="username" value="<%= html(userName) %>"></td></tr>
<tr><td><%= html(AuthenticatedServlet.getResourceString("OLD_PASSWORD_LABEL", l)) %></td><td><input type="password" name="oldpassword"></td></tr>
<tr><td><%= html(AuthenticatedServlet.getResourceString("NEW_PASSWORD_LABEL", l)) %></td><td><input type="password" name="newpassword"></td></tr>
<tr><td><%= html(AuthenticatedServlet.getResourceString("CONFIRM_PASSWORD_LABEL", l)) %></td><td><input type="password" name="confirmpassword"></td></tr>
</table>
<input type="submit" value="<%= html(AuthenticatedServlet.getResourceString("CHANGE_PASSWORD", l)) %>">
</form>
</body>
</html>
