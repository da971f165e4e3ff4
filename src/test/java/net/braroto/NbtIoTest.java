/*
 * Checks NbtIo round trips. A compound holding a list of two unnamed strings, a non-ASCII string
 * and a negative byte is written to a temporary file and read back with every value intact. A file
 * whose content is not a compound must read as null rather than throw.
 */
package net.braroto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NbtIoTest {

    @Test
    void writesACompoundAndReadsItBack(@TempDir Path dir) {
        // List elements get empty names, while the compound's entries are looked up by name.
        ListTag servers = new ListTag("servers");
        servers.add(new StringTag("", "first"));
        servers.add(new StringTag("", "second"));
        CompoundTag root = new CompoundTag("root");
        root.put(servers);
        root.put(new StringTag("name", "Имя"));
        root.put(new ByteTag("flag", (byte) -3));
        File file = dir.resolve("data.dat").toFile();

        NbtIo.writeFile(file, root);
        CompoundTag read = NbtIo.readFile(file);

        ListTag list = (ListTag) read.get("servers");
        assertEquals(2, list.size());
        assertEquals("second", ((StringTag) list.get(1)).getValue());
        assertEquals("Имя", ((StringTag) read.get("name")).getValue());
        assertEquals(-3, ((ByteTag) read.get("flag")).getValue());
    }

    @Test
    void aFileWithoutACompoundReadsAsNull(@TempDir Path dir) throws Exception {
        File file = dir.resolve("string.dat").toFile();
        // Raw bytes written straight to disk, deliberately not a compound, to test the null
        // result.
        Files.write(file.toPath(), new byte[] { 8, 0, 1, 'a', 0, 1, 'b' });

        assertNull(NbtIo.readFile(file));
    }
}
