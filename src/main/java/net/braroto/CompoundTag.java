/*
 * Stores child tags by name and stores them as a run of full tags, each with type and name, closed
 * by a zero type byte. read calls Tag.readTag until it gets an EndTag, so nested lists and
 * compounds are read by recursion through their own read methods. printTag walks compounds and
 * lists and prints each level under a longer prefix. Because a HashMap holds the children, a
 * repeated name keeps only the last tag, and the write order does not follow the insertion order.
 */
package net.braroto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;

import common.util.text.codec.StringDecoder;

import ru.cymelio.launcher.cache.TaskRunner;

/**
 * A tag that contains lists of key-tag pairs.
 */
public class CompoundTag extends Tag {

    private HashMap<String, Tag> tags = new HashMap<String, Tag>();

    public CompoundTag(String name) {
        super(name);


    }

    @Override
    protected void write(DataOutputStream dos) throws IOException {
        for (Tag t : tags.values()) {
            Tag.writeTag(dos, t);
        }
        // This zero byte is the end marker that read waits for; without it, read would take the
        // data that follows as more children.
        dos.writeByte(0);
    }

    @Override
    protected void read(DataInputStream dis) throws IOException {
        // Clearing first means a second read replaces the children instead of adding to them.
        tags.clear();
        while (true) {
            Tag tag = Tag.readTag(dis);
            if (tag.getType() == 0) {
                break;
            } else {
                // A later child with the same name replaces the earlier one.
                tags.put(tag.getName(), tag);
            }
        }
    }

    /**
     * Prints only the children of a compound or list, so any other tag passed in prints nothing; a
     * nested container prints its name line, then its children one level deeper.
     */
    public static void printTag(Tag t, String prefix) {
        if (t instanceof CompoundTag) {
            CompoundTag ct = (CompoundTag) t;
            for (Tag tag : ct.values()) {
                if (tag instanceof CompoundTag || tag instanceof ListTag) {
                    System.out.println(prefix + tag.getName() + "");
                    printTag(tag, prefix + StringDecoder.decodeText(""));
                } else {
                    System.out.println(prefix + tag.getName() + TaskRunner.xorString("") + valueToString(tag));
                }
            }
        } else if (t instanceof ListTag) {
            ListTag lt = (ListTag) t;
            int index = 0;
            for (int i = 0; i < lt.size(); ++i) {
                Tag tag = lt.get(i);
                if (tag instanceof CompoundTag || tag instanceof ListTag) {
                    System.out.println(prefix + StringDecoder.decodeText("") + index + TaskRunner.xorString(""));
                    printTag(tag, prefix + StringDecoder.decodeText(""));
                } else {
                    System.out.println(prefix + TaskRunner.xorString("") + index + StringDecoder.decodeText("") + valueToString(tag));
                }
                ++index;
            }
        }
    }

    /**
     * The key is the tag's own name, so putting a second tag with an equal name replaces the
     * first.
     */
    public void put(Tag tag) {
        tags.put(tag.getName(), tag);
    }

    /**
     * Byte and string values print as their plain value; every other tag type uses
     * Object.toString.
     */
    private static String valueToString(Tag tag) {
        if (tag instanceof ByteTag) {
            return Byte.toString(((ByteTag) tag).getValue());
        } else if (tag instanceof StringTag) {
            return ((StringTag) tag).getValue();
        } else {
            return tag.toString();
        }
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public Collection<Tag> values() {
        return tags.values();
    }

    @Override
    public byte getType() {
        return 10;
    }
}
