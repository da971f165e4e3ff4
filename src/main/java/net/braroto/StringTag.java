/*
 * Holds a string as tag type 8, stored by writeUTF and readUTF as a two-byte length followed by
 * modified UTF-8.
 */
package net.braroto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StringTag extends Tag {

    /**
     * The value of the string.
     */
    private String value;

    @Override
    protected void read(DataInputStream dis) throws IOException {
        value = dis.readUTF();
    }

    @Override
    protected void write(DataOutputStream dos) throws IOException {
        // The one-argument constructor leaves value null, and writeUTF throws on a null string, so
        // set a value before writing.
        dos.writeUTF(value);
    }

    public StringTag(String name) {
        super(name);
    }

    public StringTag(String name, String value) {
        super(name);
        this.value = value;
    }

    @Override
    public byte getType() {
        return 8;
    }

    public void setValue(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }
}
