/*
 * Immutable pairing of an integer code with a ResultType, which is stored in messageType; a null
 * type throws at construction.
 */
package app.dialog;

import app.gender.ResultType;

import kotlin.jvm.internal.Intrinsics;

public final class TypedEntry {
    public final int code;
    public final ResultType messageType;

    public TypedEntry(int code, ResultType type) {
        if (type == null) {
            Intrinsics.checkNotNullParameter(type, "type");
            throw null;
        }
        this.code = code;
        this.messageType = type;
    }
}
