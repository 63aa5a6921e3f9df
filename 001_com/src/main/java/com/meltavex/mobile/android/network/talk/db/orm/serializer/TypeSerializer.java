package com.meltavex.mobile.android.network.talk.db.orm.serializer;

/**
 * Converts a field type (D) that SQLite can't store to one it can (S) and back.
 */
public abstract class TypeSerializer<S, D> {

    public abstract Class<D> getDeserializedType();

    public abstract Class<S> getSerializedType();

    public abstract S serialize(D data);

    public abstract D deserialize(S data);
}
