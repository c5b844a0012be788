/*
 * Holds the English texts for the make dialog: its title, tab, button, option and format labels,
 * its keyboard mnemonics, and the status messages for a make that is in progress, being canceled,
 * canceled, successful or finished with errors. Each public constant is both the caller's handle
 * and the lookup key, and getContents gives ResourceBundle the table that pairs those keys with
 * their values. Most values are Strings, but the two mnemonic entries are Character objects, so
 * each lookup must use the matching accessor.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Final class: a translation would be a separately named locale bundle that overrides these
 * entries by key, and anything it omits falls back to the values here.
 */
@Version("%full_filespec: CcmMakeResourceBundle.java,13:java:J#1 %")
public final class CcmMakeResourceBundle extends ListResourceBundle {

    public final static String MAKE_TITLE                     = "MakeTitle";
    
    public final static String TARGETS_LABEL                  = "TargetsLabel";
    
    public final static String ARGUMENTS_LABEL                = "ArgumentsLabel";
    
    /**
     * This key and the next map to Character values rather than Strings, so
     * ResourceBundle.getString throws ClassCastException for them. getObject returns the Character
     * instead, for example 'T' for targets and 'A' for arguments.
     */
    public final static String TARGETS_MNEMONIC               = "TargetsMnemonic";
    
    public final static String ARGUMENTS_MNEMONIC             = "ArgumentsMnemonic";
    
    public final static String OPTIONS_TAB_LABEL              = "OptionsTabLabel";
    
    public final static String MESSAGES_TAB_LABEL             = "MessagesTabLabel";
    
    public final static String PROJECT_MACROS_TAB_LABEL       = "ProjectMacrosTabLabel";
    
    public final static String MAKEFILE_MACROS_TAB_LABEL      = "MakefileMacrosTabLabel";
    
    /**
     * The start and stop labels carry space padding inside the String itself, as do the leading
     * spaces on several option labels below. ResourceBundle returns the text unchanged, so the
     * padding reaches whatever displays it.
     */
    public final static String START_BUTTON_LABEL             = "StartButtonLabel";
    
    public final static String STOP_BUTTON_LABEL              = "StopButtonLabel";
    
    public final static String PLATFORM_LABEL                 = "PlatformLabel";
    
    public final static String BUILD_LABEL                    = "BuildLabel";
    
    public final static String UPDATE_DEPENDENCIES_LABEL      = "UpdateDependenciesLabel";
    
    public final static String BUILD_TYPE_LABEL               = "BuildTypeLabel";
    
    public final static String BUILD_FORMAT_LABEL             = "BuildFormatLabel";
    
    public final static String MAKE_CONTROL_LABEL             = "MakeControlLabel";
    
    public final static String IO_CONTROL_LABEL               = "IOControlLabel";
    
    public final static String USE_QUICKMAKE_LABEL            = "UseQuickMakeLabel";
    
    public final static String FORMAT_OMAKE_LABEL             = "FormatOMakeLabel";
    
    public final static String FORMAT_NMAKE_LABEL             = "FormatNMakeLabel";
    
    public final static String FORCE_REBUILD_LABEL            = "ForceRebuildLabel";
    
    public final static String DISTRIBUTED_BUILD_LABEL        = "DistributedBuildLabel";
    
    public final static String SEQUENTIAL_BUILD_LABEL         = "SequentialBuildLabel";
    
    public final static String REHEARSE_ONLY_LABEL            = "RehearseOnlyLabel";
    
    public final static String PREPROCESSOR_LABEL             = "PreprocessorLabel";
    
    public final static String PATTERN_BASED_LABEL            = "PatternBasedLabel";
    
    public final static String VERBOSE_LABEL                  = "VerboseLabel";
    
    public final static String GENERATE_BOM_LABEL             = "GenerateBOMLabel";
    
    public final static String READ_MACROS_LABEL              = "ReadMacrosLabel";
    
    public final static String READ_DEPENDENCY_LABEL          = "ReadDependencyLabel";
    
    /**
     * Maps to the literal text NONE, an ordinary String and not a null value, which the table
     * could not hold.
     */
    public final static String NO_PLATFORM_VALUE              = "NoPlatformValue";
    
    public final static String SAVE_MESSAGES_TITLE            = "SaveMessagesTitle";
    
    public final static String STATUS_MAKING                  = "StatusMaking";
    
