/*
 * Resolves generic type arguments of interfaces and builds objects from class names listed in a
 * resource. findInterface walks a class's generic interfaces depth-first, then its generic
 * superclass, through findInterfaceForType and findSuperInterfaces until a raw type equals the
 * interface. getTypeArgument and resolveClassObject turn the chosen argument into a Class.
 * instantiateBeansFromResource reads names through IOUtils, loads each class, checks it against
 * the target type and fills a typed array with new instances.
 */
package org.codehaus.lorvitia.util;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectionUtils
{
    /**
     * Resolves the i-th type argument with which cls implements the generic interface itf.
     */
    public static Class getTypeArgumentForInterface(Class cls, Class itf, int i)
    {
        Type type = findInterface(cls, itf);

        if (type == null)
            throw new IllegalArgumentException("class " + cls + " has to implement interface " + itf.getName());

        // A raw match, such as a class implementing the interface without type arguments, is a
        // plain Class and fails here.
        if (type instanceof ParameterizedType)
        {
            ParameterizedType ptype = (ParameterizedType)type;
            Class arg = getTypeArgument(ptype, i);

            if (arg == null)
                throw new IllegalArgumentException("The #"+i+" type argument is not resolveable to a Class object.");

            return arg;
        }
        throw new IllegalArgumentException("Type "+type+" is not parameterized.");
    }


    public static Class getTypeArgument(ParameterizedType type, int i)
    {
        // get its type arguments
        Type[] params = type.getActualTypeArguments();

        // Index i is zero-based, so a two-argument type accepts only 0 and 1.
        if (params.length <= i)
            throw new IllegalArgumentException("The #"+i+" type parameter of "+type+" not resolved.");

        return resolveClassObject(params[i]);
    }

    public static Class resolveClassObject(Type type)
    {
        if (type instanceof Class) {
            return (Class)type;
        } else if (type instanceof ParameterizedType) {
            return resolveClassObject(((ParameterizedType)type).getRawType());
        } else {
            // Type variables, wildcards and generic arrays give null, e.g. T in a class declared
            // as Foo<T> implements Itf<T>.
            return null;
        }
    }

    public static Type findInterface(Class cls, Class itf)
    {
        if (!itf.isInterface()) {
            throw new IllegalArgumentException("this function only searches for generic interface.");
        }

        return findInterfaceForType(cls, itf);
    }

    private static Type findInterfaceForType(Type cls, Class itf)
    {
        if (cls instanceof ParameterizedType)
        {
            Type raw = ((ParameterizedType) cls).getRawType();
            if (raw.equals(itf))
            {
                return cls;
            }
            else
            {
                // Only the raw type's interfaces are searched; its own type arguments play no part
                // in the match.
                return findSuperInterfaces(raw, itf);
            }
        }
        else
        {
            if (cls.equals(itf))
            {
                return cls;
            }
            else
            {
                return findSuperInterfaces(cls, itf);
            }
        }
    }

    private static Type findSuperInterfaces(Type type, Class itf)
    {
        if (type instanceof Class) {
            return findSuperInterfaces((Class)type, itf);
        } else {
            return null;
        }
    }

    private static Type findSuperInterfaces(Class cls, Class itf)
    {
        Type[] parents = cls.getGenericInterfaces();

        for (Type parent : parents)
        {
            Type found = findInterfaceForType(parent, itf);

            if (found != null)
                return found;
        }

        // Interfaces are tried before the superclass, so the first match in that order wins;
        // getGenericSuperclass is null for Object, interfaces and primitives, which ends the walk.
        Type superClass = cls.getGenericSuperclass();

        if (superClass == null)
            return null;

        return findInterfaceForType(superClass, itf);
    }

    public static <T> T[] instantiateBeansFromResource(ClassLoader classloader, String resource, Class<T> targetType) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        String[] names = IOUtils.readListFromResource(classloader, resource);

        // Array.newInstance gives an array whose runtime component type is targetType, so the
        // final cast to T[] holds.
        Object[] objects = (Object[])Array.newInstance(targetType, names.length);

        for (int i = 0; i < names.length; i++)
        {
            String name = names[i];

            Class cls = Class.forName(name, true, classloader);

            if (!targetType.isAssignableFrom(cls))
            {
                throw new IllegalArgumentException("class " + name + " is not a subtype of " + targetType);
            }

            objects[i] = cls.newInstance();
        }

        return (T[])objects;
    }


}
