/*
 * Saves and loads files holding one root compound tag through Tag.writeTag and Tag.readTag over
 * data streams. writeFile and readFile catch every exception and only print its stack trace. A
 * failed write therefore shows no error to the caller, and a failed read returns null. decodeText
 * is a separate static helper that the file methods do not call.
 */
package net.braroto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import common.util.text.codec.StringDecoder;

public class NbtIo {

    private static void writeCompound(OutputStream out, CompoundTag root) throws IOException {
        DataOutputStream dout = new DataOutputStream(out);
        Tag.writeTag(dout, root);
    }

    /**
     * Decodes an obfuscated string by XOR-ing characters from the end with two alternating keys.
     */
    public static String decodeText(String text) {
        // Walks backwards two places at a time: the last character gets xor2, the one before it
        // gets xor, and so on. For length 3, index 2 uses xor2, index 1 uses xor and index 0 uses
        // xor2; the break stops at an odd length before index -1.
        char[] c = new char[text.length()];
        int xor = 3 << 3;
        int xor2 = 4 << 4 ^ 1 << 1;
        for (int i = c.length - 1; i >= 0; i -= 2) {
            c[i] = (char) (text.charAt(i) ^ xor2);
            if ((i - 1) < 0) {
                break;
            }
            c[i - 1] = (char) (text.charAt(i - 1) ^ xor);
        }
        return new String(c);
    }

    private static CompoundTag readCompound(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        Tag tag = Tag.readTag(din);
        // Any other top-level tag, including the EndTag from a leading zero byte, is rejected with
        // an IOException.
        if (tag instanceof CompoundTag) {
            return (CompoundTag) tag;
        } else {
            throw new IOException(StringDecoder.decodeText(""));
        }
    }

    public static void writeFile(File file, CompoundTag to) {
        try {
            // The file is made again empty before the stream opens; try-with-resources closes the
            // stream even when writing throws.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            try (OutputStream os = new FileOutputStream(file)) {
                writeCompound(os, to);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CompoundTag readFile(File file) {
        try (InputStream is = new FileInputStream(file)) {
            return readCompound(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
