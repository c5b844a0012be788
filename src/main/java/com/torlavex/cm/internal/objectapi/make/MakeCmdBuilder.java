/*
 * Reads and edits a make argument string in place, option by option, without splitting it into
 * tokens. An option is found as a delimiter plus its letters standing between whitespace or the
 * string ends. A valued option such as -CCM SEQ is matched by the next whitespace-separated word
 * after it. The is/get methods query the current string, the set methods add or remove options and
 * return the builder for chaining, and getArgs gives the edited result. Added options always use a
 * dash and go to the end, while removals cut text out and can leave extra spaces behind.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.util.Environment;

/**
 * This class is used to perform option manipulation on the argument list.
 * Options can start with a dash on all platforms, or with a forward slash
 * on Windows.
 */
@Version("%full_filespec: MakeCmdBuilder.java,2:java:J#1 %")
class MakeCmdBuilder {
    private final ObjectMakeFormat format;
    /**
     * Never null: the constructor turns a null initArgs into an empty string, and each edit
     * replaces it with a new string.
     */
    private String args;

    /**
     * On Windows both - and / start an option; elsewhere only - does.
     */
    private final String optionDelimiters[];

    /**
     * Gives you a builder for the command line
     * 
     * @param format
     *            OsMake or OsNmake
     * @param initArgs
     *            Arguments (not including the executable)
     */
    MakeCmdBuilder(ObjectMakeFormat format, String initArgs) {
        super();
        this.format = format;
        if (initArgs != null)
            this.args = initArgs;
        else
            this.args = "";
        if (Environment.isOSWindows())
            optionDelimiters = new String[] { "-", "/" };
        else
            optionDelimiters = new String[] { "-" };
    }

    /**
     * Positions before the start (-1) or at or past the end count as whitespace, so an option at
     * either end of the string still matches.
     */
    private boolean isWhiteSpace(int pos) {
        if (pos == -1)
            return true;
        if (pos >= args.length())
            return true;
        return Character.isWhitespace(args.charAt(pos));
    }

    /**
     * Finds option. The returned position is the position of the first letter
     * after the delimiter; the option must be surrounded by white space.
     * 
     * @param opt
     * @param pos
     * @return position of the option, or -1 if none found
     */
    private int findOption(String opt, int pos) {
        // Delimiters are tried in turn, so on Windows a dash match wins over an earlier slash
        // match. The result points past the delimiter. For "-f mk -n" and opt n, "-n" sits at 6
        // between a space and the string end, so 7 is returned and check - 1 is the delimiter.
        for (String dash : optionDelimiters) {
            String optionStr = dash + opt;
            int check = pos;
            while ((check = args.indexOf(optionStr, check)) != -1) {
                if (isWhiteSpace(check - 1)
                        && isWhiteSpace(check + optionStr.length()))
                    return check + dash.length();
                // A hit inside a longer word is skipped. Looking for d in "-dd" finds "-d" at 0,
                // but the next char is d, not whitespace, so the search moves on.
                check++;
            }
        }
        return -1;
    }

    /**
     * 
     * @param pos
     * @return next index of the letter. -1 if none found
     */
    private int nextNonWhiteSpace(int pos) {
        int check = pos;
        while (check < args.length() && isWhiteSpace(check)) {
            check++;
        }
        // A tail of only whitespace means there is no next word.
        if (check == args.length())
            return -1;
        return check;
    }

    /**
     * 
     * @param pos
     * @return next index of the space. -1 if none found
     */
    private int nextWhiteSpace(int pos) {
        int check = pos;
        while (check < args.length() && !isWhiteSpace(check)) {
            check++;
        }
        // Returns -1 when the word runs to the string end; getNextArg then takes the rest of the
        // string.
        if (check == args.length())
            return -1;
        return check;
    }

    /**
     * Returns the first word at or after pos, or null if only whitespace is left. For "-f mk -n",
     * findOption gives 1 and getNextArg(2) yields mk.
     */
    private String getNextArg(int pos) {
        int argStart = nextNonWhiteSpace(pos);
        if (argStart == -1)
            return null;
        int argStop = nextWhiteSpace(argStart);
        if (argStop == -1)
            return args.substring(argStart);
        else
            return args.substring(argStart, argStop);
    }

