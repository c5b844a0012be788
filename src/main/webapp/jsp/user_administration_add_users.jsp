<%-- Adds users to databases, forwarded to by httpserver/UserAdministrationServlet (view=addUsers,
     request attribute groupEdit): the user ids, then their roles in view=editMultipleUserRoles
     (context=add). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head>
<title>Add users</title>
</head>
<body>
<h1>Add users</h1>
<form method="get" action="<%= request.getContextPath() %>/user_administration">
<input type="hidden" name="view" value="editMultipleUserRoles">
<input type="hidden" name="context" value="add">
<p>User ids (separated by spaces): <input type="text" name="users"></p>
<p><input type="submit" value="Next: roles"></p>
</form>
</body>
</html>
