/*
 * Holds one signed byte as tag type 1, stored as a single raw byte after the type and name header
 * that Tag.writeTag and Tag.readTag handle.
 */
package net.braroto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ByteTag extends Tag {

    /**
     * Remember, a byte in Java is signed!
     */
    private byte value;

    public byte getValue() {
        return value;
    }

    @Override
    protected void write(DataOutputStream dos) throws IOException {
        dos.writeByte(value);
    }

    @Override
    protected void read(DataInputStream dis) throws IOException {
        value = dis.readByte();
    }

    public ByteTag(String name) {
        super(name);
    }

    @Override
    public byte getType() {
        return 1;
    }

    /**
     * Builds a filled tag in code; the one-argument constructor leaves value at zero until read
     * sets it.
     */
    public ByteTag(String name, byte value) {
        super(name);
        this.value = value;
    }
}
