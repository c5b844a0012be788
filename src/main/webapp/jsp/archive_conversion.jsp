<%-- Forwarded to by httpserver/ArchiveConversionServlet (after the administrator's login): the
     conversion progress of this server's databases (request attribute progress), the objects of a
     database that could not be converted (error_database, unconvertable_objects, page), and the
     start/stop/remove and asynchronous archiver buttons, which post back to the servlet. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.torlavex.cm.httpserver.ArchiveConversionServlet, com.torlavex.cm.httpserver.AuthenticatedServlet,
                 com.torlavex.cm.asyncarchiver.ArchiverProcess, java.util.ArrayList, java.util.Collection, java.util.Date,
                 java.util.List, java.util.Locale" %>
<%!
	private static String html(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	Locale l = request.getLocale();
	String self = request.getContextPath() + "/archive_conversion";
	Collection<?> progress = (Collection<?>) request.getAttribute(ArchiveConversionServlet.PROGRESS_ATTRIBUTE);
	String errorDatabase = (String) request.getAttribute(ArchiveConversionServlet.ERROR_DATABASE);
	Collection<?> unconvertable = (Collection<?>) request.getAttribute(ArchiveConversionServlet.UNCONVERTABLE_OBJECTS);
	Integer pageNumber = (Integer) request.getAttribute(ArchiveConversionServlet.PAGE_ATTRIBUTE);
%>
<html>
<head>
<title><%= html(AuthenticatedServlet.getResourceString("ARCHIVE_CONVERT_TITLE", l)) %></title>
</head>
<body>
<h1><%= html(AuthenticatedServlet.getResourceString("ARCHIVE_CONVERT_TITLE", l)) %></h1>
<p><%= html(AuthenticatedServlet.getResourceString("CONVERSION_STATUS_TIME", l, new Date())) %></p>
<table id="progress" border="1">
<tr><th><%= html(AuthenticatedServlet.getResourceString("DATABASE_COLUMN", l)) %></th><th>%</th><th></th>
<th><%= html(AuthenticatedServlet.getResourceString("STATUS_COLUMN", l)) %></th><th></th></tr>
<% if (progress != null) for (Object o : progress) {
	ArchiveConversionServlet.ConversionProgress p = (ArchiveConversionServlet.ConversionProgress) o; %>
<tr class="database">
<td class="name"><%= html(p.getDatabase()) %></td>
<td class="percent"><%= p.getPercentComplete() %>%</td>
<td class="progress"><%= html(p.getProgressText()) %></td>
<td class="status"><% if (p.hasErrors()) { %><a href="<%= self %>?error=<%= html(p.getDatabase()) %>&page=1"><%= html(p.getStatusText()) %></a><% } else { %><%= html(p.getStatusText()) %><% } %></td>
<td><form method="post" action="<%= self %>"><input type="hidden" name="database" value="<%= html(p.getDatabase()) %>">
<input type="submit" name="<%= p.getOperationKey() %>" value="<%= html(AuthenticatedServlet.getResourceString(p.getOperationKey(), l)) %>"<%= p.isOperationEnabled() ? "" : " disabled" %>></form></td>
</tr>
<% } %>
</table>
<% if (errorDatabase != null && unconvertable != null) {
	List<Object> objects = new ArrayList<Object>(unconvertable);
	int max = ArchiveConversionServlet.getMaxUnconvertedDisplay();
	int pageIndex = pageNumber == null || pageNumber.intValue() < 1 ? 1 : pageNumber.intValue();
	int from = Math.min((pageIndex - 1) * max, objects.size());
	int to = Math.min(from + max, objects.size()); %>
<div id="unconvertable">
<p><%= AuthenticatedServlet.getResourceString("UNCONVERTABLE_OBJECT_MSG", l, html(errorDatabase), objects.size(), "http://www.torlavex.com/support") %></p>
<% if (to > from) { %><p><%= html(AuthenticatedServlet.getResourceString("DISPLAYING_RANGE_MSG", l, from + 1, to)) %></p><% } %>
<ul>
<% for (Object object : objects.subList(from, to)) { %><li><%= html(object) %></li>
<% } %>
</ul>
<% if (from > 0) { %><a href="<%= self %>?error=<%= html(errorDatabase) %>&page=<%= pageIndex - 1 %>"><%= html(AuthenticatedServlet.getResourceString("PREVIOUS_NAVIGATION", l)) %></a><% } %>
<% if (to < objects.size()) { %><a href="<%= self %>?error=<%= html(errorDatabase) %>&page=<%= pageIndex + 1 %>"><%= html(AuthenticatedServlet.getResourceString("NEXT_NAVIGATION", l)) %></a><% } %>
</div>
<% } %>
<h2><%= html(AuthenticatedServlet.getResourceString("ASYNCHRONOUS_ARCHIVER_DATABASES", l)) %></h2>
<ul id="archiver">
<% for (String database : ArchiverProcess.get().getDatabases()) { %><li><%= html(database) %></li>
<% } %>
</ul>
<form method="post" action="<%= self %>">
<input type="submit" name="startAsyncArchiver" value="<%= html(AuthenticatedServlet.getResourceString("START_CONVERSION", l)) %>">
<input type="submit" name="stopAsyncArchiver" value="<%= html(AuthenticatedServlet.getResourceString("STOP_CONVERSION", l)) %>">
</form>
</body>
</html>
