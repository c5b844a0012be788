/*
 * Maps the same startup status keys to Simplified Chinese progress messages and the zh splash
 * image path. They can be read through ListResourceBundle, or through the static getKeyValue scan
 * without loading a bundle.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Startup status messages and the splash screen image.
 */
@Version("%full_filespec: CcmStatusBarBundle_zh.java,3:java:BJ#1 %")
public final class CcmStatusBarBundle_zh extends ListResourceBundle
{
	/**
	 * Its value is a classpath path to the splash image, so the cast to String in getKeyValue
	 * still holds for this row.
	 */
	public static final String SPLASH_SCREEN_IMAGE = "SplashScreenImage";
	public static final String STATUS_MESSAGE_IDBC = "StatusMessageIDBC";
	public static final String STATUS_MESSAGE_SCT = "StatusMessageSCT";
	public static final String STATUS_MESSAGE_GCT = "StatusMessageGCT";
	public static final String STATUS_MESSAGE_IUI = "StatusMessageIUI";
	public static final String STATUS_MESSAGE_RUI = "StatusMessageRUI";
	public static final String STATUS_MESSAGE_SBS = "STATUS_MESSAGE_SBS";
	public static final String STATUS_MESSAGE_CES = "STATUS_MESSAGE_CES";
	public static final String STATUS_MESSAGE_SHARE = "STATUS_MESSAGE_SHARE";
	public static final String STATUS_MESSAGE_CTS = "STATUS_MESSAGE_CTS";

	private static final Object[][] contents =
    {
    	{SPLASH_SCREEN_IMAGE, "/com/torlavex/cm/resource/images/splash_zh.gif"},
    	{STATUS_MESSAGE_CES, "正在检查已有的会话"},
        {STATUS_MESSAGE_CTS, "正在连接到服务器"},
        {STATUS_MESSAGE_SBS, "正在启动后端会话"},
    	{STATUS_MESSAGE_IDBC, "正在初始化数据库高速缓存"},
    	{STATUS_MESSAGE_SCT, "正在连接对象注册器"},
    	{STATUS_MESSAGE_GCT, "正在获取当前任务"},
    	{STATUS_MESSAGE_IUI, "正在初始化用户接口"},
    	{STATUS_MESSAGE_RUI, "正在呈现用户接口"},
    	{STATUS_MESSAGE_SHARE, "正在设置客户端的共享"}
    };

    @Override
    protected Object[][] getContents()
    {
        // The check runs only when assertions are enabled. A duplicated key would otherwise pass
        // unnoticed, and the later row would win in the bundle lookup.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }

    /**
     * Returns the text for the given key, or the key itself if there is none.
     */
	public static String getKeyValue(String key)
	{
		// The scan walks contents in order. For example, getKeyValue("StatusMessageGCT") returns
		// the getting-current-task text, while getKeyValue("Missing") matches nothing and falls
		// through.
		for (Object[] records : contents)
			if (records[0].equals(key))
				return ((String) records[1]);
		return key;
	}
}
