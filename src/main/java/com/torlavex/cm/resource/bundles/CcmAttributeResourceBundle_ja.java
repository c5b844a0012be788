/*
 * Supplies Japanese display labels for attribute names through the standard ListResourceBundle
 * mechanism. ResourceBundle.getBundle selects this class by its _ja suffix when Japanese is
 * requested, then calls getContents to fill its lookup table. After that, getString or getObject
 * resolves each attribute key to its label.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Japanese display names for attributes.
 */
@Version("%full_filespec: CcmAttributeResourceBundle_ja.java,J#3:java:BJ#1 %")
public final class CcmAttributeResourceBundle_ja extends ListResourceBundle {

   /**
    * Each row pairs an attribute name, used as the lookup key, with its label. Keys must be
    * distinct, non-null Strings, but labels may repeat: name, component_release, %name and several
    * others share one label. Keys beginning with % are matched with the percent sign included, and
    * matching is case-sensitive. A key missing here falls back to a parent bundle if there is one;
    * otherwise getString throws MissingResourceException.
    */
   private static final Object[][] contents =
   {
//      Attribute name   Display name
      {"name",           "名前(N)"},
      {"version",        "バージョン"},
      {"cvtype",         "タイプ"},
      {"subsystem",      "インスタンス"},
      {"platform",       "プラットフォーム"},
      {"priority",       "優先度"},
      {"owner",          "所有者"},
      {"resolver",       "担当者"},
      {"status",         "状態"},
      {"release",        "リリース"},
      {"task_release",   "タスク・リリース"},
      {"create_time",    "作成日時で検索"},
      {"modify_time",    "修正日時で検索"},
      {"comment",        "コメント"},
      {"task_number",    "タスク"},
      {"task_subsys",    "サブシステム"},
      {"task_synopsis",  "概要"},
      {"task_description", "説明"},
      {"task_query",     "タスク・クエリー"},
      {"crstatus",       "状態"},
      {"problem_number", "ID"},
      {"problem_synopsis", "概要"},
      {"wa_path",        "ワークエリア・パス"},
      {"maintain_wa",    "保守されたワークエリア"},
      {"is_relative",    "相対ワークエリア"},
      {"est_completion_date", "完了予定日"},
      {"completion_date", "完了日時"},
      {"assignment_date", "割り当て日時"},
      {"source",         "ソース"},
      {"actual_duration", "作業"},
      {"is_product",     "プロダクト指定"},
      {"est_duration",   "予定作業"},
      {"member_status",  "目的(P)"},
      {"purpose",        "目的(P)"},
      {"reconf_time",    "更新日時"},
      {"completed_id",   "完了担当者で検索"},
      {"manager",        "マネージャー"},
      {"phase",          "フェーズ"},
      {"description",    "説明"},
      {"active",         "アクティブ"},
      {"parallel_check_in", "パラレル・チェックイン"},
      {"parallel_check_out", "パラレル・チェックアウト"},
      {"baseline_release", "ベースライン・リリース"},
      {"groups",         "グループ"},
      {"severity",       "重要度"},
      {"product_name",   "製品名"},
      {"request_type",   "CR タイプ"},
      {"submitter",      "提出者"},
      {"assigner",       "割り当て者"},
      {"creator",        "作成者"},
      {"refresh_time",   "ベースラインとタスクの更新時間"},
      {"auto_refresh_baseline_and_tasks", "自動更新"},
      {"build",          "ビルド"},
      {"bom",            "部品表 (BOM)"},
      {"baseline_selection_mode", "ベースライン選択モード"},
      {"component_name", "コンポーネント"},
      {"component_release", "名前(N)"},
      {"writable_by",    "修正可能"},
      {"tset_name",      "転送セット名"},
      {"created_in",     "作成データベースで検索"},
      {"local_to",       "ローカル・データベースで検索"},
      {"modifiable_in",  "修正データベースで検索"},
      {"completed_in",   "完了データベースで検索"},
      {"allow_dcm_transfer", "転送を許可"},
      {"displayname",    "オブジェクト"},
      {"task",           "タスク"},
      {"project",        "プロジェクト"},
      {"baseline",       "ベースライン・プロジェクト"},
      {"is_generic_pr_in_process_of",  "特定プロセス内"},
      {"rel_component",    "リリース・コンポーネント"},
      {"%bind_site_ID",  "バインド・サイト ID"},
      {"%change_request_id", "変更依頼 ID"},
      {"%object_ID",    "オブジェクト ID"},
      {"%relative_path", "プロジェクト内のパス"},
      {"%task_id",            "タスク ID"},
      {"%folder_id",         "フォルダー ID"},
      {"%isused",         "使用"},
      {"%included",       "含む"},
      {"%user_count",      "ユーザー数"},
      {"%pgdisplayname",  "プロジェクト・グルーピング"},
      {"%fftdisplayname",  "名前(N)"},
      {"%prdisplayname",  "名前(N)"},
      {"%in_a_process", "特定プロセス内"},
      {"%member_type", "メンバー・タイプ"},
      {"%member_since", "追加日時"},
      {"%include_history", "履歴を含む"},
      {"%database_name", "データベース"},
      {"%modified_since_export", "最終エクスポート以降の変更"},
      {"%marked_for_copy", "コピー"},
      {"%membership_conflict_actioned", "アクション済み"},
      {"%membership_conflict_file", "ファイル"},
      {"%membership_conflict_object", "オブジェクト"},
      {"%membership_conflict_project", "プロジェクト"},
      {"%membership_conflict_category", "カテゴリー"},
      {"%membership_conflict_message", "メッセージ"},
      {"%workarea_conflict_path", "ファイル"},
      {"%workarea_conflict_message", "コンフリクト"},
      {"%saved_query_name", "名前(N)"},
      {"%saved_query_return_type", "戻り値"},
      {"%relate_create_time", "追加日時"},
      { "%original_version",    "元" },
      { "%copy_version",    "コピー" },
      { "%is_query_based",    "クエリーの使用" },
      {"add_tasks_manually", "手動追加のタスク"},
      {"%modifiable_by", "修正可能"},
      {"%folder_template_modifiable_by", "修正可能"},
      {"%name", "名前(N)"},
      {"%purpose", "目的(P)"},
      {"%release_name", "名前(N)"},
      {"%parallel_restrictions", "パラレル制約"},
      {"auto_create_component_tasks", "コンポーネント・タスクの作成"}
   };

   /**
    * ListResourceBundle calls this when it first builds its lookup map, not on every getString
    * call, so the check below runs once per loaded bundle.
    */
   @Override
   protected Object[][] getContents() {
      // This assert runs only when assertions are enabled, for example with -ea, so in normal runs
      // the helper is never called. If it returns false, loading the bundle fails with an
      // AssertionError. That stops duplicated keys, which would otherwise leave only one of their
      // labels reachable.
      assert ResourceUtils.assertThatKeysAreUnique( contents );
      // The same static array is returned on each call rather than a copy, so every instance of
      // this bundle reads the same rows.
      return contents;
   }

   }
