/*
 * Maps a fixed set of error-message keys to Chinese texts through the standard ListResourceBundle
 * lookup, so that ResourceBundle.getBundle selects this class for a Chinese-language locale by its
 * _zh suffix. Callers pass the public key constants to getString, which finds the key in the pairs
 * that getContents hands to the base class.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmErrorResourceBundle_zh.java,2:java:BJ#1 %")
public final class CcmErrorResourceBundle_zh extends ListResourceBundle
{
    public static final String NO_RECOMMENDED_CANDIDATE = "NO_RECOMMENDED_CANDIDATE";
    public static final String SERVER_BUSY = "SERVER_BUSY";
    public static final String COMMENT_REQUIRED = "COMMENT_REQUIRED";
    public static final String RUNTIME_ERROR_MESSAGE = "RUNTIME_ERROR_MESSAGE";
    public static final String RUNTIME_ERROR_TITLE = "RUNTIME_ERROR_TITLE";
    public static final String OUT_OF_MEMORY_MESSAGE = "OUT_OF_MEMORY_MESSAGE";
    public static final String OUT_OF_MEMORY_TITLE = "OUT_OF_MEMORY_TITLE";
    public static final String DEVELOPER_ERROR_MESSAGE = "DEVELOPER_ERROR_MESSAGE";
    public static final String LOGFILE_INIT_ERROR = "LOGFILE_INIT_ERROR";
    public static final String INVALID_CREDENTIAL_ERROR = "INVALID_CREDENTIAL_ERROR";
    public static final String NO_ADDITIONAL_TASKS_FOLDER = "NO_ADDITIONAL_TASKS_FOLDER";
    public static final String CHECKOUT_WITHOUT_LOCATION = "CHECKOUT_WITHOUT_LOCATION";
    public static final String BLANK = "BLANK";
    public static final String BEGIN_ERROR_REPORTING = "BeginErrorReporting";
    public static final String END_ERROR_REPORTING = "EndErrorReporting";
    public static final String RECOMMENDATION = "Recommendation";
    public static final String ERROR_ON_OBJECT = "ERROR_ON_OBJECT";
    public static final String MULTIPLE_ERROR_SEPARATOR = "MULTIPLE_ERROR_SEPARATOR";

    /**
     * Each row is a key/value pair, and the order of rows does not affect lookup. Some values hold
     * {0} and {1} markers, which stay literal text unless the caller formats the string with
     * arguments in that order.
     */
    private static final Object[][] contents =
    {
        { NO_RECOMMENDED_CANDIDATE, "无推荐版本。" },
        { SERVER_BUSY, "服务器繁忙。请稍后重试。" },
        { COMMENT_REQUIRED, "检入操作需要对象的注释。" },
        { RUNTIME_ERROR_TITLE, "尚未处理的运行时异常" },
        { RUNTIME_ERROR_MESSAGE, "发生内部错误。如继续执行，有可能导致进一步的错误。" },
        { OUT_OF_MEMORY_TITLE, "内存不足" },
        { OUT_OF_MEMORY_MESSAGE, "客户端无法分配所需的内存。请退出该应用程序或关闭其他打开的应用程序。" },
        { DEVELOPER_ERROR_MESSAGE, "发生内部错误。请参阅信息窗口以获取详细信息。" },
        { INVALID_CREDENTIAL_ERROR, "用户名或密码无效。\n正在退出该应用程序。" },
        { LOGFILE_INIT_ERROR, "日志文件初始化未能 {0}，返回错误：{1}" },
        { NO_ADDITIONAL_TASKS_FOLDER, "警告：客户端无法访问用户的“附加任务”文件夹。" },
        { CHECKOUT_WITHOUT_LOCATION, "无法在没有位置的情况下检出对象" },
        { BLANK, "空白" },
        { BEGIN_ERROR_REPORTING, "--- 开始错误报告 ---" },
        { END_ERROR_REPORTING, "--- 结束错误报告 ---" },
        { MULTIPLE_ERROR_SEPARATOR, "----" },
        { RECOMMENDATION, "推荐：{0}" },
        { ERROR_ON_OBJECT, "在 {0} 上执行操作时发生错误 ({1})" }
    };

    @Override
    protected Object[][] getContents()
    {
        // The check runs only when the JVM has assertions enabled (-ea); a false result then
        // throws AssertionError. Without -ea, a repeated key is not reported, and the base class
        // keeps whichever pair it stores last.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }
}
