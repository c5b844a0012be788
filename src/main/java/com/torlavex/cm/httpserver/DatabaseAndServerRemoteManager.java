/*
 * Command-line tool that either prints the server recorded for a database or moves the database to
 * a new server. With only -d it looks up the server and prints it; with -t it registers the
 * database under the new server directly when no server is recorded or the recorded one is not
 * running, and otherwise connects to the running server and asks its remote database manager
 * service to do the reassignment. Every path ends in System.exit: 0 on success, 1 on bad arguments
 * or any exception.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.httpsocket.HttpSocketFactory;
import com.torlavex.cm.jrfc.router.DatabaseUtils;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.util.io.EventMonitor;

/**
 * This class is meant to allow remote version of DatabaseManager tools to be
 * supported.
 */
@Version("%full_filespec: DatabaseAndServerRemoteManager.java,UJ#2:java:J#1 %")
public final class DatabaseAndServerRemoteManager
{
    private DatabaseAndServerRemoteManager()
        { }

    public static void main(String[] args)
    {
        try
        {
            String database = null;
            String newServer = null;
            boolean error = false;
            // A flag given as the last argument, with no value after it, or any other argument
            // sets error; a repeated flag keeps its last value.
            for (int i = 0; i < args.length; i++)
            {
                if (args[i].equals("-d") && (i + 1 < args.length))
                {
                    database = args[++i];
                }
                else if (args[i].equals("-t") && (i + 1 < args.length))
                {
                    newServer = args[++i];
                }
                else
                {
                    error = true;
                }
            }
            if (error || (database == null))
            {
                System.err.println("Usage:  java DatabaseAndServerRemoteManager -d <database> [-t <new_server>]");
                System.exit(1);
            }
            DatabaseUtils dbUtils = DatabaseUtilsFactory.getDatabaseUtils();
            String server = dbUtils.getServer(database);
            if (newServer == null)
            {
                // Prints an empty line rather than "null" when no server is recorded.
                System.out.println((server == null) ? "" : server);
                System.exit(0);
            }
            // The null test comes first, so isServerRunning is never called with a null server.
            if ((server == null) || !DatabaseManagerUtils.isServerRunning(server))
            {
                dbUtils.addDatabase(database, newServer);
            }
            else
            {
                HttpRemote.ConnectionHandler connectionHandler = HttpRemote.connect(server);
                // The monitor's handler is empty, so connection events are ignored.
                connectionHandler.setMonitor(new EventMonitor<HttpRemote.ConnectionHandler, HttpSocketFactory.Events>()
                {
                    public void occured(HttpRemote.ConnectionHandler h, HttpSocketFactory.Events event)
                    {
                    }
                });
                DatabaseManagerUtils.DatabaseManagerRemoteService dbManager = (DatabaseManagerUtils.DatabaseManagerRemoteService) ServiceLocator.locateServiceByName(
                    "DatabaseManagerRemoteService", "1.0");
                dbManager.reassignDatabase(database, newServer);
                // Reached only when reassignDatabase returns; if it throws, the catch below exits
                // with status 1.
                connectionHandler.close();
            }
            System.exit(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
