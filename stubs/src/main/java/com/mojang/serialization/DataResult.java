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

    public DataResult<R> ifSuccess(Consumer<? super R> action) {
        if (error == null) action.accept(value);
        return this;
    }


}
