/*
 * Collects launch arguments in insertion order and turns them into the flat token list for
 * starting the game. The protected add methods fill the arguments set, and their call order fixes
 * the token order because the set is a LinkedHashSet. getArguments flattens each entry to its name
 * then its value. compileArguments then expands marked tokens into a command and a parameter
 * looked up in getExtraCommandLine. getName derives a label from the runtime class name, and
 * getVersion reduces that label further.
 */
package ru.cymelio.launcher.minecraft.versions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import lib.text.codec.VersionStrings;

import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.cache.TaskRunner;
import ru.cymelio.launcher.minecraft.arguments.Argument;
import ru.cymelio.launcher.minecraft.arguments.FullscreenArgument;
import ru.cymelio.launcher.minecraft.arguments.GameDirArgument;
import ru.cymelio.launcher.minecraft.arguments.JavaVersionArgument;
import ru.cymelio.launcher.minecraft.arguments.ServerArgument;
import ru.cymelio.launcher.minecraft.arguments.UserTypeArgument;
import ru.cymelio.launcher.minecraft.arguments.UsernameArgument;

public abstract class Version {
	/**
	 * Argument declares no equals or hashCode, so this set keeps every added instance, even ones
	 * with equal name and value.
	 */
	protected LinkedHashSet<Argument> arguments = new LinkedHashSet<Argument>();
    /**
     * Both sets are filled once in the constructor; duplicates are dropped and first-seen order is
     * kept.
     */
    public LinkedHashSet<String> supportedVersions = new LinkedHashSet<>();
    public LinkedHashSet<String> excludedNames = new LinkedHashSet<>();

    public static String decode(String s) {
        int unusedKey = (3 ^ 5) << 4 ^ (2 ^ 5) << 1;
        int length = s.length();
        char[] chars = new char[length];
        // secondKey is 64 ^ 7 = 71 and firstKey is 7. The last index always uses 7, so for length
        // 3, indices 2 and 0 use 7 and index 1 uses 71.
        int secondKey = 4 << 4 ^ (2 ^ 5);
        int firstKey = 2 ^ 5;

        // Walks from the end, alternating the two keys
        int j = length - 1;
        while (j >= 0) {
            chars[j] = (char) (s.charAt(j) ^ firstKey);
            j--;
            // An odd length ends here, after index 0 has taken firstKey.
            if (j < 0)
                break;
            chars[j] = (char) (s.charAt(j) ^ secondKey);
            j--;
        }
        return new String(chars);
    }
    
    /**
     * Field initializers run before this body, so the sets already exist. options must be stored
     * here because addMainArguments and addGameArguments read it.
     */
    public Version(ServerContext options) {
        this.options = options;
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        supportedVersions.add(VersionStrings.decode(""));
        supportedVersions.add(TaskRunner.xorString(""));
        excludedNames.add(VersionStrings.decode(""));
        excludedNames.add(TaskRunner.xorString(""));
        excludedNames.add(VersionStrings.decode(""));
        excludedNames.add(TaskRunner.xorString(""));
        excludedNames.add(VersionStrings.decode(""));
        excludedNames.add(TaskRunner.xorString(""));
        excludedNames.add(VersionStrings.decode(""));
    }
    
    /**
     * Has no initializer, so it stays null until the constructor assigns it.
     */
    protected ServerContext options;

	/**
	 * Each call adds new instances, so calling it twice repeats these tokens in the output.
	 */
	protected void addBaseArguments() {
		arguments.add(new Argument(VersionStrings.decode("")));
		arguments.add(new Argument(TaskRunner.xorString("")));
		arguments.add(new Argument(VersionStrings.decode("")));
		arguments.add(new Argument(TaskRunner.xorString("")));
		arguments.add(new Argument(VersionStrings.decode("")));
		arguments.add(new Argument(TaskRunner.xorString("")));
	}

	/**
	 * An entry with a null name is dropped together with its value, as FullscreenArgument is when
	 * fullscreen is off. A null value adds only the name, so UsernameArgument yields two tokens
	 * and ServerArgument one.
	 */
	public ArrayList<String> getArguments() {
		ArrayList<String> result = new ArrayList<>();
		for (Argument e : arguments) {
			if (e.name == null)
				continue;
			result.add(e.name);
			if (e.value != null)
				result.add(e.value);
		}
		return compileArguments(result);
	}
	
