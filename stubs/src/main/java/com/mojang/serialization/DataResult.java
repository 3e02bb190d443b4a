// Stand-in for the game's DataFixerUpper DataResult (host API, not the product).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    public Optional<R> result() { return error == null ? Optional.of(value) : Optional.empty(); }
    public Optional<String> error() { return error == null ? Optional.empty() : Optional.of(error.get()); }
    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return error == null ? success(f.apply(value)) : error(error); }

    public DataResult<R> ifSuccess(Consumer<? super R> action) {
        if (error == null) action.accept(value);
        return this;
    }

    public DataResult<R> ifError(Consumer<String> action) {
        if (error != null) action.accept(error.get());
        return this;
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> onError) throws E {
        if (error != null) throw onError.apply(error.get());
        return value;
    }
}
