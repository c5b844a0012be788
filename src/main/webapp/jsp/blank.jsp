<%-- An empty view: httpserver/UserAdministrationServlet forwards a view it does not know here. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title></title></head><body></body></html>