    /**
     * Determines whether the command line has the given option.
     */
    private boolean hasOption(String opt) {
        return findOption(opt, 0) != -1;
    }

    /**
     * Each occurrence is checked, not just the first. In "-CCM SEQ -CCM BOM", the value BOM fails
     * at the first -CCM and matches at the second.
     */
    private boolean hasOption(String opt, String value) {
        int check = 0;
        while ((check = findOption(opt, check)) >= 0) {
            String arg = getNextArg(check + opt.length());
            if (arg != null && arg.equals(value))
                return true;
            check++;
        }
        return false;
    }

    private String getOptValue(String opt) {
        int check = findOption(opt, 0);
        if (check == -1)
            return null;
        else
            return getNextArg(check + opt.length());
    }

    /**
     * Removes only the first occurrence, and only its delimiter and letters, so surrounding spaces
     * remain: "-a -n" minus n becomes "-a ". A found option is always at least 1, since its
     * delimiter comes first.
     */
    private void removeOption(String opt) {
        int check = findOption(opt, 0);
        if (check > 0)
            args = args.substring(0, check - 1)
                    + args.substring(check + opt.length());
    }

    /**
     * Remove option that match certain value. This won't care if there are two
     * options with the same letter. It just want to match the text of the
     * option argument
     * 
     * @param opt
     * @param value
     */
    private void removeOption(String opt, String value) {
        // Cuts from the delimiter through the value word. For example, "-CCM SEQ -x" minus CCM SEQ
        // leaves " -x" (check 1, value at 5, cut to 8). Scanning then goes on in the shortened
        // string, so later matching pairs go too; a null value matches nothing.
        int check = 0;
        while ((check = findOption(opt, check)) >= 0) {
            String arg = getNextArg(check + opt.length());
            if (arg != null && arg.equals(value)) {
                int afterOpt = nextNonWhiteSpace(check + opt.length());
                args = args.substring(0, check - 1)
                        + args.substring(afterOpt + arg.length());
            }
            check++;
        }
    }

    /**
     * Adds option to the end of command line
     * 
     * @param opt
     */
    private void addOption(String opt) {
        // The delimiter is always a dash, even on Windows, with one space before it.
        args += " -" + opt;
    }

    /**
     * Adds only when missing, so repeated calls do not duplicate. Turning an option off removes
     * only its first occurrence.
     */
    private void setOption(String opt, boolean set) {
        if (set) {
            if (!hasOption(opt))
                addOption(opt);
        } else
            removeOption(opt);
    }

    private enum OPTSETVAL {
        SET, UNSET, OVERWRITE
    };

    /**
     * This is for setting an option with value.
     * 
     * @param opt
     * @param value
     * @param optsetval
     */
    private void setOption(String opt, String value, OPTSETVAL optsetval) {
        // SET appends -opt value unless that exact pair exists, and UNSET removes every pair with
        // that value. OVERWRITE drops pairs carrying the option's first value and appends the new
        // one, so with no existing option it just appends.
        switch (optsetval) {
        case SET: {
            if (!hasOption(opt, value)) {
                addOption(opt + " " + value);
            }
            break;
        }
        case UNSET: {
            removeOption(opt, value);
            break;
        }
        case OVERWRITE: {
            removeOption(opt, getOptValue(opt));
            addOption(opt + " " + value);
            break;
        }
        default: {
            assert false;
        }
        }
    }

    ObjectMakeFormat getFormat() {
        return format;
    }

    final static private String CLO_FILENAME = "f";

    final static private String CLO_NO_EXEC = "n";

    final static private String CLO_FORCE = "F";

    final static private String CLO_NMAKE_FORCE = "A";

    final static private String CLO_WHY_REBUILD = "d";

    final static private String CLO_SHOW_DETAIL_DEPEND = "dd";

    final static private String CLO_LOCAL = "l";

