/*
 * Static helpers for a desktop launcher: HTTP posting and downloading, image loading and resizing,
 * file and ZIP handling, digests, OS detection, and a cached per-user application directory.
 * getApplicationDirectory picks its location from getOperatingSystemType, and downloadLibrary
 * writes into that directory. JavaFX availability is probed once through isJavaFxAvailable, which
 * may extend the system class loader reflectively before checking again. Many literal values come
 * from lookups on Strings and ProtectLoader rather than inline constants.
 */
package ru.cymelio.launcher;

import com.sun.management.OperatingSystemMXBean;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.minecraft.ProtectLoader;
import net.text.data.Strings;

public class LauncherUtils {

    /**
     * Memoize the JavaFX probe: jfxChecked makes the probe run once per JVM, and jfxAvailable
     * keeps that result, even when it is false.
     */
    private static boolean jfxChecked = false;
    private static boolean jfxAvailable = false;

    // Cached result of getApplicationDirectory()
    private static String applicationDirectory = null;

    public static String join(ArrayList<String> array, String separator) {
        // An empty list yields an empty string, and the separator goes only between elements, so
        // ["a","b"] with "," gives "a,b".
        Iterator<String> i = array.iterator();
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        while (i.hasNext()) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(i.next());
            first = false;
        }

        return sb.toString();
    }

    public static String currentDateString() {
        // A new formatter is built on every call, so no SimpleDateFormat instance, which keeps
        // mutable state, is shared between callers.
        return new SimpleDateFormat(Strings.getString("")).format(new Date());
    }

    public static boolean isJavaFxAvailable() {
        if (!jfxChecked) {
            // The flag is set before the probe runs, so a failing probe is never retried.
            jfxChecked = true;
            jfxAvailable = checkJavaFxInstalled();
        }
        return jfxAvailable;
    }

    public static String post(String url, String params) throws Exception {
        // Only the first response line is returned, and an empty response body makes get(0) throw
        // IndexOutOfBoundsException.
        return postForResponse(url, params).get(0);
    }

    public static ArrayList<String> postForResponse(String url, String params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();

        conn.setRequestMethod(ProtectLoader.getString(""));
        // Connecting and each read give up after 5 seconds.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setDoOutput(true);

        // The body must be fully written before getInputStream is called, because once the
        // response is requested the connection no longer accepts output. No charset is given, so
        // the platform default encodes params.
        try (OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream())) {
            writer.write(params);
            writer.flush();
        }

        ArrayList<String> response = new ArrayList<>();
        // For an HTTP error status getInputStream throws IOException, so callers see an exception
        // rather than an error body. Line terminators are stripped from each collected line.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), Strings.getString("")))) {
            String line;
            while ((line = in.readLine()) != null) {
                response.add(line);
            }
        }

        return response;
    }

    public static BufferedImage resizeImage(BufferedImage original, int width, int height, int type) {
        // The image is stretched to exactly width by height, so the aspect ratio is not preserved.
        BufferedImage newImage = new BufferedImage(width, height, type);
        Graphics2D g = (Graphics2D) newImage.getGraphics();

        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        g.drawImage(original, 0, 0, width, height, null);
        // Releases the graphics context once drawing is done.
        g.dispose();

        return newImage;
    }

    // Adds the file to the system class loader through a reflective call on URLClassLoader
    private static boolean addToSystemClassLoader(File file) {
        try {
            // The method is looked up on URLClassLoader and made accessible because it is not
            // public.
            Method method = URLClassLoader.class.getDeclaredMethod(ProtectLoader.getString(""), URL.class);
            method.setAccessible(true);

            // Any reflective failure, such as a system class loader that is not a URLClassLoader,
            // ends in the catch below and yields false.
            method.invoke(ClassLoader.getSystemClassLoader(), file.toURI().toURL());
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static void deleteRecursively(String path) {
        File d = new File(path);

        if (d.isDirectory()) {
            // list() returns null on an I/O error, which the loop condition treats as having no
            // children.
            String[] files = d.list();

            for (int i = 0; files != null && i < files.length; i++) {
                File f = new File(d.getAbsolutePath() + Strings.getString("") + files[i]);
                if (f.isDirectory()) {
                    deleteRecursively(f.toString());
                } else {
                    f.delete();
                }
            }
        }

        // The directory itself is deleted last, after its children, because File.delete removes
        // only empty directories. A plain file path skips the loop and is deleted here directly.
        d.delete();
    }

    public static int getTotalMemoryMb() {
        // Bytes are divided down to mebibytes, e.g. 8589934592 bytes gives 8192. The cast relies
        // on the com.sun.management variant of the bean.
        return (int) (((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalPhysicalMemorySize() / 1024 / 1024);
    }

    public static String fileChecksum(File f) {
        try (FileInputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance(ProtectLoader.getString(""));
            md.reset();
            // The file is read in 2048-byte chunks, so large files are never held in memory at
            // once.
            byte[] bytes = new byte[2048];
            int numBytes;
            while ((numBytes = in.read(bytes)) != -1) {
                md.update(bytes, 0, numBytes);
            }
            StringBuilder result = new StringBuilder();
            byte[] digest = md.digest();
            // Each digest byte is formatted with the looked-up pattern and appended in order.
            for (int i = 0; i < digest.length; i++)
                result.append(String.format(Strings.getString(""), digest[i]));
            return result.toString();
        } catch (Exception e) {
        }
        // Any failure, including a missing file or unknown algorithm, silently yields an empty
        // string.
        return "";
    }

    public static BufferedImage resizeImageArgb(BufferedImage original, int newWidth, int newHeight) {
        // The ARGB type keeps the alpha channel of transparent images.
        return resizeImage(original, newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
    }

    public static int getRemoteFileSize(String address) throws Exception {
        URLConnection connection = new URL(address).openConnection();
        // Reading the length opens the connection. It is -1 when the server sends no length or the
        // length exceeds Integer.MAX_VALUE.
        int size = connection.getContentLength();
        ((HttpURLConnection) connection).disconnect();
        return size;
    }

    public static void copyDirectory(Path from, Path to) throws IOException {
        // Files.walk lists each directory before its contents, so each target directory is created
        // before files are copied into it. Closing the stream releases its directory handles.
        try (Stream<Path> walk = Files.walk(from)) {
            walk.forEach((source) -> {
                try {
                    // Copying a directory creates an empty one at the target. REPLACE_EXISTING
                    // overwrites files, and a per-entry failure is printed without stopping the
                    // walk.
                    Files.copy(source, to.resolve(from.relativize(source)), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public static int downloadLibrary(String lib, int totalsize, int downloaded) throws Exception {
        // The whole library name is URL-encoded, so any '/' inside it becomes %2F in the request.
        String from = Config.baseUrl + LauncherUtils.urlEncode(lib);
        File to = new File(LauncherUtils.getApplicationDirectory() + ProtectLoader.getString("") + lib);

        try (InputStream reader = new URL(from).openConnection().getInputStream()) {

            int nextProgress;
            int percents = 0;

            // The parent directory must already exist, or createNewFile throws IOException.
            to.createNewFile();

            try (FileOutputStream writer = new FileOutputStream(to)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                double all = totalsize;
                while ((bytesRead = reader.read(buffer)) > 0) {
                    writer.write(buffer, 0, bytesRead);
                    buffer = new byte[1024];
                    // downloaded carries a running total across calls: starting at 500 and reading
                    // a 1200-byte file returns 1700, which the caller passes into the next
                    // download.
                    downloaded = downloaded + bytesRead;
                    nextProgress = (int) ((downloaded / all) * 100);
                    if (nextProgress != percents) {
                        percents = nextProgress;
                    }
                }
            }
        }

        return downloaded;
    }

    public static String urlEncode(String url) {
        try {
            // If the charset lookup fails, the input is returned unencoded after the stack trace
            // is printed.
            return URLEncoder.encode(url, Strings.getString(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String escapeJson(String str) {
        StringBuffer sb = new StringBuffer();
        // Each listed special character is replaced by its looked-up escape sequence, and every
        // other character is copied unchanged. A null argument throws NullPointerException.
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            switch (ch) {
                case '"':
                    sb.append(ProtectLoader.getString(""));
                    break;
                case '/':
                    sb.append(Strings.getString(""));
                    break;
                case '\f':
                    sb.append(Strings.getString(""));
                    break;
                case '\n':
                    sb.append(ProtectLoader.getString(""));
                    break;
                case '\r':
                    sb.append(Strings.getString(""));
                    break;
                case '\\':
                    sb.append(Strings.getString(""));
                    break;
                case '\b':
                    sb.append(ProtectLoader.getString(""));
                    break;
                case '\t':
                    sb.append(ProtectLoader.getString(""));
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        return sb.toString();
    }

    private static boolean checkJavaFxInstalled() {
        if (isJavaFxClassPresent()) {
            return true;
        }

        // When the class is not already loadable, a file under the directory named by a system
        // property is tried as a fallback.
        File jfxrt = new File(new File(System.getProperty(ProtectLoader.getString(""))), Strings.getString(""));
        if (!jfxrt.exists()) {
            return false;
        }

        if (!addToSystemClassLoader(jfxrt)) {
            return false;
        }
        // The class is checked again because adding the file to the class loader can succeed
        // without the file actually providing the class.
        return isJavaFxClassPresent();
    }

    public static BufferedImage loadResourceImage(String path) {
        try {
            // Without a leading '/' the path resolves against this class's package. A missing
            // resource makes ImageIO.read throw, which ends in a null return.
            return ImageIO.read(LauncherUtils.class.getResourceAsStream(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BufferedImage downloadImage(URL url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestProperty(ProtectLoader.getString(""), Strings.getString(""));
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(3000);
        try (InputStream in = conn.getInputStream()) {
            // ImageIO.read returns null rather than throwing when no reader recognises the data.
            return ImageIO.read(in);
        }
    }

    public static void deleteTree(Path path) throws IOException {

        // A missing path is a silent no-op instead of a NoSuchFileException from the walk.
        if (!path.toFile().exists()) {
            return;
        }

        FileVisitor<Path> visitor = new SimpleFileVisitor<Path>() {

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                // Rethrows a failure met while listing the directory, which stops the walk before
                // the directory is deleted.
                if (exc != null) {
                    throw exc;
                }

                // Directories are deleted in post-order, after all their entries, so each is empty
                // by this point.
                Files.delete(dir);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
                // An entry whose attributes could not be read is still deleted, and if that also
                // fails Files.delete throws and stops the walk.
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }

        };

        Files.walkFileTree(path, visitor);
    }

    public static String getPlatformName() {
        String osName = System.getProperty(ProtectLoader.getString("")).toLowerCase();
        // Checks run in order and the first substring match wins, so a name matching several tests
        // maps to the earliest one.
        if (osName.contains(Strings.getString(""))) {
            return ProtectLoader.getString("");
        }
        if (osName.contains(Strings.getString(""))) {
            return ProtectLoader.getString("");
        }
        if (osName.contains(Strings.getString(""))) {
            return ProtectLoader.getString("");
        }
        if (osName.contains(Strings.getString(""))) {
            return ProtectLoader.getString("");
        }
        if (osName.contains(Strings.getString(""))) {
            return ProtectLoader.getString("");
        }
        if (osName.contains(Strings.getString(""))) {
            return ProtectLoader.getString("");
        }
        return Strings.getString("");
    }

    public static boolean hasEnvironmentMarker() {
        // Any value, even an empty one, counts as present; only an unset variable returns false.
        if (System.getenv(ProtectLoader.getString("")) != null) {
            return true;
        }
        return false;
    }

    private static boolean isJavaFxClassPresent() {
        try {
            // Only Exception is caught, so a linkage Error raised while loading or initialising
            // the class propagates to the caller.
            Class.forName(Strings.getString(""));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String pluralForm(int n, String form1, String form2, String form5) {
        // Only the last two digits decide the form. For example 21 gives form1, 104 gives form2,
        // 111 and 12 give form5 (teens first), and 0 gives form5.
        n = Math.abs(n) % 100;
        int n1 = n % 10;
        if (n > 10 && n < 20) {
            return form5;
        }
        if (n1 > 1 && n1 < 5) {
            return form2;
        }
        if (n1 == 1) {
            return form1;
        }
        return form5;
    }

    public static boolean isInteger(String s) {
        try {
            // Null, surrounding spaces or a value beyond int range such as "2147483648" make
            // parseInt throw, giving false, while "+5" parses and gives true.
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static void unzip(String path, String to) throws IOException {
        try (ZipFile zip = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();

            LinkedList<ZipEntry> zfiles = new LinkedList<>();

            // The first pass creates directory entries and defers files, so directories exist
            // before any file is written.
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    zipEntryTarget(to, new File(to + ProtectLoader.getString("") + entry.getName())).mkdirs();
                } else {
                    zfiles.add(entry);
                }
            }

            for (Iterator<ZipEntry> iter = zfiles.iterator(); iter.hasNext();) {
                ZipEntry entry = iter.next();

                File target = zipEntryTarget(to, new File(to + Strings.getString("") + entry.getName()));
                // Parent directories are also created per file because an archive may leave out
                // directory entries.
                zipEntryTarget(to, new File(to, entry.getName())).getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns 0 only for an empty buffer, so the loop ends on -1 at end of
                    // entry. Existing files are overwritten.
                    while ((len = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }

    private static File zipEntryTarget(String to, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the comparison.
        String base = new File(to).getCanonicalPath();
        String path = target.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/out2 from passing for base
        // /data/out. An entry "../evil" under /data/out resolves to /data/evil and throws.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry is outside the target directory: " + target);
        }
        return target;
    }

    public static OperatingSystem getOperatingSystemType() {
        String osName = System.getProperty(ProtectLoader.getString("")).toLowerCase();
        // The first matching test wins. LINUX and MAC each have two accepted substrings, and
        // anything unmatched is UNKNOWN.
        if (osName.contains(Strings.getString(""))) {
            return OperatingSystem.WINDOWS;
        }
        if (osName.contains(ProtectLoader.getString(""))) {
            return OperatingSystem.SOLARIS;
        }
        if (osName.contains(Strings.getString(""))) {
            return OperatingSystem.LINUX;
        }
        if (osName.contains(ProtectLoader.getString(""))) {
            return OperatingSystem.LINUX;
        }
        if (osName.contains(Strings.getString(""))) {
            return OperatingSystem.MAC;
        }
        if (osName.contains(ProtectLoader.getString(""))) {
            return OperatingSystem.MAC;
        }
        return OperatingSystem.UNKNOWN;
    }

    public static boolean isProcessFinished(Process process) {
        try {
            // exitValue throws IllegalThreadStateException while the process is still running. A
            // null process counts as finished.
            if (process != null)
                process.exitValue();
        } catch (IllegalThreadStateException e) {
            return false;
        }
        return true;
    }
    
    public static String hashString(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance(Strings.getString(""));
            md.reset();
            byte[] bytes = s.getBytes(ProtectLoader.getString(""));
            
            StringBuilder result = new StringBuilder();
            // The string's bytes in the looked-up charset are digested in one call, and each
            // digest byte is formatted as in fileChecksum.
            byte[] digest = md.digest(bytes);
            for (int i = 0; i < digest.length; i++)
                result.append(String.format(Strings.getString(""), digest[i]));

            return result.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            // An empty string is returned on failure, after the stack trace is printed.
            return "";
        }
    }

    public static BufferedImage downloadImageOrDefault(URL url, String defaultPath) {
        try {
            URLConnection urlConn = url.openConnection();
            urlConn.setReadTimeout(3000);
            urlConn.setConnectTimeout(3000);
            urlConn.connect();
            try (InputStream urlStream = urlConn.getInputStream()) {
                // An unrecognised image format makes ImageIO.read return null here without falling
                // back to the default.
                return ImageIO.read(urlStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reached only when the remote fetch threw. Null results if the bundled resource is
            // also missing or unreadable.
            return ImageIO.read(LauncherUtils.class.getResourceAsStream(defaultPath));
        } catch (Exception e) {
            return null;
        }
    }
    
    public static void showErrorDialog(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));

        String exString = sw.toString();

        JTextArea area = new JTextArea(20, 70);

        area.setText(exString);
        area.setWrapStyleWord(true);
        area.setLineWrap(true);
        // Moving the caret to 0 scrolls the read-only view to the top of the trace.
        area.setCaretPosition(0);
        area.setEditable(false);

        // The dialog is modal, so this call blocks until the user dismisses it.
        JOptionPane.showMessageDialog(Main.mainLauncherFrame, new JScrollPane(area), ProtectLoader.getString(""),
                JOptionPane.ERROR_MESSAGE);
    }

    public static String getApplicationDirectory() {
        // Computed on the first call only, and later calls return the stored path even if the
        // directory has since been removed.
        if (applicationDirectory == null) {
            // The second argument is the fallback used when the home property is unset.
            String userHome = System.getProperty(Strings.getString(""), ProtectLoader.getString(""));
            String applicationName = "";
            File file;
            switch (LauncherUtils.getOperatingSystemType()) {
                case LINUX:
                case SOLARIS:
                    file = new File(userHome, '.' + applicationName + '/');
                    break;
                case WINDOWS:
                    String applicationData = System.getenv(Strings.getString(""));
                    if (applicationData != null) {
                        file = new File(applicationData, ProtectLoader.getString("") + applicationName + '/');
                    } else {
                        file = new File(userHome, '.' + applicationName + '/');
                    }
                    break;
                case MAC:
                    file = new File(userHome,
                            Strings.getString("") + applicationName);
                    break;
                case UNKNOWN:
                default:
                    file = new File(userHome, applicationName + '/');
                    break;
            }
            // The directory is created when missing, and a failed mkdirs throws RuntimeException
            // naming the path.
            if ((!file.exists()) && (!file.mkdirs())) {
                throw new RuntimeException(ProtectLoader.getString("")
                        + file);
            }
            applicationDirectory = file.toString();
        }
        return applicationDirectory;
    }
}
