package org.codehaus.lorvitia.util;

public class TypeUtils
{
    private static final Class[] primitives = {
        int.class, long.class, short.class, byte.class,
        char.class, boolean.class, float.class, double.class
    };

    private static final Class[] wrappers = {
        Integer.class, Long.class, Short.class, Byte.class,
        Character.class, Boolean.class, Float.class, Double.class
    };

    /**
     * A primitive type gives its wrapper class, e.g. int gives Integer. Any other class is
     * returned as it is.
     */
    public static Class toObjectType(Class type)
    {
        for (int i = 0; i < primitives.length; i++)
        {
            if (primitives[i] == type)
                return wrappers[i];
        }

        return type;
    }
}
