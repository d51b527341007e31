/*
 * Stand-in for the ARouter launcher. The served arouter-api finds its route tables by scanning the
 * APK's dex files, which Robolectric does not have, so it finds no route. Here a path resolves to the
 * manifest activity whose @Route has it (read from the class file, as @Route is kept in the class
 * file only), extras travel in the intent, and inject() runs the class's `$$ARouter$$Autowired` syringe.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;
import java.io.InputStream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Unlike ARouter, which throws until init has run, this returns the instance at any time, and
     * a navigation before init ends in the logged exception because application is null.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * ARouter rejects an empty path and derives a group from it, while here any path becomes a
     * postcard unchecked.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** No providers are registered: there is no service to hand out. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public void inject(Object target) {
        try {
            ((ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired")
                    .getConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException noAutowiredFields) {
            // nothing to inject
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity behind the postcard's path; returns null, as ARouter does for activities. */
    public Object navigation(Postcard postcard) {
        try {
            Class<?> target = find(postcard.getPath());
            if (target == null) {
                Log.w("ARouter", "There is no route matched: " + postcard.getPath());
            } else {
                application.startActivity(new Intent(application, target).putExtras(postcard.getExtras())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            Log.e("ARouter", "navigation failed: " + postcard.getPath(), e);
        }
        return null;
    }

    private static Class<?> find(String path) throws Exception {
        ActivityInfo[] activities = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo activity : activities) {
            if (path.equals(routeOf(activity.name))) return Class.forName(activity.name);
        }
        return null;
    }

    private static String routeOf(String className) throws Exception {
        String[] path = new String[1];
        try (InputStream in = ARouter.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) return null;
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return !ROUTE.equals(descriptor) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("path".equals(name)) path[0] = (String) value;
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return path[0];
    }
}
