// Stand-in for io.realm.Realm (Realm Java): one in-memory store shared by every instance of the process, rows keyed by their `id` field.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    // ----- the store shared by every instance -----
    private static final ReentrantLock LOCK = new ReentrantLock();
    private static final Map<Class<?>, LinkedHashMap<Object, Object>> TABLES = new LinkedHashMap<>();
    private static final List<Realm> OPEN_INSTANCES = new CopyOnWriteArrayList<>();
    private static volatile long version;

    private final Looper looper = Looper.myLooper();
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean closed;
    private boolean inTransaction;

    private Realm() {
    }

    /**
     * Realm's init loads its native library and sets a default configuration; here it does
     * nothing, and nothing depends on it being called.
     */
    public static void init(Context context) {
    }

    /**
     * Realm caches one reference-counted instance per thread and configuration; here every call
     * returns a new instance sharing the single store, and the configuration is ignored.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = new Realm();
        OPEN_INSTANCES.add(realm);
        return realm;
    }

    public void close() {
        closed = true;
        listeners.clear();
        OPEN_INSTANCES.remove(this);
    }

    public boolean isClosed() {
        return closed;
    }

    // ----- transactions -----

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Realm throws when a write transaction is already open on the instance; here the lock is
     * reentrant, so a nested call runs inside the outer one.
     */
    public void executeTransaction(Transaction transaction) {
        Map<Class<?>, LinkedHashMap<Object, Object>> before;
        LOCK.lock();
        try {
            before = copyTables();
            inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                // the writes of a failed transaction are cancelled
                TABLES.clear();
                TABLES.putAll(before);
                version++;
                throw e;
            } finally {
                inTransaction = false;
            }
            version++;
        } finally {
            LOCK.unlock();
        }
        notifyCommit();
    }

    /** Runs the transaction at once on the calling thread; a failure is logged, as it has no callback. */
    public void executeTransactionAsync(Transaction transaction) {
        // Realm runs the transaction on a background thread and returns at once; here the caller
        // waits for the write and for any listeners on its own thread.
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            Log.e("Realm", "Async transaction failed", e);
        }
    }

    // ----- listeners -----

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        // Realm throws when a listener is added on a thread without a Looper; here it is accepted
        // and later called on whichever thread commits.
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** Every open instance hears of every commit, on the thread that opened it. */
    private static void notifyCommit() {
        for (final Realm realm : OPEN_INSTANCES) {
            if (realm.listeners.isEmpty()) {
                continue;
            }
            if (realm.looper == null || realm.looper == Looper.myLooper()) {
                realm.deliver();
            } else {
                new Handler(realm.looper).post(new Runnable() {
                    @Override
                    public void run() {
                        realm.deliver();
                    }
                });
            }
        }
    }

    private void deliver() {
        for (RealmChangeListener<Realm> listener : listeners) {
            if (closed) {
                return;
            }
            listener.onChange(this);
        }
    }

    // ----- reads -----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyOf(object));
        }
        return copies;
    }

    // ----- writes -----

    public void insertOrUpdate(RealmModel object) {
        // Realm throws outside a write transaction and keys rows by the @PrimaryKey field; here no
        // transaction is checked, and the key is the field named id.
        LOCK.lock();
        try {
            table(object.getClass()).put(fieldValue(object, "id"), copyOf(object));
            version++;
        } finally {
            LOCK.unlock();
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        LOCK.lock();
        try {
            table(clazz).clear();
            version++;
        } finally {
            LOCK.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        E[] objects = (E[]) new Gson().fromJson(json, Array.newInstance(clazz, 0).getClass());
        if (objects != null) {
            for (E object : objects) {
                insertOrUpdate(object);
            }
        }
    }

    static void deleteRow(RealmModel object) {
        LOCK.lock();
        try {
            table(object.getClass()).remove(fieldValue(object, "id"));
            version++;
        } finally {
            LOCK.unlock();
        }
    }

    // ----- helpers of the stand-in -----

    static long version() {
        return version;
    }

    /** The stored rows of a class, in insertion order. */
    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        LOCK.lock();
        try {
            return new ArrayList<>((java.util.Collection<E>) (java.util.Collection<?>) table(clazz).values());
        } finally {
            LOCK.unlock();
        }
    }

    private static LinkedHashMap<Object, Object> table(Class<?> clazz) {
        LinkedHashMap<Object, Object> table = TABLES.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    private static Map<Class<?>, LinkedHashMap<Object, Object>> copyTables() {
        Map<Class<?>, LinkedHashMap<Object, Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> entry : TABLES.entrySet()) {
            copy.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
        }
        return copy;
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    /** A detached copy: a new instance of the same class with every field copied. */
    @SuppressWarnings("unchecked")
    static <E> E copyOf(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