    public final static String STATUS_CANCELING               = "StatusCanceling";
    
    /**
     * The canceled, success and errors messages each end with a bracketed {0} placeholder. Read as
     * a java.text.MessageFormat pattern, STATUS_SUCCESS formatted with the argument x yields "Make
     * successful.  [x]", keeping the two spaces before the bracket.
     */
    public final static String STATUS_CANCELED                = "StatusCanceled";
    
    public final static String STATUS_SUCCESS                 = "StatusSuccess";
    
    public final static String STATUS_ERRORS                  = "StatusErrors";
    
    /**
     * Each row pairs a key constant with its value. The comma after the last row is legal Java and
     * adds no element. Values keep their exact spacing; for example, TARGETS_LABEL maps to "
     * Targets" with two leading spaces.
     */
    private static final Object[][] contents = {
        
        { MAKE_TITLE,                 "Make for {0}"                        },
                                  
        { TARGETS_LABEL,             "  Targets"                           },
                                  
        { ARGUMENTS_LABEL,           "  Arguments"                         },
                                  
        { TARGETS_MNEMONIC,          Character.valueOf('T')               },
                                  
        { ARGUMENTS_MNEMONIC,        Character.valueOf('A')               },
                                  
        { OPTIONS_TAB_LABEL,         "Options"                             },
                                  
        { MESSAGES_TAB_LABEL,        "Messages"                            },
                                  
        { PROJECT_MACROS_TAB_LABEL,  "Project Macros"                      },
                                  
        { MAKEFILE_MACROS_TAB_LABEL, "Makefile Macros"                     },
                                  
        { START_BUTTON_LABEL,        "    Start    "                       },
        
        { STOP_BUTTON_LABEL,         "    Stop    "                        },
        
        { PLATFORM_LABEL,            "Platform"                            },
        
        { BUILD_LABEL,               " Build"                              },
        
        { UPDATE_DEPENDENCIES_LABEL, " Update Dependencies"                },
        
        { BUILD_TYPE_LABEL,          "Type"                                },
                                     
        { BUILD_FORMAT_LABEL,        "Format"                              },
                                     
        { MAKE_CONTROL_LABEL,        "Make Control"                        },
                                     
        { IO_CONTROL_LABEL,          "I/O Control"                         },
                                     
        { USE_QUICKMAKE_LABEL,       " Use QuickMake"                      },
        
        { FORMAT_OMAKE_LABEL,        " omake"                              },
        
        { FORMAT_NMAKE_LABEL,        " nmake"                              },
        
        { FORCE_REBUILD_LABEL,       " Force Rebuild"                      },
        
        { DISTRIBUTED_BUILD_LABEL,   " Distributed Build"                  },
        
        { SEQUENTIAL_BUILD_LABEL,    " Sequential Build"                   },
        
        { REHEARSE_ONLY_LABEL,       " Rehearse Only"                      },
                                     
        { PREPROCESSOR_LABEL,        " C-Preprocessor"                     },
        
        { PATTERN_BASED_LABEL,       " Pattern-based"                      },
        
        { VERBOSE_LABEL,             " Verbose"                            },
        
        { GENERATE_BOM_LABEL,        " Generate Bill-of-Materials"         },
        
        { READ_MACROS_LABEL,         " Read Project and Makefile Macros"   },
        
        { READ_DEPENDENCY_LABEL,     " Read Dependency Attribute"          },
        
        { NO_PLATFORM_VALUE,         "NONE"                                },
        
        { SAVE_MESSAGES_TITLE,       "Save Make Messages"                  },
        
        { STATUS_MAKING,             "Make in progress..."                 },
        
        { STATUS_CANCELING,          "Canceling Make operation..."         },
        
        { STATUS_CANCELED,           "Make canceled.  [{0}]"               },

        { STATUS_SUCCESS,            "Make successful.  [{0}]"             },
        
        { STATUS_ERRORS,             "Make completed with errors.  Refer to the Make Messages.  [{0}]"              },
    };

    /**
     * ListResourceBundle invokes this when it first builds its lookup table from these rows, and a
     * null key or value would fail at that point.
     */
    @Override
    protected Object[][] getContents(){
        // Evaluated only with assertions enabled, and a false result from the key check throws
        // AssertionError. Without the check, a repeated key constant would leave one of its values
        // unreachable.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // Hands back the static array itself, not a copy.
        return contents;
    }
}