    final static private String CLO_CCM = "CCM";

    final static private String CLO_CCM_SEQ = "SEQ";

    final static private String CLO_MAKE_DEPEND = "M";

    final static private String CLO_CCM_CPP = "CPP";

    final static private String CLO_CCM_BOM = "BOM";

    final static private String CLO_INCLUDE_DIR = "I";

    final static private String CLO_LOCAL_OVERRIDE = "L";
    
    /**
     * -N is read two ways: as a value of -CCM on any format, and as a plain option for OMAKE only.
     */
    final static private String CLO_CCM_NO_MAKE = "N";
    final static private String CLO_NO_MAKE = "N";
    
    final static private String CLO_MAX_JOBS = "j";
    
    final static private String CLO_CCM_QUICK_BUILD="QB";
    final static private String CLO_CCM_QUICK_BUILD_READ_MACRO="QBRM";
    final static private String CLO_CCM_QUICK_BUILD_READ_DEPENDENCY="QBRD";

    boolean isRunMakeLocally() {
        return hasOption(CLO_LOCAL_OVERRIDE);
    }

    boolean isRunDependecy() {
        return hasOption(CLO_MAKE_DEPEND);
    }
    
    boolean isRunDependecyOnly() {
        return hasOption(CLO_CCM, CLO_CCM_NO_MAKE) ||  (format.equals(ObjectMakeFormat.OMAKE) && hasOption(CLO_NO_MAKE));
    }

    boolean isQuickBuild() {
        return hasOption(CLO_CCM, CLO_CCM_QUICK_BUILD);
    }

    /**
     * The build is distributed unless -l is present.
     */
    boolean isDistributedBuild() {
        return !hasOption(CLO_LOCAL);
    }

    /**
     * Returns -1 when there is no -j. Otherwise the next word is parsed, and Integer.parseInt
     * throws NumberFormatException if it is missing or not a number.
     */
    int getMaxJobs() {
        if (!hasOption(CLO_MAX_JOBS))
            return -1;
        else
            return Integer.parseInt(this.getOptValue(CLO_MAX_JOBS));
    }

    String getMakefile() {
        return getOptValue(CLO_FILENAME);
    }
    
    /**
     * Only OMAKE reads -I here; every other format gives null.
     */
    String getMakeIncludeDir() {
       if ( format.equals(ObjectMakeFormat.OMAKE) )
           return this.getOptValue(CLO_INCLUDE_DIR);
       else
           return null;
    }

    /**
     * PATTERN_BASED is returned even without -M, so isRunDependecy must be checked to learn
     * whether dependency analysis is on.
     */
    ObjectMakeDependencyStyle getDependencyStyle() {
        if ( hasOption(CLO_CCM, CLO_CCM_CPP) )
            return ObjectMakeDependencyStyle.C_PREPROCESSOR;
        else
            return ObjectMakeDependencyStyle.PATTERN_BASED;
    }

    /**
     * 
     * @param depend
     * @return itself. this builder
     */
    MakeCmdBuilder setDependencyStyle(ObjectMakeDependencyStyle depend) {
        // A null style turns dependency analysis off by removing -M and -CCM CPP. Otherwise -M is
        // ensured, and -CCM CPP is kept only for C_PREPROCESSOR.
        if (depend == null) {
            this.setOption(CLO_MAKE_DEPEND, false);
            this.setOption(CLO_CCM, CLO_CCM_CPP, OPTSETVAL.UNSET);    
        }
        else {
            this.setOption(CLO_MAKE_DEPEND, true);
            this.setOption(CLO_CCM, CLO_CCM_CPP, depend.equals(ObjectMakeDependencyStyle.C_PREPROCESSOR) ? OPTSETVAL.SET : OPTSETVAL.UNSET);
        }
        return this;
    }

    /**
     * 
     * @param runLocal
     * @return itself. this builder
     */
    MakeCmdBuilder setRunMakeLocally(boolean runLocal) {
        this.setOption(CLO_LOCAL_OVERRIDE, runLocal);
        return this;
    }

