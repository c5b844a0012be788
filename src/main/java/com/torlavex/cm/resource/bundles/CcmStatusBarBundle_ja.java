/*
 * Maps startup status keys to Japanese progress messages, and one key to the Japanese splash image
 * path. The same static table serves ListResourceBundle lookups and a static scan that needs no
 * bundle instance.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Startup status messages and the splash screen image.
 */
@Version("%full_filespec: CcmStatusBarBundle_ja.java,3:java:BJ#1 %")
public final class CcmStatusBarBundle_ja extends ListResourceBundle
{
	/**
	 * Its value is a classpath resource path to the splash image, not display text.
	 */
	public static final String SPLASH_SCREEN_IMAGE = "SplashScreenImage";
	public static final String STATUS_MESSAGE_IDBC = "StatusMessageIDBC";
	public static final String STATUS_MESSAGE_SCT = "StatusMessageSCT";
	public static final String STATUS_MESSAGE_GCT = "StatusMessageGCT";
	public static final String STATUS_MESSAGE_IUI = "StatusMessageIUI";
	public static final String STATUS_MESSAGE_RUI = "StatusMessageRUI";
	/**
	 * Unlike the keys above, these four are spelled exactly like their constant names, so passing
	 * the constants keeps callers independent of either spelling.
	 */
	public static final String STATUS_MESSAGE_SBS = "STATUS_MESSAGE_SBS";
	public static final String STATUS_MESSAGE_CES = "STATUS_MESSAGE_CES";
	public static final String STATUS_MESSAGE_SHARE = "STATUS_MESSAGE_SHARE";
	public static final String STATUS_MESSAGE_CTS = "STATUS_MESSAGE_CTS";

	private static final Object[][] contents =
    {
    	{SPLASH_SCREEN_IMAGE, "/com/torlavex/cm/resource/images/splash_ja.gif"},
    	{STATUS_MESSAGE_CES, "既存のセッションを検査中"},
        {STATUS_MESSAGE_CTS, "サーバーに接続中"},
        {STATUS_MESSAGE_SBS, "バックエンド・セッション開始中"},
    	{STATUS_MESSAGE_IDBC, "データベース・キャッシュの初期化中"},
    	{STATUS_MESSAGE_SCT, "オブジェクト・レジストラーに接続中"},
    	{STATUS_MESSAGE_GCT, "カレント・タスクの取得中"},
    	{STATUS_MESSAGE_IUI, "ユーザー・インターフェースの初期化中"},
    	{STATUS_MESSAGE_RUI, "ユーザー・インターフェースの描画中"},
    	{STATUS_MESSAGE_SHARE, "共有のためクライアントを設定中"}
    };

    @Override
    protected Object[][] getContents()
    {
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }

    /**
     * Returns the text for the given key, or the key itself if there is none.
     */
	public static String getKeyValue(String key)
	{
		// Linear scan that returns the row whose key equals the argument; for example,
		// STATUS_MESSAGE_CTS yields the connecting-to-server text. A null key matches no row,
		// because equals(null) is false.
		for (Object[] records : contents)
			if (records[0].equals(key))
				return ((String) records[1]);
		// An unknown key comes back unchanged, so the status bar shows the raw key instead of
		// failing.
		return key;
	}
}
