/*
 * Supplies the Chinese text of the HTTP server's servlet pages as a ListResourceBundle, whose
 * class-name suffix lets ResourceBundle.getBundle pick it for "zh" locales. The public constants
 * give callers fixed keys, and their values equal their names, so each one reaches the same table
 * row as the bare string literal used for most entries. The CONTENTS table pairs each key with its
 * display text and is handed to the base class through getContents, which builds the lookup map
 * from it on first use. Entries with braces are message patterns that callers fill with arguments.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ServletResourceBundle_zh.java,J#6:java:BJ#1 %")
public class ServletResourceBundle_zh extends ListResourceBundle {

    /**
     * Each constant's value is spelled exactly like its name, so renaming a constant without
     * changing its string, or the reverse, breaks the match with the table row that uses the
     * literal.
     */
    public static final String DATABASES_TITLE = "DATABASES_TITLE";
    public static final String ARCHIVE_CONVERT_TITLE = "ARCHIVE_CONVERT_TITLE";
    public static final String SERVER_DIAGNOSIS_TITLE = "SERVER_DIAGNOSIS_TITLE";

    /**
     * This key has two rows in CONTENTS with the same text; when the lookup map is built, the
     * later row replaces the earlier, so an edit to only the first row has no effect.
     */
    public static final String SESSION_EXPIRED = "SESSION_EXPIRED";
    /**
     * The text carries one placeholder, {0}, so callers pass a single argument describing the
     * failure.
     */
    public static final String REQUEST_FAILED = "REQUEST_FAILED";

    // Archive Conversion
    public static final String CONVERSION_STATUS_TIME = "CONVERSION_STATUS_TIME";
    /**
     * The pattern takes three arguments: {0} the database name, {1} the object count and {2} the
     * support link. The choice format prints the bare word for a count of 1 and the number itself
     * above 1, so a count of 3 gives "有 3 个对象".
     */
    public static final String UNCONVERTABLE_OBJECT_MSG = "UNCONVERTABLE_OBJECT_MSG";
    /**
     * Arguments are read as {0} the total and {1} the current item, so passing 10 then 3 yields "第
     * 3 个（共 10 个）", even though the current item comes first in the text.
     */
    public static final String CONVERSION_PROGRESS = "CONVERSION_PROGRESS";
    /**
     * {0} is the first item shown and {1} the last, so 1 and 20 give "显示第 1 条到第 20 条".
     */
    public static final String DISPLAYING_RANGE_MSG = "DISPLAYING_RANGE_MSG";
    /**
     * Like the state keys below, these rows in the table use bare literals rather than the
     * constants, so both spellings must stay identical.
     */
    public static final String START_CONVERSION = "START_CONVERSION";
    public static final String STOP_CONVERSION = "STOP_CONVERSION";
    public static final String REMOVE_DISPLAY = "REMOVE_DISPLAY";
    public static final String CONVERSION_RUNNING = "CONVERSION_RUNNING";
    public static final String CONVERSION_STOPPING = "CONVERSION_STOPPING";
    public static final String CONVERSION_STOPPED = "CONVERSION_STOPPED";
    public static final String CONVERSION_COMPLETED = "CONVERSION_COMPLETED";
    public static final String CONVERSION_ERROR = "CONVERSION_ERROR";
    public static final String CONVERSION_UNSTARTED = "CONVERSION_UNSTARTED";
    public static final String CONVERSION_INITIALIZING = "CONVERSION_INITIALIZING";
    /**
     * The column headings share their text with the global DATABASE row, but each key has its own
     * entry and can be changed separately.
     */
    public static final String DATABASE_COLUMN = "DATABASE_COLUMN";
    public static final String STATUS_COLUMN = "STATUS_COLUMN";
    public static final String PREVIOUS_NAVIGATION = "PREVIOUS_NAVIGATION";
    public static final String NEXT_NAVIGATION = "NEXT_NAVIGATION";

    // Change user password strings
    public static final String PASSWORD_CHANGE_FAILED_EMPTY_FIELDS = "PASSWORD_CHANGE_FAILED_EMPTY_FIELDS";
    /**
     * These four password-result keys are the only password strings given constants; the form
     * labels further down are looked up by literal keys.
     */
    public static final String PASSWORD_CHANGE_FAILED_NOT_MATCHING = "PASSWORD_CHANGE_FAILED_NOT_MATCHING";
    public static final String PASSWORD_CHANGE_SUCCEED = "PASSWORD_CHANGE_SUCCEED";
    public static final String PASSWORD_CHANGE_FAILED_EXCEPTION = "PASSWORD_CHANGE_FAILED_EXCEPTION";

    /**
     * The two server-status rows sit at the end of CONTENTS and use these constants directly as
     * keys.
     */
    public static final String SERVER_STATUS_ACTIVE = "SERVER_STATUS_ACTIVE";
    public static final String SERVER_STATUS_INACTIVE = "SERVER_STATUS_INACTIVE";

    /**
     * Load the list of resources.
     */

    private final static Object[][] CONTENTS = new Object[][] 
    {
    { DATABASES_TITLE, "数据库" },
    { ARCHIVE_CONVERT_TITLE, "归档转换" },
    { SERVER_DIAGNOSIS_TITLE, "调试服务器" },
    { SESSION_EXPIRED, "您的会话已到期。请重新登录。" },
    { REQUEST_FAILED, "请求失败：{0}" },

    {"CONVERSION_STATUS_TIME", "{0,date} {0,time,h:mm a} 的转换状态。"},
     {"UNCONVERTABLE_OBJECT_MSG", "有 {1,choice,1#1 个对象|1<{1} 个对象}无法在数据库 <span class=\"dbname\">{0}</span> 中转换。请联系<a href=\"{2}\" target=\"_blank\">产品支持</a>以获得有关转换剩余文件的帮助。"},
     {"CONVERSION_PROGRESS", "第 {1} 个（共 {0} 个）"},
     {"DISPLAYING_RANGE_MSG", "显示第 {0} 条到第 {1} 条"},
     {"START_CONVERSION", "启动"}, {"STOP_CONVERSION", "停止"}, {"REMOVE_DISPLAY", "移走"},
     {"CONVERSION_RUNNING", "正在运行"}, {"CONVERSION_STOPPING", "正在停止"}, {"CONVERSION_STOPPED", "已停止"},
     {"CONVERSION_COMPLETED", "完成时间"}, {"CONVERSION_ERROR", "错误"}, {"CONVERSION_UNSTARTED", "未启动"},
     {"CONVERSION_INITIALIZING", "正在初始化"}, {"DATABASE_COLUMN", "数据库"}, {"STATUS_COLUMN", "状态"}, {"PREVIOUS_NAVIGATION", "上一步"}, {"NEXT_NAVIGATION", "下一步"},

    // Administrator login strings
    { "ADMINSTRATOR_LOGIN_TITLE", "管理员登录" },
    { "USER_ID_LABEL", "用户标识：" },
    { "PASSWORD_LABEL", "密码：" },
    { "LOGIN_BUTTON", "登录" }, { "LOGOUT", "注销" },

    // Global strings
    { "DATABASE", "数据库" }, { "SERVER", "服务器" },

    // Database servers/list
    { "NOTE_LABEL", "注：" },
    { "DATABASE_MAPPING_NOTE", "您只能对分配到当前服务器的数据库或数据库的已分配服务器未在运行的数据库进行修改。" },
    { "ADD_DATABASE", "添加数据库" },

    // View strings
    { "ADD", "添加" }, { "ADD_ROLES_ALT_TEXT", "将选中的角色添加到用户中" },
    { "SET", "设置" }, { "SET_ROLES_ALT_TEXT", "为用户设置（覆盖）选中的角色" },
    { "DELETE", "删除" }, { "DELETE_ROLES_ALT_TEXT", "从用户中删除选中的角色" },
    { "CHANGE", "更改" }, { "CANCEL", "取消" }, { "SAVE", "保存" },

    { "GET_LOG", "获取日志" }, { "LOG", "日志" },
    { "SET_LOGGING", "设置日志记录" }, { "DUMP_OBJECT", "转储对象" },
    { "ENTER_LOGGER_NAME", "或输入记录器名称" }, { "CLASS_NAME", "类名" },
    { "SHOW_RESOURCES", "显示资源使用情况" },
    { "DUMP_THREADS", "转储所有线程" },
    { "DUMP_HEAP", "转储堆使用情况" },
    { "PENDING_API_CALLS", "显示 API 调用" },
    { "PENDING_REQUESTS", "显示工作区请求" },
    { "CLIENT_CONNECTIONS", "显示连接" },
    { "DUMP", "转储" },
    { "SET_LOGGER", "设置记录器" },

    { "RESOURCE_MONITOR", "资源监视器" },
    { "MONITORED_RESOURCES", "受监控的资源" },
    { "UPDATE", "更新" },
    { "FAILED", "已失败" },
    { "UNKNOWN_VIEW", "未知视图：" },
    { "SET_LOGGER_MESSAGE", "{0} 的记录器级别已设置为 {1}" },

    // Other strings
    { SESSION_EXPIRED, "您的会话已到期。请重新登录。" },
    { "ASYNCHRONOUS_ARCHIVER_DATABASES", "异步归档程序数据库" },
    { "CHANGE_USER_PASSWORD", "更改用户密码" },
    { "PASSWORD_REQUIREMENTS", "密码需求：" },
    { "OLD_PASSWORD_LABEL", "旧密码：" },
    { "NEW_PASSWORD_LABEL", "新密码：" },
    { "CONFIRM_PASSWORD_LABEL", "确认密码：" },
    { "CHANGE_PASSWORD", "更改密码" },
    { PASSWORD_CHANGE_FAILED_EMPTY_FIELDS, "更改密码失败。密码字段不能为空。" },
    { PASSWORD_CHANGE_FAILED_NOT_MATCHING, "更改密码失败。两次输入的密码不匹配。" },
    { PASSWORD_CHANGE_SUCCEED, "已成功更改密码。" },
    { PASSWORD_CHANGE_FAILED_EXCEPTION, "更改密码失败。" },

    // Log level strings
    { "LEVEL", "级别" },
    // Logger Settings strings
    { "SHOW_LOGGER_SETTINGS", "显示记录器设置" },

    // CRCCK messages
    { "CRCCK2039", "新密码位于历史记录列表中。请尝试其他密码。" },
    { "CRCCK2040", "用户不存在。请验证用户名。" },
    { "CRCCK2041", "密码已到期。" },
    { "CRCCK2042", "用户帐户已锁定。请联系您的管理员。" },
    { "CRCCK2043", "权限不足。请联系您的管理员。" },
    { "CRCCK2044", "新密码不符合密码策略。" },
    { "CRCCK2045", "无法更改密码。请联系您的管理员。" },

    // User administration strings
    { "USER_ADMINISTRATION_TITLE", "用户管理" },
    { "SAVE", "保存" }, { "SAVE_ALT_TEXT", "提交更改" },
    { "ADD_USERS", "添加新用户" }, { "ADD_USERS_ALT_TEXT", "单击以添加用户。" },
    { "REMOVE_USERS", "从数据库中移走选中的用户" }, { "REMOVE_USERS_ALT_TEXT", "单击以移走选中的用户。" },
    { "REPORT_ON_USERS", "按角色生成用户报告" }, {
        "REPORT_ON_USERS_ALT_TEXT",
        "单击以按角色生成用户报告。"
    },
    { "TAB_ALL", "所有" }, { "TAB_FILTER", "过滤" },
    { "USER_SEARCH_GENERAL_HELP", "用（* 代表任何字符串）查找用户" },
    { "USER_SEARCH_GROUP_HELP", "在（* 代表任何字符串）中查找用户" },
    { "FILTER_BY_USER_ID", "用户标识" },
    { "FILTER_BY_FIRSTNAME", "名字" }, { "FILTER_BY_LASTNAME", "姓氏" }, { "FILTER_BY_IN_GROUP", "组" }, { "FILTER_BY_ROLE", "角色" },
    { "GO_ACTION", "执行" },
    { "TOO_MANY_USERS_WARNING", "已查找到大量用户。同时装入这些用户时，您的浏览器可能发生故障。请尝试使用与更少用户匹配的过滤。\\n\\n是否要显示所用 {0} 名用户？" },

    { "USER_ALREADY_EXISTS", "用户名 {0} 已经存在。" },
    { "LOADING", "正在装入..." },
    { "DISCARD_MODIFICATIONS", "是否要放弃修改？" },
    { "NO_LOCAL_DATABASES", "没有启动任何活动的本地数据库，无法查看或修改数据库角色" },
    { "MULTI_USER_ROLES", "多用户角色" }, { "MULTI_USER_SET_ROLES", "请设置新的用户角色。" },
    { "ROLES", "角色" }, { "ALL", "所有" }, { "UPDATE", "更新" }, { "UPDATE_USER_ROLE_ALT_TEXT", "保持现有更改" },
    { "MOVE_TO_ADD_USERS_ALT_TEXT", "单击以添加到新的用户列表" },
    { "REMOVE_FROM_ADD_USERS_ALT_TEXT", "单击以从新的用户列表中移走" },
    { "USER_HAS_NO_ROLES", "没有任何角色被分配到选中的用户，因此它们不能登录到 Rational Synergy。是否确认要继续操作？" },
    { "NO_DATABASES_NO_OPERATIONS", "已禁用以上操作，原因是没有可访问的数据库。" },
    { "NO_ROLES_NO_OPERATIONS", "已禁用以上操作，原因是用户没有对数据库的权限。" },
    { "X_ROLES", "{0} 的角色" },
    { "RDS_SERVER_UNAVAILABLE", "RDS 不可用，目前无法执行该操作。" },
    { "DISCARD_LAST_CHANGES", "未更新最后一组更改。是否要放弃更改？" },
    { "SELECT_ALL", "全选" }, { "SELECT_ALL_ALT_TEXT", "选择列表框中的所有选项" }, { "CLEAR_ALL", "全部清除" },
    { "REMOVE_USERS_INFORMATION", "从指定的数据库中移走 Rational Synergy 角色分配，这样可以有效地从 Rational Synergy 中移走用户。" },
    { "SAVE_USERS_SUCCESS", "已成功保存用户更改。" }, { "SAVE_USERS_FAILURE", "无法保存用户更改。" },
    { "ANY_ROLE", "任何角色" }, { "NO_ROLE", "没有角色" },
    { "REPORT_ON_USERS_INFORMATION", "运行显示至少具有指定数据库中一个特定角色的用户的报告。该报告将指示在每个数据库中，用户是否具有该角色。或者，可以清楚地列出每个数据库的用户角色。" },
    { "FIND_USERS_HAVING_ROLE", "查找具有角色的用户" }, { "IN_ONE_OR_MORE_DBS", "在一个或多个数据库中" }, { "LIST_ROLES_OF_MATCHING_USERS", "列出匹配用户的权限" },
    { "RUN_USER_REPORT_ALT_TEXT", "显示具有特定角色的用户的报告。" }, { "RUN_USER_REPORT", "运行报告" },
    { "ROLES_REPORT", "角色报告" }, { "PRINT", "打印" }, { "ROLE", "角色" }, { "DATE", "日期" }, { "DATABASES_SEARCHED", "已搜索的数据库" }, { "COUNT", "数目" },  { "USERS", "用户" }, { "NO_MATCHES", "未匹配数" }, { "YES", "是" },
    { "NEW_USER", "新用户" }, { "NEW_USERS_TO_ADD", "要添加的新用户" },
    { "UNSAVED_USER_CHANGES", "您尚未保存修改，离开本页面会放弃现有修改。" },
    {SERVER_STATUS_ACTIVE,"激活"}, {SERVER_STATUS_INACTIVE,"取消激活"},
    { "DOWNLOAD_CACHESERVER", "下载高速缓存服务器" },
};

    /**
     * The base class calls this when it first needs a value and builds its key map from the rows;
     * a null key or value in any row makes that build fail. A key that is not in the map is
     * searched for in the parent bundle.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so anything that writes into the
        // returned rows changes them for every later caller. In the TOO_MANY_USERS_WARNING row,
        // "\\n" stores a backslash followed by "n", not a line break.
        return CONTENTS;
    }
}