    /**
     * A true argument removes -l, giving a distributed build; false adds -l.
     */
    MakeCmdBuilder setDistributedBuild(boolean runLocal) {
        this.setOption(CLO_LOCAL, !runLocal);
        return this;
    }

    /**
     * OVERWRITE keeps a single -f: setMakefile("b.mk") on "-f a.mk" first cuts to "", then
     * appends, giving " -f b.mk".
     */
    MakeCmdBuilder setMakefile(String filename) {
        this.setOption(CLO_FILENAME, filename, OPTSETVAL.OVERWRITE);
        return this;
    }

    MakeCmdBuilder setMaxJobs(int maxJobs) {
        this.setOption(CLO_MAX_JOBS, Integer.toString(maxJobs), OPTSETVAL.OVERWRITE);
        return this;
    }

    MakeCmdBuilder setRehearseOnly(boolean isRehearseOnly) {
        this.setOption(CLO_NO_EXEC, isRehearseOnly);
        return this;
    }

    /**
     * The force flag is -F for OMAKE and -A for any other format.
     */
    MakeCmdBuilder setForceRebuild(boolean isForce) {
        if (format.equals(ObjectMakeFormat.OMAKE))
            this.setOption(CLO_FORCE, isForce);
        else
            this.setOption(CLO_NMAKE_FORCE, isForce);
        return this;
    }

    /**
     * Sets -d and -dd together. They do not clash, because an option must end at whitespace.
     */
    MakeCmdBuilder setVerbose(boolean verbose) {
        this.setOption(CLO_WHY_REBUILD, verbose);
        this.setOption(CLO_SHOW_DETAIL_DEPEND, verbose);
        return this;
    }

    MakeCmdBuilder setSequentialBuild(boolean seq) {
        this.setOption(CLO_CCM, CLO_CCM_SEQ, seq ? OPTSETVAL.SET : OPTSETVAL.UNSET);
        return this;
    }

    MakeCmdBuilder setQuickBuild(boolean quickbuild, boolean readMacros, boolean readDependencies) {
        if (quickbuild){
            this.setOption(CLO_CCM, CLO_CCM_QUICK_BUILD, OPTSETVAL.SET);
            this.setOption(CLO_CCM, CLO_CCM_QUICK_BUILD_READ_MACRO, readMacros ? OPTSETVAL.SET : OPTSETVAL.UNSET);
            this.setOption(CLO_CCM, CLO_CCM_QUICK_BUILD_READ_DEPENDENCY, readDependencies ? OPTSETVAL.SET : OPTSETVAL.UNSET);
        }
        else {
            // Turning quick build off clears all three -CCM values, whatever readMacros and
            // readDependencies say.
            this.setOption(CLO_CCM, CLO_CCM_QUICK_BUILD, OPTSETVAL.UNSET);
            this.setOption(CLO_CCM, CLO_CCM_QUICK_BUILD_READ_MACRO, OPTSETVAL.UNSET);
            this.setOption(CLO_CCM, CLO_CCM_QUICK_BUILD_READ_DEPENDENCY, OPTSETVAL.UNSET);
        }
        return this;
    }

    MakeCmdBuilder setGenerateBillOfMaterials(boolean genBom) {
        this.setOption(CLO_CCM, CLO_CCM_BOM, genBom ? OPTSETVAL.SET : OPTSETVAL.UNSET);
        return this;
    }

    MakeCmdBuilder setRunDependecyOnly(boolean depOnly) {
        this.setOption(CLO_CCM, CLO_CCM_NO_MAKE, depOnly ? OPTSETVAL.SET : OPTSETVAL.UNSET);
        return this;
    }

    /**
     * Adds the argument to the end of the command line
     * 
     * @return MakeCmdBuilder itself
     */
    MakeCmdBuilder addArgs(String newArgs) {
        // A null or empty value adds nothing. Anything else is appended raw after one space and is
        // not checked against options already present.
        if (newArgs != null && !newArgs.equals("")) // add the additional Args
        {
            args += " " + newArgs;
        }
        return this;
    }

    String getArgs() {
        return args;
    }
}
