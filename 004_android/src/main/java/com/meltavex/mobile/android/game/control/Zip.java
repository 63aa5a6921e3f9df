/*
 * Zip utility over java.util.zip whose main public path is extractAndCleanup. That method unpacks
 * "X_.zip" into "X_", deletes the old "X" directory and renames "X_" to "X". Each instance reuses
 * its byte buffer, stream fields and bytesRead across read loops, so one instance must not run two
 * operations at once.
 */
package com.meltavex.mobile.android.game.control;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Zip {
    private ZipOutputStream zipOutput;

    private ZipInputStream zipInput;

    private ZipEntry currentEntry;

    private byte[] buf;

    private int bytesRead;

    private static int bufferSize;

    public Zip() {
        this(512);
    }

    /**
     * The size goes into a static field shared by all instances, so each construction overwrites
     * it; this instance's buf keeps the length given here.
     */
    public Zip(int bufferSize) {
        Zip.bufferSize = bufferSize;
        buf = new byte[Zip.bufferSize];
    }

    private static void zipTestDirectory() throws IOException {
        Zip zip = new Zip(1024);
        zip.unzipFile("E:\\test\\1to50_.zip");
        zip.deleteRecursively("E:\\test\\1to50");
        finalizeZip("E:\\test\\1to50_.zip");
    }

    /**
     * 将srcDirectory目录压缩为srcDirectory.zip
     * 
     * @param srcDirectory 源文件夹
     */
    private void zipDirectory(String srcDirectory) {
        // "a/b" is written to "a/b.zip"; any exception is printed and swallowed, so the caller
        // cannot tell that zipping failed.
        File zipDir = new File(srcDirectory);
        String destFileName = srcDirectory + ".zip";
        try {
            zipOutput = new ZipOutputStream(new BufferedOutputStream(
                    new FileOutputStream(destFileName)));
            addToZip(zipDir);
            zipOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on backslashes and rejoins with "/", also appending a trailing slash, so "a\b"
     * becomes "a/b/"; input without a backslash is returned unchanged.
     */
    private static String normalizePath(String input) {
        System.out.println("path-------->" + input + input.indexOf("\\"));
        if (input.indexOf("\\") != -1) {
            String[] paths = input.split("\\\\");
            StringBuffer pathBuffer = new StringBuffer();
            for (String s : paths) {
                pathBuffer.append(s).append("/");
            }
            input = pathBuffer.toString();
        }
        return input;
    }

    /**
     * Extracts into fileName minus its last four characters, so "g_.zip" goes to "g_". Any failure
     * is printed and rethrown as a message-less IOException, which lets extractAndCleanup skip the
     * delete and rename.
     */
    private void unzipFile(String fileName) throws IOException {
        // destDirectory = 输入的路径+除去后缀名的文件名
        String destDirectory = fileName.substring(0, fileName.length() - 4);
        System.out.println(destDirectory);
        String unZipfileName = fileName;
        System.out.println("unZipfileName--------------->" + unZipfileName);
        String lastPath = destDirectory;
        File destDirFile = new File(lastPath);
        try {
            zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(fileName)));
            while ((currentEntry = zipInput.getNextEntry()) != null) {
                String tempZipPath = currentEntry.getName();
                File destName = new File(tempZipPath);
                if (currentEntry.isDirectory()) {
                    new File(destDirectory, tempZipPath).mkdirs();
                } else {
                    String destinationName;
                    // This is null for a top-level entry name, which then lands directly in
                    // destDirectory.
                    File dirFile = destName.getParentFile(); 
                    if (dirFile != null) {
                        lastPath = destDirectory + File.separator + dirFile.getPath();
                        System.out.println("lastPath------->" + lastPath);
                        destinationName = lastPath + File.separator + destName.getName();
                        File tempFile = new File(lastPath);
                        if (!tempFile.exists()) {
                            tempFile.mkdirs();
                        }
                    } else {
                        lastPath = destDirectory ;
                        destinationName = lastPath + File.separator + destName.getName();
                    }
                    // This is needed for top-level entries; for nested entries the mkdirs above
                    // has already created the root.
                    if (!destDirFile.exists()) {
                        destDirFile.mkdir();
                    }
                    // Canonical paths resolve ".." segments, and the appended separator stops a
                    // sibling such as "g_x" from matching the "g_" prefix.
                    File destNameFile = new File(destinationName);
                    // 拒绝路径跳出解压目录的条目
                    if (!destNameFile.getCanonicalPath().startsWith(
                            destDirFile.getCanonicalPath() + File.separator)) {
                        throw new IOException("Illegal zip entry: " + tempZipPath);
                    }
                    destNameFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(destinationName);
                    while ((bytesRead = zipInput.read(buf)) > 0) {
                        out.write(buf, 0, bytesRead);
                    }
                    out.close();
                }
                zipInput.closeEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException();
        }
        if (zipInput != null) {
            try {
                zipInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty paths are ignored and only regular files are deleted; directories and missing
     * paths stay untouched.
     */
    public static void deleteFile(String path) {
        if (path == null || "".equals(path)) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * "p/g_.zip" gives to = "p/g_" and from = "p/g", so the extracted directory takes the final
     * game directory name; renameTo's result is not checked.
     */
    private static void finalizeZip(String srcDirectory) {
        if(srcDirectory == null || srcDirectory.length() < 4){
            return;
        }
        String from = srcDirectory.substring(0, srcDirectory.length() - 5);
        String to = srcDirectory.substring(0, srcDirectory.length() - 4);
        File rootDirToRename = new File(to);
        rootDirToRename.renameTo(new File(from));
        GameConfig.ensureNoMediaDir(GameConfig.getGameRootDir() + "/");
    }

    private void setBufferSize(int i) {
        Zip.bufferSize = i;
    }

    /*
     * 将srcDir目录下的文件写入zip，空目录写入一个空的目录条目
     *
     * @param srcDir 源文件夹
     *
     * @throws IOException
     */
    private void addToZip(File srcDir) throws IOException {
        // An empty directory is stored as a single entry ending in "/", which marks a directory in
        // the zip format.
        File[] files = srcDir.listFiles();
        if (files.length == 0) {
            zipOutput.putNextEntry(new ZipEntry(srcDir.toString() + "/"));
            zipOutput.closeEntry();
        }

        else {
            FileInputStream in; 

            for (File file : files) {
                if (file.isDirectory()) {
                    addToZip(file);
                } else {
                    in = new FileInputStream(file);
                    // Only the immediate parent folder name is kept, so "root/a/b.txt" becomes the
                    // entry "a/b.txt".
                    String fileName = srcDir.getName();
                    zipOutput.putNextEntry(new ZipEntry(fileName + "/" + file.getName().toString()));
                    while ((bytesRead = in.read(buf)) > 0) {
                        zipOutput.write(buf, 0, bytesRead);
                    }

                    zipOutput.closeEntry();
                }
            }
        }
    }

    /**
     * Order matters: unzipFile throws on failure, so the old directory is deleted and replaced
     * only after the new content is fully extracted. With "p/g_.zip" this extracts to "p/g_",
     * deletes "p/g", then renames "p/g_" to "p/g". The zip itself is not deleted here.
     */
    public final void extractAndCleanup(String srcDirectory) throws IOException {
        unzipFile(srcDirectory);
        deleteRecursively(srcDirectory.substring(0, srcDirectory.length() - 5));
        finalizeZip(srcDirectory);
    }

    /**
     * A missing directory returns at once; an empty directory is removed like any other.
     */
    public final void deleteRecursively(String directoryPath) {
        File destDir = new File(directoryPath);
        File[] files = destDir.listFiles();
        // listFiles returns null for a plain file as well as a missing path, so a file path is
        // left in place.
        if (files == null) {
            return;
        } else {
            for (File target : files) {
                if (target.isDirectory()) {
                    // Deletion is depth-first, so each subdirectory is emptied before its own
                    // delete, since File.delete does not remove non-empty directories.
                    deleteRecursively(target.getAbsolutePath());
                } else {
                    target.delete();
                }
            }
            destDir.delete();
        }
    }

}
