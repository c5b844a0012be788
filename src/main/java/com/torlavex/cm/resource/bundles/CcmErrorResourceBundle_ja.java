/*
 * Supplies Japanese texts for error, warning and report messages as a
 * java.util.ListResourceBundle. Each public String constant is a lookup key, and every constant
 * appears exactly once in the contents table with its message. Callers pass the constant to
 * getString. The superclass loads the table through getContents the first time any key is
 * requested, and keys not found here fall through to the parent bundle chain.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmErrorResourceBundle_ja.java,2:java:BJ#1 %")
public final class CcmErrorResourceBundle_ja extends ListResourceBundle
{
   /**
    * Each constant's value is the key string used both in the contents table and by callers.
    * Because both sides refer to the constant, changing a value keeps them in step, but a caller
    * that uses the literal string would then miss the entry.
    */
   public static final String NO_RECOMMENDED_CANDIDATE             = "NO_RECOMMENDED_CANDIDATE";
   public static final String SERVER_BUSY                          = "SERVER_BUSY";
   public static final String COMMENT_REQUIRED                     = "COMMENT_REQUIRED";
   public static final String RUNTIME_ERROR_MESSAGE                = "RUNTIME_ERROR_MESSAGE";
   public static final String RUNTIME_ERROR_TITLE                  = "RUNTIME_ERROR_TITLE";
   public static final String OUT_OF_MEMORY_MESSAGE                = "OUT_OF_MEMORY_MESSAGE";
   public static final String OUT_OF_MEMORY_TITLE                  = "OUT_OF_MEMORY_TITLE";
   public static final String DEVELOPER_ERROR_MESSAGE              = "DEVELOPER_ERROR_MESSAGE";
   public static final String LOGFILE_INIT_ERROR                   = "LOGFILE_INIT_ERROR";
   public static final String INVALID_CREDENTIAL_ERROR            = "INVALID_CREDENTIAL_ERROR";
   public static final String NO_ADDITIONAL_TASKS_FOLDER          = "NO_ADDITIONAL_TASKS_FOLDER";
   public static final String CHECKOUT_WITHOUT_LOCATION            = "CHECKOUT_WITHOUT_LOCATION";  
   public static final String BLANK                                = "BLANK";
   /**
    * These three values differ from their constant names (BeginErrorReporting, EndErrorReporting,
    * Recommendation), so a lookup by the literal constant name, such as BEGIN_ERROR_REPORTING,
    * would not find them.
    */
   public static final String BEGIN_ERROR_REPORTING                = "BeginErrorReporting";
   public static final String END_ERROR_REPORTING                  = "EndErrorReporting";
   public static final String RECOMMENDATION                       = "Recommendation";
   public static final String ERROR_ON_OBJECT                      = "ERROR_ON_OBJECT";
   public static final String MULTIPLE_ERROR_SEPARATOR             = "MULTIPLE_ERROR_SEPARATOR";


   /**
    * The {0} and {1} markers are argument slots in the java.text.MessageFormat style, which the
    * caller must fill. LOGFILE_INIT_ERROR and ERROR_ON_OBJECT take two arguments, and
    * RECOMMENDATION takes one. INVALID_CREDENTIAL_ERROR contains a \n, so it shows as two lines.
    * The comma after the last row is legal in a Java array initializer.
    */
   private static final Object[][] contents =
   {
      { NO_RECOMMENDED_CANDIDATE         , "推奨バージョンはありません。"                                           },
      { SERVER_BUSY                      , "サーバーがビジーです、しばらくしてから再度実行して下さい。"            },
      { COMMENT_REQUIRED                 , "オブジェクトをチェックインするためにはコメント入力が必要です。"         },
      { RUNTIME_ERROR_TITLE              , "処理されていないランタイム例外"                                       },
      { RUNTIME_ERROR_MESSAGE            , "内部エラーが発生しました。  続行するとさらにエラーが発生する可能性があります。"     },
      { OUT_OF_MEMORY_TITLE              , "メモリー不足"                                                         },
      { OUT_OF_MEMORY_MESSAGE            , "クライアントが必要なメモリーを確保できませんでした、アプリケーションを終了するか、実行中の別のアプリケーションを閉じて下さい。" },
      { DEVELOPER_ERROR_MESSAGE          , "内部エラーが発生しました。  詳細はメッセージ・ビューを参照してください。"   },
      { INVALID_CREDENTIAL_ERROR        , "無効なユーザー名、またはパスワード。\nアプリケーションを終了します。"               },
      { LOGFILE_INIT_ERROR               , "ログ・ファイル {0} の初期化に失敗しました。エラー: {1}"                             },
      { NO_ADDITIONAL_TASKS_FOLDER       , "警告: クライアントはユーザーの'追加タスク'フォルダーにアクセスできません。"    },
      { CHECKOUT_WITHOUT_LOCATION        , "ワークエリアなしの状態でオブジェクトはチェックアウトできません。" },
      { BLANK                            , "空白"                                                                     },
      { BEGIN_ERROR_REPORTING            , "--- エラー・レポートの開始 ---"                                             },
      { END_ERROR_REPORTING              , "--- エラー・レポートの終わり ---"                                               },
      { MULTIPLE_ERROR_SEPARATOR         , "----"                                                                      },
      { RECOMMENDATION                   , "推奨: {0}"                                                       },
      { ERROR_ON_OBJECT                  , "{0} ({1}) の操作でエラーが発生しました"                                },

   };

   @Override
   protected Object[][] getContents()
   {
      // As in the attribute bundle, this helper check runs only when assertions are enabled, and a
      // false result throws AssertionError before the table is returned.
      assert ResourceUtils.assertThatKeysAreUnique(contents);
      return contents;
   }

}
