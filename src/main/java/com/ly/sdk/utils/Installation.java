/*
 * Gives an id that stays the same for one install of the app. The first call writes a random UUID
 * to a file in the app's files directory, and every later call reads that file back, with the text
 * cached in a static field for the rest of the process. id is synchronized, so concurrent first
 * callers create the file and fill the cache only once. An I/O failure is rethrown as an unchecked
 * RuntimeException.
 */
package com.ly.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 安装ID：首次调用时生成并写入 filesDir 下的文件，之后一直读取同一个值，卸载后重新生成
 */
public class Installation {

    private static final String INSTALLATION = "LY_INSTALLATION";
    private static String sID = null;

    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // A file that already exists is kept, so the id survives process restarts and
                // changes only when the files directory is cleared.
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // The file is read back even right after it is written, so a new file and an old
                // one give the same text.
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        FileInputStream in = new FileInputStream(installation);
        try {
            byte[] bytes = new byte[(int) installation.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
