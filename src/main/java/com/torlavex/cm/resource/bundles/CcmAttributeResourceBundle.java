/*
 * Maps attribute names to the English labels shown for them, as a ListResourceBundle whose only
 * table is the contents array. A lookup through ResourceBundle calls getContents to load the
 * pairs. The other bundles in this package declare key constants, but this one declares none, so
 * callers pass the raw attribute name, such as "status" or "%task_id". Keys appear both plain and
 * with a leading percent sign, and the two forms are separate keys: "purpose" and "%purpose" each
 * need their own row even though both read Purpose.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The class is final, so the table cannot be extended by subclassing. A translation would be a
 * separately named locale bundle whose entries override these by key; any attribute it lacks falls
 * back to the English label here through the parent chain. The Version annotation's string
 * argument is not read anywhere in this class. A key that is absent from every bundle in the chain
 * makes getString throw MissingResourceException rather than return the attribute name.
 */
@Version("%full_filespec: CcmAttributeResourceBundle.java,71:java:J#1 %")
public final class CcmAttributeResourceBundle extends ListResourceBundle {
    /**
     * Each row pairs one attribute key with its label. Labels may repeat freely, but keys must
     * differ. Several keys share a label: name, %name, %fftdisplayname, %prdisplayname,
     * %release_name and %saved_query_name all show Name; status and crstatus both show State;
     * writable_by, %modifiable_by and %folder_template_modifiable_by all show Modifiable By. A
     * label alone therefore cannot identify the attribute it came from. Keys match exactly,
     * including the percent sign and case, so refresh_time and reconf_time are distinct entries
     * with different labels.
     */
    private static final Object[][] contents = {

        { "name",                                                      "Name"                            },
        { "version",                                                   "Version"                         },
        { "cvtype",                                                    "Type"                            },
        { "subsystem",                                                 "Instance"                        },
        { "platform",                                                  "Platform"                        },
        { "priority",                                                  "Priority"                        },
        { "owner",                                                     "Owner"                           },
        { "resolver",                                                  "Resolver"                        },
        { "status",                                                    "State"                           },
        { "release",                                                   "Release"                         },
        { "task_release",                                              "Task Release"                    },
        { "create_time",                                               "Created"                         },
        { "modify_time",                                               "Modified"                        },
        { "comment",                                                   "Comment"                         },
        { "task_number",                                               "Task"                            },
        { "task_subsys",                                               "Subsystem"                       },
        { "task_synopsis",                                             "Synopsis"                        },
        { "task_description",                                          "Description"                     },
        { "crstatus",                                                  "State"                           },
        { "problem_number",                                            "ID"                              },
        { "problem_synopsis",                                          "Synopsis"                        },
        { "wa_path",                                                   "Workarea Path"                   },
        { "maintain_wa",                                               "Maintained Workarea"             },
        { "is_relative",                                               "Relative Workarea"               },
        { "est_completion_date",                                       "Estimated Completion Date"       },
        { "completion_date",                                           "Completion Date"                 },
        { "assignment_date",                                           "Assignment Date"                 },
        { "entry_date",                                                "Entry Date"                      },
        { "source",                                                    "Source"                          },
        { "actual_duration",                                           "Effort"                          },
        { "is_product",                                                "Is A Product"                    },
        { "est_duration",                                              "Estimated Effort"                },
        { "member_status",                                             "Purpose"                         },
        { "purpose",                                                   "Purpose"                         },
        { "reconf_time",                                               "Update Time"                     },
        { "completed_id",                                              "Completed By"                    },
        { "manager",                                                   "Manager"                         },
        { "phase",                                                     "Phase"                           },
        { "description",                                               "Description"                     },
        { "active",                                                    "Active"                          },
        { "parallel_check_in",                                         "Parallel Check In"               }, 
        { "parallel_check_out",                                        "Parallel Check Out"              }, 
        { "baseline_release",                                          "Baseline Release"                }, 
        { "groups",                                                    "Groups"                          },
        { "severity",                                                  "Severity"                        },
        { "product_name",                                              "Product Name"                    },
        { "request_type",                                              "Request Type"                    },
        { "submitter",                                                 "Submitter"                       },
        { "assigner",                                                  "Assigner"                        },
        { "creator",                                                   "Creator"                         },
        { "refresh_time",                                              "Baseline and Tasks Update Time"  }, 
        { "auto_refresh_baseline_and_tasks",                           "Auto Update"                     }, 
        { "build",                                                     "Build"                           },
        { "bom",                                                       "Bill-of-Materials"               },
        { "baseline_selection_mode",                                   "Baseline Selection Mode"         }, 
        { "component_name",                                            "Component"                       }, 
        { "writable_by",                                               "Modifiable By"                   }, 
        { "tset_name",                                                 "Transfer Set Name"               }, 
        { "created_in",                                                "Created in Database"             }, 
        { "local_to",                                                  "Local to Database"               }, 
        { "modifiable_in",                                             "Modifiable in Database"          }, 
        { "completed_in",                                              "Completed in Database"           }, 
        { "allow_dcm_transfer",                                        "Allow Transfer"                  }, 
        { "displayname",                                               "Object"                          }, 
        { "task",                                                      "Tasks"                           }, 
        { "project",                                                   "In Project"                      }, 
        { "baseline",                                                  "Baseline Project"                }, 
        { "is_generic_pr_in_process_of",                               "In Process"                      }, 
        { "%bind_site_ID",                                             "Bind Site ID"                    }, 
        { "%change_request_id",                                        "Change Request ID"               }, 
        { "%object_ID",                                                "Object ID"                       },
        { "%relative_path",                                            "Path In Project"                 }, 
        { "%task_id",                                                  "Task ID"                         }, 
        { "%folder_id",                                                "Folder ID"                       },
        { "%isused",                                                   "Used"                            },
        { "%included",                                                 "Included"                        },
        { "%user_count",                                               "User Count"                      },
        { "%pgdisplayname",                                            "Project Grouping"                },
        { "%fftdisplayname",                                           "Name"                            },
        { "%prdisplayname",                                            "Name"                            },
        { "%in_a_process",                                             "In a Process"                    },
        { "%member_type",                                              "Member Type"                     },
        { "%member_since",                                             "Member Since"                    },
        { "%include_history",                                          "Include History"                 },
        { "%database_name",                                            "Database"                        },
        { "%modified_since_export", 		                           "Modified since last exported"    },
        { "%marked_for_copy", 		 	                                 "Copy"  						   },
        { "%membership_conflict_actioned",                             "Actioned"                        },
        { "%membership_conflict_file",                                 "File"                            },
        { "%membership_conflict_object",                               "Object"                          },
        { "%membership_conflict_project",                              "Project"                         },
        { "%membership_conflict_category",                             "Category"                        },
        { "%membership_conflict_message",                              "Message"                         },
        { "%workarea_conflict_path",                                   "File"                            },
        { "%workarea_conflict_message",                                "Conflict"                        },
        { "%saved_query_name",                                         "Name"                            },
        { "%saved_query_return_type",                                  "Returns"                         },
        { "%relate_create_time",                                       "Date Added"                      },
        { "%original_version",                                         "Original"                        },
        { "%copy_version",                                             "Copy"                            },
        { "%is_query_based",                                           "Using a Query"                   },
        { "add_tasks_manually",                                        "Tasks Added Manually"            },
        { "%modifiable_by",                                            "Modifiable By"                   },
        { "%folder_template_modifiable_by",                            "Modifiable By"                   },
        { "%name",                                                     "Name"                            },
        { "%purpose",                                                  "Purpose"                         },
        { "%release_name",                                             "Name"                            },
        { "%parallel_restrictions",                                    "Parallel Restrictions"           },
        { "auto_create_component_tasks",                               "Create Component Tasks"          }   
        };

    /**
     * ListResourceBundle calls this when the bundle's lookup table is first needed and copies
     * every pair into that table. A row with a null key or label, or with a key that is not a
     * String, fails at that point, not when the class loads. Every later lookup reads the table
     * rather than this array, so a single key resolves to one label no matter where its row sits.
     */
    @Override
    protected Object[][] getContents() {
        // The assert statement evaluates ResourceUtils.assertThatKeysAreUnique only when the JVM
        // runs with assertions enabled, for example with -ea, and a false result then throws
        // AssertionError on the first lookup. Without assertions the call is skipped entirely. A
        // repeated key, such as a second "purpose" row, would then leave one of its two labels
        // unreachable, because the lookup table holds one value per key.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // Returns the static array itself rather than a copy, so every caller sees the same rows.
        // This class holds no other state.
        return contents;
    }
}
