/*
 * Holds an ordered run of tags that all share one element type, stored as a type byte, an int
 * count, then each element's payload with no type or name header. read makes each element with
 * Tag.createTag and an empty name and fills it through that element's own read, so nested
 * containers recurse.
 */
package net.braroto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends Tag {
    /**
     * The value of the List
     */
    private ArrayList<Tag> tags = new ArrayList<Tag>();

    /**
     * The ID of the value types
     */
    private byte type;

    @Override
    protected void read(DataInputStream dis) throws IOException {
        type = dis.readByte();
        // A count of zero or below leaves the loop without reading any element.
        int size = dis.readInt();

        // The list is not cleared first, so reading into a tag that already has elements appends
        // after them.
        for (int i = 0; i < size; ++i) {
            Tag tag = Tag.createTag(type, "");
            tag.read(dis);
            tags.add(tag);
        }
    }

    @Override
    protected void write(DataOutputStream dos) throws IOException {
        dos.writeByte(type);
        dos.writeInt(tags.size());

        for (int i = 0; i < tags.size(); ++i) {
            tags.get(i).write(dos);
        }
    }

    public ListTag(String name) {
        super(name);
    }

    @Override
    public byte getType() {
        return 9;
    }

    public Tag get(int i) {
        return tags.get(i);
    }

    /**
     * The first tag added sets the element type; a later tag of another type is dropped, so adding
     * a ByteTag and then a StringTag leaves size 1.
     */
    public void add(Tag tag) {
        if (tags.size() == 0) {
            type = tag.getType();
        }
        if (tag.getType() == type) {
            tags.add(tag);
        }
    }

    public int size() {
        return tags.size();
    }
}
