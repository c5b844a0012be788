<%-- Asks for a report on users by role, forwarded to by httpserver/UserAdministrationServlet
     (view=reportOnUsersByRole): the role (or the "any role" text, ANY_ROLE) and the databases (dbs) that
     view=runReportOnUsersByRole reads. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.torlavex.cm.httpserver.AuthenticatedServlet" %>
<html>
<head>
<title>Report on users by role</title>
</head>
<body>
<h1>Report on users by role</h1>
<form method="get" action="<%= request.getContextPath() %>/user_administration">
<input type="hidden" name="view" value="runReportOnUsersByRole">
<p>Role: <input type="text" name="role" value="<%= AuthenticatedServlet.getResourceString("ANY_ROLE", request.getLocale()) %>"></p>
<p>Database: <input type="text" name="dbs"></p>
<p><input type="submit" value="Report"></p>
</form>
</body>
</html>