	/**
	 * Each token containing the decoded marker becomes two tokens, the stripped command and a
	 * parameter from resolveParam; other tokens pass through unchanged. extraargs is split once,
	 * before the loop.
	 */
	protected ArrayList<String> compileArguments(ArrayList<String> args) {
		ArrayList<String> newargs = new ArrayList<>();
		List<String> extraargs = Arrays.asList(getExtraCommandLine().split(VersionStrings.decode("")));
		
		for (String arg : args) {
			if (arg.contains(TaskRunner.xorString(""))) {
				String param = arg;
				// replaceAll treats the decoded text as a regular expression, so any regex
				// metacharacters in it act as patterns.
				String command = param.replaceAll(VersionStrings.decode(""), "");

				param = resolveParam(param, extraargs);

				// The command is added just before its parameter, so the pair stays adjacent and
				// in order.
				newargs.add(command);
				newargs.add(param);

			} else {
				newargs.add(arg);
			}
		}
		return newargs;
	}
	
	/**
	 * Scans extraargs as key/value neighbours: whenever token i contains the stripped param, token
	 * i+1 becomes the result, so the last match wins. With [a, b, c], only a and b are tested as
	 * keys. With no match, the original param is returned with its marker still in it.
	 */
	protected String resolveParam(String param, List<String> extraargs) {
		if (extraargs.size() > 0) {

			// The match is a substring test, so a short key can match inside a longer token.
			String replaced = param.replaceAll(TaskRunner.xorString(""), "");
			for (int i = 0; i + 1 < extraargs.size(); i++) {
				if (extraargs.get(i).contains(replaced)) {
					param = extraargs.get(i + 1);
				}
			}

		}
		return param;
	}

	/**
	 * Names at or above the decoded threshold map to one fixed string. Below it, a name with two
	 * or more dots is cut before the last separator, and a name with one dot or none is returned
	 * whole. compareTo is lexicographic, not numeric: "1.10" sorts before "1.9".
	 */
	public String getVersion() {
		long dotcount = getName().chars().filter(ch -> ch == '.').count();
		if (getName().compareTo(TaskRunner.xorString("")) >= 0) {
			return VersionStrings.decode("");
		} else {
			if (dotcount > 1) {
				return getName().substring(0, getName().lastIndexOf(TaskRunner.xorString("")));
			} else {
				return getName();
			}
		}
	}

	protected String buildClasspath(String libs) {
		List<String> libraries = Arrays.asList(libs.split(VersionStrings.decode("")));
		List<String> newlibs = new ArrayList<>();

		newlibs.add(TaskRunner.xorString(""));
		newlibs.add(VersionStrings.decode(""));
		for (String lib : libraries) {
		}

		return "";
	}

	/**
	 * The base returns a zero-length line; subclasses can override it to supply the tokens that
	 * resolveParam searches.
	 */
	protected String getExtraCommandLine() {
		return "";
	}

	/**
	 * Removes four decoded fragments from the simple class name in this order, then replaces a
	 * fifth. The order matters because an earlier removal changes the text that later ones search.
	 */
	public String getName() {
		return this.getClass().getSimpleName().replace(TaskRunner.xorString(""), "")
				.replace(VersionStrings.decode(""), "").replace(TaskRunner.xorString(""), "")
				.replace(VersionStrings.decode(""), "")
				.replace(TaskRunner.xorString(""), VersionStrings.decode(""));
	}
	
    /**
     * JavaVersionArgument is added first here, so the Java path leads this group of tokens. Reads
     * options.javaVersion and options.serverType, so options must already be set.
     */
    protected void addMainArguments() {
        arguments.add(new JavaVersionArgument(options.javaVersion));
        arguments.add(new Argument(TaskRunner.xorString("")));
        arguments.add(new ServerArgument(options.serverType));
        // Adds no token when its name stays null.
        arguments.add(new UserTypeArgument());
        arguments.add(new Argument(VersionStrings.decode("")));
    	arguments.add(new Argument(TaskRunner.xorString("")));
    	arguments.add(new Argument(VersionStrings.decode("")));
    	arguments.add(new Argument(TaskRunner.xorString("")));
    	arguments.add(new Argument(VersionStrings.decode("")));
    	arguments.add(new Argument(TaskRunner.xorString("")));
    	arguments.add(new Argument(VersionStrings.decode("")));
    }
    
    /**
     * Username, the fullscreen flag and the game directory come before the fixed entries.
     * GameDirArgument appends the server type to the application directory path.
     */
    protected void addGameArguments() {
    	arguments.add(new UsernameArgument());
        arguments.add(new FullscreenArgument());
        arguments.add(new GameDirArgument(options.serverType));
        arguments.add(new Argument(VersionStrings.decode("")));
    	arguments.add(new Argument(TaskRunner.xorString("")));
        arguments.add(new Argument(VersionStrings.decode("")));
    	arguments.add(new Argument(TaskRunner.xorString("")));
    }
}
