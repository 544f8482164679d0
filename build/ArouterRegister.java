// Build step (process-classes): does what ARouter's Gradle arouter-auto-register plugin does, which plain Maven lacks.
// LogisticsCenter.loadRouterMap() gets a register("...") call for each route class that arouter-compiler generated.
import java.io.File;
import java.nio.file.*;
import java.util.*;
import org.objectweb.asm.*;

/**
 * Rewrites LogisticsCenter.class in place under the classes directory passed as args[0].
 */
public class ArouterRegister {
    public static void main(String[] args) throws Exception {
        Path classes = Paths.get(args[0]);
        Path center = classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
        File[] routes = classes.resolve("com/alibaba/android/arouter/routes").toFile().listFiles();
        // listFiles returns null when the routes directory is absent; either missing input turns
        // the whole step into a no-op.
        if (!Files.exists(center) || routes == null) return;
        List<String> names = new ArrayList<>();
        for (File f : routes) {
            String n = f.getName();
            // Only Root, Providers and Interceptors classes are registered; other files in the
            // package are skipped.
            if (n.startsWith("ARouter$$Root$$") || n.startsWith("ARouter$$Providers$$") || n.startsWith("ARouter$$Interceptors$$"))
                names.add("com.alibaba.android.arouter.routes." + n.replace(".class", ""));
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        // COMPUTE_MAXS lets ASM work out stack and local sizes, so the visitMaxs(0, 0) call below
        // only marks the end.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                // Every other method is copied unchanged.
                if (!name.equals("loadRouterMap")) return mv;
                // Emits the new body straight into the writer: one LDC of the class name and one
                // static register(String) call per route, then RETURN.
                mv.visitCode();
                for (String n : names) {
                    mv.visitLdcInsn(n);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                // Returning null makes ClassReader skip the method's existing code, so the
                // generated instructions replace the old body instead of being followed by it.
                return null;
            }
        }, 0);
        Files.write(center, writer.toByteArray());
    }
}
