/*
 * Tests the file helpers with plain JUnit in a temporary folder: byte and text reads, copying,
 * that repeated reads leave no files open, and recursive folder size, emptiness and deletion.
 */
package com.lanralix.pvcpcore;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PVCPFileTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void readsAndCopies() throws IOException {
    byte[] text = "one\r\ntwo".getBytes("UTF-8");
    File source = write("source.txt", text);
    File target = new File(folder.getRoot(), "target.txt");
    assertArrayEquals(text, PVCPFile.asBytes(source.getPath()));
    // Text reading turns "\r\n" into "\n" and ends each line with one, so "one\r\ntwo" becomes
    // "one\ntwo\n".
    assertEquals("one\ntwo\n", PVCPFile.asString(source.getPath()));
    PVCPFile.copy(source.getPath(), target.getPath());
    assertArrayEquals(text, PVCPFile.asBytes(target));
  }

  @Test
  public void closesWhatItReads() throws IOException {
    File source = write("source.txt", new byte[] {'a'});
    int open = new File("/proc/self/fd").list().length;
    for (int i = 0; i < 20; i++) {
      PVCPFile.asBytes(source);
      PVCPFile.asString(source);
    }
    // Counts this process's open descriptors in /proc before and after 40 reads; a leak of one per
    // read would exceed the margin of 10.
    assertTrue(new File("/proc/self/fd").list().length - open < 10);
  }

  @Test
  public void measuresAndEmptiesFolders() throws IOException {
    File sub = folder.newFolder("sub");
    write("sub/a", new byte[3]);
    File b = write("b", new byte[2]);
    // Size counts files in subfolders too: 3 + 2 = 5 bytes.
    assertEquals(5, PVCPFile.directorySize(folder.getRoot().getPath()));
    assertFalse(PVCPFile.isDirectoryEmpty(folder.getRoot().getPath()));
    assertFalse(PVCPFile.isDirectoryEmpty(b));
    PVCPFile.empty(sub);
    // empty removes the folder itself, not only its contents.
    assertFalse(sub.exists());
    assertEquals(2, PVCPFile.directorySize(folder.getRoot().getPath()));
    assertTrue(PVCPFile.isDirectoryEmpty(folder.newFolder("empty")));
  }

  private File write(String name, byte[] bytes) throws IOException {
    File file = new File(folder.getRoot(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(bytes);
    }
    return file;
  }
}
