/*
 * Maps attribute keys to Simplified Chinese display labels as a java.util.ListResourceBundle, so
 * ResourceBundle.getBundle can return it for Chinese locales under the base name ending in
 * CcmAttributeResourceBundle. The static contents table holds all of the data. getContents hands
 * that table to the ListResourceBundle superclass, which copies the rows into its own lookup map
 * the first time a key is requested. getString and getObject then answer from that map. A key that
 * is not in the table is looked up in the parent bundle chain, and a MissingResourceException is
 * thrown if no bundle in the chain has it.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmAttributeResourceBundle_zh.java,J#4:java:BJ#1 %")
public final class CcmAttributeResourceBundle_zh extends ListResourceBundle
{
   /**
    * Each row is a key/label pair: column 0 holds a String key and column 1 holds its label, and a
    * null in either column makes loading throw. Keys must be distinct, but labels may repeat. For
    * example, status and crstatus both give 状态, and name, component_release, %fftdisplayname,
    * %prdisplayname, %saved_query_name and %release_name all give 名称. Row order has no effect on
    * lookup. A key with a leading % is a different key from the same word without it, so purpose
    * and %purpose each need their own row. The last row has no trailing comma, so a row added
    * after it needs one first.
    */
   private static final Object[][] contents =
   {
      { "name"                              , "名称"          } ,
      { "version"                           , "版本"          } ,
      { "cvtype"                            , "类型"          } ,
      { "subsystem"                         , "实例"          } ,
      { "platform"                          , "平台"          } ,
      { "priority"                          , "优先权"        } ,
      { "owner"                             , "所有者"        } ,
      { "resolver"                          , "解析器"        } ,
      { "status"                            , "状态"          } ,
      { "release"                           , "发布标识"      } ,
      { "task_release"                      , "任务发布标识"  } ,
      { "create_time"                       , "创建时间"      } ,
      { "modify_time"                       , "修改时间"      } ,
      { "comment"                           , "注释"          } ,
      { "task_number"                       , "任务"          } ,
      { "task_subsys"                       , "子系统"        } ,
      { "task_synopsis"                     , "大纲"          } ,
      { "task_description"                  , "描述"          } ,
      { "task_query"                        , "任务查询"      } ,
      { "crstatus"                          , "状态"          } ,
      { "problem_number"                    , "标识"          } ,
      { "problem_synopsis"                  , "大纲"          } ,
      { "wa_path"                           , "工作区路径"    } ,
      { "maintain_wa"                       , "维护的工作区"  } ,
      { "is_relative"                       , "相对工作区"    } ,
      { "est_completion_date"               , "预估结束日期"  } ,
      { "completion_date"                   , "结束日期"      } ,
      { "assignment_date"                   , "分配日期"      } ,
      { "source"                            , "源"            } ,
      { "actual_duration"                   , "工作"          } ,      
      { "is_product"                        , "是产品"        } , 
      { "est_duration"                      , "预估工作"      } ,
      { "member_status"                     , "目的(P)"       } ,
      { "purpose"                           , "目的(P)"       } ,
      { "reconf_time"                       , "更新时间"      } ,
      { "completed_id"                      , "完成者"        } ,
      { "manager"                           , "管理者"        } ,
      { "phase"                             , "阶段"          } ,
      { "description"                       , "描述"          } ,
      { "active"                            , "激活"          } ,
      { "parallel_check_in"                 , "并行检入"      } ,
      { "parallel_check_out"                , "并行检出"      } ,
      { "baseline_release"                  , "基线发布标识"  } ,
      { "groups"                            , "小组"          } ,
      { "severity"                          , "严重性"        } ,
      { "product_name"                      , "产品名称"      } ,
      { "request_type"                      , "请求类型"      } ,
      { "submitter"                         , "提交者"        } ,
      { "assigner"                          , "分配者"        } ,
      { "creator"                           , "创建者"        } ,
      { "refresh_time"                      , "基线及任务的更新时间" } ,
      { "auto_refresh_baseline_and_tasks"   , "自动更新"      } ,
      { "build"                             , "构建"          } ,
      { "bom"                               , "物料清单"      } ,
      { "baseline_selection_mode"           , "基线选择方式"  } ,
      { "component_name"                    , "组件"          } ,
      { "component_release"                 , "名称"          } ,
      { "writable_by"                       , "可修正者"      } , 
      { "tset_name"                         , "传输集名称"    } , 
      { "created_in"                        , "已执行创建的数据库" } ,
      { "local_to"                          , "数据库本地"    } ,
      { "modifiable_in"                     , "可执行修改的数据库"   } ,
      { "completed_in"                      , "已执行完成的数据库"   } ,
      { "allow_dcm_transfer"                , "允许传送"      } ,
      { "displayname"                       , "对象"          } ,      
      { "task"                              , "任务"          } ,
      { "project"                           , "项目"          } ,
      { "baseline"                          , "基线项目"      } , 
      { "is_generic_pr_in_process_of"       , "流程"          } ,
      { "rel_component"                     , "发布标识组件"  } ,   
      { "%bind_site_ID"                     , "绑定站点标识"  } ,      
      { "%change_request_id"                     , "变更请求标识"            } ,           
      { "%object_ID"                        , "对象标识"      } ,      
      { "%relative_path"                    , "项目中的路径"  } ,      
      { "%task_id"                          , "任务标识"      } ,
      { "%folder_id"                        , "文件夹标识"    } ,
      { "%isused"                           , "使用"          } ,
      { "%included"                         , "包含"          } ,
      { "%user_count"                       , "用户数"        } ,  
      { "%pgdisplayname"                    , "项目分组集"    } ,
      { "%fftdisplayname"                   , "名称"          } ,
      { "%prdisplayname"                    , "名称"          } ,   
      { "%in_a_process"                     , "流程"          } , 
      { "%member_type"                      , "成员类型"      } , 
      { "%member_since"                     , "加入日期"      } , 
      { "%include_history"                  , "包含历史记录"  } ,
      { "%database_name"                    , "数据库"        } ,
      { "%modified_since_export"            , "自上次导出后已修改" } ,
      { "%marked_for_copy"                  , "复制"          } ,
      { "%membership_conflict_actioned"     , "操作完毕"      } ,
      { "%membership_conflict_file"         , "文件"          } ,
      { "%membership_conflict_object"       , "对象"          } ,
      { "%membership_conflict_project"      , "项目"          } ,
      { "%membership_conflict_category"     , "类别"          } ,
      { "%membership_conflict_message"      , "消息"          } ,
      { "%workarea_conflict_path"           , "文件"          } ,
      { "%workarea_conflict_message"        , "冲突"          } ,
      { "%saved_query_name"                 , "名称"          } ,
      { "%saved_query_return_type"          , "返回值"        } ,
      { "%relate_create_time"               , "添加日期"      } ,      
      { "%original_version"                 , "原"            } ,
      { "%copy_version"                     , "复制"          } ,  
      { "%is_query_based"                   , "使用查询"      } ,
      { "add_tasks_manually"            , "手动添加的任务"  } ,
      { "%modifiable_by"                    , "可修正者"      } ,
      { "%folder_template_modifiable_by"    , "可修正者"      } ,       
      { "%name"                             , "名称"          } ,
      { "%purpose"                          , "目的(P)"       } ,    
      { "%release_name"                    , "名称"       }     ,
      { "%parallel_restrictions"            , "并行限制"       } ,  
      { "auto_create_component_tasks"    , "创建组件任务" }
    };

   /**
    * The ListResourceBundle superclass calls this method, not application code, when the bundle
    * first needs its lookup data, and it expects the two-column row layout described above.
    */
   @Override
   protected Object[][] getContents()
   {
      // The helper returns a boolean, and the assert statement evaluates it only when the JVM runs
      // with assertions enabled (-ea). In that case a false result raises AssertionError before
      // the table is handed over. Without -ea this line does nothing, so the table is returned
      // without the check.
      assert ResourceUtils.assertThatKeysAreUnique(contents);
      // The same static array is returned on every call, so all instances of this bundle share one
      // table.
      return contents;
   }

}
