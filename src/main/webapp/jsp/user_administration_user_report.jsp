<%-- The report on users by role, forwarded to by httpserver/UserAdministrationServlet
     (view=runReportOnUsersByRole): the request attributes serverTime, userInfos
     (UserAdministrationUserInfo: uid, displayName, rolesByDatabase) and databasesToAlias (entries
     database -> alias, one column each). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.torlavex.cm.httpserver.UserAdministrationUserInfo, java.util.Collection, java.util.List, java.util.Map" %>
<%!
	private static String html(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	@SuppressWarnings("unchecked")
	Collection<Map.Entry<String, String>> databases = (Collection<Map.Entry<String, String>>) request.getAttribute("databasesToAlias");
	@SuppressWarnings("unchecked")
	List<UserAdministrationUserInfo> users = (List<UserAdministrationUserInfo>) request.getAttribute("userInfos");
%>
<html>
<head>
<title>Users by role</title>
</head>
<body>
<h1>Users by role</h1>
<p id="serverTime"><%= html(request.getAttribute("serverTime")) %></p>
<table id="report" border="1">
<tr><th>User</th><th>Name</th><% for (Map.Entry<String, String> db : databases) { %><th><%= html(db.getValue()) %></th><% } %></tr>
<% for (UserAdministrationUserInfo user : users) { %>
<tr><td><%= html(user.getUid()) %></td><td><%= html(user.getDisplayName()) %></td>
<% for (Map.Entry<String, String> db : databases) { List<String> roles = user.getRolesByDatabase().get(db.getKey()); %>
<td><%= html(roles == null ? "" : String.join(" ", roles)) %></td>
<% } %></tr>
<% } %>
</table>
</body>
</html>
