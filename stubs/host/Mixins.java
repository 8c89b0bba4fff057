// Stand-in for the host's mixin step (Fabric Loader applies mixins; it is not served). Reads the mixin
// configs that fabric.mod.json names; the stand-in targets call inject at HEAD and RETURN, which runs
// each @Inject handler whose annotations name that method and point, on one mixin instance per
// target object, with the @Shadow fields copied from the target.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    /**
     * Each applied mixin class and its target.
     */
    private static final Map<Class<?>, Class<?>> targets = new LinkedHashMap<>();
    private static final Map<Object, Map<Class<?>, Object>> instances = new WeakHashMap<>();

    private Mixins() {
    }

    public static JsonObject readJson(String resource) {
        try (InputStream in = Mixins.class.getClassLoader().getResourceAsStream(resource);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void apply() {
        for (JsonElement configName : readJson("fabric.mod.json").getAsJsonArray("mixins")) {
            JsonObject config = readJson(configName.getAsString());
            // Only each config's "client" list is read; Fabric's Mixin also applies the common
            // "mixins" list.
            for (JsonElement name : config.getAsJsonArray("client")) {
                try {
                    Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                    targets.put(mixin, targetOf(mixin));
                } catch (ReflectiveOperationException | IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * @Mixin is kept in the class file only, so its target is read from there.
     */
    private static Class<?> targetOf(Class<?> mixin) throws IOException, ClassNotFoundException {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getClassLoader().getResourceAsStream(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                List<?> value = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
                return Class.forName(((Type) value.get(0)).getClassName());
            }
        }
        throw new ClassNotFoundException("no @Mixin target on " + mixin.getName());
    }

    /**
     * Runs the handlers for the method at the point ("HEAD" or "RETURN") and answers whether one
     * cancelled the call.
     */
    public static boolean inject(Object target, String method, String at, CallbackInfo info, Object... args) {
        for (Map.Entry<Class<?>, Class<?>> entry : targets.entrySet()) {
            if (!entry.getValue().isInstance(target)) {
                continue;
            }
            try {
                Map<Class<?>, Object> targetMixins = instances.computeIfAbsent(target, key -> new HashMap<>());
                Object mixin = targetMixins.get(entry.getKey());
                if (mixin == null) {
                    mixin = entry.getKey().getDeclaredConstructor().newInstance();
                    targetMixins.put(entry.getKey(), mixin);
                }
                for (Field field : entry.getKey().getDeclaredFields()) {
                    if (field.isAnnotationPresent(Shadow.class)) {
                        Field source = entry.getValue().getDeclaredField(field.getName());
                        source.setAccessible(true);
                        field.setAccessible(true);
                        // Shadow values are copied from the target into the mixin before each call
                        // and are never copied back. A handler's write to a @Shadow field
                        // therefore leaves the target unchanged, whereas in real Mixin those
                        // fields are the target's own.
                        field.set(mixin, source.get(target));
                    }
                }
                for (Method handler : entry.getKey().getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Method selectors are compared by exact name, and @At by its value only; real
                    // Mixin also accepts descriptors in the method string and honours @At's other
                    // settings, such as ordinal and target.
                    if (inject != null && Arrays.asList(inject.method()).contains(method)
                            && Arrays.stream(inject.at()).anyMatch(point -> point.value().equals(at))) {
                        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                        handlerArgs[args.length] = info;
                        handler.setAccessible(true);
                        handler.invoke(mixin, handlerArgs);
                    }
                }
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return info.isCancelled();
    }
}
