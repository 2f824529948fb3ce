/*
 * A Robolectric shadow of ARouter's ClassUtils that lists the classes placed directly in a
 * package. It asks the test class loader for every classpath resource that matches the package
 * path, then reads either the jar's entries or the directory's listing. add keeps only the paths
 * that end in .class and have no slash after the package path. So classes in sub-packages are left
 * out, and each kept path becomes a dotted class name.
 */
package com.lorvaria.quan;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device side of ARouter's start: lists the route classes of a package from the classpath, not from dex files. */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // getResources returns one URL for each classpath root that holds the package, so classes
        // spread over several jars or folders are all collected.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    add(names, e.nextElement().getName(), path);
                }
            } else {
                // A directory that cannot be listed gives null and is treated as empty.
                File[] files = new File(url.toURI()).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    add(names, path + "/" + f.getName(), path);
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String entry, String path) {
        // For the path com/x, the entry com/x/Y.class has its last slash at index 5, which equals
        // the path length, so it is kept as com.x.Y after the 6 characters of .class are dropped.
        // com/x/z/W.class is rejected.
        if (entry.endsWith(".class") && entry.lastIndexOf('/') == path.length()) {
            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
        }
    }
}
