// Stand-in for io.realm.RealmQuery (Realm Java): filters and sorts the rows of the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E> {

    interface Condition {
        boolean matches(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    // conditions in groups joined by or(); the conditions of a group are joined by and
    private final List<List<Condition>> groups = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(final String fieldName, final String value) {
        // Realm rejects an unknown field name when the condition is added; here it throws
        // IllegalArgumentException only when the query is evaluated.
        return add(row -> Objects.equals(Realm.fieldValue(row, fieldName), value));
    }

    public RealmQuery<E> equalTo(final String fieldName, final Boolean value) {
        return add(row -> Objects.equals(Realm.fieldValue(row, fieldName), value));
    }

    public RealmQuery<E> contains(final String fieldName, final String value, final Case casing) {
        return add(row -> {
            Object fieldValue = Realm.fieldValue(row, fieldName);
            if (fieldValue == null) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                return fieldValue.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
            return fieldValue.toString().contains(value);
        });
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        sort(fieldName1, sortOrder1);
        return sort(fieldName2, sortOrder2);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    private RealmQuery<E> add(Condition condition) {
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    /** The matching rows of the store as they are now. */
    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            if (matches(row)) {
                result.add(row);
            }
        }
        if (!sortFields.isEmpty()) {
            Collections.sort(result, new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E first, E second) {
                    for (int i = 0; i < sortFields.size(); i++) {
                        Comparable a = (Comparable) Realm.fieldValue(first, sortFields.get(i));
                        Comparable b = (Comparable) Realm.fieldValue(second, sortFields.get(i));
                        int order = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                        if (order != 0) {
                            return sortOrders.get(i) == Sort.DESCENDING ? -order : order;
                        }
                    }
                    return 0;
                }
            });
        }
        return result;
    }

    private boolean matches(Object row) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                if (!condition.matches(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
