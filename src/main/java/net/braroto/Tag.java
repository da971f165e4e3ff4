package net.braroto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Tag {

    private String name;
/**
     * Writes a tag (along with any children) to an output stream
     */
    public static void writeTag(DataOutputStream dos, Tag tag) throws IOException {
        dos.writeByte(tag.getType());
        if (tag.getType() != 0) {
            dos.writeUTF(tag.getName());
            tag.write(dos);
        }
    }

    /**
     * Decodes an obfuscated string by XOR-ing characters from the end with two alternating keys.
     */
    public static String decodeText(String text) {
        char[] c = new char[text.length()];
        int xor = 1 << 3 ^ (2 ^ 5);
        int xor2 = 2;
        for (int i = c.length - 1; i >= 0; i -= 2) {
            c[i] = (char) (text.charAt(i) ^ xor2);
            if ((i - 1) < 0) {
                break;
            }
            c[i - 1] = (char) (text.charAt(i - 1) ^ xor);
        }
        return new String(c);
    }


    /**
     * Writes a tag's value to an output stream
     */
    protected abstract void write(DataOutputStream dos) throws IOException;

    /**
     * Returns the name of this tag, or empty string if this is an
     * unnamed tag
     */
    public String getName() {
        return name;
    }

    /**
     * Reads a tag (along with any children from a DataInputStream
     */
    public static Tag readTag(DataInputStream dis) throws IOException {
        byte type = dis.readByte();

        if (type == 0)
            return new EndTag();

        String name = dis.readUTF();
        Tag tag = createTag(type, name);
        tag.read(dis);
        return tag;
    }

    /**
     * Reads a tag's value from a DataInputStream
     */
    protected abstract void read(DataInputStream dis) throws IOException;
    /**
     * Tag type
     */
    public abstract byte getType();

    /**
     * Creates a tag of the specified type
     */
    public static Tag createTag(int type, String name) {
        switch (type) {
            case 0:
                return new EndTag();

            case 1:
                return new ByteTag(name);

            case 8:
                return new StringTag(name);

            case 9:
                return new ListTag(name);

            case 10:
                return new CompoundTag(name);

            default:
                return null;
        }
    }

    public Tag(String name) {
        this.name = name;
    }
}
