/*
 * Holds one link's character range in the source text and builds its opening and closing markup.
 * The constructor adds a prefix to the URL unless it already starts with one of two decoded
 * prefixes.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import common.util.text.codec.StringCodec;
import common.util.text.TextDecoder;

class LinkSpan {
    public final int start;
    public final int end;
    public String url;
    final WrappedTextPanel owner;

    public String getFullUrl() {
        return StringCodec.decode("") + url + TextDecoder.decode("");
    }

    public LinkSpan(WrappedTextPanel owner, int start, int len, String url) {
        this.owner = owner;
        this.start = start;
        // end is inclusive, so start 4 with len 3 gives end 6.
        this.end = start + len - 1;
        this.url = url;
        if (!this.url.startsWith(StringCodec.decode("")) && !this.url.startsWith(TextDecoder.decode(""))) {
            this.url = StringCodec.decode("") + this.url;
        }
    }

    public String getCloseTag() {
        return TextDecoder.decode("");
    }
}
