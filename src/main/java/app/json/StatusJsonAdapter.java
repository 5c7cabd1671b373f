package app.json;

import app.gender.PaymentForm;

import b.h.f.o_2;
import b.h.f.p_2;
import b.h.f.q_2;
import b.h.f.v_2;
import b.h.f.w_2;
import b.h.f.x_2;

import java.lang.reflect.Type;

public final class StatusJsonAdapter implements x_2, p_2 {
    @Override
    public Object deserialize(q_2 json, Type typeOfT, o_2 context) {
        // A null json element is never read here; fromValue receives null and decides the result
        // itself.
        return PaymentForm.Companion.fromValue(json != null ? json.h() : null);
    }

    @Override
    public q_2 serialize(Object src, Type typeOfSrc, w_2 context) {
        // Writes the value's toString() text; a null value or null text returns null instead of an
        // element.
        if (src != null && ((PaymentForm) src).toString() != null)
            return new v_2(((PaymentForm) src).toString());
        return null;
    }
}
