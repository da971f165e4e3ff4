/*
 * Lays out text as a stack of fixed-height HTML editor panes, one per wrapped line, inside a panel
 * with no layout manager, and draws emoji images over placeholder spaces. The constructor splits
 * the text into paragraphs and runs layoutText on each. layoutText finds link spans, rewrites
 * bracketed links and walks the characters into words. Each word goes to appendWord, which inserts
 * link tags, wraps lines through addLine and records emoji positions. lineCount is shared across
 * paragraphs, so each line lands below the last, and paint draws the recorded emoji on top.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.DefaultCaret;
import javax.swing.text.html.HTMLDocument;

import net.lorronia.JsonParser;
import net.lorronia.TypedList;

import common.util.text.strings.StringDecoder;

import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.cache.ImageCache;
import ru.cymelio.launcher.minecraft.arguments.Argument;

public class WrappedTextPanel extends JPanel implements HyperlinkListener {
    private final int indent, maxWidth;
    /**
     * A link whose closing position has not yet been reached; it is reopened at the start of each
     * new line and closed in addLine.
     */
    private LinkSpan activeLink;

    private static final Pattern bracketLinkPattern = Pattern.compile(JsonParser.decodeString(""));
    private boolean cacheImages;

    private static final String emptyText = "";

    /**
     * Loaded once when the class is initialised. A read error prints the trace and keeps the lines
     * read so far.
     */
    private static final ArrayList<String> emojiNames = loadEmojiNames();
    private ArrayList<LinkSpan> links;
    private StringBuilder lineBuffer;
    private static final Pattern autoLinkPattern = Pattern.compile(TypedList.decodeText(""));
    private static final Font textFont = new Font(JsonParser.decodeString(""), Font.PLAIN, 12);
    private static final Pattern emojiPattern = Pattern.compile(TypedList.decodeText(emptyText), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    private String spaceRun;
    private static final int emojiSize = 16;

    private ArrayList<ImageEntry> emojiImages = new ArrayList<>();

    private static ArrayList<String> loadEmojiNames() {
        InputStream stream = WrappedTextPanel.class.getResourceAsStream(JsonParser.decodeString(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(stream));
        String line;
        ArrayList<String> result = new ArrayList<>();
        try (in) {
            while ((line = in.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private void addLine(String newText, boolean overrideEmpty) {
        // Word flushes can produce empty lines; only the final flush of a paragraph passes
        // overrideEmpty, so a blank paragraph still takes up one line.
        if (newText.equals(emptyText) && !overrideEmpty) return; // don't add empty

        if (activeLink != null) {
            newText = newText + TypedList.decodeText("");
        }

        JEditorPane newLine = new JEditorPane(JsonParser.decodeString(""), TypedList.decodeText("")
                +
                newText
                        .replace(JsonParser.decodeString(""), TypedList.decodeText(""))
                +
                JsonParser.decodeString(""));
        newLine.setEditable(false);
        newLine.setOpaque(false);
        newLine.setBorder(null);
        newLine.setHighlighter(null);
        newLine.setCaret(new DefaultCaret());
        // Line n is placed at y = n * 19, and the increment below moves the next line down.
        newLine.setBounds(0, lineCount * lineHeight, maxWidth, lineHeight);
        ((HTMLDocument) newLine.getDocument()).getStyleSheet()
                .addRule(
                        ""
                );
        newLine.addHyperlinkListener(this);
        add(newLine);
        lineCount++;
    }

    private boolean hasLetters(String word) { // whether word contains alphabet letters
        // One decoded word is always rejected. Otherwise the word counts only if it holds an ASCII
        // letter a–z after lowercasing.
        if (word.equalsIgnoreCase(TypedList.decodeText(""))) {
            return false;
        }
        for (char ch : word.toLowerCase().toCharArray()) {
            if ('a' <= ch && ch <= 'z') {
                return true;
            }
        }
        return false;
    }

    public WrappedTextPanel(int maxWidth, String fullText, boolean cacheImages) {
        setLayout(null);
        setOpaque(false);
        this.maxWidth = maxWidth;
        this.cacheImages = cacheImages;
        metrics = getFontMetrics(textFont);

        int spaceWidth = SwingUtilities.computeStringWidth(metrics, JsonParser.decodeString(""));
        // The placeholder for an emoji is the fewest spaces at least emojiSize wide. With a space
        // width of 3, that is ceil(16/3) = 6 spaces, 18 pixels wide. The indent is (18-16)/2 = 1,
        // which centres the image.
        int numSpaces = (int) Math.ceil(emojiSize / (double) spaceWidth);
        indent = (numSpaces * spaceWidth - emojiSize) / 2;

        spaceRun = emptyText;
        for (int i = 0; i < numSpaces; i++) {
            spaceRun = spaceRun + TypedList.decodeText("");
        }

        for (String text : fullText.split(JsonParser.decodeString(""))) {
            layoutText(text);
        }

        // The height matches the number of lines added across all paragraphs.
        setSize(maxWidth, lineCount * lineHeight);
    }

    private static boolean isEmojiName(String sym) {
        return emojiNames.contains(sym);
    }

    private static String readEmojiAt(String str, int index) {
        if (index == str.length()) {
            return null;
        }
        if (str.charAt(index) == '0') {
            return null;
        }
        // An emoji name is the uppercase hex of one char, or of up to four chars joined, checked
        // against the loaded name list. The shortest match wins, and a '0' char or the end of the
        // string gives null.
        String emojiSym = Long.toHexString(str.charAt(index)).toUpperCase();
        if (isEmojiName(emojiSym)) {
            return emojiSym;
        }

        for (int i = 1; i < 4 && index + i < str.length(); i++) {
            emojiSym += Long.toHexString(str.charAt(index + i)).toUpperCase();
            if (isEmojiName(emojiSym)) {
                return emojiSym;
            }
        }

        return null;
    }

    private static class ImageEntry {
        BufferedImage image;
        int x;
        int y;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        for (ImageEntry entry : emojiImages) {
            // super.paint has already drawn the child line panes, so the images land on top of
            // their placeholder spaces.
            if (entry == null) continue;
            g.drawImage(entry.image, entry.x, entry.y, null);
        }
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only clicks are handled; hover enter and exit events are ignored.
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
        Main.mainLauncherFrame.openUrl(e.getURL().toString());
    }

    private int lineCount = 0;
    private FontMetrics metrics;
    private int lineWidth;
    private static final int lineHeight = 19;

    private void layoutText(String fullText) {
        // Link spans and the open link are reset for each paragraph, but lineCount is kept.
        links = new ArrayList<>();
        activeLink = null;

        Matcher m;

        // matches without letters are skipped
        m = emojiPattern.matcher(fullText);
        while (m.find()) {
            if (hasLetters(m.group()))
                links.add(new LinkSpan(this, m.start(), m.group().length(), m.group()));
        }

        // bracketed links: replaced by their text, link spans shifted accordingly
        StringBuffer sb = new StringBuffer();
        int lnksOffset = 0;

        m = bracketLinkPattern.matcher(fullText);
        while (m.find()) {
            String match = m.group();
            int d = match.indexOf('|');
            String link = TypedList.decodeText("") + match.substring(1, d);
            String ltext = match.substring(d + 1, match.length() - 1);
            LinkSpan lnk = new LinkSpan(this, m.start() - lnksOffset, ltext.length(), link);
            // Spans that begin after this match are shifted left by the characters removed. For
            // "[u|abc]", 7 - 3 = 4, so a span at 20 moves to 16.
            for (int k = 0; k < links.size(); k++) {
                LinkSpan span = links.get(k);
                if (span.start >= m.end() - lnksOffset)
                    links.set(k, new LinkSpan(this, span.start - (match.length() - ltext.length()), span.end - span.start + 1, span.url));
            }
            // lnksOffset maps later match positions in the original text onto the rewritten text.
            lnksOffset += match.length() - ltext.length();
            links.add(lnk);
            m.appendReplacement(sb, Matcher.quoteReplacement(ltext));
        }
        m.appendTail(sb);
        fullText = sb.toString();

        // autolinker
        m = autoLinkPattern.matcher(fullText);
        while (m.find()) {
            String link = JsonParser.decodeString("") + LauncherUtils.urlEncode(m.group());
            links.add(new LinkSpan(this, m.start(), m.group().length(), link));
        }

        // lay out text
        StringBuilder nextWord = new StringBuilder();
        int numSpaces = 0;
        int lastIndex = 0;

        lineBuffer = new StringBuilder();
        lineWidth = 0;

        // The extra trailing text makes the last index a boundary, so the final word is flushed.
        // readEmojiAt still reads the unpadded text.
        char[] data = (fullText + TypedList.decodeText("")).toCharArray();
        for (int i = 0; i < data.length; i++) {
            char ch = data[i];
            String emojiSym = readEmojiAt(fullText, i);

            // A space, the last index or the start of an emoji ends the current word. That word
            // ends at i-1, and spaces are counted toward the next word.
            if (ch == ' ' || i == data.length - 1 || emojiSym != null) {
                // lastIndex only serves as a flag: -1 means nothing is pending. It starts at 0, so
                // the first boundary flushes even an empty word.
                if (lastIndex != -1) { // push what we've accumulated
                    appendWord(numSpaces, nextWord.toString(), false, i - 1);
                    numSpaces = 0;
                    nextWord = new StringBuilder();
                    lastIndex = -1;
                }
                if (ch == ' ') {
                    numSpaces++;
                }
            } else { // append current word
                lastIndex = i;
                nextWord.append(ch);
            }

            if (emojiSym != null) {
                appendWord(numSpaces, emojiSym, true, i - 1);
                // This skips the extra chars of the emoji, counting four hex digits per char. An
                // 8-digit name advances i by one more.
                i += emojiSym.length() / 4 - 1;
                numSpaces = 0;
            }
        }
        addLine(lineBuffer.toString(), true);
    }

    private String insertAt(String orig, String addend, int at) {
        if (at > orig.length()) {
            System.out.println(JsonParser.decodeString("") + orig.length() + TypedList.decodeText("") + at);
            // A position past the end is logged and the addend is appended rather than failing.
            return orig + addend;
        }
        return orig.substring(0, at) + addend + orig.substring(at, orig.length());
    }

    private void appendWord(int numSpaces, String nextWord, boolean isEmoji, int upperBound) {
        String suffix = emptyText;
        // An emoji is laid out as its placeholder space run, not its name.
        String text = isEmoji ? spaceRun : nextWord;
        for (int i = 0; i < numSpaces; i++) {
            suffix += JsonParser.decodeString("");
        }

        String word = suffix + text;
        // startIdx is the text index of the first leading space. With 2 spaces, "cd" and
        // upperBound 5, it is 5 - (2+2-1) = 2, covering indices 2..5. For an emoji the range
        // covers only the spaces before it.
        int startIdx = isEmoji
                ? upperBound - (numSpaces - 1)
                : upperBound - (numSpaces + nextWord.length() - 1);

        // translate links for this area
        boolean closeActiveLink = false;
        // totalOffset counts the tag characters already inserted, so later text positions still
        // map to the right places in word.
        int totalOffset = 0;
        if (activeLink != null) {
            if (startIdx <= activeLink.end && activeLink.end <= upperBound) {
                String closer = activeLink.getCloseTag();
                word = insertAt(word, closer, activeLink.end - startIdx + totalOffset + 1);
                totalOffset += closer.length();
                closeActiveLink = true;
            }
        }
        // A link that starts here but ends beyond upperBound is left open and becomes activeLink.
        for (LinkSpan link : links) {
            if (startIdx <= link.start && link.start <= upperBound) {
                String opener = link.getFullUrl();
                word = insertAt(word, opener, link.start - startIdx + totalOffset);
                totalOffset += opener.length();
                if (startIdx <= link.end && link.end <= upperBound) {
                    String closer = link.getCloseTag();
                    word = insertAt(word, closer, link.end - startIdx + totalOffset + 1);
                    totalOffset += closer.length();
                } else {
                    // link wraps lines
                    activeLink = link;
                }
            }
        }

        // Width is measured without tags, so the markup never affects wrapping.
        int thisWidth = SwingUtilities.computeStringWidth(metrics, suffix + text);
        if (lineWidth + thisWidth <= maxWidth) { // fits in box
            lineBuffer.append(word);
            lineWidth += thisWidth;
        } else { // line break
            addLine(lineBuffer.toString(), false);
            lineBuffer = new StringBuilder();
            if (activeLink != null) {
                lineBuffer.append(activeLink.getFullUrl());
            }
            // On a new line, leading spaces are dropped and the open link is reopened first. The
            // width restarts from text alone.
            lineBuffer.append(word.trim());
            lineWidth = SwingUtilities.computeStringWidth(metrics, text);
        }

        if (closeActiveLink) {
            activeLink = null;
        }

        int top = lineCount * lineHeight;
        // lineWidth now ends at the right edge of the placeholder run, so subtracting the indent
        // and image size gives its left position. With lineWidth 100 and indent 1, x = 83.
        int left = lineWidth - indent - emojiSize;
        if (isEmoji) { // render emoji
            emojiImages.add(new ImageEntry() {{
                y = top;
                x = left;
                // The image is fetched from the auth host using the hex emoji name, and
                // cacheImages is passed through to the cache.
                image = ImageCache.loadImage(Main.authHost + StringDecoder.decode("") + nextWord + Argument.decode(""), null, cacheImages);
            }});
        }
    }
}
