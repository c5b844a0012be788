<%-- Server diagnosis, forwarded to by httpserver/ServerDiagnosis (/server_diagnosis: the request
     attribute server_log, the lines of the server's log), DumpServlet (/dump, classname: message,
     the class's dump()), SetLoggerServlet (/set_logger, logger and level: message or error_msg) and
     ResourceManager (/resource_manager: cmtoken, update and one parameter a monitored resource);
     exception when one of them failed. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.torlavex.cm.util.StatusMonitor, java.util.List" %>
<%!
	private static String html(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	String root = request.getContextPath();
	Object error = request.getAttribute("error_msg");
	Object message = request.getAttribute("message");
	Object exception = request.getAttribute("exception");
	@SuppressWarnings("unchecked")
	List<String> log = (List<String>) request.getAttribute("server_log");
%>
<html>
<head>
<title>Server diagnosis</title>
</head>
<body>
<h1>Server diagnosis</h1>
<% if (error != null) { %>
<p class="error" id="error_msg"><%= html(error) %></p>
<% } %>
<% if (exception != null) { %>
<p class="error" id="exception"><%= html(exception) %></p>
<% } %>
<% if (message != null) { %>
<pre id="message"><%= html(message) %></pre>
<% } %>
<p><a href="<%= root %>/server_diagnosis?view=getLog">Server log</a></p>
<% if (log != null) { %>
<pre id="server_log"><% for (String line : log) { %><%= html(line) %>
<% } %></pre>
<% } %>
<form method="post" action="<%= root %>/set_logger">
<p>Logger: <input type="text" name="logger"> Level: <input type="text" name="level" value="INFO">
<input type="submit" value="Set logger level"></p>
</form>
<form method="post" action="<%= root %>/dump">
<p>Dump of class: <input type="text" name="classname" value="com.torlavex.cm.httpserver.CmServer">
<input type="submit" value="Dump"></p>
</form>
<% StatusMonitor monitor = StatusMonitor.getSystemStatusMonitor();
   if (monitor != null) { /* only a server that monitors its resources (the cache server) updates them */ %>
<form method="post" action="<%= root %>/resource_manager">
<input type="hidden" name="cmtoken" value="<%= html(session.getId()) %>">
<input type="hidden" name="update" value="true">
<p>Monitored resources:</p>
<ul>
<% for (StatusMonitor.RegisteredResource resource : monitor.getResources()) { %>
<li><input type="checkbox" name="<%= html(resource.getResourceDisplayName()) %>"<%= resource.isMonitorOn() ? " checked" : "" %>> <%= html(resource.getResourceDisplayName()) %></li>
<% } %>
</ul>
<p><input type="submit" value="Update"></p>
</form>
<% } %>
<p><a href="<%= root %>/jsp/synergy_main.jsp">Main page</a></p>
</body>
</html>
