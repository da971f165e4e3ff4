/*
 * Shows HTML content for a category in a transparent, read-only editor pane and routes clicked
 * links to the main window. Each load builds a fresh document and then reaches into private Swing
 * CSS and image-view internals through reflection. This reflection puts images from ImageCache
 * into CSS background images and into every image view. initReflection looks up the handles once
 * into static fields, and the constructor runs it before any loadHtml. If it fails, the later
 * reflective calls throw and are only printed. createRetryCallback wraps a reload of the
 * category's content as a Task.
 */
package ru.cymelio.launcher.gui.components;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.ParagraphView;
import javax.swing.text.Style;
import javax.swing.text.View;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.ImageView;
import javax.swing.text.html.StyleSheet;

import util.text.codec.StringDecoder;
import util.text.codec.extra.StringCipher;

import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.gui.frames.main.Category;
import ru.cymelio.launcher.gui.frames.main.news.Task;
import ru.cymelio.launcher.Config;
import ru.cymelio.launcher.cache.ImageCache;

public class HtmlPane extends JEditorPane
    implements HyperlinkListener
{
    public static final String EMPTY = "";

    /**
     * Static reflection handles shared by all instances; they stay null until initReflection
     * assigns them.
     */
    private static Field iconField;
    private static Method resolveUrlMethod;
    private static Method getChildViewMethod;

    private static Method getRowCountMethod = null;

    /**
     * Bit mask copied from a static field of ImageView; replaceImage clears these bits in each
     * view's flags.
     */
    private static int backgroundImageFlag;

    private Category category;

    private static Field loadedField;
    private static Field flagsField;
    public static final String BLANK = "";

    public static final String NONE = "";
    private static Field imageField;
    private static Method refreshMethod;

    /**
     * For each stylesheet rule with a background-image value, resolves its URL against the
     * stylesheet base and loads the picture through ImageCache. It stores the picture into the
     * value object and sets that object's loaded field to true. A failure on one rule is printed
     * and the loop moves on.
     */
    private void loadBackgroundImages(HTMLDocument doc)
    {
        StyleSheet css = doc.getStyleSheet();
        Enumeration<?> e = css.getStyleNames();
        while(e.hasMoreElements())
        {
            String name = (String) e.nextElement();
            Style s = css.getStyle(name);
            Object obj;
            if((obj = s.getAttribute(CSS.Attribute.BACKGROUND_IMAGE)) == null
                    || obj.toString() == null)
                continue;

            try
            {
                URL url = (URL) resolveUrlMethod.invoke(null, css.getBase(), obj.toString());
                BufferedImage img = ImageCache.loadImage(url, null);
                iconField.set(obj, new ImageIcon(img));
                loadedField.setBoolean(obj, true);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void initReflection() throws Exception
    {
        // getRowCountMethod is assigned first, so once it is set later calls return at once and
        // the lookups are not repeated.
        if(getRowCountMethod !=null)
            return;

        getRowCountMethod = ParagraphView.class.getDeclaredMethod(StringDecoder.decode(""));
        getRowCountMethod.setAccessible(true);

        getChildViewMethod = ParagraphView.class.getDeclaredMethod(StringCipher.decode(""), int.class);
        getChildViewMethod.setAccessible(true);

        refreshMethod = ImageView.class.getDeclaredMethod(StringDecoder.decode(""));
        refreshMethod.setAccessible(true);

        imageField = ImageView.class.getDeclaredField(StringCipher.decode(""));
        imageField.setAccessible(true);

        flagsField = ImageView.class.getDeclaredField(StringDecoder.decode(""));
        flagsField.setAccessible(true);

        Field staticFlagField = ImageView.class.getDeclaredField(StringCipher.decode(""));
        staticFlagField.setAccessible(true);
        backgroundImageFlag = staticFlagField.getInt(null);

        resolveUrlMethod = CSS.class.getDeclaredMethod(StringDecoder.decode(""), URL.class, String.class);
        resolveUrlMethod.setAccessible(true);

        Class<?> iconHolderClass = Class.forName(StringCipher.decode(""));
        iconField = iconHolderClass.getDeclaredField(StringDecoder.decode(""));
        iconField.setAccessible(true);

        loadedField = iconHolderClass.getDeclaredField(StringCipher.decode(""));
        loadedField.setAccessible(true);
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e)
    {
        // Only activations are handled; hover enter and exit events are ignored.
        if(e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
            return;
        else if(e instanceof HTMLFrameHyperlinkEvent)
        {
            HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
            // Frame-targeted links are handed to the document so it updates the target frame in
            // place.
            HTMLDocument doc = (HTMLDocument)getDocument();
            doc.processHTMLFrameHyperlinkEvent(evt);
        }
        else
        {
            // Any other link is opened through the main launcher window.
            Main.mainLauncherFrame.openUrl(e.getURL().toString());
        }
    }

    /**
     * Returns null, after printing the error, when Config.baseUrl is not a valid URL.
     */
    private URL createBaseUrl()
    {
        try
        {
            return new URL(Config.baseUrl);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the view's image through ImageCache and writes it into the view's reflected image
     * field. It then clears the backgroundImageFlag bits in the view's flags and calls the
     * reflected no-argument method on the view.
     */
    public void replaceImage(ImageView image)
    {
        URL url = image.getImageURL();

        BufferedImage newImage = ImageCache.loadImage(url, null);
        
        try
        {
            imageField.set(image, newImage);

            int flags = flagsField.getInt(image);
            flags |= backgroundImageFlag;
            // OR then XOR clears the mask bits whatever their prior state: flags 0b0101 with mask
            // 0b0100 gives 0b0101, then 0b0001.
            flags ^= backgroundImageFlag;
            flagsField.setInt(image, flags);

            refreshMethod.invoke(image);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first over the view tree so every ImageView, however nested, is passed to
     * replaceImage.
     */
    private void walkViews(View v) throws Exception
    {
        if(v instanceof ImageView)
            replaceImage((ImageView) v);

        for(int i = 0; i < v.getViewCount(); i++)
            walkViews(v.getView(i));

        if(!(v instanceof ParagraphView))
            return;

        // For a paragraph, the reflected no-argument method gives a count, and the reflected int
        // method returns a View for each index below it; each of those is walked too.
        ParagraphView p = (ParagraphView)v;
        int rows = (Integer)getRowCountMethod.invoke(p);

        for(int i = 0; i < rows; i++)
        {
            View va = (View) getChildViewMethod.invoke(p, i);
            walkViews(va);
        }
    }

    /**
     * The task reloads category.content; if that throws, the pane falls back to the text loadHtml
     * shows for null.
     */
    public Task createRetryCallback()
    {
        return new Task() {
            @Override
            public void execute() {
                try
                {
                    loadHtml(category.content);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    loadHtml(null);
                }
            }
        };
    }

    public HtmlPane(Category cat)
    {
        this.category = cat;

        setEditable(false);
        setHighlighter(null); 
        setOpaque(false);
        setBorder(null);
        // loadHtml casts getEditorKit() to HTMLEditorKit, so this content type must select an HTML
        // kit or that cast fails; text set afterwards is parsed by that kit.
        setContentType(StringDecoder.decode(""));
        addHyperlinkListener(this);
        
        // Offline, the pane shows fixed placeholder text right away.
        if(!Launcher.online)
        {
            setText(String.format("",
                    String.format("", StringCipher.decode(""))));
        }

        try
        {
            // Reflection is set up after the UI state; a failure is printed and leaves the handles
            // it had not reached null.
            initReflection();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadHtml(String html)
    {
        // Null content means nothing to parse; the pane gets placeholder text instead.
        if(html == null)
        {
            setText(String.format("",""));
            return;
        }

        HTMLEditorKit kit = (HTMLEditorKit)getEditorKit();
        // A fresh document per load, so content from an earlier load is not mixed in.
        HTMLDocument doc = (HTMLDocument)kit.createDefaultDocument();

        // Stores createBaseUrl's result, possibly null, as a document property before the content
        // is read.
        doc.putProperty(StringDecoder.decode(""), createBaseUrl());

        try
        {
            InputStream inputStream = new ByteArrayInputStream(html.getBytes(StringCipher.decode("")));
            InputStreamReader streamReader = new InputStreamReader(inputStream, StringDecoder.decode(""));
            kit.read(streamReader, doc, 0);

            // Background images are filled in on the stylesheet before the document is installed.
            loadBackgroundImages(doc);

            setDocument(doc);

            // The root view is taken only after setDocument, since the UI builds its views from
            // the installed document; walking earlier would visit the old views.
            View root = getUI().getRootView(this);
            walkViews(root);
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
        }
    }
}
