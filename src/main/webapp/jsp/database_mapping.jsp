<%-- Database-to-server mapping, forwarded to by httpserver/DatabaseManager (/database_mapping): the
     request attribute database_mapping (DatabaseManager.DatabaseMappingEntry: databaseInfo.database,
     databaseInfo.server, showOption, serverStatus) and error_msg. Each form posts the parameters the
     servlet reads (database, server, and one of Change, Add, Delete, Save, Cancel) with cmtoken, the
     session's id, that it checks on a post. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.torlavex.cm.httpserver.DatabaseManager, java.util.List" %>
<%!
	private static String html(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	String action = request.getContextPath() + "/database_mapping";
	String token = "<input type=\"hidden\" name=\"cmtoken\" value=\"" + html(session.getId()) + "\">";
	Object error = request.getAttribute("error_msg");
	@SuppressWarnings("unchecked")
	List<DatabaseManager.DatabaseMappingEntry> mapping = (List<DatabaseManager.DatabaseMappingEntry>) request.getAttribute("database_mapping");
%>
<html>
<head>
<title>Database mapping</title>
</head>
<body>
<h1>Database mapping</h1>
<% if (error != null) { %>
<p class="error" id="error_msg"><%= html(error) %></p>
<% } %>
<table id="database_mapping" border="1">
<tr><th>Database</th><th>Server</th><th>Server status</th><th></th></tr>
<% if (mapping != null) for (DatabaseManager.DatabaseMappingEntry entry : mapping) {
	String database = entry.getDatabaseInfo().getDatabase();
	String server = entry.getDatabaseInfo().getServer();
	switch (entry.getShowOption()) {
	case ADD_DATABASE_MAPPING:
	case CHANGE_DATABASE_MAPPING: { %>
<tr><form method="post" action="<%= action %>"><%= token %>
<% if (entry.getShowOption() == DatabaseManager.ShowOption.ADD_DATABASE_MAPPING) { %>
<td><input type="text" name="database" value="<%= html(database) %>"></td>
<% } else { %>
<td><%= html(database) %><input type="hidden" name="database" value="<%= html(database) %>"></td>
<% } %>
<td><input type="text" name="server" value="<%= html(server) %>"></td>
<td><%= entry.getServerStatus() %></td>
<td><input type="submit" name="Save" value="Save"> <input type="submit" name="Cancel" value="Cancel"></td>
</form></tr>
<%		break;
	}
	case SHOW_DATABASE_MAPPING_MODIFIABLE: { %>
<tr><form method="post" action="<%= action %>"><%= token %><input type="hidden" name="database" value="<%= html(database) %>">
<td><%= html(database) %></td><td><%= html(server) %></td><td><%= entry.getServerStatus() %></td>
<td><input type="submit" name="Change" value="Change"> <input type="submit" name="Delete" value="Delete"></td>
</form></tr>
<%		break;
	}
	default: { %>
<tr><td><%= html(database) %></td><td><%= html(server) %></td><td><%= entry.getServerStatus() %></td><td></td></tr>
<%	}
	}
} %>
</table>
<form method="post" action="<%= action %>"><%= token %><input type="submit" name="Add" value="Add"></form>
<p><a href="<%= request.getContextPath() %>/jsp/synergy_main.jsp">Main page</a></p>
</body>
</html>
