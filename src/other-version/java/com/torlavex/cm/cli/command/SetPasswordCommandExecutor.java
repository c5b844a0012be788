/*
 * Prompts for a password and stores it with CcmRCFile.storePassword, keyed by an optional server
 * URL, in the file given by file_path.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.util.CcmRCFile;

@Version( "%full_filespec: SetPasswordCommandExecutor.java,J#4:java:UJ#1 %" )
class SetPasswordCommandExecutor implements CommandExecutor
{

  public void executeCommand( ParsedCommand cmd ) throws FailedCommandException
  {
    String password;
    String prompt = null;
    String url    = null;
    
    // Without a url value, the generic prompt is used and url stays null when passed to
    // storePassword.
    if( !cmd.isValueSpecified( "url" ) )
    {
      prompt = PreferencesManager.getProperty( "ccm.cli.setpassword.prompt.noserver" );
    }
    else
    {
      url    = cmd.getValidatedValueAsString( "url" );
      prompt = PreferencesManager.getProperty( "ccm.cli.setpassword.prompt.server", url );
    }
    
    try
    {
      // The password is read through the wrapper's prompt and converted to a String before being
      // stored.
      password = new String( cmd.getCcmWrapper().getPassword( prompt ) );
      String filepath = cmd.getValidatedValueAsString( "file_path" ); 

      CcmRCFile.storePassword(url, password, filepath);
    }
    catch ( CcmIOException e )
    {
      // I/O failures are reported as a general error carrying only the exception message.
      cmd.reportError( CliError.ERROR_GENERAL, e.getMessage() );
    }
    catch ( CcmRCFile.CcmRCFileException e )
    {
      cmd.reportError( e );
    }    
    
  }

}
