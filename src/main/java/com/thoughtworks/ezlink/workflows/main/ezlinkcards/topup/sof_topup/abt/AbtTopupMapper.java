/*
 * Rx Function that delegates to a wrapped Kotlin Function1 and casts its result by type. It makes
 * no cast for 0, casts to Boolean for 1 and 5, to TopUpRequest for 2 and 6, to CardEntity for 11
 * and 18 to 20, and to SingleSource for every other type.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.topup.TopUpRequest;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class AbtTopupMapper implements Function {
    public final int type;
    public final Function1 function;

    public AbtTopupMapper(int type, Function1 function) {
        this.type = type;
        this.function = function;
    }

    // Each case applies the wrapped function to the value
    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        Function1 function = this.function;
        // A type outside 0 to 22, negative ones included, falls to default and is cast to
        // SingleSource. The cast checks the result: with type 11 a CardEntity passes through
        // unchanged while a String throws ClassCastException, and a null result passes every cast.
        switch (type) {
            case 0:
                // Case 0 returns the result with no cast, so a result of any type is accepted.
                return function.invoke(obj);
            case 1:
                return (Boolean) function.invoke(obj);
            case 2:
                return (TopUpRequest) function.invoke(obj);
            case 3:
                return (SingleSource) function.invoke(obj);
            case 4:
                return (SingleSource) function.invoke(obj);
            case 5:
                return (Boolean) function.invoke(obj);
            case 6:
                return (TopUpRequest) function.invoke(obj);
            case 7:
                return (SingleSource) function.invoke(obj);
            case 8:
                return (SingleSource) function.invoke(obj);
            case 9:
                return (SingleSource) function.invoke(obj);
            case 10:
                return (SingleSource) function.invoke(obj);
            case 11:
                return (CardEntity) function.invoke(obj);
            case 12:
                return (SingleSource) function.invoke(obj);
            case 13:
                return (SingleSource) function.invoke(obj);
            case 14:
                return (SingleSource) function.invoke(obj);
            case 15:
                return (SingleSource) function.invoke(obj);
            case 16:
                return (SingleSource) function.invoke(obj);
            case 17:
                return (SingleSource) function.invoke(obj);
            case 18:
                return (CardEntity) function.invoke(obj);
            case 19:
                return (CardEntity) function.invoke(obj);
            case 20:
                return (CardEntity) function.invoke(obj);
            case 21:
                return (SingleSource) function.invoke(obj);
            case 22:
                return (SingleSource) function.invoke(obj);
            default:
                return (SingleSource) function.invoke(obj);
        }
    }
}
