<%-- Forwarded to by httpserver/WelcomeServlet with the request attribute redirectURL. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String redirectURL = (String) request.getAttribute("redirectURL"); %>
<html>
<head>
<meta http-equiv="refresh" content="0; url=<%= redirectURL %>">
<title>CM server</title>
</head>
<body>
<a href="<%= redirectURL %>"><%= redirectURL %></a>
</body>
</html>
