/*
 * Keeps a disk cache of category text and downloaded images under the application directory, with
 * each entry stored in a subdirectory named after the first two characters of its hashed key.
 * Categories are fetched together in one POST, split at separator lines and written out, and
 * loadCached later returns that text while it is still fresh. Images are keyed by a hash of their
 * URL; loadingHashes lets one caller at a time touch a given file. Every key read or written is
 * recorded in usedHashes, and deleteStale removes files not recorded, so it belongs after this
 * run's loads.
 */
package ru.cymelio.launcher.cache;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import common.strings.crypto.StringDecoder;

import ru.cymelio.launcher.Config;
import ru.cymelio.launcher.Environment;
import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.gui.frames.main.Category;
import ru.cymelio.launcher.minecraft.GamePaths;

public class ImageCache {
    private static final File cacheDir = new File(LauncherUtils.getApplicationDirectory(), GamePaths.decode(""));
    /**
     * Hashes currently claimed by a loading thread; the value is unused, and presence of the key
     * is the claim.
     */
    private static ConcurrentHashMap<String,Boolean> loadingHashes = new ConcurrentHashMap<String, Boolean>();
    /**
     * Keys touched during this run; deleteStale keeps exactly these files, and nothing here ever
     * removes entries.
     */
    private static ConcurrentHashMap<String,Boolean> usedHashes = new ConcurrentHashMap<String, Boolean>();

    /**
     * The first two characters of the key pick the subdirectory, e.g. key "a1f0..." goes to
     * cacheDir/a1; a key shorter than two characters throws StringIndexOutOfBoundsException.
     */
    private static File subdirectory(String path){
        return new File(cacheDir, path.substring(0,2));
    }

    /**
     * Response blocks must come back in list order, because each separator line assigns the
     * accumulated text to the next category; more separators than categories throws
     * NoSuchElementException, and lines after the last separator are discarded.
     */
    public static void loadCategories(ArrayList<Category> categories) throws Exception{
        if(categories.size()==0)
            return;

        // Kept apart from the for-each loop so it advances only when a separator is seen.
        Iterator<Category> iterator = categories.iterator();
        StringBuilder sb = new StringBuilder();
        StringBuilder categoryBuilder = new StringBuilder();
        for(Category category : categories){
            if(categoryBuilder.length()>0){
                categoryBuilder.append(StringDecoder.decode(""));
            }
            categoryBuilder.append(category.getId());
        }

        ArrayList<String> lines = LauncherUtils.postForResponse(Config.apiUrl, GamePaths.decode("")+categoryBuilder.toString());
        for(String line : lines){
            // a separator line closes the data of the next category
            if(line.equals(StringDecoder.decode(""))){
                Category category = iterator.next();
                category.content = saveCategory(category, sb.toString());
                sb = new StringBuilder();
            }else{
                // Line terminators stripped by postForResponse are re-added so the stored text
                // keeps its line structure.
                sb.append(line+GamePaths.decode(""));
            }
        }
    }

    private static String categoryKey(Category category){
        // A fixed prefix plus the id, hashed, so the same category maps to the same file across
        // runs.
        return LauncherUtils.hashString(StringDecoder.decode("")+category.getId());
    }

    private static void writeText(File f, String text) throws Exception{
        // Truncates any existing file, and try-with-resources closes the writer even when the
        // write fails.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(f))) {
            bw.write(text);
            bw.flush();
        }
    }

    private static String readText(File f) throws Exception{
        BufferedReader br = new BufferedReader(new FileReader(f));
        StringBuilder sb = new StringBuilder();
        String line;
        while((line=br.readLine())!=null){
            sb.append(line+StringDecoder.decode(""));
        }
        br.close();
        return sb.toString();
    }

    private static String saveCategory(Category category, String text) throws Exception{
        String key = categoryKey(category);
        // The subdirectory is created before writing, and marking the key used keeps deleteStale
        // from removing the fresh file.
        File s = subdirectory(key);
        File f = new File(s, key);
        s.mkdirs();
        writeText(f, text);
        usedHashes.put(key, true);
        return text;
    }

    /**
     * Returns null when the file is missing, too old or unreadable, which tells the caller to
     * fetch again.
     */
    public static String loadCached(Category category){
        String key = categoryKey(category);
        File s = subdirectory(key);
        File f = new File(s, key);
        if(f.exists()){
            int age = (int) ((System.currentTimeMillis()-f.lastModified())/1000);
            int cache = category.cacheSeconds;
            // The file must have more than five minutes of life left, e.g. cacheSeconds 3600 with
            // age 3000 gives 3600 > 3300 and is served, while age 3400 gives 3600 > 3700, which is
            // false, so null is returned.
            if(cache>age+(5*60)){
                try {
                    usedHashes.put(key, true);
                    return readText(f);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    public static BufferedImage loadImage(String url, String def){
        return loadImage(url, def, true);
    }

    /**
     * Any failure, including a malformed URL, yields null rather than the default image.
     */
    public static BufferedImage loadImage(String url, String def, boolean cache){
        try{
            return loadImage(new URL(url), def, cache);
        }catch(Exception ex){
            return null;
        }
    }

    public static BufferedImage loadImage(URL url, String def){
        return loadImage(url, def, true);
    }

    public static BufferedImage loadImage(URL url, String def, boolean cache){
        // On runtimes older than Java 7, URLs with a matching prefix are rewritten first, so the
        // hash and cache file come from the rewritten URL.
        if(Environment.javaVersion()<7){
            if(url.toString().startsWith(StringDecoder.decode(""))){
                try{
                    url = new URL(url.toString().replaceFirst(GamePaths.decode(""),StringDecoder.decode("")));
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        String hash = LauncherUtils.hashString(url.toString());
        File s = subdirectory(hash);
        File f = new File(s, hash);

        // only the caller that claims the hash reads or writes its cache file
        boolean allowed = loadingHashes.putIfAbsent(hash, true) == null;
        // A caller that loses the claim still downloads the image but neither reads nor writes the
        // cache file.
        if(allowed){
            usedHashes.put(hash, true);
        }
        BufferedImage image = null;
        if(allowed && f.exists()){
            try{
                image = ImageIO.read(f);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        if(image==null){
            image = LauncherUtils.downloadImageOrDefault(url, def);

            // Written only when caching was requested, this caller holds the claim and the
            // download produced an image.
            if(cache && allowed && image!=null){
                s.mkdirs();
                try{
                    ImageIO.write(image, GamePaths.decode(""), f);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        if(allowed){
            // Releasing the claim lets later callers reuse the file.
            loadingHashes.remove(hash);
        }
        return image;
    }

    /**
     * Only files inside subdirectories are considered; a missing cacheDir makes listFiles return
     * null and nothing happens, and a subdirectory is removed once it is left empty.
     */
    public static void deleteStale(){
        File[] directories = cacheDir.listFiles();
        if(directories == null)
            return;
        for(File directory : directories){
            if(directory.isDirectory()){
                File[] files = directory.listFiles();
                for(File file : files){
                    if(!usedHashes.containsKey(file.getName())){
                        file.delete();
                    }
                }
                if(directory.listFiles().length==0){
                    directory.delete();
                }
            }
        }
    }
}
