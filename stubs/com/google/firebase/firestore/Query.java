// Stand-in for firebase-firestore's com.google.firebase.firestore.Query: filters, order and limit
// evaluated over the in-memory DocumentStore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.MainThreadTasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    private static final class Filter {
        final String field;
        final String op;
        final Object value;

        Filter(String field, String op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<Filter>(), new ArrayList<Order>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    private Query with(Filter filter) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(filter);
        return new Query(firestore, collectionPath, f, orders, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Filter(field, "==", DocumentStore.normalize(value)));
    }

    public Query whereArrayContains(String field, Object value) {
        return with(new Filter(field, "array-contains", DocumentStore.normalize(value)));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction));
        return new Query(firestore, collectionPath, filters, o, limit);
    }

    /**
     * Any limit is accepted here: zero gives no documents and a negative value means no limit.
     * Firestore's limit throws IllegalArgumentException unless the value is positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit);
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public Task<QuerySnapshot> get() {
        return MainThreadTasks.call(new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() {
                List<QueryDocumentSnapshot> docs = run();
                List<DocumentChange> changes = new ArrayList<>();
                for (QueryDocumentSnapshot doc : docs) {
                    changes.add(new DocumentChange(doc, DocumentChange.Type.ADDED));
                }
                return new QuerySnapshot(Query.this, docs, changes);
            }
        });
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        ListenerRegistrationImpl registration = new ListenerRegistrationImpl(this, null, listener);
        DocumentStore.register(registration);
        return registration;
    }

    /** The matching documents now, in query order. */
    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : DocumentStore.list(collectionPath).entrySet()) {
            if (matches(e.getValue())) {
                out.add(new QueryDocumentSnapshot(firestore, collectionPath + "/" + e.getKey(), e.getValue()));
            }
        }
        if (!orders.isEmpty()) {
            Collections.sort(out, new Comparator<QueryDocumentSnapshot>() {
                @Override
                public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                    for (Order order : orders) {
                        int c = DocumentStore.compareValues(DocumentStore.getField(a.data, order.field),
                                DocumentStore.getField(b.data, order.field));
                        if (c != 0) {
                            return order.direction == Direction.ASCENDING ? c : -c;
                        }
                    }
                    // Ties are broken by ascending id here. Firestore breaks them by document name
                    // in the direction of the last orderBy.
                    return a.getId().compareTo(b.getId());
                }
            });
        }
        if (limit >= 0 && out.size() > limit) {
            out = new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    private boolean matches(Map<String, Object> data) {
        for (Order order : orders) {
            if (!DocumentStore.hasField(data, order.field)) {
                return false;
            }
        }
        for (Filter f : filters) {
            if (!DocumentStore.hasField(data, f.field)) {
                return false;
            }
            Object v = DocumentStore.getField(data, f.field);
            boolean ok;
            if (f.op.equals("array-contains")) {
                ok = false;
                if (v instanceof List) {
                    for (Object item : (List<?>) v) {
                        ok |= DocumentStore.valuesEqual(item, f.value);
                    }
                }
            } else {
                ok = DocumentStore.valuesEqual(v, f.value);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
