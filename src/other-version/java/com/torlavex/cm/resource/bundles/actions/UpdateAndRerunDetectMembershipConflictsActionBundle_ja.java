/*
 * Japanese text, icon path and mnemonics for an update action that refreshes project or project
 * grouping members and reruns conflict detection, kept as a key-value table that getContents hands
 * out.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: UpdateAndRerunDetectMembershipConflictsActionBundle_ja.java,J#3:java:BJ#1 %")
public class UpdateAndRerunDetectMembershipConflictsActionBundle_ja extends UpdateActionBundle
{
    /**
     * Returns the one static table rather than a copy, so every caller sees the same array and a
     * change to it would reach all of them.
     */
    protected Object[][] getContents()
    {
        return contents2;
    }

    /**
     * Each mnemonic is a char literal boxed to Character and matches the letter in parentheses in
     * its menu text, for example 'U' for "更新(U)". The four prefixed groups each repeat the
     * MENU_TEXT, MNEMONIC and ShortDescription suffixes.
     */
    static final Object[][] contents2 = new Object[][]
    {
        { "Name",               "更新(U)" }, 		                        				//$NON-NLS-1$
        { "SMALL_ICON_PATH",    "/com/torlavex/cm/resource/images/updateMembers.gif" },        //$NON-NLS-1$
        { "MENU_TEXT",          "更新(U)" },		                                            //$NON-NLS-1$
        { "ShortDescription",   "このダイアログに関連するプロジェクトまたはプロジェクト・グルーピングのメンバーを更新してコンフリクト検出を再実行" },        //$NON-NLS-1$
        { "MNEMONIC",           'U' },          						                        //$NON-NLS-1$
        { "UpdateMembers.MENU_TEXT",               "メンバーのみ(O)" },				                                //$NON-NLS-1$
        { "UpdateMembers.MNEMONIC",                'O' },                    	      	//$NON-NLS-1$
        { "UpdateMembers.ShortDescription",        "プロジェクト・メンバーのみを更新" },		//$NON-NLS-1$
        { "UpdateMembersAndSubprojects.MENU_TEXT",               "メンバーとサブプロジェクト(S)" },			                //$NON-NLS-1$
        { "UpdateMembersAndSubprojects.MNEMONIC",                'S' },		        //$NON-NLS-1$
        { "UpdateMembersAndSubprojects.ShortDescription",        "プロジェクトとサブプロジェクトのメンバーを更新" }, //$NON-NLS-1$
        { "UpdateProjects.MENU_TEXT",               "すべてのプロジェクト(A)" }, 					//$NON-NLS-1$
        { "UpdateProjects.MNEMONIC",                'A' }, 	                //$NON-NLS-1$
        { "UpdateProjects.ShortDescription",        "プロジェクト・グルーピング内のプロジェクトを更新" },			//$NON-NLS-1$
        { "UpdateProjectsAndSubprojects.MENU_TEXT",               "すべてのプロジェクトとサブプロジェクト(B)" },        //$NON-NLS-1$
        { "UpdateProjectsAndSubprojects.MNEMONIC",                'B' },   //$NON-NLS-1$
        { "UpdateProjectsAndSubprojects.ShortDescription",        "プロジェクト・グルーピング内のプロジェクトとそのサブプロジェクトを更新" }//$NON-NLS-1$
    };
}
