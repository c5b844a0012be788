<%-- The users of the server's databases, forwarded to by httpserver/UserAdministrationServlet
     (view=userList): the request attributes allRoleNamesJSON (the roles of all databases),
     databaseJSON (name, alias, enabled, visible of each database) and error_msg. The users come from
     DwrAjaxEntryPoint.getAllCMUsers (DWR, WEB-INF/dwr.xml); a user's roles are edited in
     view=editSingleUserRoles. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%!
	private static String html(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	String root = request.getContextPath();
	Object error = request.getAttribute("error_msg");
	String roles = (String) request.getAttribute("allRoleNamesJSON");
	String databases = (String) request.getAttribute("databaseJSON");
%>
<html>
<head>
<title>Users</title>
<script type="text/javascript" src="<%= root %>/dwr/engine.js"></script>
<script type="text/javascript" src="<%= root %>/dwr/interface/DwrAjaxEntryPoint.js"></script>
<script type="text/javascript">
var allRoleNames = <%= roles == null ? "[]" : roles %>;
var databases = <%= databases == null ? "[]" : databases %>;
function showUsers(users) {
	var rows = "<tr><th>User</th><th>Name</th>";
	for (var d = 0; d < databases.length; d++) rows += "<th>" + databases[d].alias + "</th>";
	rows += "</tr>";
	for (var i = 0; i < users.length; i++) {
		rows += "<tr><td><a href='<%= root %>/user_administration?view=editSingleUserRoles&user=" + encodeURIComponent(users[i].uid) + "'>"
			+ users[i].uid + "</a></td><td>" + (users[i].displayName || "") + "</td>";
		for (var d = 0; d < databases.length; d++) {
			var r = users[i].rolesByDatabase ? users[i].rolesByDatabase[databases[d].name] : null;
			rows += "<td>" + (r ? r.join(" ") : "") + "</td>";
		}
		rows += "</tr>";
	}
	document.getElementById("users").innerHTML = rows;
}
function loadUsers() {
	DwrAjaxEntryPoint.getAllCMUsers(allRoleNames, { callback: showUsers,
		errorHandler: function(message) { document.getElementById("error_msg").innerHTML = message; } });
}
</script>
</head>
<body onload="loadUsers()">
<h1>Users</h1>
<p class="error" id="error_msg"><%= html(error) %></p>
<p>Roles: <span id="allRoleNames"><%= html(roles) %></span></p>
<p>Databases: <span id="databases"><%= html(databases) %></span></p>
<table id="users" border="1"></table>
</body>
</html>
