<%-- The roles of one user (view=editSingleUserRoles, parameter user) or of several (view=
     editMultipleUserRoles, parameter users), forwarded to by httpserver/UserAdministrationServlet with
     the request attributes groupEdit and addContext (users being added). The roles are saved with
     DwrAjaxEntryPoint.saveUserRoles (DWR); the user list shows the current ones. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%!
	private static String js(String text) {
		return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\u003c");
	}
%>
<%
	String root = request.getContextPath();
	boolean groupEdit = Boolean.TRUE.equals(request.getAttribute("groupEdit"));
	boolean addContext = Boolean.TRUE.equals(request.getAttribute("addContext"));
	String users = groupEdit ? request.getParameter("users") : request.getParameter("user");
%>
<html>
<head>
<title><%= addContext ? "Roles of new users" : "Roles" %></title>
<script type="text/javascript" src="<%= root %>/dwr/engine.js"></script>
<script type="text/javascript" src="<%= root %>/dwr/interface/DwrAjaxEntryPoint.js"></script>
<script type="text/javascript">
var users = "<%= js(users) %>".split(/\s+/);
function save() {
	var roles = document.getElementById("roles").value.split(/\s+/);
	var modified = [];
	for (var i = 0; i < users.length; i++) if (users[i] != "") modified.push({ userId: users[i], roles: roles });
	DwrAjaxEntryPoint.saveUserRoles([{ database: document.getElementById("database").value, modifiedUsers: modified }], {
		callback: function(response) { document.getElementById("result").innerHTML = response.message; },
		errorHandler: function(message) { document.getElementById("result").innerHTML = message; } });
	return false;
}
</script>
</head>
<body>
<h1><%= addContext ? "Roles of new users" : "Roles" %></h1>
<p>Users: <%= users == null ? "" : users.replace("&", "&amp;").replace("<", "&lt;") %></p>
<form onsubmit="return save()">
<p>Database: <input type="text" id="database"></p>
<p>Roles (separated by spaces): <input type="text" id="roles"></p>
<p><input type="submit" value="Save"></p>
</form>
<p id="result"></p>
</body>
</html>
