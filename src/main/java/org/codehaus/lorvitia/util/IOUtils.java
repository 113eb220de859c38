/*
 * Reads lists of names, one per line, from an input stream or a class-loader resource.
 * readListFromResource gets the stream from getInputStreamForResource, passes it to readList and
 * closes it in a finally block; readList itself does not close its stream.
 */
package org.codehaus.lorvitia.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class IOUtils
{
    public static String[] readList(InputStream in) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        ArrayList<String> buf = new ArrayList<String>();

        while (true)
        {
            String line = reader.readLine();

            if (line == null) {
                break;
            }

            line = line.trim();

            // Trimming first means indented comments and whitespace-only lines are skipped too,
            // e.g. "  #x" is dropped and " a " yields "a".
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }

            buf.add(line);
        }

        return buf.toArray(new String[buf.size()]);
    }

    public static String[] readListFromResource(ClassLoader loader, String resource) throws IOException
    {
        InputStream in = getInputStreamForResource(loader, resource);

        try
        {
            return readList(in);
        }
        finally
        {
            in.close();
        }
    }

    public static InputStream getInputStreamForResource(ClassLoader loader, String resource) throws IOException
    {
        InputStream in = loader.getResourceAsStream(resource);

        // A missing resource surfaces as a FileNotFoundException naming it, not as null.
        if (in == null) {
            throw new FileNotFoundException(resource);
        }

        return in;
    }
}
