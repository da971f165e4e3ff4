/*
 * Marks the end of a compound's children as type 0; writeTag emits only its type byte, and read
 * consumes nothing.
 */
package net.braroto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EndTag extends Tag {

    @Override
    protected void write(DataOutputStream dos) throws IOException {
        // empty
    }

    @Override
    public byte getType() {
        return 0;
    }

    @Override
    protected void read(DataInputStream dis) throws IOException {

    }

    public EndTag() {
        super("");
    }
}
