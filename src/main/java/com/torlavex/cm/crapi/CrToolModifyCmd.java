/*
 * Adds setters for the tool URL, database and admin credentials. The inherited setters return
 * CrToolInitializeCmd, so a chain that goes through them loses these setters.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CrToolModifyCmd.java,1:java:J#1 %")
public interface CrToolModifyCmd extends CrToolInitializeCmd {

    public CrToolModifyCmd setCrToolUrl(String crToolUrl);

    public CrToolModifyCmd setCrToolDb(String crToolDb);

    public CrToolModifyCmd setCrToolAdminUserName(String crToolAdminUserName);

    public CrToolModifyCmd setCrToolAdminUserPwd(String crToolAdminUserPwd);

}
