package app.dialog;

import app.gender.ResultType;

import u.r.c.j;

public final class TypedEntry {
    public final int code;
    public final ResultType type;

    /**
     * A null type throws before any field is set.
     */
    public TypedEntry(int code, ResultType type) {
        if (type == null) {
            j.a("type");
            throw null;
        }
        this.code = code;
        this.type = type;
    }
}
