<%-- User administration, forwarded to by httpserver/UserAdministrationServlet (/user_administration,
     no view or view=mainFrameset): the views, each shown in the frame below them. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String views = request.getContextPath() + "/user_administration?view="; %>
<html>
<head>
<title>User administration</title>
</head>
<body>
<h1>User administration</h1>
<p>
<a href="<%= views %>userList" target="main">Users</a> |
<a href="<%= views %>addUsers" target="main">Add users</a> |
<a href="<%= views %>deleteUsers" target="main">Delete users</a> |
<a href="<%= views %>reportOnUsersByRole" target="main">Report on users by role</a> |
<a href="<%= request.getContextPath() %>/jsp/synergy_main.jsp">Main page</a>
</p>
<iframe name="main" src="<%= views %>userList" width="100%" height="600"></iframe>
</body>
</html>
