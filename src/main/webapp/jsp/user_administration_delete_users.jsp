<%-- Deletes users from databases, forwarded to by httpserver/UserAdministrationServlet
     (view=deleteUsers): a user is deleted from a database by saving no roles for it there
     (DwrAjaxEntryPoint.saveUserRoles, DWR). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String root = request.getContextPath(); %>
<html>
<head>
<title>Delete users</title>
<script type="text/javascript" src="<%= root %>/dwr/engine.js"></script>
<script type="text/javascript" src="<%= root %>/dwr/interface/DwrAjaxEntryPoint.js"></script>
<script type="text/javascript">
function deleteUsers() {
	var users = document.getElementById("users").value.split(/\s+/);
	var modified = [];
	for (var i = 0; i < users.length; i++) if (users[i] != "") modified.push({ userId: users[i], roles: [] });
	DwrAjaxEntryPoint.saveUserRoles([{ database: document.getElementById("database").value, modifiedUsers: modified }], {
		callback: function(response) { document.getElementById("result").innerHTML = response.message; },
		errorHandler: function(message) { document.getElementById("result").innerHTML = message; } });
	return false;
}
</script>
</head>
<body>
<h1>Delete users</h1>
<form onsubmit="return deleteUsers()">
<p>Database: <input type="text" id="database"></p>
<p>User ids (separated by spaces): <input type="text" id="users"></p>
<p><input type="submit" value="Delete"></p>
</form>
<p id="result"></p>
</body>
</html>
