/*
 * Unpacks every .aar of a folder, in sorted name order, into its own folder under the unpack root.
 * It then copies the entries of that AAR's classes.jar and of each jar in its libs folder into one
 * shared classes folder. main walks the AARs, and unzip does all extraction, both for the AAR
 * itself and for the jars inside it. Existing files are overwritten, so when two jars hold the
 * same entry, the one copied last wins.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step: unzips each AAR of a folder to target/aar/NAME/ and merges its classes.jar and libs/*.jar
 * into a classes folder, so that Maven's compiler and Robolectric see the AARs' classes.
 * Usage: java UnpackAars.java AAR_DIR UNPACK_ROOT CLASSES_DIR [SKIP_DIR]
 * An AAR whose file name also stands in SKIP_DIR is left out (runtime AARs are merged once).
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]);
        Path root = Paths.get(args[1]);
        Path classes = Paths.get(args[2]);
        // SKIP_DIR is optional, and only file names are compared: an AAR is skipped when any file
        // of the same name exists there.
        Path skip = args.length > 3 ? Paths.get(args[3]) : null;
        // Both folders are created before the AAR_DIR check, so they exist even when there is
        // nothing to unpack; the second path is relative to the working directory.
        Files.createDirectories(classes);
        Files.createDirectories(Paths.get("target/generated-sources/r"));
        if (!Files.isDirectory(aars)) {
            return;
        }
        try (var files = Files.list(aars)) {
            for (Path aar : (Iterable<Path>) files.sorted()::iterator) {
                String name = aar.getFileName().toString();
                if (!name.endsWith(".aar") || (skip != null && Files.exists(skip.resolve(name)))) {
                    continue;
                }
                // Drops the four characters of ".aar": lib-1.0.aar unpacks to UNPACK_ROOT/lib-1.0.
                Path dir = root.resolve(name.substring(0, name.length() - 4));
                unzip(aar, dir);
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) {
                    unzip(jar, classes);
                }
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (var jars = Files.list(libs)) {
                        // Jars in libs are merged in listing order, unsorted.
                        for (Path lib : (Iterable<Path>) jars::iterator) {
                            if (lib.toString().endsWith(".jar")) {
                                unzip(lib, classes);
                            }
                        }
                    }
                }
            }
        }
    }

    private static void unzip(Path zip, Path to) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped because parents are created per file. META-INF is
                // dropped except its services files: META-INF/MANIFEST.MF is skipped, but
                // META-INF/services/x is kept.
                if (entry.isDirectory() || (entry.getName().startsWith("META-INF/")
                        && !entry.getName().startsWith("META-INF/services/"))) {
                    continue;
                }
                // An entry named ../x normalizes to a path outside the target folder, and the
                // check below skips it.
                Path out = to.resolve(entry.getName()).normalize();
                if (!out.startsWith(to)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
