/*
 * Supplies Chinese message text for a cache-cleaning client, keyed by message id. ResourceBundle
 * lookup for a Chinese locale reaches these pairs through getContents. Entries containing {0} or
 * {1} expect arguments to be filled in by whoever formats them.
 */
package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The Class CleanClientCacheResourceBundle_zh.
 */
@Version ("%full_filespec: CleanClientCacheResourceBundle_zh.java,1:java:J#1 %")
public class CleanClientCacheResourceBundle_zh extends ListResourceBundle
{

	/** The CONTENTS. */
	private static final Object[][] CONTENTS =
	{
	{ "no_repository", "高速缓存服务器存储库不存在" },
	{ "no_db_option", "请使用有效的 dbname 指定选项 -db 或 /db。"},
	{ "one_db_server", "指定的 dbid 应当只在一台服务器上运行。" }, 
	{ "no_db_server", "指定的 dbid 未在任何服务器上运行。"},
	{ "cvid_deletion_failed", "The cvid {0} could not be deleted. Try deleting manually from the path {1}"},
	{ "cvid_file_read_failed", "无法读取指定的 cvid 文件" },
	{ "expiry_days_number", "到期天数应指定为正数。" }, 
	{ "one_object_for_clean", "指定至少一个要清除的对象。"},	
	{ "no_cvid", "cvid {0} 不存在。"},
	{ "cvid_cleared", "cvid 为 {0} 的对象已从高速缓存中清除。"}
	}; // end contents

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.ResourceBundle#getContents()
	 */
	@Override
	protected Object[][] getContents()
	{
		// Hands back the shared array rather than a copy; ListResourceBundle reads it once into
		// its own key map.
		return CONTENTS;
	} // end getContents()

}
// end class CleanClientCacheResourceBundle_zh
