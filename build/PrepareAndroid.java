/*
 * Unpacks each AAR under target/aar-files in sorted name order, copies every class jar it holds
 * into the classes tree, patches its res folder, and collects the symbols of its R.txt under the
 * package named in its manifest. It then clears the generated-source folder and runs aapt once
 * over the app's res plus every library res, which writes the app's R.java and resources.ap_.
 * parseR reads that R.java into a type-to-field table, and writeR emits the app's full R and one R
 * per library package holding only that library's symbols, so library code finds ids from the one
 * merged table. Order matters: patching must precede aapt, and parsing needs aapt's output.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
 * target/aar-files, puts their classes into target/classes, patches the library resources that
 * Debian's aapt v1 rejects, runs aapt for the resource apk and R, and writes each library's R with
 * the symbols of its R.txt and the ids of the merged resources.
 * Usage: java build/PrepareAndroid.java TARGET_DIR (from the project folder).
 */
public class PrepareAndroid {
    /**
     * Passed to aapt with -I, so android: references resolve against the platform's resource
     * package.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * aapt writes R.java under the manifest's package, and main reads it from the path built from
     * this constant, so the two must name the same package.
     */
    static final String APP_PACKAGE = "com.alrinix.videosocialdownloader";

    public static void main(String[] args) throws Exception {
        // args[0] is required; running with no argument throws ArrayIndexOutOfBoundsException.
        Path target = Paths.get(args[0]);
        Path classes = target.resolve("classes");
        Path gen = target.resolve("generated-sources/r");
        // The app's folder is the first -S; aapt lets the first match, left to right, take
        // precedence, so app resources win over library ones, and among libraries the earlier file
        // name wins.
        List<String> resDirs = new ArrayList<>(List.of("src/main/res"));
        // Keyed by package and sorted, so R files are written in package order; AARs that declare
        // the same package share one symbol set.
        Map<String, Set<String>> librarySymbols = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aar-files"))) {
            // Sorting makes unpacking repeatable; since unzip replaces existing files, a class
            // present in two jars ends up as the copy from the later one.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // replace removes every ".aar" in the name, e.g. "core-1.0.aar" gives folder
            // "core-1.0".
            Path dir = target.resolve("aars").resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes);
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(jar, classes);
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                patchResources(dir.resolve("res"));
                resDirs.add(dir.resolve("res").toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // A missing or empty R.txt means the library gets no R of its own.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                // Files.readString throws if the AAR has no AndroidManifest.xml; when no package
                // attribute matches, the R.txt is ignored.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    Set<String> symbols = librarySymbols.computeIfAbsent(m.group(1), k -> new HashSet<>());
                    for (String line : Files.readAllLines(rTxt)) {
                        // An R.txt line such as "int id foo 0x7f080001" splits into "int", "id",
                        // "foo", ... and yields "id/foo"; "int[] styleable Foo { 0x1, 0x2 }"
                        // yields "styleable/Foo"; lines with under three tokens, such as blank
                        // ones, add nothing.
                        String[] parts = line.trim().split("\\s+");
                        if (parts.length > 2) symbols.add(parts[1] + "/" + parts[2]);
                    }
                }
            }
        }

        // Clears R files from earlier runs, so a library removed since then leaves no stale R
        // behind.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders under -J, and --auto-add-overlay lets resources defined only
        // in the later -S folders be added instead of rejected.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's messages to the build output; any nonzero exit stops the build
        // before R files are rewritten.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        Map<String, Map<String, String>> all = parseR(Files.readString(appR));
        // A null symbol set makes writeR emit every parsed field for the app.
        writeR(gen, APP_PACKAGE, all, null);
        for (Map.Entry<String, Set<String>> e : librarySymbols.entrySet()) {
            // Skipping the app package keeps a library that shares it from overwriting the app's
            // full R.
            if (!e.getKey().equals(APP_PACKAGE)) writeR(gen, e.getKey(), all, e.getValue());
        }
    }

    /** Maps each R type to its fields, name to declaration, from aapt's R.java. */
    static Map<String, Map<String, String>> parseR(String source) {
        // Strips block comments first, so field-like text inside javadoc is not matched.
        String code = source.replaceAll("(?s)/\\*.*?\\*/", "");
        Map<String, Map<String, String>> types = new LinkedHashMap<>();
        // Either group 1 matches a nested class header, or groups 2 to 4 match type, name and
        // initializer; "public static final int app_name=0x7f0a0001;" becomes app_name mapped to
        // "public static final int app_name = 0x7f0a0001;". For int[] fields, [^;]+ takes the
        // whole brace list, across lines too.
        Matcher m = Pattern.compile("public static final class (\\w+) \\{|public static final (int(?:\\[\\])?) (\\w+)\\s*=\\s*([^;]+);").matcher(code);
        Map<String, String> current = null;
        while (m.find()) {
            // No closing braces are tracked: each field goes to the most recent class header, and
            // fields before any header are dropped while current is null.
            if (m.group(1) != null) {
                current = types.computeIfAbsent(m.group(1), k -> new LinkedHashMap<>());
            } else if (current != null) {
                current.put(m.group(3), "public static final " + m.group(2) + " " + m.group(3) + " = " + m.group(4).trim() + ";");
            }
        }
        return types;
    }

    /** Writes R for a package: every symbol when wanted is null, else those of its R.txt. */
    static void writeR(Path gen, String pkg, Map<String, Map<String, String>> all, Set<String> wanted) throws IOException {
        // A TreeMap writes nested classes in alphabetical type order; with the sort of
        // declarations below, the output does not depend on HashSet order.
        Map<String, List<String>> byType = new TreeMap<>();
        if (wanted == null) {
            all.forEach((type, fields) -> byType.put(type, new ArrayList<>(fields.values())));
        } else {
            for (String symbol : wanted) {
                // Every symbol holds a '/', since main builds each as type + "/" + name.
                String type = symbol.substring(0, symbol.indexOf('/'));
                String name = symbol.substring(symbol.indexOf('/') + 1);
                String decl = all.getOrDefault(type, Map.of()).get(name);
                if (decl == null) {
                    // A symbol that the merged resources lack keeps the library code loadable.
                    boolean array = type.equals("styleable") && !name.contains("_");
                    decl = "public static final int" + (array ? "[] " + name + " = {};" : " " + name + " = 0;");
                }
                byType.computeIfAbsent(type, k -> new ArrayList<>()).add(decl);
            }
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        byType.forEach((type, decls) -> {
            out.append("  public static final class ").append(type).append(" {\n");
            // Sorts whole declaration strings; since ' ' sorts before '[', plain int fields come
            // before int[] fields within a class.
            decls.stream().sorted().forEach(d -> out.append("    ").append(d).append('\n'));
            out.append("  }\n");
        });
        out.append("}\n");
        // Package dots become folders, e.g. a.b.c gives gen/a/b/c/R.java; an existing file is
        // replaced.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }

    /** Rewrites what aapt v1 rejects in the libraries' resources. */
    static void patchResources(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Walks the whole res tree, so every qualifier folder such as values-v21 or
            // layout-land is included.
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            String patched;
            // Any folder whose name starts with "values" is treated as a resource table; all
            // others, such as layouts and drawables, get the id-reference rewrite.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>; an
                // <id> with other attributes or body text is left as it is.
                patched = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                patched = patchStyleables(patched);
            } else {
                // Turns "@id/x references into "@+id/x, so aapt creates an id not declared
                // elsewhere; only values that start right after a double quote are matched.
                patched = text.replace("\"@id/", "\"@+id/");
            }
            // Writes only changed files, and only inside the unpacked folder; the AAR itself is
            // not touched.
            if (!patched.equals(text)) Files.writeString(f, patched, StandardCharsets.UTF_8);
        }
    }

    /** In each declare-styleable: no format on android: attrs, no attr twice. */
    static String patchStyleables(String text) {
        // Only text inside declare-styleable blocks is rewritten; appendReplacement and appendTail
        // copy everything between and after blocks unchanged.
        Matcher block = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(text);
        StringBuilder out = new StringBuilder();
        while (block.find()) {
            // The seen set is per block, so an attr repeated in two different blocks is kept in
            // both.
            Set<String> seen = new HashSet<>();
            // Matches a self-closing attr or one with a body such as enum or flag children, taking
            // the shortest span up to its own closing tag.
            Matcher attr = Pattern.compile("(?s)<attr\\b([^>]*?)(/>|>.*?</attr>)").matcher(block.group());
            StringBuilder b = new StringBuilder();
            while (attr.find()) {
                Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(attr.group(1));
                // An attr with no name attribute counts as the name "", so a second nameless attr
                // in the block is dropped.
                String name = n.find() ? n.group(1) : "";
                String replacement;
                // A repeated name is removed with its whole body; the first occurrence stays.
                if (!seen.add(name)) {
                    replacement = "";
                } else if (name.startsWith("android:")) {
                    // Drops every format attribute, e.g. <attr name="android:text"
                    // format="string"/> becomes <attr name="android:text"/>; a body, if any, is
                    // kept.
                    replacement = "<attr" + attr.group(1).replaceAll("\\s*format=\"[^\"]*\"", "") + attr.group(2);
                } else {
                    replacement = attr.group();
                }
                // quoteReplacement stops "$" or "\" in the XML from being read as group
                // references.
                attr.appendReplacement(b, Matcher.quoteReplacement(replacement));
            }
            attr.appendTail(b);
            block.appendReplacement(out, Matcher.quoteReplacement(b.toString()));
        }
        block.appendTail(out);
        return out.toString();
    }

    /**
     * Extracts every entry under dir; names that normalize to a path outside dir, such as "../x",
     * and any module-info.class are skipped.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.getName().endsWith("module-info.class")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // REPLACE_EXISTING lets reruns and overlapping jars overwrite earlier files
                    // instead of failing.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * A folder that does not exist is treated as already deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts each child before its parent, so every folder is empty when
            // its turn comes.
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
