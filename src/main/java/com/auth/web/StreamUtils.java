/*
 * Reads a whole input stream into a string, and closes a stream while discarding any close error.
 */
package com.auth.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class StreamUtils {

    public static String readToString(InputStream stream) throws IOException {
        // Decodes with the platform default charset and leaves the stream open for the caller.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        char[] buffer = new char[1024];
        StringBuilder builder = new StringBuilder();

        int read;
        while((read = reader.read(buffer)) != -1) {
            // Appends only the first read characters, since the rest of the buffer may hold stale
            // data.
            builder.append(buffer, 0, read);
        }

        return builder.toString();
    }

    public static void closeQuietly(InputStream stream) {
        // A null stream is a no-op.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // closing errors are ignored
            }
        }

    }
}
