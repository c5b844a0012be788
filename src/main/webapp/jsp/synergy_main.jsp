<%-- The administration main page, forwarded to by httpserver/WebSessionManager after a login: the
     administration pages that web.xml maps. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String root = request.getContextPath(); %>
<html>
<head>
<title>CM server administration</title>
</head>
<body>
<h1>CM server administration</h1>
<ul>
<li><a href="<%= root %>/database_mapping">Database mapping</a></li>
<li><a href="<%= root %>/user_administration">User administration</a></li>
<li><a href="<%= root %>/archive_conversion">Archive conversion</a></li>
<li><a href="<%= root %>/server_diagnosis">Server diagnosis</a></li>
<li><a href="<%= root %>/change_user_password">Change a user's password</a></li>
<li><a href="<%= root %>/download_cacheserver">Cache server download</a></li>
</ul>
<p><a href="<%= root %>/jsp/logout.jsp">Log out</a></p>
</body>
</html>
