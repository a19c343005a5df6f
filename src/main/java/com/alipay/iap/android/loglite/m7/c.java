package com.alipay.iap.android.loglite.m7;

import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.PinItemDecoration;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 12: the EZ-Pay detail list pins its transactions label; 16 and 17: the result and the error of
 * the notification background task, which need no handling. Top-up screen: 2 keeps the choices
 * backed by a saved card, 3 to 5 ignore a result or error, 6 joins the loaded fees and sources
 * into a done signal, 7 joins the screen's own choices with the saved cards.
 */
public final class c implements PinItemDecoration.Pinable, Consumer<Object>, Predicate<Object>,
        BiFunction<Object, Object, Object> {
    private final int kind;

    public c(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
    }

    @Override
    public boolean test(Object value) {
        return ((SofModel) value).getSofEntity() != null;
    }

    @Override
    public Object apply(Object first, Object second) {
        if (kind == 7) {
            List<Object> all = new ArrayList<>((List<?>) first);
            all.addAll((List<?>) second);
            return all;
        }
        return "";
    }
}
