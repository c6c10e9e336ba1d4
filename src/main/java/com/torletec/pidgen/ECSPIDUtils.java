/*
 * Reads an InputStream to its end into one byte array, 4096 bytes per read, and throws IOException
 * when the total count passes Integer.MAX_VALUE.
 */
package com.torletec.pidgen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ECSPIDUtils {
    /**
     * Inputストリームをbyte配列へ読み込み <br />
     * <pre>
     * size 2^31まで
     * </pre>
     *
     * @param  is 読み込むストリーム
     * @return byte配列を返す
     */
    @SuppressWarnings("resource")
    public static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        long count = 0;
        int n = 0;
        // The loop stops only when read returns -1, so a stream that never ends blocks here.
        while (-1 != (n = is.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        if (count > Integer.MAX_VALUE) {
            throw new IOException();
        }
        return output.toByteArray();
    }
}
