// Stand-in for io.paperdb.Book (PaperDB): each key is one Kryo file in the book's folder.
package io.paperdb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.CollectionSerializer;
import com.esotericsoftware.kryo.serializers.MapSerializer;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Book {
    private final File folder;
    private final Kryo kryo = createKryo();

    Book(File folder) {
        this.folder = folder;
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    /** The stored value, or defaultValue when the key was never written (or was deleted). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = file(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (Input input = new Input(new FileInputStream(file))) {
            return (T) kryo.readClassAndObject(input);
        } catch (IOException | KryoException | ClassCastException e) {
            throw new PaperDbException("Couldn't read/deserialize file " + file + " for table " + key, e);
        }
    }

    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new PaperDbException("Paper doesn't support writing null root values");
        }
        folder.mkdirs();
        File file = file(key);
        File temp = new File(folder, key + ".tmp");
        try (Output output = new Output(new FileOutputStream(temp))) {
            kryo.writeClassAndObject(output, value);
        } catch (IOException | KryoException e) {
            temp.delete();
            throw new PaperDbException("Couldn't save table: " + key, e);
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new PaperDbException("Couldn't save table: " + key);
        }
        return this;
    }

    public synchronized void delete(String key) {
        file(key).delete();
    }

    private File file(String key) {
        return new File(folder, key + ".pt");
    }

    /**
     * Registration is not required; classes without a no-arg constructor are made through
     * Objenesis; collections and maps that cannot be added to (Arrays.asList, unmodifiable ones)
     * are read back as plain mutable ones.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Kryo createKryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(false);
        kryo.setReferences(true);
        kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        // Unmodifiable and Arrays.asList collections come back as plain mutable ones in this stub,
        // unlike PaperDB, whose serializers restore those kinds.
        kryo.addDefaultSerializer(Collection.class, new CollectionSerializer() {
            @Override
            protected Collection create(Kryo kryo, Input input, Class<Collection> type) {
                if (hasNoArgConstructor(type)) {
                    return super.create(kryo, input, type);
                }
                return Set.class.isAssignableFrom(type) ? new LinkedHashSet() : new ArrayList();
            }
        });
        kryo.addDefaultSerializer(Map.class, new MapSerializer() {
            @Override
            protected Map create(Kryo kryo, Input input, Class<Map> type) {
                if (hasNoArgConstructor(type)) {
                    return super.create(kryo, input, type);
                }
                return new LinkedHashMap();
            }
        });
        return kryo;
    }

    private static boolean hasNoArgConstructor(Class<?> type) {
        if (!Modifier.isPublic(type.getModifiers())) {
            return false;
        }
        try {
            return Modifier.isPublic(type.getConstructor().getModifiers());
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
