// Build step (generate-sources): explodes the AARs' classes onto the class paths, hands their res/ (rewritten for aapt 1) to
// Debian's aapt, which writes R.java for com.jq.edu and each library package and target/resources.ap_, and writes Robolectric's
// test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prepare {
    /**
     * The framework resource package aapt links against through -I, so that android: resources and
     * attributes resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path aarRes = target.resolve("aar-res"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        // Main AARs unpack their classes into target/classes; resources and manifest packages are
        // collected only when the AAR's file name does not start with "support-", because a null
        // aarRes turns both off.
        for (Path aar : list(target.resolve("aars/main"))) {
            mainAars.add(aar.getFileName().toString());
            explode(aar, classes, aar.getFileName().toString().startsWith("support-") ? null : aarRes, resDirs, packages);
        }
        // A test AAR already exploded for main is skipped. The rest contribute classes only, and
        // their null lists are never touched because aarRes is null too.
        for (Path aar : list(target.resolve("aars/test")))
            if (!mainAars.contains(aar.getFileName().toString())) explode(aar, testClasses, null, null, null);

        Files.createDirectories(gen);
        // Adds one more package so that aapt also writes an R class for com.tortanix.learn.
        packages.add("com.tortanix.learn");
        // -m creates package directories under -J, and --auto-add-overlay lets the later -S
        // directories add resources that earlier ones lack. aapt gives the leftmost -S match
        // precedence, so the app's own res wins.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-F", target.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.add("--extra-packages");
        // Joins the packages with colons after dropping duplicates and com.jq.edu; for example
        // ["a", "b", "a", "com.jq.edu"] gives "a:b".
        cmd.add(packages.stream().distinct().filter(p -> !p.equals("com.jq.edu")).collect(Collectors.joining(":")));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the step before the
        // test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this file from the test classpath under com/android/tools.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_custom_package=com.jq.edu"), StandardCharsets.UTF_8);
    }

    /**
     * Returns the .aar files sorted by path, so class overwrites and -S order are the same on
     * every run; a missing directory yields an empty list.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    }

    static void explode(Path aar, Path out, Path aarRes, List<String> resDirs, List<String> packages) throws IOException {
        String name = aar.getFileName().toString().replace(".aar", "");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // classes.jar and every jar under libs/ are unpacked into out; a later AAR
                // overwrites a same-named class from an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, out); }
                } else if (aarRes != null && n.equals("AndroidManifest.xml")) {
                    // Takes the first package="..." attribute in the manifest; a manifest without
                    // one adds nothing.
                    String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                    if (pm.find()) packages.add(pm.group(1));
                } else if (aarRes != null && n.startsWith("res/") && !e.isDirectory()) {
                    // Each AAR gets its own directory named after the file without .aar, keeping
                    // the res/ prefix: foo.aar's res/values/values.xml lands in
                    // aar-res/foo/res/values/values.xml.
                    Path dest = aarRes.resolve(name).resolve(n);
                    Files.createDirectories(dest.getParent());
                    byte[] b = zip.getInputStream(e).readAllBytes();
                    // Only XML is rewritten; images and other files are copied byte for byte.
                    if (n.endsWith(".xml")) b = rewrite(n, new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(dest, b);
                }
            }
        }
        // Only AARs that actually held resources become -S directories.
        if (aarRes != null && Files.isDirectory(aarRes.resolve(name).resolve("res"))) resDirs.add(aarRes.resolve(name).resolve("res").toString());
    }

    /** What aapt 1 cannot read in AAR resources. */
    static String rewrite(String name, String xml) {
        // In values files, both <id name="x"/> and <id name="x"></id> become <item type="id"
        // name="x"/>.
        if (name.startsWith("res/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Strips format from attr tags that name android: attributes; <attr
            // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
            Matcher m = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(xml);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            xml = m.appendTail(sb).toString();
            return xml;
        }
        // In every other XML file, "@id/x" becomes "@+id/x", so an id referenced before it is
        // declared gets created.
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Keeps only .class files outside META-INF; directories and resources in the jar are
            // skipped.
            if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")) continue;
            Path dest = out.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            // Files.copy reads only up to the end of the current entry, so the loop goes on with
            // the next one.
            Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
